package app.di2;

public interface ComponentFactory {
  AppComponent getAppComponent();

  /**
   * Parameter order matches the id and name order of the DaggerActivityComponent constructor.
   */
  void initialize(Long firstId, Long secondId, Long thirdId, String name, Long fourthId, Long fifthId);

  ActivityInjector getActivityInjector();

  DataProviderInjector getDataProviderInjector();

  SyncServiceInjector getSyncServiceInjector();
}
