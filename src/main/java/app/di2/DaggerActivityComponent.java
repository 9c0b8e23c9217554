/*
 * Builds the dependency graph for one selection and gives each combo or group screen its
 * ViewModelProvider.Factory. The builder collects the AppGraph, the parent AppComponent, two
 * required ids and four optional values. build checks them and calls the constructor, which wires
 * a chain of providers in initialize. Each injectX hands the screen to a bindX method. That method
 * builds a factory through viewModelFactory and stores it on the screen through that screen type's
 * injector class. Values come from three sources: fixed instances for the ids and name, the
 * AppGraph for the application, repository and auth manager, and the parent component for the
 * scanner launcher and SolutionViewModel.
 */
package app.di2;

import android.app.Application;

import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;

import app.di.AppGraph;
import app.di.PendingDeviceStoreFactory;
import app.di.ViewModelFactory;
import app.helper.AuthManager;
import app.helper.PendingDeviceStore;
import app.helper.PendingRepository;
import app.helper.PendingTargetGroupStore;
import app.helper.PendingTargetStore;
import app.scanner.BarcodeScannerLauncher;
import app.viewmodel.DisposableViewModel;

import com.welravia.aware.main.combo.AddSensorTargetActivity;
import com.welravia.aware.main.combo.AddSensorTargetActivityInjector;
import com.welravia.aware.main.combo.TargetFormFragmentInjector;
import com.welravia.aware.main.combo.OutputsFragmentInjector;
import com.welravia.aware.main.combo.SensorDetailFragmentInjector;
import com.welravia.aware.main.combo.SolutionInfoFragmentInjector;
import com.welravia.aware.main.combo.TargetDetailFragmentInjector;
import com.welravia.aware.main.combo.OutputsFragment;
import com.welravia.aware.main.combo.SensorDetailFragment;
import com.welravia.aware.main.combo.SensorTargetActivity;
import com.welravia.aware.main.combo.SensorTargetActivityInjector;
import com.welravia.aware.main.combo.SolutionSensorFragmentInjector;
import com.welravia.aware.main.combo.SolutionInfoFragment;
import com.welravia.aware.main.combo.SolutionSelectionModel;
import com.welravia.aware.main.combo.SolutionSensorFragment;
import com.welravia.aware.main.combo.TargetDetailFragment;
import com.welravia.aware.main.combo.TargetFormFragment;
import com.welravia.aware.main.combo.TargetFragment;
import com.welravia.aware.main.combo.TargetViewModel;
import com.welravia.aware.main.combo.TargetFragmentInjector;
import com.welravia.aware.main.home.SolutionViewModel;
import com.welravia.aware.main.home.group.GroupItemInjector;
import com.welravia.aware.main.home.group.GroupEditor;
import com.welravia.aware.main.home.group.GroupEditorInjector;
import com.welravia.aware.main.home.group.GroupItem;
import com.welravia.aware.main.home.group.GroupViewModel;
import com.welravia.aware.main.home.group.TargetGroupActivity;
import com.welravia.aware.main.home.group.TargetGroupActivityInjector;
import com.welravia.aware.main.target.add.AddTargetViewModel;

import dagger.internal.InstanceFactory;
import dagger.internal.MapBuilder;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import java.util.Map;

public final class DaggerActivityComponent implements ActivityComponent {
  /**
   * Reads the Application from the AppGraph on each get(). It is passed to all four view-model
   * providers.
   */
  private Provider<Application> applicationProvider;

  /**
   * Feeds most providers below: all four view models, the combo and the group settings.
   */
  private Provider<PendingRepository> pendingRepositoryProvider;

  /**
   * Fixed, non-null value. Feeds the target store, device store, combo and group settings.
   */
  private Provider<Long> solutionIdProvider;

  private Provider<Long> propertyIdProvider;

  /**
   * May yield null. Feeds the target store, device store and combo.
   */
  private Provider<Long> targetIdProvider;

  /**
   * May yield null. Feeds the target store, combo and group settings.
   */
  private Provider<Long> targetGroupIdProvider;

  /**
   * Shared by the add-target, disposable and combo view-model providers.
   */
  private Provider<PendingTargetStore> targetStoreProvider;

  private Provider<AuthManager> authManagerProvider;

  /**
   * Used by the add-target and disposable view models only.
   */
  private Provider<SolutionViewModel> solutionViewModelProvider;

