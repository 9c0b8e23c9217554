package com.welravia.aware.main.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.EditText;

import androidx.appcompat.widget.SearchView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import app.di2.ComponentFactory;
import app.model.SolutionData;

import com.welravia.aware.main.R;

import io.reactivex.observers.TestObserver;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.ConscryptMode;

/**
 * The home screens the menu opens, signed in against the stand-ins. A row
 * reads as its shown texts joined by "|": a solution as code|name|property|targets|good|bad, a
 * group as name|targets|online|offline (the counts as the status API maps them), a target as
 * name|sensor|status.
 */
@RunWith(RobolectricTestRunner.class)
@ConscryptMode(ConscryptMode.Mode.OFF)
public class HomeScreensTest {

    private static final String[] SOLUTIONS = {
            "LD|Elm Court Leak Detection|Elm Court|1|1|0",
            "LD|Harbor Lofts Leak Detection|Harbor Lofts|1|1|0",
            "LD|Harbor Tower Leak Detection|Harbor Tower|5|5|2",
            "TM|Harbor Tower Temperature|Harbor Tower|2|2|1"};
    private static final String HARBOR_TOWER_LEAK = "Harbor Tower Leak Detection";
    private static final String[] HARBOR_TOWER_LEAK_GROUPS = {
            "Ungrouped|1|1|0", "Floor 1|2|2|1", "Floor 2|1|1|0", "Basement|1|1|1"};

    private final HomeHost host = new HomeHost();
    private ActivityController<HomeActivity> homeScreen;
    private HomeActivity home;

    @BeforeClass
    public static void startServers() throws Exception {
        HomeHost.startServers();
    }

    @AfterClass
    public static void stopServers() {
        HomeHost.stopServers();
    }

    @Before
    public void signIn() {
        host.signIn();
    }

    @Test
    public void menuOpensTheSyncedSolutionsWithTheirStatusCounts() {
        host.syncSolutions();
        home = host.openHomeFromMenu().get();

        host.awaitRows(this::solutions, SOLUTIONS);
        assertEquals("Solutions", home.getSupportActionBar().getTitle());
    }

    @Test
    public void pullToRefreshSyncsTheSolutionsIntoAnEmptyList() {
        home = host.openHomeFromMenu().get();
        host.settle(500);
        assertEquals(0, HomeHost.rows(solutions()).size());

        HomeHost.pull(home.findViewById(R.id.swipe_refresh));

        host.awaitRows(this::solutions, SOLUTIONS);
        host.await("the spinner to stop", () -> !((SwipeRefreshLayout) home.findViewById(R.id.swipe_refresh)).isRefreshing());
    }

    /** A submitted query keeps the solutions whose name holds it or whose property id is it, in any case. */
    @Test
    public void solutionSearchMatchesNameOrPropertyId() {
        openHome();
        SearchView search = openSearch();

        search.setQuery("10", true);
        host.awaitRows(this::solutions,
                "LD|Harbor Tower Leak Detection|Harbor Tower|5|5|2",
                "TM|Harbor Tower Temperature|Harbor Tower|2|2|1");

        search.setQuery("LOFTS LEAK", true);
        host.awaitRows(this::solutions, "LD|Harbor Lofts Leak Detection|Harbor Lofts|1|1|0");
    }

    @Test
    public void tappingASolutionShowsItsGroupsWithTheirCounts() {
        openHome();

        HomeHost.tapRow(solutions(), HARBOR_TOWER_LEAK);

        host.awaitRows(this::groups, HARBOR_TOWER_LEAK_GROUPS);
        assertEquals("Groups", home.getSupportActionBar().getTitle());
    }

    @Test
    public void groupFilterNarrowsAsYouType() {
        openHarborTowerLeakGroups();
        EditText field = HomeHost.find(openSearch(), EditText.class);

        field.setText("floor");
        host.awaitRows(this::groups, "Floor 1|2|2|1", "Floor 2|1|1|0");
        field.setText("floor 2");
        host.awaitRows(this::groups, "Floor 2|1|1|0");
    }

    @Test
    public void tappingAGroupShowsItsTargetsWithTheirSensorsStatus() {
        openHarborTowerLeakGroups();

        HomeHost.tapRow(groups(), "Floor 1");

        // Unit 102 has no sensor: its status is unknown.
        host.awaitRows(this::targets, "Unit 101|00137A1000012345|online", "Unit 102||");
        assertEquals(HARBOR_TOWER_LEAK, home.getSupportActionBar().getTitle());
    }

