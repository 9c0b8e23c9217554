package app.di2;

import app.di.AppGraph;

public interface SyncServiceComponent extends SyncServiceInjector {

  /**
   * In DaggerSyncServiceComponent, build fails unless both setAutoInitialize and setModule were called.
   */
  public interface SyncComponentBuilder {

    SyncComponentBuilder setAutoInitialize(boolean autoInitialize);

    SyncComponentBuilder setModule(AppGraph appGraph);

    SyncServiceComponent build();
  }
}
