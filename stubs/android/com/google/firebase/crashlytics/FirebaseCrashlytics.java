package com.google.firebase.crashlytics;

import android.util.Log;

/**
 * Stand-in for Firebase Crashlytics, which the registry does not serve: a crash-reporting service
 * is not rebuilt here. It keeps the calls the app makes and writes each recorded exception to the
 * log instead of sending it anywhere.
 */
public class FirebaseCrashlytics {
  private static final FirebaseCrashlytics INSTANCE = new FirebaseCrashlytics();

  public static FirebaseCrashlytics getInstance() {
    return INSTANCE;
  }

  public void recordException(Throwable throwable) {
    Log.w("Crashlytics", "recorded exception", throwable);
  }
}
