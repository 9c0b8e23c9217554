/*
 * Injects the database into an AwareDataProvider from an AppGraph given to the builder. A caller
 * builds the component with setModule and then build. Each inject call fetches getDatabase() again
 * and hands it to AwareDataProviderInjector, and nothing is cached between calls.
 */
package app.di2;

import app.di.AppGraph;

import com.welravia.aware.core.db.AppDatabase;
import com.welravia.aware.main.data.database.AwareDataProvider;
import com.welravia.aware.main.data.database.AwareDataProviderInjector;

import dagger.internal.Preconditions;

public final class DaggerDataProviderComponent implements DataProviderComponent {
  private final AppGraph appDependencies;

  private DaggerDataProviderComponent(AppGraph appDependencies) {

    this.appDependencies = appDependencies;

  }

  public static DataProviderComponentBuilder builder() {
    return new Builder();
  }

  private AwareDataProvider injectDatabase(AwareDataProvider instance) {
    // A null database from AppGraph stops injection with a NullPointerException before the
    // instance is touched.
    AppDatabase appDatabase = Preconditions.checkNotNull(appDependencies.getDatabase(), "Cannot return null from a non-@Nullable component method");
    AwareDataProviderInjector.injectDatabase(instance, appDatabase);
    return instance;
  }

  @Override
  public void inject(AwareDataProvider dataProvider) {
    injectDatabase(dataProvider);
  }

  private static final class Builder implements DataProviderComponentBuilder {
    private AppGraph dependencies;

    @Override
    public Builder setModule(AppGraph dependencies) {
      this.dependencies = Preconditions.checkNotNull(dependencies);
      return this;
    }

    @Override
    public DataProviderComponent build() {
      // build throws IllegalStateException if setModule was never called.
      Preconditions.checkBuilderRequirement(dependencies, AppGraph.class);
      return new DaggerDataProviderComponent(dependencies);
    }
  }
}
