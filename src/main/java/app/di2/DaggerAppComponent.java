package app.di2;

import android.app.Application;

import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;

import app.di.AppGraph;
import app.di.WorkerFactory;
import app.helper.AuthManager;
import app.helper.PendingRepository;
import app.scanner.BarcodeScannerLauncher;

import com.welravia.aware.main.home.HomeActivity;
import com.welravia.aware.main.home.HomeActivityInjector;
import com.welravia.aware.main.home.HomeViewModel;
import com.welravia.aware.main.home.SolutionViewModel;
import com.welravia.aware.main.home.group.HomeGroupFragmentInjector;
import com.welravia.aware.main.home.group.HomeGroupFragment;
import com.welravia.aware.main.home.listing.SensorListFragmentInjector;
import com.welravia.aware.main.home.listing.SensorListFragment;
import com.welravia.aware.main.home.solutions.SolutionsFragment;
import com.welravia.aware.main.home.solutions.SolutionsFragmentInjector;
import com.welravia.aware.main.identify.IdentifySensorActivityInjector;
import com.welravia.aware.main.identify.IdentifySensorActivity;
import com.welravia.aware.main.identify.IdentifySensorViewModel;
import com.welravia.aware.main.identify.IdentifyStateViewModel;
import com.welravia.aware.main.menu.MenuActivity;
import com.welravia.aware.main.menu.MenuActivityInjector;
import com.welravia.aware.main.root.RootActivity;
import com.welravia.aware.main.root.RootActivityInjector;
import com.welravia.aware.main.solution.CreateSolutionActivity;
import com.welravia.aware.main.solution.CreateSolutionActivityInjector;
import com.welravia.aware.main.solution.CreateSolutionViewModel;

import dagger.internal.DoubleCheck;
import dagger.internal.MapBuilder;
import dagger.internal.Preconditions;

import java.util.Map;

import javax.inject.Provider;

/**
 * Built from one AppGraph. ViewModels are created new on each request, except the
 * SolutionViewModel, which one component shares for its whole lifetime.
 */
public final class DaggerAppComponent implements HomeComponent {
  private final AppGraph appModule;

  private Provider<PendingRepository> itemRepositoryProvider;

  private Provider<Application> applicationProvider;

  private Provider<AuthManager> repositoryProvider;

  private Provider<ViewModel> groupViewModelProvider;

  private Provider<ViewModel> identifyViewModelProvider;

  private Provider<ViewModel> solutionViewModelProvider;

  private Provider<ViewModel> homeViewModelProvider;

  private Provider<SolutionViewModel> homeStateProvider;

  private DaggerAppComponent(AppGraph appModule) {

    this.appModule = appModule;
    // All providers are wired here, before any inject method can use them.
    initialize(appModule);

  }

  public static HomeComponentBuilder builder() {
    return new Builder();
  }

  @SuppressWarnings("unchecked")
  private void initialize(final AppGraph appModule) {
    // This must be assigned first, because the create calls below capture this provider object. A
    // null field would be stored in them.
    this.itemRepositoryProvider = new ItemRepositoryProvider(appModule);
    // DoubleCheck keeps the first result, so getHomeViewModel and every HomeViewModel share one
    // SolutionViewModel.
    this.homeStateProvider = DoubleCheck.provider(HomeViewModelProvider2.create(itemRepositoryProvider));
    this.applicationProvider = new ApplicationProvider(appModule);
    this.repositoryProvider = new RepositoryProvider(appModule);
    // This field builds IdentifySensorViewModel through IdentifyViewModelFactory, and its map key
    // below must match.
    this.groupViewModelProvider = IdentifyViewModelFactory.create(applicationProvider, itemRepositoryProvider, HelperProvider.getInstance(), repositoryProvider);
    // This field is stored under IdentifyStateViewModel in the map.
    this.identifyViewModelProvider = AppViewModelProvider.create(applicationProvider, itemRepositoryProvider);
    // WorkerFactory.create() supplies the CachedState argument.
    this.solutionViewModelProvider = SolutionViewModelFactory.create(applicationProvider, itemRepositoryProvider, WorkerFactory.create(), repositoryProvider);
    this.homeViewModelProvider = HomeViewModelProvider.create(applicationProvider, itemRepositoryProvider, repositoryProvider, HelperProvider.getInstance(), homeStateProvider);
  }

  private Map<Class<? extends ViewModel>, Provider<ViewModel>> createViewModelMap() {
    // Keys are exact classes, so ComponentViewModelFactory finds no provider for any other type.
    // The capacity of 4 equals the entry count.
    return MapBuilder.<Class<? extends ViewModel>, Provider<ViewModel>>newMapBuilder(4)
        .put(IdentifySensorViewModel.class, groupViewModelProvider)
        .put(IdentifyStateViewModel.class, identifyViewModelProvider)
        .put(CreateSolutionViewModel.class, solutionViewModelProvider)
        .put(HomeViewModel.class, homeViewModelProvider)
        .build();
  }

  private ViewModelProvider.Factory createViewModelFactory() {
    // Each injection gets a new map and factory. All of them share the providers wired in
    // initialize.
    return ViewModelFactoryProvider.provideViewModelFactory(Preconditions.checkNotNull(appModule.getApplication(), "Cannot return null from a non-@Nullable component method"), createViewModelMap());
  }