    /** A submitted query keeps the targets whose name or first sensor id contains it; the emptied field keeps all. */
    @Test
    public void targetSearchMatchesNameOrSensorId() {
        openHarborTowerLeakGroups();
        HomeHost.tapRow(groups(), "Floor 1");
        host.awaitRows(this::targets, "Unit 101|00137A1000012345|online", "Unit 102||");
        SearchView search = openSearch();

        search.setQuery("unit 102", true);
        host.awaitRows(this::targets, "Unit 102||");
        search.setQuery("12345", true);
        host.awaitRows(this::targets, "Unit 101|00137A1000012345|online");

        search.findViewById(androidx.appcompat.R.id.search_close_btn).performClick();
        host.awaitRows(this::targets, "Unit 101|00137A1000012345|online", "Unit 102||");
    }

    /** A pause that is not a stop (a dialog over the screen, another window's focus) keeps the lists shown. */
    @Test
    public void solutionsAndGroupsStayShownAfterAPause() {
        openHome();
        homeScreen.pause().resume();
        host.awaitRows(this::solutions, SOLUTIONS);

        HomeHost.tapRow(solutions(), HARBOR_TOWER_LEAK);
        host.awaitRows(this::groups, HARBOR_TOWER_LEAK_GROUPS);
        homeScreen.pause().resume();
        host.awaitRows(this::groups, HARBOR_TOWER_LEAK_GROUPS);
    }

    /** The session's solution info, asked for before any solution is picked, comes once one is. */
    @Test
    public void solutionInfoWaitsForTheFirstPickedSolution() {
        openHome();
        TestObserver<SolutionData> info = ((ComponentFactory) HomeHost.app()).getAppComponent()
                .getSolutionViewModel().observeSolutionInfo().test();

        HomeHost.tapRow(solutions(), HARBOR_TOWER_LEAK);

        host.await("the picked solution's info", () -> info.valueCount() > 0 || info.errorCount() > 0);
        info.assertNoErrors();
        assertEquals(HARBOR_TOWER_LEAK, info.values().get(0).getSolutionName());
    }

    /** Back leaves the targets for the solution's groups (another group opens), then the solutions, then the screen. */
    @Test
    public void backStepsFromTargetsToGroupsToSolutionsAndThenCloses() {
        openHarborTowerLeakGroups();
        HomeHost.tapRow(groups(), "Floor 1");
        host.awaitRows(this::targets, "Unit 101|00137A1000012345|online", "Unit 102||");

        home.onBackPressed();
        host.awaitRows(this::groups, HARBOR_TOWER_LEAK_GROUPS);
        HomeHost.tapRow(groups(), "Basement");
        host.awaitRows(this::targets, "Boiler Room|00137A100001234A|offline");

        home.onBackPressed();
        host.awaitRows(this::groups, HARBOR_TOWER_LEAK_GROUPS);
        home.onBackPressed();
        host.awaitRows(this::solutions, SOLUTIONS);
        assertFalse(home.isFinishing());
        home.onBackPressed();
        assertTrue(home.isFinishing());
    }

    /**
     * Opens the synced solutions and waits for their status counts: the groups of a solution
     * tapped before the status has come take no counts from it.
     */
    private void openHome() {
        host.syncSolutions();
        homeScreen = host.openHomeFromMenu();
        home = homeScreen.get();
        host.awaitRows(this::solutions, SOLUTIONS);
    }

    /**
     * Opens the groups and waits for their counts: a group tapped before the solution's targets
     * have loaded shows none (the groups screen's load stops when it closes, and the targets
     * screen does not load on its first start).
     */
    private void openHarborTowerLeakGroups() {
        openHome();
        HomeHost.tapRow(solutions(), HARBOR_TOWER_LEAK);
        host.awaitRows(this::groups, HARBOR_TOWER_LEAK_GROUPS);
    }

    /** Taps the search action of the screen's menu; its search field opens. */
    private SearchView openSearch() {
        home.findViewById(R.id.action_search).performClick();
        return host.await("the search field", () -> HomeHost.find(home.getWindow().getDecorView(), SearchView.class));
    }

    private View solutions() {
        return screen("HOME");
    }

    private View groups() {
        return screen("GROUP_VIEW");
    }

    private View targets() {
        return screen("TARGET_VIEW");
    }

    /** The list of the fragment HomeActivity shows for this screen, if it is the one shown. */
    private View screen(String name) {
        androidx.fragment.app.Fragment shown = home.getSupportFragmentManager().findFragmentByTag(name);
        View view = shown == null || !shown.isResumed() ? null : shown.getView();
        return view == null ? null : view.findViewById(name.equals("GROUP_VIEW") ? R.id.group_list : R.id.recycler_view);
    }
}
