package app.di2;

import app.scanner.BarcodeScannerLauncher;

import com.welravia.aware.main.home.HomeActivity;
import com.welravia.aware.main.home.SolutionViewModel;
import com.welravia.aware.main.home.group.HomeGroupFragment;
import com.welravia.aware.main.home.listing.SensorListFragment;
import com.welravia.aware.main.home.solutions.SolutionsFragment;
import com.welravia.aware.main.identify.IdentifySensorActivity;
import com.welravia.aware.main.menu.MenuActivity;
import com.welravia.aware.main.root.RootActivity;
import com.welravia.aware.main.solution.CreateSolutionActivity;

/**
 * Parent graph. DaggerActivityComponent reads getScannerLauncher and getSolutionViewModel from it, and
 * a null return makes those providers throw NullPointerException.
 */
public interface AppComponent {
  void injectCreateSolution(CreateSolutionActivity createSolutionActivity);

  BarcodeScannerLauncher getScannerLauncher();

  void injectRoot(RootActivity rootActivity);

  void injectIdentifySensor(IdentifySensorActivity identifySensorActivity);

  SolutionViewModel getSolutionViewModel();

  void injectMenu(MenuActivity menuActivity);

  void injectSensorList(SensorListFragment sensorListFragment);

  void injectHome(HomeActivity homeActivity);

  void injectSolutions(SolutionsFragment solutionsFragment);

  void injectHomeGroup(HomeGroupFragment homeGroupFragment);

  /**
   * The screens call inject(this); each overload hands over to the method above for its type.
   */
  default void inject(SensorListFragment fragment) { injectSensorList(fragment); }

  default void inject(HomeActivity activity) { injectHome(activity); }

  default void inject(SolutionsFragment fragment) { injectSolutions(fragment); }

  default void inject(HomeGroupFragment fragment) { injectHomeGroup(fragment); }
}