  /**
   * Typed as ViewModel so that it can sit in the Provider<ViewModel> map under
   * AddTargetViewModel.class.
   */
  private Provider<ViewModel> addTargetViewModelProvider;

  /**
   * May yield null. Feeds the device store and the combo.
   */
  private Provider<String> nameProvider;

  private Provider<PendingDeviceStore> deviceStoreProvider;

  /**
   * Feeds the disposable and combo view models.
   */
  private Provider<BarcodeScannerLauncher> scannerLauncherProvider;

  private Provider<ViewModel> disposableViewModelProvider;

  /**
   * Its only consumer is comboViewModelProvider.
   */
  private Provider<SolutionSelectionModel> comboProvider;

  private Provider<ViewModel> comboViewModelProvider;

  private Provider<Long> customerIdProvider;

  private Provider<PendingTargetGroupStore> groupSettingsProvider;

  private Provider<ViewModel> groupViewModelProvider;

  /**
   * Used only by viewModelFactory, which reads the Application straight from the AppGraph at
   * injection time.
   */
  private final AppGraph appGraph;

  /**
   * Reachable only through build, which has already rejected a missing AppGraph, component,
   * solutionId or propertyId.
   */
  private DaggerActivityComponent(AppGraph appGraphParam, AppComponent component, Long solutionIdParam,
      Long propertyIdParam, Long customerIdParam, String nameParam, Long targetIdParam,
      Long targetGroupIdParam) {

    this.appGraph = appGraphParam;
    initialize(appGraphParam, component, solutionIdParam, propertyIdParam, customerIdParam, nameParam, targetIdParam, targetGroupIdParam);

  }

  /**
   * Each call returns a new, empty builder, so values set on one never carry over to another
   * component.
   */
  public static ActivityComponentBuilder builder() {
    return new DaggerActivityComponentBuilder();
  }

  /**
   * Keys each view-model class to the provider that builds it. The map holds providers, so no view
   * model is built until the factory asks for a class. A new map is built on every call, sized for
   * its four entries.
   */
  private Map<Class<? extends ViewModel>, Provider<ViewModel>> mapViewModelProviders() {
    return MapBuilder.<Class<? extends ViewModel>, Provider<ViewModel>>newMapBuilder(4).put(AddTargetViewModel.class, addTargetViewModelProvider).put(DisposableViewModel.class, disposableViewModelProvider).put(TargetViewModel.class, comboViewModelProvider).put(GroupViewModel.class, groupViewModelProvider).build();
  }

  /**
   * Runs once per bindX call, so every injected screen gets a factory built from a new map. A null
   * Application throws NullPointerException before anything is stored on the screen.
   */
  private ViewModelProvider.Factory viewModelFactory() {
    Application application = appGraph.getApplication();
    Preconditions.checkNotNull(application, "Cannot return null from a non-@Nullable component method");
    return ViewModelFactory.provideViewModelFactory(application, mapViewModelProviders());
  }

