/*
 * Null-safe emptiness check: true for null or for a zero-length sequence.
 */
package app.util;

public class StringUtils {
	public static boolean isNullOrEmpty(CharSequence string) {
		return string == null || string.length() == 0;
	}
}
