/*
 * Builds the Rx transformers that classify errors and turn each match into either a delayed retry
 * signal or a final failure. errorFilter maps each ErrorType to a filter, and most filters match
 * an AppException by the type or HTTP code of its cause, as set by AppException.translate.
 * retryOnWithDelay chains that filter with retryDelay, which counts matching errors against a
 * retry limit. AuthTokenManager.retryPolicy combines one such transformer per type over a shared
 * error stream.
 */
package app.core;

import io.reactivex.Flowable;
import io.reactivex.schedulers.Schedulers;
import io.reactivex.FlowableTransformer;

import java.net.SocketTimeoutException;
import java.net.UnknownHostException;
import java.util.concurrent.TimeUnit;

import retrofit2.HttpException;

public class ErrorRetryPolicies {

    /**
     * Matches AppExceptions built without a cause; translate always attaches one, so these come
     * only from direct use of the message-only constructor. concatMap(Flowable::just) re-emits
     * each item unchanged, as in every filter below.
     */
    private static FlowableTransformer<Throwable, Throwable> userFilter =
            src -> src.ofType(AppException.class)
                    .filter(e -> e.getCause() == null)
                    .concatMap(Flowable::just);

    /**
     * The cast on the next line cannot fail because the previous filter has already checked the
     * cause type; the same holds for the other code filters.
     */
    private static FlowableTransformer<Throwable, Throwable> authFilter =
            src -> src.ofType(AppException.class)
                    .filter(e -> e.getCause() instanceof HttpException)
                    .filter(e -> ((HttpException) e.getCause()).code() == 401)
                    .concatMap(Flowable::just);

    private static FlowableTransformer<Throwable, Throwable> serverFilter =
            src -> src.ofType(AppException.class)
                    .filter(e -> e.getCause() instanceof HttpException)
                    .filter(e -> ((HttpException) e.getCause()).code() == 500)
                    .concatMap(Flowable::just);

    private static FlowableTransformer<Throwable, Throwable> rateLimitFilter =
            src -> src.ofType(AppException.class)
                    .filter(e -> e.getCause() instanceof HttpException)
                    .filter(e -> ((HttpException) e.getCause()).code() == 429)
                    .concatMap(Flowable::just);

    private static FlowableTransformer<Throwable, Throwable> timeoutFilter =
            src -> src.ofType(AppException.class)
                    .filter(e -> e.getCause() instanceof SocketTimeoutException)
                    .concatMap(Flowable::just);

    private static FlowableTransformer<Throwable, Throwable> unknownHostFilter =
            src -> src.ofType(AppException.class)
                    .filter(e -> e.getCause() instanceof UnknownHostException)
                    .concatMap(Flowable::just);

    private static FlowableTransformer<Throwable, Throwable> notFoundFilter =
            src -> src.ofType(AppException.class)
                    .filter(e -> e.getCause() instanceof HttpException)
                    .filter(e -> ((HttpException) e.getCause()).code() == 404)
                    .concatMap(Flowable::just);

    /**
     * Unlike the others, this filter has no ofType, so it catches raw errors, including whatever
     * translate returned unchanged.
     */
    private static FlowableTransformer<Throwable, Throwable> unhandledFilter =
            src -> src.filter(e -> !(e instanceof AppException) && !(e instanceof DeviceException))
                    .concatMap(Flowable::just);


    private static FlowableTransformer<Throwable, Throwable> invalidDeviceFilter =
            src -> src.ofType(AppException.class)
                    .filter(e -> e.getCause() instanceof HttpException)
                    .filter(e -> ((HttpException) e.getCause()).code() == 417)
                    .concatMap(Flowable::just);

    private static FlowableTransformer<Throwable, Throwable> noDeviceIdFilter =
            src -> src.ofType(AppException.class)
                    .filter(e -> e.getCause() instanceof DeviceException)
                    .filter(e -> DeviceException.Reason.NO_DEVICE_ID.equals(((DeviceException) e.getCause()).getReason()))
                    .concatMap(Flowable::just);

    
    public enum ErrorType {ERR_USER, ERR_AUTH, ERR_INVALID_DEVICE_ID, ERR_NO_DEVICE_ID, ERR_SERVER, ERR_SOCKET_TIMEOUT, ERR_UNKNOWN_HOST, ERR_NOT_FOUND, ERR_RATE_LIMIT, ERR_UNHANDLED}

    /**
     * Every ErrorType has a case, so default is reached only if a constant is added without one;
     * the null would then fail at compose.
     */
    private static FlowableTransformer<Throwable, Throwable> errorFilter(ErrorType errorType) {

        switch (errorType){
            case ERR_USER:
                return userFilter;
            case ERR_AUTH:
                return authFilter;
            case ERR_INVALID_DEVICE_ID:
                return invalidDeviceFilter;
            case ERR_NO_DEVICE_ID:
                return noDeviceIdFilter;
            case ERR_SERVER:
                return serverFilter;
            case ERR_RATE_LIMIT:
                return rateLimitFilter;
            case ERR_SOCKET_TIMEOUT:
                return timeoutFilter;
            case ERR_UNKNOWN_HOST:
                return unknownHostFilter;
            case ERR_NOT_FOUND:
                return notFoundFilter;
            case ERR_UNHANDLED:
                return unhandledFilter;
            default:
                return null;
        }
    }

    // pairs each error with its attempt number; gives up once maxRetries is exceeded, otherwise waits msDelay
    private static FlowableTransformer<Throwable, ?> retryDelay(int maxRetries, int msDelay) {

        // Example with maxRetries 2 and msDelay 500: the first two matching errors each wait 500
        // ms on the io scheduler, and the third gets code 3 and is re-emitted as an error. With
        // maxRetries 0 the first error fails at once. range supplies maxRetries + 1 codes, exactly
        // enough to reach the failing one.
        return src -> src
                .zipWith(Flowable.range(1, (maxRetries + 1)), ErrorWithCode::new)
                .concatMap(ewc ->
                    ewc.getCode() > maxRetries
                            ? Flowable.error(ewc.getThrowable())
                            : Flowable.timer(msDelay, TimeUnit.MILLISECONDS, Schedulers.io())
                );
    }

    public static FlowableTransformer<Throwable, ?> retryOn(ErrorType errorType, int maxRetries) {
        return retryOnWithDelay(errorType, maxRetries, 0);
    }

    public static FlowableTransformer<Throwable, ?> retryOnWithDelay(ErrorType errorType, int maxRetries, int msDelay) {
        // retryDelay is built anew each time this transformer is applied, and its range counter
        // starts over on each subscription.
        return src -> {

            FlowableTransformer<Throwable, Throwable> filter = errorFilter(errorType);
            FlowableTransformer<Throwable, ?> delay = retryDelay(maxRetries, msDelay);

            return src
                .onBackpressureBuffer()
                .compose(filter)
                .compose(delay);
        };
    }
}