  /**
   * Each create call receives the current value of the fields it is given, so a provider must be
   * assigned above its first use. For example, nameProvider is set before the device store and
   * combo read it. Moving the customerIdProvider line below GroupSettingsFactory.create would hand
   * that factory a null provider.
   */
  private void initialize(final AppGraph appGraphParam, final AppComponent component,
      final Long solutionIdParam, final Long propertyIdParam, final Long customerIdParam,
      final String nameParam, final Long targetIdParam, final Long targetGroupIdParam) {
    this.applicationProvider = new ApplicationProvider(appGraphParam);
    this.pendingRepositoryProvider = new PendingRepositoryProvider(appGraphParam);
    // solutionId and propertyId use create, which rejects null; the builder guarantees both are set.
    this.solutionIdProvider = InstanceFactory.create(solutionIdParam);
    this.propertyIdProvider = InstanceFactory.create(propertyIdParam);
    // createNullable lets the target, target group and customer (below) ids be null.
    this.targetIdProvider = InstanceFactory.createNullable(targetIdParam);
    this.targetGroupIdProvider = InstanceFactory.createNullable(targetGroupIdParam);
    // The argument order is solution, property, target, target group, the same order as the
    // parameters of ViewModelFactories.createTargetStore.
    this.targetStoreProvider = PendingTargetStoreFactory.create(solutionIdProvider, propertyIdProvider, targetIdProvider, targetGroupIdProvider);
    this.authManagerProvider = new AuthManagerProvider(appGraphParam);
    // Asks the parent component for the SolutionViewModel on every get(), and rejects null.
    this.solutionViewModelProvider = new SolutionViewModelSupplier(component);
    this.addTargetViewModelProvider = AddTargetViewModelFactory.create(applicationProvider, pendingRepositoryProvider, targetStoreProvider, authManagerProvider, solutionViewModelProvider);
    this.nameProvider = InstanceFactory.createNullable(nameParam);
    // Receives the solution id, the target id and the name, so the last two may be null.
    this.deviceStoreProvider = PendingDeviceStoreFactory.create(solutionIdProvider, targetIdProvider, nameProvider);
    this.scannerLauncherProvider = new ScannerLauncherProvider(component);
    // The argument order matches the parameters of ViewModelFactories.createDisposableViewModel,
    // with the device store before the target store.
    this.disposableViewModelProvider = DisposableViewModelFactory.create(applicationProvider, pendingRepositoryProvider, deviceStoreProvider, targetStoreProvider, scannerLauncherProvider, authManagerProvider, solutionViewModelProvider);
    // The combo receives the solution id, the target group id, the target id and the name.
    this.comboProvider = ComboProvider.create(solutionIdProvider, targetGroupIdProvider, targetIdProvider, nameProvider, pendingRepositoryProvider);
    // The argument order matches the parameters of ViewModelFactories.createComboViewModel, where
    // the auth manager and scanner come before the stores.
    this.comboViewModelProvider = ComboViewModelFactory.create(applicationProvider, pendingRepositoryProvider, authManagerProvider, scannerLauncherProvider, targetStoreProvider, deviceStoreProvider, comboProvider);
    // Only GroupSettingsFactory uses the customer id.
    this.customerIdProvider = InstanceFactory.createNullable(customerIdParam);
    this.groupSettingsProvider = GroupSettingsFactory.create(solutionIdProvider, customerIdProvider, targetGroupIdProvider, pendingRepositoryProvider);
    // The only consumer of groupSettingsProvider.
    this.groupViewModelProvider = GroupViewModelFactory.create(applicationProvider, pendingRepositoryProvider, authManagerProvider, groupSettingsProvider);
  }

  /**
   * Each injectX below only forwards to the private bindX for the same type and ignores the
   * returned instance.
   */
  @Override
  public void injectSolutionInfo(SolutionInfoFragment solutionInfoFragment) {
    bindSolutionInfo(solutionInfoFragment);
  }

  @Override
  public void injectOutputs(OutputsFragment outputsFragment) {
    bindOutputs(outputsFragment);
  }

  @Override
  public void injectTargetForm(TargetFormFragment targetFormFragment) {
    bindTargetForm(targetFormFragment);
  }

  @Override
  public void injectTargetGroup(TargetGroupActivity targetGroupActivity) {
    bindTargetGroup(targetGroupActivity);
  }

  @Override
  public void injectSolutionSensor(SolutionSensorFragment solutionSensorFragment) {
    bindSolutionSensor(solutionSensorFragment);
  }

  @Override
  public void injectSensorDetail(SensorDetailFragment sensorDetailFragment) {
    bindSensorDetail(sensorDetailFragment);
  }

  @Override
  public void injectGroupItem(GroupItem groupItem) {
    bindGroupItem(groupItem);
  }

  @Override
  public void injectTargetDetail(TargetDetailFragment targetDetailFragment) {
    bindTargetDetail(targetDetailFragment);
  }

  @Override
  public void injectGroupEditor(GroupEditor groupEditor) {
    bindGroupEditor(groupEditor);
  }

  @Override
  public void injectTarget(TargetFragment targetFragment) {
    bindTarget(targetFragment);
  }

  @Override
  public void injectAddSensorTarget(AddSensorTargetActivity addSensorTargetActivity) {
    bindAddSensorTarget(addSensorTargetActivity);
  }

  @Override
  public void injectSensorTarget(SensorTargetActivity sensorTargetActivity) {
    bindSensorTarget(sensorTargetActivity);
  }

  /**
   * Every bindX follows one pattern: build the factory anew, store it on the instance through that
   * type's injector class, and return the same instance.
   */
  private SolutionInfoFragment bindSolutionInfo(SolutionInfoFragment instance) {
    SolutionInfoFragmentInjector.injectViewModelFactory(instance, viewModelFactory());
    return instance;
  }

  private OutputsFragment bindOutputs(OutputsFragment instance) {
    OutputsFragmentInjector.injectViewModelFactory(instance, viewModelFactory());
    return instance;
  }

