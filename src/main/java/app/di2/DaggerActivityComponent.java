package app.di2;

import android.app.Application;

import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;

import app.di.AppGraph;
import app.di.SessionFactory;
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

/**
 * Per-screen graph holding two required ids, three optional ids, an optional name and the parent
 * AppComponent; it injects a ViewModelProvider.Factory into the listed activities and fragments.
 */
public final class DaggerActivityComponent implements ActivityComponent {
  private Provider<Application> applicationProvider;

  private Provider<PendingRepository> preferencesProvider;

  private Provider<Long> firstIdProvider;

  private Provider<Long> secondIdProvider;

  private Provider<Long> thirdIdProvider;

  private Provider<Long> fourthIdProvider;

  private Provider<PendingTargetStore> targetDataProvider;

  private Provider<AuthManager> settingsProvider;

  private Provider<SolutionViewModel> homeProvider;

  private Provider<ViewModel> targetAddViewModelProvider;

  private Provider<String> nameProvider;

  private Provider<PendingDeviceStore> groupTypeProvider;

  private Provider<BarcodeScannerLauncher> statusProvider;

  private Provider<ViewModel> sensorViewModelProvider;

  private Provider<SolutionSelectionModel> comboProvider;

  private Provider<ViewModel> comboViewModelProvider;

  private Provider<Long> fifthIdProvider;

  private Provider<PendingTargetGroupStore> scheduleProvider;

  private Provider<ViewModel> groupViewModelProvider;

  /**
   * Kept as a field because viewModelFactory() reads the Application directly on every injection.
   */
  private final AppGraph module;

  private DaggerActivityComponent(AppGraph appGraphParam, AppComponent component, Long firstIdParam,
      Long secondIdParam, Long thirdIdParam, String nameParam, Long fourthIdParam,
      Long fifthIdParam) {

    this.module = appGraphParam;
    initialize(appGraphParam, component, firstIdParam, secondIdParam, thirdIdParam, nameParam, fourthIdParam, fifthIdParam);

  }

  public static ActivityComponentBuilder builder() {
    return new DaggerActivityComponentBuilder();
  }

  /**
   * Builds a new map on every call. Only these four ViewModel classes have a binding here. The
   * size hint 4 matches the four entries and should grow with them.
   */
  private Map<Class<? extends ViewModel>, Provider<ViewModel>> mapViewModelProviders() {
    return MapBuilder.<Class<? extends ViewModel>, Provider<ViewModel>>newMapBuilder(4).put(AddTargetViewModel.class, targetAddViewModelProvider).put(DisposableViewModel.class, sensorViewModelProvider).put(TargetViewModel.class, comboViewModelProvider).put(GroupViewModel.class, groupViewModelProvider).build();
  }

  /**
   * Not cached: each inject call builds a new map and factory. A null Application throws
   * NullPointerException.
   */
  private ViewModelProvider.Factory viewModelFactory() {
    Application application = module.getApplication();
    Preconditions.checkNotNull(application, "Cannot return null from a non-@Nullable component method");
    return ViewModelFactory.provideViewModelFactory(application, mapViewModelProviders());
  }

