package com.welravia.aware.main.identify;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.widget.SearchView;

import com.google.android.gms.common.api.CommonStatusCodes;
import com.welravia.aware.main.R;
import com.welravia.aware.main.combo.SensorTargetActivity;
import com.welravia.aware.main.home.HomeActivity;
import com.welravia.aware.main.home.HomeHost;
import com.welravia.aware.main.menu.MenuActivity;
import com.welravia.aware.scanner.BarcodeCaptureActivity;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.ConscryptMode;
import org.robolectric.shadows.ShadowActivity;

import stubs.CameraStandIn;

/**
 * The menu's identify screen opens the detail of a typed or scanned
 * sensor id, and says so when the id is unknown. A scan runs BarcodeCaptureActivity (request 9001)
 * with the camera stand-in, and its code lands where the scan was asked for: the id field here,
 * the targets' search and the sensor editor's id.
 */
@RunWith(RobolectricTestRunner.class)
@ConscryptMode(ConscryptMode.Mode.OFF)
@Config(shadows = {CameraStandIn.Builder.class, CameraStandIn.Source.class, CameraStandIn.Reader.class,
        CameraStandIn.Surface.class}, instrumentedPackages = {"com.google.android.gms.vision"})
public class IdentifySensorTest {

    private static final String KNOWN = "00137A1000012345";
    /** The code the camera stand-in reads in these tests. */
    private static final String SCANNED = "00137A2000067890";

    private final HomeHost host = new HomeHost();

    @BeforeClass
    public static void startServers() throws Exception {
        HomeHost.startServers();
        // As on a device (and in the start): a spinner tells its listener of a changed selection
        // when it lays out, not on every setSelection (the sensor editor sets its role on each update).
        System.setProperty("robolectric.useRealSpinnerSelection", "true");
    }

    @AfterClass
    public static void stopServers() {
        System.clearProperty("robolectric.useRealSpinnerSelection");
        HomeHost.stopServers();
    }

    @Before
    public void signIn() {
        host.signIn();
        shadowOf(HomeHost.app()).grantPermissions(Manifest.permission.CAMERA);
        CameraStandIn.code = SCANNED;
    }

    @After
    public void resetCamera() {
        CameraStandIn.code = null;
    }

    @Test
    public void aKnownIdOpensTheSensorsDetail() {
        host.syncSolutions();
        SensorTargetActivity detail = identify(KNOWN);

        host.await("the solution, target and sensor", () -> text(detail, R.id.view_solution).equals("Harbor Tower Leak Detection")
                && text(detail, R.id.view_target).equals("Unit 101") && text(detail, R.id.view_sensor_id).equals(KNOWN));
    }

    @Test
    public void anUnknownIdShowsTheMessage() {
        IdentifySensorActivity screen = openIdentify();
        ((EditText) screen.findViewById(R.id.identify_sensor_id)).setText("00137A9999999999");
        screen.findViewById(R.id.identify_button).performClick();

        host.await("the message", () -> text(screen, R.id.identify_error).equals("DeviceId is unknown."));
        assertNull(shadowOf(screen).getNextStartedActivity());
    }

    @Test
    public void aScanFillsTheIdField() {
        IdentifySensorActivity screen = openIdentify();

        screen.findViewById(R.id.identify_scan).performClick();
        assertEquals(9001, shadowOf(screen).peekNextStartedActivityForResult().requestCode);
        scan(screen);

        assertEquals(SCANNED, text(screen, R.id.identify_sensor_id));
    }

