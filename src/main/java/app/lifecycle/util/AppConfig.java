/*
 * Holds mutable static retry limits and a package name string.
 */
package app.lifecycle.util;

@SuppressWarnings("WeakerAccess")
public class AppConfig {
    public static int noDeviceIdRetries = 1;

    public static int maxRetries = 4;

    public static String packageName = "com.welravia.aware.core";
}