  /**
   * Order matters: each create call receives the current value of the provider fields passed to
   * it. Every provider must be assigned before the line that uses it, or it is passed as null.
   */
  private void initialize(final AppGraph appGraphParam, final AppComponent component,
      final Long firstIdParam, final Long secondIdParam, final Long thirdIdParam,
      final String nameParam, final Long fourthIdParam, final Long fifthIdParam) {
    this.applicationProvider = new ApplicationProvider(appGraphParam);
    this.preferencesProvider = new PreferencesProvider(appGraphParam);
    // firstId and secondId use create, which rejects null; the builder guarantees both are set.
    this.firstIdProvider = InstanceFactory.create(firstIdParam);
    this.secondIdProvider = InstanceFactory.create(secondIdParam);
    // Field names do not follow the builder setters: thirdIdProvider holds the setFourthId value,
    // fourthIdProvider holds the setFifthId value, and fifthIdProvider (below) holds the
    // setThirdId value. createNullable lets each one be null.
    this.thirdIdProvider = InstanceFactory.createNullable(fourthIdParam);
    this.fourthIdProvider = InstanceFactory.createNullable(fifthIdParam);
    this.targetDataProvider = BuildingDataFactory.create(firstIdProvider, secondIdProvider, thirdIdProvider, fourthIdProvider);
    this.settingsProvider = new SettingsProvider(appGraphParam);
    this.homeProvider = new HomeViewModelSupplier(component);
    this.targetAddViewModelProvider = BasicHomeViewModelFactory.create(applicationProvider, preferencesProvider, targetDataProvider, settingsProvider, homeProvider);
    this.nameProvider = InstanceFactory.createNullable(nameParam);
    this.groupTypeProvider = SessionFactory.create(firstIdProvider, thirdIdProvider, nameProvider);
    this.statusProvider = new ActivityStatusProvider(component);
    this.sensorViewModelProvider = HomeViewModelFactory3.create(applicationProvider, preferencesProvider, groupTypeProvider, targetDataProvider, statusProvider, settingsProvider, homeProvider);
    // With that mapping, the combo receives solutionId from setFirstId, groupId from setFifthId,
    // deviceId from setFourthId and name from setName.
    this.comboProvider = ComboProvider.create(firstIdProvider, fourthIdProvider, thirdIdProvider, nameProvider, preferencesProvider);
    this.comboViewModelProvider = ComboViewModelFactory.create(applicationProvider, preferencesProvider, settingsProvider, statusProvider, targetDataProvider, groupTypeProvider, comboProvider);
    // Holds the setThirdId value; only GroupSettingsFactory uses it.
    this.fifthIdProvider = InstanceFactory.createNullable(thirdIdParam);
    this.scheduleProvider = GroupSettingsFactory.create(firstIdProvider, fifthIdProvider, fourthIdProvider, preferencesProvider);
    this.groupViewModelProvider = HomeViewModelFactory.create(applicationProvider, preferencesProvider, settingsProvider, scheduleProvider);
  }

  /**
   * Every inject method hands the instance a newly built view-model factory; the component keeps
   * no reference to it.
   */
  @Override
  public void injectComboPanel(SolutionInfoFragment solutionInfoFragment) {
    bindComboPanel(solutionInfoFragment);
  }

  @Override
  public void injectComboView(OutputsFragment createWidgetFragment) {
    bindComboView(createWidgetFragment);
  }

  @Override
  public void injectComboCard(TargetFormFragment createComboFragment) {
    bindComboCard(createComboFragment);
  }

  @Override
  public void injectTargetGroup(TargetGroupActivity targetGroupActivity) {
    bindTargetGroup(targetGroupActivity);
  }

  @Override
  public void injectComboDialog(SolutionSensorFragment deviceFragment) {
    bindComboDialog(deviceFragment);
  }

  @Override
  public void injectComboTarget(SensorDetailFragment deviceViewFragment) {
    bindComboTarget(deviceViewFragment);
  }

  @Override
  public void injectGroupItem(GroupItem groupItem) {
    bindGroupItem(groupItem);
  }

  @Override
  public void injectComboWidget(TargetDetailFragment homeTargetListFragment) {
    bindComboWidget(homeTargetListFragment);
  }

  @Override
  public void injectGroupEditor(GroupEditor groupEditor) {
    bindGroupEditor(groupEditor);
  }

  @Override
  public void injectComboSheet(TargetFragment updateComboFragment) {
    bindComboSheet(updateComboFragment);
  }

  @Override
  public void injectAddSensorTarget(AddSensorTargetActivity addSensorTargetActivity) {
    bindAddSensorTarget(addSensorTargetActivity);
  }

