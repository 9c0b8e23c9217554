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
 * Parent graph. DaggerActivityComponent reads getActivityStatus and getHomeViewModel from it, and
 * a null return makes those providers throw NullPointerException.
 */
public interface AppComponent {
  void injectCreateSolution(CreateSolutionActivity createSolutionActivity);

  BarcodeScannerLauncher getActivityStatus();

  void injectRoot(RootActivity rootActivity);

  void injectIdentifySensor(IdentifySensorActivity identifySensorActivity);

  SolutionViewModel getHomeViewModel();

  void injectMenu(MenuActivity menuActivity);

  void injectHomeCard(SensorListFragment homeListFragment);

  void injectHome(HomeActivity homeActivity);

  void injectHomeSheet(SolutionsFragment solutionsFragment);

  void injectGroupSheet(HomeGroupFragment homeGroupFragment);

  /**
   * The screens call inject(this); each overload hands over to the method above for its type.
   */
  default void inject(SensorListFragment fragment) { injectHomeCard(fragment); }

  default void inject(HomeActivity activity) { injectHome(activity); }

  default void inject(SolutionsFragment fragment) { injectHomeSheet(fragment); }

  default void inject(HomeGroupFragment fragment) { injectGroupSheet(fragment); }
}
