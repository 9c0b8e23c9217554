/*
 * Stands in for the device's account service in Robolectric tests by sending AccountManager's
 * addAccount, getAuthToken and getAuthTokenByFeatures to the app's own authenticator service. A
 * call whose token is not cached gets a response stub and runs the authenticator on a new thread.
 * It returns an Answer wrapping a CompletableFuture that the stub completes. Tokens in results are
 * stored through ShadowAccountManager.setAuthToken, so later getAuthToken calls are served by
 * peekAuthToken without calling the authenticator. The bound authenticator is static state shared
 * by every instance and is bound again when the test application changes.
 */
package com.welravia.aware.start;

import android.Manifest;
import android.accounts.Account;
import android.accounts.AccountManager;
import android.accounts.AccountManagerCallback;
import android.accounts.AccountManagerFuture;
import android.accounts.IAccountAuthenticator;
import android.accounts.IAccountAuthenticatorResponse;
import android.app.Activity;
import android.app.Application;
import android.app.Service;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.CompletableFuture;
import java.util.concurrent.TimeUnit;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowAccountManager;

import static org.robolectric.Shadows.shadowOf;

/**
 * The host's account service (what the device's AccountManagerService does): addAccount and
 * getAuthToken go to the app's own authenticator, found in the manifest by its
 * "android.accounts.AccountAuthenticator" service and called through its binder on a thread of
 * its own; tokens it hands out are cached and served from the cache until invalidated.
 * Robolectric's own ShadowAccountManager keeps the accounts, tokens and user data.
 */
@Implements(AccountManager.class)
public class HostAccounts extends ShadowAccountManager {

    /**
     * Shared by all instances and calls; only read or replaced inside the synchronized
     * authenticator().
     */
    private static IAccountAuthenticator authenticator;
    /**
     * The application the cached authenticator was bound for, compared by reference, so a new
     * application object in the next test forces a fresh bind.
     */
    private static Application boundFor;

    /**
     * Binds the authenticator service once per app (each test has a new one), on the main thread,
     * as the system does.
     */
    private static synchronized IAccountAuthenticator authenticator() throws Exception {
        // Binds again when nothing is bound yet or the application changed; otherwise the cached
        // binder is reused.
        if (authenticator == null || boundFor != RuntimeEnvironment.getApplication()) {
            boundFor = RuntimeEnvironment.getApplication();
            CompletableFuture<IAccountAuthenticator> bound = new CompletableFuture<>();
            Runnable bind = () -> {
                Application app = RuntimeEnvironment.getApplication();
                shadowOf(app).grantPermissions(Manifest.permission.ACCOUNT_MANAGER);
                Intent intent = new Intent(AccountManager.ACTION_AUTHENTICATOR_INTENT).setPackage(app.getPackageName());
                try {
                    // With no matching service, get(0) throws; the catch below fails the future,
                    // so bound.get throws an ExecutionException out of authenticator().
                    ResolveInfo info = app.getPackageManager().queryIntentServices(intent, 0).get(0);
                    Class<? extends Service> type = Class.forName(info.serviceInfo.name).asSubclass(Service.class);
                    // create() runs the service's onCreate before onBind returns its binder.
                    Service service = Robolectric.buildService(type, intent).create().get();
                    bound.complete(IAccountAuthenticator.Stub.asInterface(service.onBind(intent)));
                } catch (Exception e) {
                    bound.completeExceptionally(e);
                }
            };
            // A caller already on the main looper runs the bind inline, because posting it and
            // then blocking in bound.get would leave the runnable unrun until the 30-second
            // timeout.
            if (Looper.myLooper() == Looper.getMainLooper()) {
                bind.run();
            } else {
                new Handler(Looper.getMainLooper()).post(bind);
            }
            // Blocks the calling thread until the bind finishes, fails, or 30 seconds pass; a
            // failure leaves authenticator null, so the next call tries again.
            authenticator = bound.get(30, TimeUnit.SECONDS);
        }
        return authenticator;
    }

    /**
     * Carries the one authenticator method a request invokes, given the bound binder and the
     * response stub that will receive its answer.
     */
    interface Call {
        void to(IAccountAuthenticator authenticator, IAccountAuthenticatorResponse response) throws Exception;
    }

    /** One authenticator call; the future completes with the bundle it answers. */
    private AccountManagerFuture<Bundle> call(Call call, Account account, String authTokenType,
                                              AccountManagerCallback<Bundle> callback, Handler handler) {
        // Completed by the response stub or by the worker thread's catch, whichever comes first.
        CompletableFuture<Bundle> answer = new CompletableFuture<>();
        IAccountAuthenticatorResponse response = new IAccountAuthenticatorResponse.Stub() {
            @Override
            public void onResult(Bundle result) {
                // A null result completes the future with null and caches nothing.
                String token = result == null ? null : result.getString(AccountManager.KEY_AUTHTOKEN);
                // addAccount passes a null account, so only tokens answered by getAuthToken are
                // cached, under that account and token type.
                if (account != null && token != null) {
                    setAuthToken(account, authTokenType, token);
                }
                answer.complete(result);
            }

            @Override
            public void onRequestContinued() {
            }

            @Override
            public void onError(int code, String message) {
                // The code and message are joined into one text, e.g. code 7 with "denied" becomes
                // "7: denied"; getResult later rethrows it wrapped again.
                answer.completeExceptionally(new android.accounts.AuthenticatorException(code + ": " + message));
            }
        };
        // A fresh thread per call lets the authenticator block, and lets authenticator() wait on
        // the main looper, without holding up the caller.
        new Thread(() -> {
            try {
                call.to(authenticator(), response);
            } catch (Exception e) {
                answer.completeExceptionally(e);
            }
        }, "binder-accounts").start();
        // The Answer is returned at once; callers block only when they ask for its result.
        return new Answer(answer, callback, handler);
    }