  @Override
  public void injectSensorTarget(SensorTargetActivity sensorTargetActivity) {
    bindSensorTarget(sensorTargetActivity);
  }

  private SolutionInfoFragment bindComboPanel(SolutionInfoFragment instance) {
    SolutionInfoFragmentInjector.injectViewModelFactory(instance, viewModelFactory());
    return instance;
  }

  private OutputsFragment bindComboView(OutputsFragment instance) {
    OutputsFragmentInjector.injectViewModelFactory(instance, viewModelFactory());
    return instance;
  }

  private TargetFormFragment bindComboCard(TargetFormFragment instance) {
    TargetFormFragmentInjector.injectViewModelFactory(instance, viewModelFactory());
    return instance;
  }

  private TargetGroupActivity bindTargetGroup(TargetGroupActivity instance) {
    TargetGroupActivityInjector.injectViewModelFactory(instance, viewModelFactory());
    return instance;
  }

  private SolutionSensorFragment bindComboDialog(SolutionSensorFragment instance) {
    SolutionSensorFragmentInjector.injectViewModelFactory(instance, viewModelFactory());
    return instance;
  }

  private SensorDetailFragment bindComboTarget(SensorDetailFragment instance) {
    SensorDetailFragmentInjector.injectViewModelFactory(instance, viewModelFactory());
    return instance;
  }

  private GroupItem bindGroupItem(GroupItem instance) {
    GroupItemInjector.injectViewModelFactory(instance, viewModelFactory());
    return instance;
  }

  private TargetDetailFragment bindComboWidget(TargetDetailFragment instance) {
    TargetDetailFragmentInjector.injectViewModelFactory(instance, viewModelFactory());
    return instance;
  }

  private GroupEditor bindGroupEditor(GroupEditor instance) {
    GroupEditorInjector.injectViewModelFactory(instance, viewModelFactory());
    return instance;
  }

