/*
 * Wraps known network and HTTP failures in AppException with a user-facing message, keeping the
 * original as the cause so that ErrorRetryPolicies can classify the error by that cause; anything
 * it does not recognise passes through unchanged.
 */
package app.core;

import java.net.SocketException;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;

import retrofit2.HttpException;

public class AppException extends Exception {

    public AppException(String message) {
        super(message);
    }

    public AppException(String message, Throwable cause) {
        super(message, cause);
    }

    /**
     * Checks run in order and the first match wins, so a 401 HttpException never reaches the later
     * code checks; for example, a 429 is wrapped with the rate-limit message, and an IOException
     * of another type is returned as is.
     */
    public static Throwable translate(Throwable e) {

        // noinspection SimplifiableIfStatement
        if (e instanceof HttpException && ((HttpException) e).code() == 401) {
            return new AppException("Could not validate user credentials. Please try again.", e);
        } else if (e instanceof SocketException || (e instanceof HttpException && ((HttpException) e).code() == 500)) {
            return new AppException("Aware Servers experiencing issues. Please try again.", e);
        } else if (e instanceof HttpException && ((HttpException) e).code() == 429) {
            return new AppException("Too many API calls. Please try again.", e);
        } else if (e instanceof SocketTimeoutException) {
            return new AppException("Server connection timed out. Server may be down - Please try again.", e);
        } else if (e instanceof UnknownHostException) {
            return new AppException("Cannot find Aware Servers. Please check internet connection and try again.", e);
        } else if (e instanceof HttpException && ((HttpException) e).code() == 417) {
            return new AppException("Device invalidated(1). Please log in again.", e);
        } else if (e instanceof DeviceException) {
            return new AppException("Device invalidated(2). Please log in again.", e);
        } else {
            // Returns the input itself, not a wrapper, so callers get back the same instance they
            // passed in.
            return e;
        }
    }
}
