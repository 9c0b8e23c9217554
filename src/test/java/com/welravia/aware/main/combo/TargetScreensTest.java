package com.welravia.aware.main.combo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ContentResolver;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Adapter;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.Switch;
import android.widget.TextView;

import com.welravia.aware.main.R;
import com.welravia.aware.main.home.HomeActivity;
import com.welravia.aware.main.home.HomeHost;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.ConscryptMode;

/**
 * A target of a group opens SensorTargetActivity; its target and sensor are
 * edited there, and the home screen's add button opens AddSensorTargetActivity, whose form creates
 * a target. Each pane reads as its shown texts joined by "|": solution as name|type|property,
 * target as name|type|group|last assigned|Active|Edit target, sensor as
 * id|role|model|firmware|Edit sensor, an output as name|value|date. What a pane shows after a save
 * is the target or sensor read back from the stand-in.
 */
@RunWith(RobolectricTestRunner.class)
@ConscryptMode(ConscryptMode.Mode.OFF)
public class TargetScreensTest {

    private final HomeHost host = new HomeHost();
    private ActivityController<HomeActivity> homeScreen;
    private ActivityController<? extends Activity> opened;

    /** The spinners tell their listeners of a changed selection only, as on a device (and in the README's start). */
    @BeforeClass
    public static void startServers() throws Exception {
        System.setProperty("robolectric.useRealSpinnerSelection", "true");
        HomeHost.startServers();
    }

    @AfterClass
    public static void stopServers() {
        HomeHost.stopServers();
        System.clearProperty("robolectric.useRealSpinnerSelection");
    }

    /** Signed in, with what Settings' "Sync now" brings: the sync adapter's full sync (types, roles, solutions). */
    @Before
    public void signInAndSync() {
        Bundle extras = new Bundle();
        extras.putBoolean(ContentResolver.SYNC_EXTRAS_MANUAL, true);
        ContentResolver.requestSync(host.signIn(), "com.welravia.aware.main.buildingprovider", extras);
        host.settle(100);
    }

    @Test
    public void targetOfAGroupShowsSolutionTargetSensorAndOutputs() {
        SensorTargetActivity detail = openTarget("Floor 1", "Unit 101");

        host.awaitRows(() -> detail.findViewById(R.id.generalContainer), "Harbor Tower Leak Detection|Leak Detection|Harbor Tower");
        host.awaitRows(() -> detail.findViewById(R.id.targetContainer), "Unit 101|Unit|Floor 1|2024-05-10T14:20:00|Active|Edit target");
        assertTrue(((Switch) detail.findViewById(R.id.view_target_active)).isChecked());
        host.awaitRows(() -> detail.findViewById(R.id.sensorContainer), "00137A1000012345|Leak Sensor|LD-100|2.4.1|Edit sensor");
        host.awaitRows(() -> detail.findViewById(R.id.view_outputs), "Leak|Dry|2024-06-10T07:55:00",
                "Battery|96%|2024-06-10T07:55:00", "Temperature|71.6°F|2024-06-10T07:55:00");
    }

    @Test
    public void editedTargetIsSavedAndShown() {
        SensorTargetActivity detail = openTarget("Floor 2", "Unit 201");
        host.awaitRows(() -> detail.findViewById(R.id.targetContainer), "Unit 201|Unit|Floor 2||Active|Edit target");

        detail.findViewById(R.id.view_edit_target).performClick();
        EditText name = host.await("the target editor", () -> detail.findViewById(R.id.update_target_name));
        host.await("the loaded name", () -> name.getText().toString().equals("Unit 201"));
        name.setText("Unit 201A");
        pick(detail, R.id.update_target_group, "Basement");
        pick(detail, R.id.update_target_type, "Mechanical Room");
        ((Switch) detail.findViewById(R.id.update_target_active)).setChecked(false);
        detail.findViewById(R.id.update_target_button).performClick();

        host.awaitRows(() -> detail.findViewById(R.id.targetContainer), "Unit 201A|Mechanical Room|Basement||Active|Edit target");
        assertFalse(((Switch) detail.findViewById(R.id.view_target_active)).isChecked());
    }

    @Test
    public void typedSensorAndRoleAreAssignedToTheTarget() {
        SensorTargetActivity detail = openTarget("Floor 1", "Unit 102");
        host.awaitRows(() -> detail.findViewById(R.id.targetContainer), "Unit 102|Unit|Floor 1||Active|Edit target");

        detail.findViewById(R.id.view_edit_sensor).performClick();
        EditText id = host.await("the sensor editor", () -> detail.findViewById(R.id.update_sensor_id));
        id.setText("00137A100001234A");
        pick(detail, R.id.update_sensor_role, "Shutoff Valve");
        detail.findViewById(R.id.update_sensor_save).performClick();

        host.awaitRows(() -> detail.findViewById(R.id.sensorContainer), "00137A100001234A|Shutoff Valve|SV-50|1.9.0|Edit sensor");
        host.await("the assignment's date", () -> !((TextView) detail.findViewById(R.id.view_target_last_assigned)).getText().toString().isEmpty());
        host.awaitRows(() -> detail.findViewById(R.id.view_outputs), "Valve|Open|2024-06-10T08:02:00", "Battery|88%|2024-06-10T08:02:00");
    }