  private TargetFragment bindComboSheet(TargetFragment instance) {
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
   * setFirstId and setSecondId take primitive long, so once set those two are never null. The
   * other ids and the name may be left unset or null.
   */
  private static final class DaggerActivityComponentBuilder implements ActivityComponentBuilder {
    private Long firstId;

    private Long secondId;

    private Long thirdId;

    private String name;

    private Long fourthId;

    private Long fifthId;

    private AppGraph module;

    private AppComponent component;

    @Override
    public ActivityComponentBuilder setFirstId(long firstId) {
      this.bindFirstId(firstId);
      return this;
    }

    @Override
    public ActivityComponentBuilder setSecondId(long secondId) {
      this.bindSecondId(secondId);
      return this;
    }

    @Override
    public ActivityComponentBuilder setThirdId(Long thirdId) {
      this.bindThirdId(thirdId);
      return this;
    }

    @Override
    public ActivityComponentBuilder setName(String name) {
      this.bindName(name);
      return this;
    }

    @Override
    public ActivityComponentBuilder setFourthId(Long fourthId) {
      this.bindFourthId(fourthId);
      return this;
    }

    @Override
    public ActivityComponentBuilder setFifthId(Long fifthId) {
      this.bindFifthId(fifthId);
      return this;
    }

    @Override
    public ActivityComponentBuilder setModule(AppGraph module) {
      this.bindModule(module);
      return this;
    }

    @Override
    public ActivityComponentBuilder setComponent(AppComponent component) {
      this.bindComponent(component);
      return this;
    }

    public DaggerActivityComponentBuilder bindFirstId(long firstId) {
      // firstId is autoboxed from long, so checkNotNull cannot fail; only a missing call is
      // caught, in build.
      this.firstId = Preconditions.checkNotNull(firstId);
      return this;
    }

    public DaggerActivityComponentBuilder bindSecondId(long secondId) {
      this.secondId = Preconditions.checkNotNull(secondId);
      return this;
    }

    /**
     * Null is accepted because this value is optional.
     */
    public DaggerActivityComponentBuilder bindThirdId(Long thirdId) {
      this.thirdId = thirdId;
      return this;
    }

    public DaggerActivityComponentBuilder bindName(String name) {
      this.name = name;
      return this;
    }

    public DaggerActivityComponentBuilder bindFourthId(Long fourthId) {
      this.fourthId = fourthId;
      return this;
    }

    public DaggerActivityComponentBuilder bindFifthId(Long fifthId) {
      this.fifthId = fifthId;
      return this;
    }

    public DaggerActivityComponentBuilder bindModule(AppGraph module) {
      this.module = Preconditions.checkNotNull(module);
      return this;
    }

    public DaggerActivityComponentBuilder bindComponent(AppComponent component) {
      this.component = Preconditions.checkNotNull(component);
      return this;
    }

    @Override
    public ActivityComponent build() {
      // build throws IllegalStateException if the module, parent component, firstId or secondId
      // was never set. thirdId, name, fourthId and fifthId are optional.
      Preconditions.checkBuilderRequirement(module, AppGraph.class);
      Preconditions.checkBuilderRequirement(component, AppComponent.class);
      Preconditions.checkBuilderRequirement(firstId, Long.class);
      Preconditions.checkBuilderRequirement(secondId, Long.class);
      // Argument order must match the constructor: module, component, firstId, secondId, thirdId,
      // name, fourthId, fifthId.
      return new DaggerActivityComponent(module, component, firstId, secondId, thirdId, name, fourthId, fifthId);
    }
  }

  /**
   * Reads the scanner launcher from the parent component on each get(); a null result throws
   * NullPointerException.
   */
  private static class ActivityStatusProvider implements Provider<BarcodeScannerLauncher> {
    private final AppComponent component;

    ActivityStatusProvider(AppComponent component) {
      this.component = component;
    }

    @Override
    public BarcodeScannerLauncher get() {
      BarcodeScannerLauncher provided = component.getActivityStatus();
      Preconditions.checkNotNull(provided, "Cannot return null from a non-@Nullable component method");
      return provided;
    }
  }

  private static class ApplicationProvider implements Provider<Application> {
    private final AppGraph module;

    ApplicationProvider(AppGraph module) {
      this.module = module;
    }

    @Override
    public Application get() {
      Application provided = module.getApplication();
      Preconditions.checkNotNull(provided, "Cannot return null from a non-@Nullable component method");
      return provided;
    }
  }

  /**
   * The SolutionViewModel comes from the parent AppComponent on each get(), not from this graph.
   */
  private static class HomeViewModelSupplier implements Provider<SolutionViewModel> {
    private final AppComponent component;

    HomeViewModelSupplier(AppComponent component) {
      this.component = component;
    }

    @Override
    public SolutionViewModel get() {
      SolutionViewModel provided = component.getHomeViewModel();
      Preconditions.checkNotNull(provided, "Cannot return null from a non-@Nullable component method");
      return provided;
    }
  }

  /**
   * PendingRepository is read from getNotifier on the AppGraph on each get().
   */
  private static class PreferencesProvider implements Provider<PendingRepository> {
    private final AppGraph module;

    PreferencesProvider(AppGraph module) {
      this.module = module;
    }

    @Override
    public PendingRepository get() {
      PendingRepository provided = module.getNotifier();
      Preconditions.checkNotNull(provided, "Cannot return null from a non-@Nullable component method");
      return provided;
    }
  }

  /**
   * Same source as in the sync component: AuthManager is read from getSyncService.
   */
  private static class SettingsProvider implements Provider<AuthManager> {
    private final AppGraph module;

    SettingsProvider(AppGraph module) {
      this.module = module;
    }

    @Override
    public AuthManager get() {
      AuthManager provided = module.getSyncService();
      Preconditions.checkNotNull(provided, "Cannot return null from a non-@Nullable component method");
      return provided;
    }
  }
}