  private SolutionsFragment applyHomeSection(SolutionsFragment instance) {
    SolutionsFragmentInjector.injectViewModelFactory(instance, createViewModelFactory());
    return instance;
  }

  private HomeGroupFragment applyGroup(HomeGroupFragment instance) {
    HomeGroupFragmentInjector.injectViewModelFactory(instance, createViewModelFactory());
    return instance;
  }

  private IdentifySensorActivity applyIdentifySensor(IdentifySensorActivity instance) {
    IdentifySensorActivityInjector.injectViewModelFactory(instance, createViewModelFactory());
    return instance;
  }

  private MenuActivity applyMenu(MenuActivity instance) {
    // The auth manager comes from getSyncService, and the repository comes from
    // getNotifier.
    MenuActivityInjector.injectAuthManager(instance, Preconditions.checkNotNull(appModule.getSyncService(), "Cannot return null from a non-@Nullable component method"));
    MenuActivityInjector.injectRepository(instance, Preconditions.checkNotNull(appModule.getNotifier(), "Cannot return null from a non-@Nullable component method"));
    return instance;
  }

  private CreateSolutionActivity applyCreateSolution(CreateSolutionActivity instance) {
    CreateSolutionActivityInjector.injectViewModelFactory(instance, createViewModelFactory());
    return instance;
  }

  private HomeActivity applyHome(HomeActivity instance) {
    HomeActivityInjector.injectViewModelFactory(instance, createViewModelFactory());
    return instance;
  }

  private SensorListFragment applyHomeCard(SensorListFragment instance) {
    SensorListFragmentInjector.injectViewModelFactory(instance, createViewModelFactory());
    return instance;
  }

  private RootActivity applyRoot(RootActivity instance) {
    // The sync service is fetched from AppGraph again on each injection.
    RootActivityInjector.injectAuthManager(instance, Preconditions.checkNotNull(appModule.getSyncService(), "Cannot return null from a non-@Nullable component method"));
    return instance;
  }

  @Override
  public void injectHomeSheet(SolutionsFragment fragment) {
    applyHomeSection(fragment);
  }

  @Override
  public void injectGroupSheet(HomeGroupFragment fragment) {
    applyGroup(fragment);
  }

  @Override
  public void injectIdentifySensor(IdentifySensorActivity activity) {
    applyIdentifySensor(activity);
  }

  @Override
  public void injectMenu(MenuActivity activity) {
    applyMenu(activity);
  }

  @Override
  public void injectCreateSolution(CreateSolutionActivity activity) {
    applyCreateSolution(activity);
  }

  @Override
  public void injectHome(HomeActivity activity) {
    applyHome(activity);
  }

  @Override
  public void injectHomeCard(SensorListFragment fragment) {
    applyHomeCard(fragment);
  }

  @Override
  public void injectRoot(RootActivity activity) {
    applyRoot(activity);
  }

  @Override
  public BarcodeScannerLauncher getActivityStatus() {
    // Each call returns a new launcher, unlike getHomeViewModel.
    return HelperProvider.provideHelper();
  }

  @Override
  public SolutionViewModel getHomeViewModel() {
    // Returns the same instance on every call for this component.
    return homeStateProvider.get();
  }

  private static class ItemRepositoryProvider implements Provider<PendingRepository> {
    private final AppGraph dependencies;

    ItemRepositoryProvider(AppGraph dependencies) {
      this.dependencies = dependencies;
    }

    @Override
    public PendingRepository get() {
      // Calls getNotifier() on each get() without caching. A null result throws
      // NullPointerException.
      return Preconditions.checkNotNull(dependencies.getNotifier(), "Cannot return null from a non-@Nullable component method");
    }
  }

  private static class ApplicationProvider implements Provider<Application> {
    private final AppGraph dependencies;

    ApplicationProvider(AppGraph dependencies) {
      this.dependencies = dependencies;
    }

    @Override
    public Application get() {
      // Calls getApplication() on each get(). A null result throws NullPointerException.
      return Preconditions.checkNotNull(dependencies.getApplication(), "Cannot return null from a non-@Nullable component method");
    }
  }

  private static class RepositoryProvider implements Provider<AuthManager> {
    private final AppGraph dependencies;

    RepositoryProvider(AppGraph dependencies) {
      this.dependencies = dependencies;
    }

    @Override
    public AuthManager get() {
      // The AuthManager comes from getSyncService(), fetched on each call.
      return Preconditions.checkNotNull(dependencies.getSyncService(), "Cannot return null from a non-@Nullable component method");
    }
  }

  private static final class Builder implements HomeComponentBuilder {
    private AppGraph dependencies;

    @Override
    public Builder setModule(AppGraph dependencies) {
      // Rejects null at once instead of at build time.
      this.dependencies = Preconditions.checkNotNull(dependencies);
      return this;
    }

    @Override
    public HomeComponent build() {
      // Throws IllegalStateException if setModule was never called.
      Preconditions.checkBuilderRequirement(dependencies, AppGraph.class);
      return new DaggerAppComponent(dependencies);
    }
  }
}