  private TargetFormFragment bindTargetForm(TargetFormFragment instance) {
    TargetFormFragmentInjector.injectViewModelFactory(instance, viewModelFactory());
    return instance;
  }

  private TargetGroupActivity bindTargetGroup(TargetGroupActivity instance) {
    TargetGroupActivityInjector.injectViewModelFactory(instance, viewModelFactory());
    return instance;
  }

  private SolutionSensorFragment bindSolutionSensor(SolutionSensorFragment instance) {
    SolutionSensorFragmentInjector.injectViewModelFactory(instance, viewModelFactory());
    return instance;
  }

  private SensorDetailFragment bindSensorDetail(SensorDetailFragment instance) {
    SensorDetailFragmentInjector.injectViewModelFactory(instance, viewModelFactory());
    return instance;
  }

  private GroupItem bindGroupItem(GroupItem instance) {
    GroupItemInjector.injectViewModelFactory(instance, viewModelFactory());
    return instance;
  }

  private TargetDetailFragment bindTargetDetail(TargetDetailFragment instance) {
    TargetDetailFragmentInjector.injectViewModelFactory(instance, viewModelFactory());
    return instance;
  }

  private GroupEditor bindGroupEditor(GroupEditor instance) {
    GroupEditorInjector.injectViewModelFactory(instance, viewModelFactory());
    return instance;
  }

  private TargetFragment bindTarget(TargetFragment instance) {
    TargetFragmentInjector.injectViewModelFactory(instance, viewModelFactory());
    return instance;
  }

  private AddSensorTargetActivity bindAddSensorTarget(AddSensorTargetActivity instance) {
    AddSensorTargetActivityInjector.injectViewModelFactory(instance, viewModelFactory());
    return instance;
  }

  private SensorTargetActivity bindSensorTarget(SensorTargetActivity instance) {
    SensorTargetActivityInjector.injectViewModelFactory(instance, viewModelFactory());
    return instance;
  }

  /**
   * setSolutionId and setPropertyId take primitive long, so once set those two are never null. The
   * other ids and the name may be left unset or null.
   */
  private static final class DaggerActivityComponentBuilder implements ActivityComponentBuilder {
    /**
     * Boxed, so that null means the value was never set. build checks this field and propertyId
     * with checkBuilderRequirement.
     */
    private Long solutionId;

    private Long propertyId;

    /**
     * Stays null when unset. It is passed through as is and later wrapped with createNullable.
     */
    private Long customerId;

    private String name;

    private Long targetId;

    private Long targetGroupId;

    /**
     * Required. build fails with IllegalStateException if it is still null.
     */
    private AppGraph appGraph;

    private AppComponent component;

    /**
     * The setters delegate to the bindX methods and return this, typed as the interface. Calling a
     * setter again overwrites the earlier value.
     */
    @Override
    public ActivityComponentBuilder setSolutionId(long solutionId) {
      this.bindSolutionId(solutionId);
      return this;
    }

    @Override
    public ActivityComponentBuilder setPropertyId(long propertyId) {
      this.bindPropertyId(propertyId);
      return this;
    }

    /**
     * Accepts null, so setCustomerId(5L) followed by setCustomerId(null) leaves the customer id
     * unset.
     */
    @Override
    public ActivityComponentBuilder setCustomerId(Long customerId) {
      this.bindCustomerId(customerId);
      return this;
    }

    @Override
    public ActivityComponentBuilder setName(String name) {
      this.bindName(name);
      return this;
    }

    @Override
    public ActivityComponentBuilder setTargetId(Long targetId) {
      this.bindTargetId(targetId);
      return this;
    }

    @Override
    public ActivityComponentBuilder setTargetGroupId(Long targetGroupId) {
      this.bindTargetGroupId(targetGroupId);
      return this;
    }

    @Override
    public ActivityComponentBuilder setModule(AppGraph appGraph) {
      this.bindModule(appGraph);
      return this;
    }

    @Override
    public ActivityComponentBuilder setComponent(AppComponent component) {
      this.bindComponent(component);
      return this;
    }

    public DaggerActivityComponentBuilder bindSolutionId(long solutionId) {
      // solutionId is autoboxed from long, so checkNotNull cannot fail; only a missing call is
      // caught, in build.
      this.solutionId = Preconditions.checkNotNull(solutionId);
      return this;
    }

    public DaggerActivityComponentBuilder bindPropertyId(long propertyId) {
      this.propertyId = Preconditions.checkNotNull(propertyId);
      return this;
    }

