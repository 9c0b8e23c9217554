package app.di2;

import app.di.AppGraph;

public interface SyncServiceComponent extends SyncServiceInjector {

  /**
   * In DaggerSyncServiceComponent, build fails unless both setFlag and setModule were called.
   */
  public interface SyncComponentBuilder {

    SyncComponentBuilder setFlag(boolean flag);

    SyncComponentBuilder setModule(AppGraph connectivity);

    SyncServiceComponent build();
  }
}