    @Test
    public void addButtonOpensTheFormWhichCreatesTheTargetAndShowsIt() {
        AddSensorTargetActivity add = openAddForm();

        ((EditText) add.findViewById(R.id.update_target_name)).setText("Unit 203");
        pick(add, R.id.update_target_group, "Floor 2");
        pick(add, R.id.update_target_type, "Unit");
        add.findViewById(R.id.update_target_button).performClick();

        host.awaitRows(() -> add.findViewById(R.id.targetContainer), "Unit 203|Unit|Floor 2||Active|Edit target");
        host.awaitRows(() -> add.findViewById(R.id.generalContainer), "Harbor Tower Leak Detection|Leak Detection|Harbor Tower");

        // A turned screen keeps what it showed: the created target under one solution pane.
        Activity turned = opened.recreate().get();
        host.awaitRows(() -> turned.findViewById(R.id.generalContainer), "Harbor Tower Leak Detection|Leak Detection|Harbor Tower");
        host.awaitRows(() -> turned.findViewById(R.id.targetContainer), "Unit 203|Unit|Floor 2||Active|Edit target");
    }

    @Test
    public void formRefusesAnEmptyName() {
        AddSensorTargetActivity add = openAddForm();

        pick(add, R.id.update_target_type, "Unit");
        add.findViewById(R.id.update_target_button).performClick();

        host.await("the refusal", () -> shown(add, "Could not create target: Target name is empty."));
        host.settle(200);
        assertTrue(add.getSupportFragmentManager().findFragmentById(R.id.targetContainer) instanceof TargetFormFragment);
    }

    /** Home, the Harbor Tower leak solution, the group, then a tap on the target. */
    private SensorTargetActivity openTarget(String group, String target) {
        HomeActivity home = openGroup(group);
        HomeHost.tapRow(home.findViewById(R.id.recycler_view), target);
        return next(home, SensorTargetActivity.class);
    }

    /** The add button on the targets of Floor 1. */
    private AddSensorTargetActivity openAddForm() {
        HomeActivity home = openGroup("Floor 1");
        home.findViewById(R.id.fab).performClick();
        AddSensorTargetActivity add = next(home, AddSensorTargetActivity.class);
        host.await("the form's types", () -> ((Spinner) add.findViewById(R.id.update_target_type)).getCount() > 1);
        return add;
    }

    /**
     * Taps the solution and then the group, each once its target count has come (a row tapped
     * before takes none on), and waits for the group's targets.
     */
    private HomeActivity openGroup(String group) {
        homeScreen = host.openHomeFromMenu();
        HomeActivity home = homeScreen.get();
        tapCounted(home, R.id.recycler_view, "Harbor Tower Leak Detection");
        tapCounted(home, R.id.group_list, group);
        host.await("the targets", () -> home.getSupportActionBar().getTitle().equals("Harbor Tower Leak Detection")
                && !HomeHost.rows(home.findViewById(R.id.recycler_view)).isEmpty());
        return home;
    }

    private void tapCounted(HomeActivity home, int list, String name) {
        host.await(name + " with counts", () -> HomeHost.rows(home.findViewById(list)).stream()
                .anyMatch(row -> row.matches("(.*\\|)?" + name + "\\|([^|]*[^|0-9][^|]*\\|)?[1-9].*")));
        HomeHost.tapRow(home.findViewById(list), name);
    }

    /** The activity the home screen started, opened over it as the system would. */
    private <T extends Activity> T next(HomeActivity home, Class<T> type) {
        Intent started = host.await("a started activity", () -> shadowOf(home).getNextStartedActivity());
        assertEquals(type.getName(), started.getComponent().getClassName());
        homeScreen.pause();
        ActivityController<T> screen = Robolectric.buildActivity(type, started).setup();
        opened = screen;
        homeScreen.stop();
        return screen.get();
    }

    /** Selects the spinner's item shown as this text, as a tap in its list does. */
    private void pick(Activity activity, int spinnerId, String text) {
        Spinner spinner = activity.findViewById(spinnerId);
        host.await(text + " in the list", () -> {
            Adapter adapter = spinner.getAdapter();
            for (int i = 0; i < adapter.getCount(); i++) {
                if (text.equals(((TextView) adapter.getView(i, null, spinner)).getText().toString())) {
                    spinner.setSelection(i);
                    return true;
                }
            }
            return false;
        });
        host.settle(100);
    }

    private static boolean shown(Activity activity, String text) {
        return shown(activity.getWindow().getDecorView(), text);
    }

    private static boolean shown(View view, String text) {
        if (view instanceof TextView && view.isShown() && text.equals(((TextView) view).getText().toString())) {
            return true;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                if (shown(((ViewGroup) view).getChildAt(i), text)) {
                    return true;
                }
            }
        }
        return false;
    }
}