    @Implementation
    protected AccountManagerFuture<Bundle> addAccount(String accountType, String authTokenType, String[] requiredFeatures,
                                                      Bundle addAccountOptions, Activity activity,
                                                      AccountManagerCallback<Bundle> callback, Handler handler) {
        // A null options bundle becomes an empty one, so the authenticator always receives a
        // non-null Bundle.
        Bundle options = addAccountOptions == null ? new Bundle() : addAccountOptions;
        return call((a, r) -> a.addAccount(r, accountType, authTokenType, requiredFeatures, options),
                null, authTokenType, callback, handler);
    }

    @Implementation
    protected AccountManagerFuture<Bundle> getAuthToken(Account account, String authTokenType, Bundle options,
                                                        boolean notifyAuthFailure,
                                                        AccountManagerCallback<Bundle> callback, Handler handler) {
        // A cache hit answers at once with the account name, type and token, starting no thread
        // and not calling the authenticator.
        String cached = peekAuthToken(account, authTokenType);
        if (cached != null) {
            Bundle result = new Bundle();
            result.putString(AccountManager.KEY_ACCOUNT_NAME, account.name);
            result.putString(AccountManager.KEY_ACCOUNT_TYPE, account.type);
            result.putString(AccountManager.KEY_AUTHTOKEN, cached);
            return new Answer(CompletableFuture.completedFuture(result), callback, handler);
        }
        Bundle loginOptions = options == null ? new Bundle() : options;
        return call((a, r) -> a.getAuthToken(r, account, authTokenType, loginOptions),
                account, authTokenType, callback, handler);
    }

    /**
     * The framework's own client code for this asks the system service directly, which Robolectric
     * lacks: no account gives an empty answer (or the add-account screen when an activity is
     * given), one account its token.
     */
    @Implementation
    protected AccountManagerFuture<Bundle> getAuthTokenByFeatures(String accountType, String authTokenType,
                                                                  String[] features, Activity activity,
                                                                  Bundle addAccountOptions, Bundle getAuthTokenOptions,
                                                                  AccountManagerCallback<Bundle> callback, Handler handler) {
        Account[] accounts = getAccountsByType(accountType);
        // Exactly one account of the type goes straight to getAuthToken. Two or more accounts, or
        // none without an activity, fall through to the empty answer below.
        if (accounts.length == 1) {
            return getAuthToken(accounts[0], authTokenType, getAuthTokenOptions, false, callback, handler);
        }
        if (accounts.length == 0 && activity != null) {
            return addAccount(accountType, authTokenType, features, addAccountOptions, activity, callback, handler);
        }
        Bundle none = new Bundle();
        // The three keys are present but hold null, so a caller reading them gets null rather than
        // a missing-key default.
        none.putString(AccountManager.KEY_ACCOUNT_NAME, null);
        none.putString(AccountManager.KEY_ACCOUNT_TYPE, null);
        none.putString(AccountManager.KEY_AUTHTOKEN, null);
        return new Answer(CompletableFuture.completedFuture(none), callback, handler);
    }

    /** The future handed to the app; its callback runs on the given handler or the main thread. */
    static final class Answer implements AccountManagerFuture<Bundle> {
        /**
         * Shared with the authenticator call or cache path; cancelling here cancels that future.
         */
        private final CompletableFuture<Bundle> result;

        Answer(CompletableFuture<Bundle> result, AccountManagerCallback<Bundle> callback, Handler handler) {
            this.result = result;
            // The callback is posted once the future settles in any way (result, error or
            // cancellation); inside it, getResult returns the bundle or throws.
            if (callback != null) {
                Handler target = handler != null ? handler : new Handler(Looper.getMainLooper());
                result.whenComplete((bundle, error) -> target.post(() -> callback.run(this)));
            }
        }

        @Override
        public boolean cancel(boolean mayInterruptIfRunning) {
            return result.cancel(mayInterruptIfRunning);
        }

        @Override
        public boolean isCancelled() {
            return result.isCancelled();
        }

        @Override
        public boolean isDone() {
            return result.isDone();
        }

        @Override
        public Bundle getResult() throws android.accounts.AuthenticatorException {
            // Without a timeout the wait is capped at 60 seconds.
            return getResult(60, TimeUnit.SECONDS);
        }

        @Override
        public Bundle getResult(long timeout, TimeUnit unit) throws android.accounts.AuthenticatorException {
            try {
                return result.get(timeout, unit);
            } catch (Exception e) {
                // Timeouts, interruption, cancellation and execution failures, including the
                // exception built in onError, all reach the caller as AuthenticatorException.
                throw new android.accounts.AuthenticatorException(e);
            }
        }
    }
}