    public DaggerActivityComponentBuilder bindCustomerId(Long customerId) {
      this.customerId = customerId;
      return this;
    }

    public DaggerActivityComponentBuilder bindName(String name) {
      this.name = name;
      return this;
    }

    public DaggerActivityComponentBuilder bindTargetId(Long targetId) {
      this.targetId = targetId;
      return this;
    }

    public DaggerActivityComponentBuilder bindTargetGroupId(Long targetGroupId) {
      this.targetGroupId = targetGroupId;
      return this;
    }

    /**
     * Rejects a null AppGraph at once with NullPointerException, so the failure shows at the
     * setter rather than in build.
     */
    public DaggerActivityComponentBuilder bindModule(AppGraph appGraph) {
      this.appGraph = Preconditions.checkNotNull(appGraph);
      return this;
    }

    /**
     * Same immediate null rejection as bindModule, for the parent component.
     */
    public DaggerActivityComponentBuilder bindComponent(AppComponent component) {
      this.component = Preconditions.checkNotNull(component);
      return this;
    }

    @Override
    public ActivityComponent build() {
      // build throws IllegalStateException if the AppGraph, parent component, solutionId or propertyId
      // was never set. customerId, name, targetId and targetGroupId are optional.
      Preconditions.checkBuilderRequirement(appGraph, AppGraph.class);
      Preconditions.checkBuilderRequirement(component, AppComponent.class);
      Preconditions.checkBuilderRequirement(solutionId, Long.class);
      Preconditions.checkBuilderRequirement(propertyId, Long.class);
      // Argument order must match the constructor: appGraph, component, solutionId, propertyId, customerId,
      // name, targetId, targetGroupId.
      return new DaggerActivityComponent(appGraph, component, solutionId, propertyId, customerId, name, targetId, targetGroupId);
    }
  }

  /**
   * Asks the parent component on every get(), so the launcher is never held here. A null return
   * becomes a NullPointerException with the message shown.
   */
  private static class ScannerLauncherProvider implements Provider<BarcodeScannerLauncher> {
    private final AppComponent component;

    ScannerLauncherProvider(AppComponent component) {
      this.component = component;
    }

    @Override
    public BarcodeScannerLauncher get() {
      BarcodeScannerLauncher provided = component.getScannerLauncher();
      Preconditions.checkNotNull(provided, "Cannot return null from a non-@Nullable component method");
      return provided;
    }
  }

  /**
   * The same read-and-check pattern, against AppGraph.getApplication, which viewModelFactory also
   * reads directly.
   */
  private static class ApplicationProvider implements Provider<Application> {
    private final AppGraph appGraph;

    ApplicationProvider(AppGraph appGraph) {
      this.appGraph = appGraph;
    }

    @Override
    public Application get() {
      Application provided = appGraph.getApplication();
      Preconditions.checkNotNull(provided, "Cannot return null from a non-@Nullable component method");
      return provided;
    }
  }

  /**
   * Reads the parent component's SolutionViewModel on every get() and rejects null.
   */
  private static class SolutionViewModelSupplier implements Provider<SolutionViewModel> {
    private final AppComponent component;

    SolutionViewModelSupplier(AppComponent component) {
      this.component = component;
    }

    @Override
    public SolutionViewModel get() {
      SolutionViewModel provided = component.getSolutionViewModel();
      Preconditions.checkNotNull(provided, "Cannot return null from a non-@Nullable component method");
      return provided;
    }
  }

  /**
   * PendingRepository is read from getPendingRepository on the AppGraph on each get().
   */
  private static class PendingRepositoryProvider implements Provider<PendingRepository> {
    private final AppGraph appGraph;

    PendingRepositoryProvider(AppGraph appGraph) {
      this.appGraph = appGraph;
    }

    @Override
    public PendingRepository get() {
      PendingRepository provided = appGraph.getPendingRepository();
      Preconditions.checkNotNull(provided, "Cannot return null from a non-@Nullable component method");
      return provided;
    }
  }

  /**
   * Same source as in the sync component: AuthManager is read from getAuthManager.
   */
  private static class AuthManagerProvider implements Provider<AuthManager> {
    private final AppGraph appGraph;

    AuthManagerProvider(AppGraph appGraph) {
      this.appGraph = appGraph;
    }

    @Override
    public AuthManager get() {
      AuthManager provided = appGraph.getAuthManager();
      Preconditions.checkNotNull(provided, "Cannot return null from a non-@Nullable component method");
      return provided;
    }
  }
}
