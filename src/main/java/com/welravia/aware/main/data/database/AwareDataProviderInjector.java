package com.welravia.aware.main.data.database;

import com.welravia.aware.core.db.AppDatabase;

public final class AwareDataProviderInjector {

  /**
   * Assigns the AppDatabase that AwareDataProvider's onCreate takes its DAOs from.
   */
  public static void injectDatabase(AwareDataProvider target, AppDatabase value) {
    target.database = value;
  }
}
