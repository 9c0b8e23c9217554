package app.core;

import g.a.h_2;
import g.a.i0.a;
import g.a.l_2;

import java.net.SocketTimeoutException;
import java.net.UnknownHostException;
import java.util.concurrent.TimeUnit;

import n.j_2;

/**
 * Retry rules for an error stream: errorFilter picks out the errors of one type, retryDelay
 * decides how often to retry them and how long to wait.
 */
public class ErrorRetryPolicies {

    /**
     * Matches AppExceptions built without a cause; translate always sets one, so its results never
     * land here.
     */
    private static l_2<Throwable, Throwable> userFilter =
            src -> src.I(AppException.class)
                    .w(e -> e.getCause() == null)
                    .o(h_2::D);

    private static l_2<Throwable, Throwable> authFilter =
            src -> src.I(AppException.class)
                    .w(e -> e.getCause() instanceof j_2)
                    .w(e -> ((j_2) e.getCause()).a() == 401)
                    .o(h_2::D);

    private static l_2<Throwable, Throwable> serverFilter =
            src -> src.I(AppException.class)
                    .w(e -> e.getCause() instanceof j_2)
                    .w(e -> ((j_2) e.getCause()).a() == 500)
                    .o(h_2::D);

    private static l_2<Throwable, Throwable> rateLimitFilter =
            src -> src.I(AppException.class)
                    .w(e -> e.getCause() instanceof j_2)
                    .w(e -> ((j_2) e.getCause()).a() == 429)
                    .o(h_2::D);

    private static l_2<Throwable, Throwable> timeoutFilter =
            src -> src.I(AppException.class)
                    .w(e -> e.getCause() instanceof SocketTimeoutException)
                    .o(h_2::D);

    private static l_2<Throwable, Throwable> unknownHostFilter =
            src -> src.I(AppException.class)
                    .w(e -> e.getCause() instanceof UnknownHostException)
                    .o(h_2::D);

    private static l_2<Throwable, Throwable> notFoundFilter =
            src -> src.I(AppException.class)
                    .w(e -> e.getCause() instanceof j_2)
                    .w(e -> ((j_2) e.getCause()).a() == 404)
                    .o(h_2::D);

    /**
     * Catches errors that never went through translate; raw DeviceExceptions are excluded as well.
     */
    private static l_2<Throwable, Throwable> unhandledFilter =
            src -> src.w(e -> !(e instanceof AppException) && !(e instanceof DeviceException))
                    .o(h_2::D);


    private static l_2<Throwable, Throwable> invalidDeviceFilter =
            src -> src.I(AppException.class)
                    .w(e -> e.getCause() instanceof j_2)
                    .w(e -> ((j_2) e.getCause()).a() == 417)
                    .o(h_2::D);

    /**
     * Only the NO_DEVICE_ID reason matches, read from the wrapped cause rather than from the
     * AppException itself.
     */
    private static l_2<Throwable, Throwable> noDeviceIdFilter =
            src -> src.I(AppException.class)
                    .w(e -> e.getCause() instanceof DeviceException)
                    .w(e -> ((DeviceException) e.getCause()).getReason().equals(DeviceException.Reason.NO_DEVICE_ID))
                    .o(h_2::D);

    
    /**
     * Each constant maps to one filter in errorFilter; a new constant needs a case there.
     */
    public enum ErrorType {ERR_USER, ERR_AUTH, ERR_INVALID_DEVICE_ID, ERR_NO_DEVICE_ID, ERR_SERVER, ERR_SOCKET_TIMEOUT, ERR_UNKNOWN_HOST, ERR_NOT_FOUND, ERR_RATE_LIMIT, ERR_UNHANDLED}

    private static l_2<Throwable, Throwable> errorFilter(ErrorType complexError) {

        switch (complexError){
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
    private static l_2<Throwable, ?> retryDelay(int maxRetries, int msDelay) {

        // Example: maxRetries 2, msDelay 500: errors 1 and 2 each wait 500 ms before a retry, and
        // error 3 gets code 3 > 2 and is rethrown. With maxRetries 0 the first error already gets
        // code 1 and is rethrown.
        return src -> src
                .a0(h_2.P(1, (maxRetries + 1)), ErrorWithCode::new)
                .o(ewc ->
                    ewc.getCode() > maxRetries
                            ? h_2.u(ewc.getThrowable())
                            : h_2.V(msDelay, TimeUnit.MILLISECONDS, a.c())
                );
    }

    /**
     * Retries at once, with no wait between attempts.
     */
    public static l_2<Throwable, ?> retryOn(ErrorType complexError, int maxRetries) {
        return retryOnWithDelay(complexError, maxRetries, 0);
    }

    /**
     * The returned function narrows the error stream to one type with the filter, then applies the
     * retry count and delay to what remains.
     */
    public static l_2<Throwable, ?> retryOnWithDelay(ErrorType complexError, int maxRetries, int msDelay) {
        return src -> {

            l_2<Throwable, Throwable> filter = errorFilter(complexError);
            l_2<Throwable, ?> delay = retryDelay(maxRetries, msDelay);

            return src
                .J()
                .n(filter)
                .n(delay);
        };
    }
}
