/*
 * Wires the home, identify, menu, root and solution screens from one AppGraph. initialize builds a
 * chain of providers once per component, and each reads its dependency from AppGraph when asked.
 * The view-model providers go into a class-keyed map, which is wrapped in a
 * ComponentViewModelFactory and injected into activities and fragments. The SolutionViewModel
 * provider is wrapped in DoubleCheck and the mapped view-model providers are not. Menu and root
 * screens skip the factory and receive AppGraph objects directly.
 */
package app.di2;

import android.app.Application;

import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;

import app.di.AppGraph;
import app.di.CachedStateFactory;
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

public final class DaggerHomeComponent implements HomeComponent {
  /**
   * Kept so the factory and the menu and root injections can query AppGraph after initialize has
   * finished.
   */
  private final AppGraph appGraph;

  /**
   * Input to the SolutionViewModel provider and to every view-model provider below, so it has to
   * exist before any of them, which is why initialize assigns it first.
   */
  private Provider<PendingRepository> pendingRepositoryProvider;

  private Provider<Application> applicationProvider;

  private Provider<AuthManager> authManagerProvider;

  private Provider<ViewModel> identifySensorViewModelProvider;

  private Provider<ViewModel> identifyStateViewModelProvider;

  private Provider<ViewModel> createSolutionViewModelProvider;

  private Provider<ViewModel> homeViewModelProvider;

  private Provider<SolutionViewModel> solutionViewModelProvider;

  private DaggerHomeComponent(AppGraph appGraph) {

    this.appGraph = appGraph;
    initialize(appGraph);

  }

  public static HomeComponentBuilder builder() {
    return new Builder();
  }

  /**
   * Runs once from the constructor. Order matters because each field's current value is passed the
   * moment a later provider is created. A provider assigned after the one that takes it would hand
   * null to that factory.
   */
  @SuppressWarnings("unchecked")
  private void initialize(final AppGraph appGraph) {
    this.pendingRepositoryProvider = new PendingRepositoryProvider(appGraph);
    // DoubleCheck keeps the first result, so getSolutionViewModel and every HomeViewModel share one
    // SolutionViewModel.
    this.solutionViewModelProvider = DoubleCheck.provider(SolutionViewModelFactory.create(pendingRepositoryProvider));
    this.applicationProvider = new ApplicationProvider(appGraph);
    this.authManagerProvider = new AuthManagerProvider(appGraph);
    // ScannerLauncherFactory.getInstance() is one stateless factory, so each
    // IdentifySensorViewModel still receives a launcher built on its own get.
    this.identifySensorViewModelProvider = IdentifyViewModelFactory.create(applicationProvider, pendingRepositoryProvider, ScannerLauncherFactory.getInstance(), authManagerProvider);
    this.identifyStateViewModelProvider = IdentifyStateViewModelFactory.create(applicationProvider, pendingRepositoryProvider);
    // CachedStateFactory.create() supplies the CachedState argument.
    this.createSolutionViewModelProvider = CreateSolutionViewModelFactory.create(applicationProvider, pendingRepositoryProvider, CachedStateFactory.create(), authManagerProvider);
    // Must come after solutionViewModelProvider is assigned. Passing the unwrapped
    // SolutionViewModelFactory here would give each HomeViewModel its own SolutionViewModel.
    this.homeViewModelProvider = HomeViewModelProvider.create(applicationProvider, pendingRepositoryProvider, authManagerProvider, ScannerLauncherFactory.getInstance(), solutionViewModelProvider);
  }

  /**
   * Builds a fresh four-entry map on each call, but the values are the providers from initialize,
   * so maps made for different screens share them. SolutionViewModel has no key, so a
   * ComponentViewModelFactory asked for it uses its fallback.
   */
  private Map<Class<? extends ViewModel>, Provider<ViewModel>> createViewModelMap() {
    return MapBuilder.<Class<? extends ViewModel>, Provider<ViewModel>>newMapBuilder(4)
        .put(IdentifySensorViewModel.class, identifySensorViewModelProvider)
        .put(IdentifyStateViewModel.class, identifyStateViewModelProvider)
        .put(CreateSolutionViewModel.class, createSolutionViewModelProvider)
        .put(HomeViewModel.class, homeViewModelProvider)
        .build();
  }

  /**
   * Makes a new factory and map for each injected screen. getApplication() is checked here, so a
   * null application fails at injection time with NullPointerException rather than when a view
   * model is first requested.
   */
  private ViewModelProvider.Factory createViewModelFactory() {
    return ViewModelFactoryProvider.provideViewModelFactory(Preconditions.checkNotNull(appGraph.getApplication(), "Cannot return null from a non-@Nullable component method"), createViewModelMap());
  }

  /**
   * Like the other factory-based apply methods, this sets only the view-model factory, and each
   * call builds a separate factory.
   */
  private SolutionsFragment applySolutions(SolutionsFragment instance) {
    SolutionsFragmentInjector.injectViewModelFactory(instance, createViewModelFactory());
    return instance;
  }

