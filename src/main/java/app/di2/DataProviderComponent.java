/*
 * Builder contract for the database-injection component: call setModule, then build.
 */
package app.di2;

import app.di.AppGraph;

public interface DataProviderComponent extends DataProviderInjector {

  public interface DataProviderComponentBuilder {

    DataProviderComponentBuilder setModule(AppGraph appGraph);

    DataProviderComponent build();
  }
}
