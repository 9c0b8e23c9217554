/*
 * Holds content provider URIs: a base URI and, in Solutions, that URI with the path segment
 * solution appended.
 */
package com.welravia.aware.core.db;

import android.net.Uri;

public final class BuildingProviderContract {

	public static final Uri CONTENT_URI = Uri.parse("content://com.welravia.aware.main.buildingprovider");

	public static class Solutions{
		public static final Uri CONTENT_URI = Uri.withAppendedPath(BuildingProviderContract.CONTENT_URI, "solution");
	}
}