  private HomeGroupFragment applyHomeGroup(HomeGroupFragment instance) {
    HomeGroupFragmentInjector.injectViewModelFactory(instance, createViewModelFactory());
    return instance;
  }

  private IdentifySensorActivity applyIdentifySensor(IdentifySensorActivity instance) {
    IdentifySensorActivityInjector.injectViewModelFactory(instance, createViewModelFactory());
    return instance;
  }

  /**
   * Reads both objects straight from AppGraph rather than through the provider fields, with the
   * same null check.
   */
  private MenuActivity applyMenu(MenuActivity instance) {
    // The auth manager comes from getAuthManager, and the repository comes from
    // getPendingRepository.
    MenuActivityInjector.injectAuthManager(instance, Preconditions.checkNotNull(appGraph.getAuthManager(), "Cannot return null from a non-@Nullable component method"));
    MenuActivityInjector.injectRepository(instance, Preconditions.checkNotNull(appGraph.getPendingRepository(), "Cannot return null from a non-@Nullable component method"));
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

  private SensorListFragment applySensorList(SensorListFragment instance) {
    SensorListFragmentInjector.injectViewModelFactory(instance, createViewModelFactory());
    return instance;
  }

  private RootActivity applyRoot(RootActivity instance) {
    // The auth manager is fetched from AppGraph again on each injection.
    RootActivityInjector.injectAuthManager(instance, Preconditions.checkNotNull(appGraph.getAuthManager(), "Cannot return null from a non-@Nullable component method"));
    return instance;
  }

  /**
   * Each public inject method forwards to its apply helper and ignores the instance it returns.
   */
  @Override
  public void injectSolutions(SolutionsFragment fragment) {
    applySolutions(fragment);
  }

  @Override
  public void injectHomeGroup(HomeGroupFragment fragment) {
    applyHomeGroup(fragment);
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
  public void injectSensorList(SensorListFragment fragment) {
    applySensorList(fragment);
  }

  @Override
  public void injectRoot(RootActivity activity) {
    applyRoot(activity);
  }

  @Override
  public BarcodeScannerLauncher getScannerLauncher() {
    // Each call returns a new launcher, unlike getSolutionViewModel.
    return ScannerLauncherFactory.provideScannerLauncher();
  }

  /**
   * The first get, whether from here or from building a HomeViewModel, creates the instance, and
   * it stays fixed for this component's lifetime.
   */
  @Override
  public SolutionViewModel getSolutionViewModel() {
    return solutionViewModelProvider.get();
  }

  /**
   * Adapts AppGraph.getPendingRepository() to a Provider so factories can ask for it lazily. The
   * application and auth manager adapters below follow the same pattern for their own getters.
   */
  private static class PendingRepositoryProvider implements Provider<PendingRepository> {
    private final AppGraph dependencies;

    PendingRepositoryProvider(AppGraph dependencies) {
      this.dependencies = dependencies;
    }

    @Override
    public PendingRepository get() {
      // Calls getPendingRepository() on each get() without caching. A null result throws
      // NullPointerException.
      return Preconditions.checkNotNull(dependencies.getPendingRepository(), "Cannot return null from a non-@Nullable component method");
    }
  }

  /**
   * Fetches the application on each get, with the same null check as the other adapters.
   */
  private static class ApplicationProvider implements Provider<Application> {
    private final AppGraph dependencies;

    ApplicationProvider(AppGraph dependencies) {
      this.dependencies = dependencies;
    }

    @Override
    public Application get() {
      return Preconditions.checkNotNull(dependencies.getApplication(), "Cannot return null from a non-@Nullable component method");
    }
  }

  private static class AuthManagerProvider implements Provider<AuthManager> {
    private final AppGraph dependencies;

    AuthManagerProvider(AppGraph dependencies) {
      this.dependencies = dependencies;
    }

    @Override
    public AuthManager get() {
      // The AuthManager comes from getAuthManager(), fetched on each call.
      return Preconditions.checkNotNull(dependencies.getAuthManager(), "Cannot return null from a non-@Nullable component method");
    }
  }

  /**
   * setModule must be called with a non-null AppGraph before build. setModule throws
   * NullPointerException on null, and build throws IllegalStateException when no AppGraph was set.
   * Each build creates a new component with its own providers, so two builds do not share a
   * SolutionViewModel.
   */
  private static final class Builder implements HomeComponentBuilder {
    private AppGraph dependencies;

    @Override
    public Builder setModule(AppGraph dependencies) {
      this.dependencies = Preconditions.checkNotNull(dependencies);
      return this;
    }

    @Override
    public HomeComponent build() {
      Preconditions.checkBuilderRequirement(dependencies, AppGraph.class);
      return new DaggerHomeComponent(dependencies);
    }
  }
}
