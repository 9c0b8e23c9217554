/*
 * Holds one fixed integer resource id as a compile-time constant.
 */
package app.common;

public final class ColorResources {
	public static final int resourceId = 2131165366;
}