    /** SensorListFragment reads the scan into its search: the targets narrow to the scanned sensor's. */
    @Test
    public void aScanOnTheTargetsFillsTheSearch() {
        CameraStandIn.code = KNOWN;
        host.syncSolutions();
        HomeActivity home = host.openHomeFromMenu().get();
        host.awaitRows(() -> home.findViewById(R.id.recycler_view), "LD|Elm Court Leak Detection|Elm Court|1|1|0",
                "LD|Harbor Lofts Leak Detection|Harbor Lofts|1|1|0", "LD|Harbor Tower Leak Detection|Harbor Tower|5|5|2",
                "TM|Harbor Tower Temperature|Harbor Tower|2|2|1");
        HomeHost.tapRow(home.findViewById(R.id.recycler_view), "Harbor Tower Leak Detection");
        host.awaitRows(() -> home.findViewById(R.id.group_list),
                "Ungrouped|1|1|0", "Floor 1|2|2|1", "Floor 2|1|1|0", "Basement|1|1|1");
        HomeHost.tapRow(home.findViewById(R.id.group_list), "Floor 1");
        host.awaitRows(() -> home.findViewById(R.id.recycler_view), "Unit 101|00137A1000012345|online", "Unit 102||");

        home.findViewById(R.id.action_search_qr).performClick();
        scan(home);

        host.awaitRows(() -> home.findViewById(R.id.recycler_view), "Unit 101|00137A1000012345|online");
        SearchView search = host.await("the search field", () -> HomeHost.find(home.getWindow().getDecorView(), SearchView.class));
        assertEquals(KNOWN, search.getQuery().toString());
        assertFalse(search.isIconified());
    }

    /** SolutionSensorFragment reads the scan into the sensor id it assigns. */
    @Test
    public void aScanInTheSensorEditorFillsTheSensorId() {
        host.syncSolutions();
        SensorTargetActivity detail = identify(KNOWN);
        host.await("the sensor", () -> text(detail, R.id.view_sensor_id).equals(KNOWN));
        detail.findViewById(R.id.view_edit_sensor).performClick();
        EditText sensorId = host.await("the sensor editor", () -> (EditText) detail.findViewById(R.id.update_sensor_id));
        sensorId.setText("");

        detail.findViewById(R.id.update_sensor_scan).performClick();
        scan(detail);

        assertEquals(SCANNED, sensorId.getText().toString());
    }

    /** Types the id on the identify screen the menu opens, taps identify and opens the detail it starts. */
    private SensorTargetActivity identify(String id) {
        IdentifySensorActivity screen = openIdentify();
        ((EditText) screen.findViewById(R.id.identify_sensor_id)).setText(id);
        screen.findViewById(R.id.identify_button).performClick();
        Intent started = host.await("the detail", () -> shadowOf(screen).getNextStartedActivity());
        assertEquals(SensorTargetActivity.class.getName(), started.getComponent().getClassName());
        return Robolectric.buildActivity(SensorTargetActivity.class, started).setup().get();
    }

    private IdentifySensorActivity openIdentify() {
        MenuActivity menu = Robolectric.buildActivity(MenuActivity.class).setup().get();
        menu.findViewById(R.id.menu_identify).performClick();
        return Robolectric.buildActivity(IdentifySensorActivity.class, shadowOf(menu).getNextStartedActivity()).setup().get();
    }

    /** The scanner the activity started (request 9001) reads the camera; its result goes back to the activity. */
    private void scan(Activity caller) {
        ShadowActivity.IntentForResult started = shadowOf(caller).getNextStartedActivityForResult();
        assertEquals(BarcodeCaptureActivity.class.getName(), started.intent.getComponent().getClassName());
        BarcodeCaptureActivity scanner = Robolectric.buildActivity(BarcodeCaptureActivity.class, started.intent).setup().get();
        host.await("the scanner to close", scanner::isFinishing);
        assertEquals(CommonStatusCodes.SUCCESS, shadowOf(scanner).getResultCode());
        shadowOf(caller).receiveResult(started.intent, shadowOf(scanner).getResultCode(), shadowOf(scanner).getResultIntent());
        host.settle(100);
    }

    private static String text(Activity activity, int id) {
        View view = activity.findViewById(id);
        return view == null ? "" : ((TextView) view).getText().toString();
    }
}
