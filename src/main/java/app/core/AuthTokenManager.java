/*
 * Holds the current auth token for one Android account and refreshes it through AccountManager
 * when a call fails with an unauthorized or missing-device-id error. handleAuthError is the entry
 * point: the caller that wins refreshLimiter performs the blocking refresh, while concurrent
 * callers poll until the limiter is released. token is mutable state written by refreshToken and
 * invalidateToken and read by getToken. retryPolicy is a separate static piece that classifies an
 * error stream through ErrorRetryPolicies and decides, per error, whether to retry after a delay
 * or to fail.
 */
package app.core;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.accounts.AccountManagerFuture;
import android.accounts.AuthenticatorException;
import android.accounts.OperationCanceledException;
import android.content.Context;
import android.os.Bundle;

import com.google.firebase.crashlytics.FirebaseCrashlytics;

import app.core.ErrorRetryPolicies.ErrorType;
import app.lifecycle.util.AppConfig;
import app.lifecycle.util.LockWithDelay;

import io.reactivex.Flowable;

import java.io.IOException;

import org.reactivestreams.Publisher;

import retrofit2.HttpException;

public class AuthTokenManager {

    private final Account account;
    /**
     * Replaced on each refresh and set to the empty string by invalidateToken; it becomes null if
     * the refresh result holds no token.
     */
    private String token;
    private final LockWithDelay refreshLimiter;

    public AuthTokenManager(Account account, String token) {
        this.account = account;
        this.token = token;
        this.refreshLimiter = new LockWithDelay(750);
    }

    /**
     * Logs and records every error, then shares the one error stream among ten branches via
     * publish; each branch passes only its own error type and emits either a timer item (retry) or
     * the error (give up). Because mergeArray fails when any branch fails, the first exhausted
     * branch ends the whole stream. Example: if AppConfig.maxRetries were 3, server errors 1 to 3
     * would each wait 500 ms and the fourth would fail; a user error fails at once.
     */
    public static Publisher<?> retryPolicy(Flowable<Throwable> errors) {
        return errors
                .doOnNext(timber.log.Timber::e)
                .doOnNext(FirebaseCrashlytics.getInstance()::recordException)
                .publish(seq -> Flowable.mergeArray(
                        // first items in our pipeline operate against 'user': don't retry
                        seq.compose(ErrorRetryPolicies.retryOn(ErrorType.ERR_USER, 0)),
                        // next is device
                        seq.compose(ErrorRetryPolicies.retryOn(ErrorType.ERR_INVALID_DEVICE_ID, 0)),
                        seq.compose(ErrorRetryPolicies.retryOn(ErrorType.ERR_NO_DEVICE_ID, AppConfig.noDeviceIdRetries)),
                        // next is auth
                        seq.compose(ErrorRetryPolicies.retryOnWithDelay(ErrorType.ERR_AUTH, AppConfig.maxRetries, 0)),
                        // next is server
                        seq.compose(ErrorRetryPolicies.retryOnWithDelay(ErrorType.ERR_SERVER, AppConfig.maxRetries, 500)),
                        // next... wait for timeouts a bit longer
                        seq.compose(ErrorRetryPolicies.retryOnWithDelay(ErrorType.ERR_SOCKET_TIMEOUT, AppConfig.maxRetries, 1000)),
                        // next, not found
                        seq.compose(ErrorRetryPolicies.retryOn(ErrorType.ERR_NOT_FOUND, 0)),
                        // next, unknown host
                        seq.compose(ErrorRetryPolicies.retryOn(ErrorType.ERR_UNKNOWN_HOST, 0)),
                        // next, rate limiting (429)
                        seq.compose(ErrorRetryPolicies.retryOnWithDelay(ErrorType.ERR_RATE_LIMIT, AppConfig.maxRetries, 1000)),
                        // finally, errors not handled above: don't retry
                        seq.compose(ErrorRetryPolicies.retryOn(ErrorType.ERR_UNHANDLED, 0))
                ));
    }

    /**
     * Matches only an unwrapped HttpException whose code() is 401; an AppException wrapping one returns false.
     */
    private static boolean isUnauthorized(Throwable e) {
        if(!(e instanceof HttpException)) return false;
        HttpException errorResponse = (HttpException) e;
        return errorResponse.code() == 401;
    }

    private static boolean isNoDeviceId(Throwable e) {
        if(!(e instanceof DeviceException)) return false;
        DeviceException exception = (DeviceException) e;
        return DeviceException.Reason.NO_DEVICE_ID.equals(exception.getReason());
    }

    private boolean isRefreshLocked() {
        return refreshLimiter.isLocked();
    }

    /**
     * Clears the cached token first, then requests a fresh one for the same account. getResult
     * blocks until AccountManager answers, so this must run off the main thread. If any of the
     * declared exceptions is thrown, token stays the empty string.
     */
    private void refreshToken(Context context) throws AuthenticatorException, OperationCanceledException, IOException {
        Context c = context.getApplicationContext();
        AccountManager am = AccountManager.get(c);

        invalidateToken(c);

        timber.log.Timber.d("Refreshing token...");

        Bundle options = new Bundle();
        options.putBoolean("INVALIDATE_TOKEN", true);

        AccountManagerFuture<Bundle> future =
                am.getAuthToken(account, "Full access", options,false, null, null);

        Bundle result = future.getResult();
        token = result.getString(AccountManager.KEY_AUTHTOKEN);

        timber.log.Timber.d("Token obtained (via refresh)");
    }

    /**
     * Only the caller that wins tryLock refreshes; the finally block still reaches
     * unlockAfterDelay when refreshToken throws.
     */
    private void refreshTokenIfNeeded(Context c) throws AuthenticatorException, OperationCanceledException, IOException {
        if (refreshLimiter.tryLock()) {
            try {
                refreshToken(c.getApplicationContext());
            } finally {
                refreshLimiter.unlockAfterDelay();
            }
        }
    }

    /**
     * Other errors return immediately. A caller that lost tryLock skips the refresh but still
     * waits here, so it returns only once the limiter is free again and can then read the new
     * token.
     */
    public void handleAuthError(Throwable e, Context c) throws AuthenticatorException, OperationCanceledException, IOException, InterruptedException {
        if (isUnauthorized(e) || isNoDeviceId(e)) {
            refreshTokenIfNeeded(c);

            // wait until the running refresh releases the lock
            while (isRefreshLocked()) {
                Thread.sleep(1000);
            }
        }
    }

    public String getToken() {
        return token;
    }

    public Account getAccount() {
        return account;
    }

    /**
     * Invalidates the current token value in AccountManager before clearing the local copy; this
     * order matters because the call needs the old token.
     */
    public void invalidateToken(Context c) {
        AccountManager am = AccountManager.get(c.getApplicationContext());
        am.invalidateAuthToken(account.type, token);
        token = "";
    }

}
