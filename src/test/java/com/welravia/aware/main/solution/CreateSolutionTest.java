package com.welravia.aware.main.solution;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.content.ContentResolver;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Adapter;
import android.widget.AutoCompleteTextView;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import com.welravia.aware.main.R;
import com.welravia.aware.main.home.HomeActivity;
import com.welravia.aware.main.home.HomeHost;
import com.welravia.aware.main.menu.MenuActivity;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.ConscryptMode;

/**
 * The menu's create-solution screen posts a property's new solution of a type to
 * the stand-in, which a later solutions sync lists; the type is required, and a property's second
 * solution of a type is refused (409) with the app's message.
 */
@RunWith(RobolectricTestRunner.class)
@ConscryptMode(ConscryptMode.Mode.OFF)
public class CreateSolutionTest {

    /**
     * JUnit makes a new instance for each test, so each test signs in with a fresh host.
     */
    private final HomeHost host = new HomeHost();
    private CreateSolutionActivity screen;

    /**
     * The servers run once for the whole class, so a solution one test posts is still there for
     * the tests after it.
     */
    @BeforeClass
    public static void startServers() throws Exception {
        HomeHost.startServers();
    }

    @AfterClass
    public static void stopServers() {
        HomeHost.stopServers();
    }

    /**
     * Signs in, has the system sync the account (Settings' "Sync now": the adapter's full sync
     * fills the properties and solution types) and opens the screen from the menu.
     */
    @Before
    public void openFromMenu() {
        Bundle manual = new Bundle();
        manual.putBoolean(ContentResolver.SYNC_EXTRAS_MANUAL, true);
        // requestSync returns without waiting for the sync, so the wait for the adapters' counts
        // below is what covers the sync's end.
        ContentResolver.requestSync(host.signIn(), "com.welravia.aware.main.buildingprovider", manual);
        MenuActivity menu = Robolectric.buildActivity(MenuActivity.class).setup().get();
        menu.findViewById(R.id.menu_create_solution).performClick();
        // Under Robolectric the menu's click only records the intent, so the screen is built from
        // it with the extras the menu set.
        screen = Robolectric.buildActivity(CreateSolutionActivity.class, shadowOf(menu).getNextStartedActivity()).setup().get();
        AutoCompleteTextView properties = screen.findViewById(R.id.create_solution_property);
        Spinner types = screen.findViewById(R.id.create_solution_type);
        // Three properties; the placeholder and three types.
        host.await("the properties and types", () -> properties.getAdapter().getCount() == 3 && types.getAdapter().getCount() == 4);
    }

    @Test
    public void aPropertysNewSolutionIsPostedAndListedByTheNextSync() {
        pickProperty("Harbor Lofts");
        pickType("Temperature Monitoring");
        // The name is prefilled as property and type joined by a space ("Harbor Lofts" and
        // "Temperature Monitoring" give "Harbor Lofts Temperature Monitoring"), and the test then
        // overwrites it.
        assertEquals("Harbor Lofts Temperature Monitoring", text(R.id.create_solution_name));
        ((EditText) screen.findViewById(R.id.create_solution_name)).setText("Harbor Lofts Temperature");

        screen.findViewById(R.id.create_solution_create).performClick();
        host.await("the screen to close", screen::isFinishing);

        // The home list shows the new solution only after this sync; with no targets its three
        // counts are 0.
        host.syncSolutions();
        HomeActivity home = host.openHomeFromMenu().get();
        host.await("the new solution", () -> HomeHost.rows(home.findViewById(R.id.recycler_view))
                .contains("TM|Harbor Lofts Temperature|Harbor Lofts|0|0|0"));
    }

    @Test
    public void withoutATypeTheTypeIsRequired() {
        pickProperty("Harbor Lofts");
        ((EditText) screen.findViewById(R.id.create_solution_name)).setText("Harbor Lofts Other");

        // The type spinner stays on its placeholder.
        assertRefused("Solution type is required.");
    }

    @Test
    public void aSecondSolutionOfTheSameTypeIsRefused() {
        pickProperty("Harbor Tower");
        pickType("Leak Detection");

        assertRefused("A solution with this property and solution type already exists.");
    }

    /**
     * Taps create, waits until the error text equals the message exactly, then checks that the
     * screen stays open.
     */
    private void assertRefused(String message) {
        screen.findViewById(R.id.create_solution_create).performClick();
        host.await("the message", () -> text(R.id.create_solution_error).equals(message));
        assertFalse(screen.isFinishing());
    }

    /** Types the property's name and taps its suggestion. */
    private void pickProperty(String name) {
        AutoCompleteTextView field = screen.findViewById(R.id.create_solution_property);
        field.setText(name);
        // The suggestions are filtered off the main thread, so the wait polls until position stops
        // returning null.
        int position = host.await("the suggestion " + name, () -> position(field.getAdapter(), field, name));
        // Calls the listener as a tap would, with the position also given as the item id.
        field.getOnItemClickListener().onItemClick(null, null, position, position);
        host.settle(100);
    }

    private void pickType(String type) {
        Spinner spinner = screen.findViewById(R.id.create_solution_type);
        spinner.setSelection(host.await("the type " + type, () -> position(spinner.getAdapter(), spinner, type)));
        host.settle(100);
    }

    /** The position of the item shown as this text, or null. */
    private static Integer position(Adapter adapter, View list, String text) {
        // Each item's view is built with the list's parent as its parent, and the first item whose
        // shown text matches wins.
        for (int i = 0; i < adapter.getCount(); i++) {
            View item = adapter.getView(i, null, (ViewGroup) list.getParent());
            if (item instanceof TextView && text.equals(((TextView) item).getText().toString())) {
                return i;
            }
        }
        // A null result tells await to keep polling.
        return null;
    }

    private String text(int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }
}
