package app.di2;

public interface ComponentFactory {
  AppComponent getAppComponent();

  /**
   * Builds a new activity component for this selection; getActivityInjector then returns it.
   */
  void initialize(Long solutionId, Long propertyId, Long targetId, String name, Long customerId, Long targetGroupId);

  ActivityInjector getActivityInjector();

  DataProviderInjector getDataProviderInjector();

  SyncServiceInjector getSyncServiceInjector();
}
