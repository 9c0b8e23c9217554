package com.welravia.aware.main.home.group;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.Switch;

import java.util.Arrays;
import java.util.List;

import com.google.android.material.snackbar.SnackbarContentLayout;
import com.welravia.aware.main.R;
import com.welravia.aware.main.home.HomeActivity;
import com.welravia.aware.main.home.HomeHost;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.ConscryptMode;

/**
 * The home screen's add button on a solution's groups starts TargetGroupActivity
 * (through HomeViewModel.runSynced); the group built there is posted to the stand-in and shows
 * in the groups list once the home screen is back; an empty name is refused with the repository's
 * message.
 */
@RunWith(RobolectricTestRunner.class)
@ConscryptMode(ConscryptMode.Mode.OFF)
public class TargetGroupActivityTest {

    @BeforeClass
    public static void startServers() throws Exception {
        HomeHost.startServers();
    }

    @AfterClass
    public static void stopServers() {
        HomeHost.stopServers();
    }

    private HomeHost host;
    private ActivityController<HomeActivity> homeScreen;
    private HomeActivity home;
    private ActivityController<TargetGroupActivity> groupScreen;

    @Test
    public void groupCreatedFromTheGroupsScreenIsPostedAndListed() {
        TargetGroupActivity editor = openGroupScreen();
        ((EditText) editor.findViewById(R.id.group_editor_name)).setText("Roof");
        ((Switch) editor.findViewById(R.id.group_editor_active)).setChecked(false);
        // GroupItem shows the group as it is built.
        host.awaitRows(() -> editor.findViewById(R.id.group_item_container), "Roof|Inactive");
        editor.findViewById(R.id.group_editor_save).performClick();
        host.await("the saved group screen to close", editor::isFinishing);

        groupScreen.pause();
        homeScreen.restart().resume();
        groupScreen.stop().destroy();
        host.awaitRows(() -> home.findViewById(R.id.group_list),
                "Ungrouped|1|1|0", "Floor 1|2|2|1", "Floor 2|1|1|0", "Basement|1|1|1", "Roof|0|0|0");
        ViewGroup list = home.findViewById(R.id.group_list);
        View roof = list.getChildAt(4);
        // An inactive group's row is tinted.
        assertEquals(Color.parseColor("#FFE1E1"), ((ColorDrawable) roof.getBackground()).getColor());
    }

    @Test
    public void groupWithAnEmptyNameIsRefusedWithTheRepositorysMessage() {
        TargetGroupActivity editor = openGroupScreen();

        editor.findViewById(R.id.group_editor_save).performClick();

        SnackbarContentLayout shown = host.await("the refusal", () -> HomeHost.find(editor.getWindow().getDecorView(), SnackbarContentLayout.class));
        assertEquals("Could not save group: Group name is empty.", shown.getMessageView().getText().toString());
        assertFalse(editor.isFinishing());
    }

    /** Signs in, opens a solution's groups on the home screen and its add button's group screen. */
    private TargetGroupActivity openGroupScreen() {
        host = new HomeHost();
        host.signIn();
        host.syncSolutions();
        homeScreen = host.openHomeFromMenu();
        home = homeScreen.get();
        // The solutions and then the groups, with their status and target counts.
        host.awaitRows(() -> home.findViewById(R.id.recycler_view), "LD|Elm Court Leak Detection|Elm Court|1|1|0",
                "LD|Harbor Lofts Leak Detection|Harbor Lofts|1|1|0", "LD|Harbor Tower Leak Detection|Harbor Tower|5|5|2",
                "TM|Harbor Tower Temperature|Harbor Tower|2|2|1");
        HomeHost.tapRow(home.findViewById(R.id.recycler_view), "Harbor Tower Leak Detection");
        // (A group another test posted may follow them.)
        List<String> groups = Arrays.asList("Ungrouped|1|1|0", "Floor 1|2|2|1", "Floor 2|1|1|0", "Basement|1|1|1");
        host.await("the groups", () -> HomeHost.rows(home.findViewById(R.id.group_list)).containsAll(groups));

        home.findViewById(R.id.fab).performClick();
        Intent started = shadowOf(home).getNextStartedActivity();
        assertEquals(TargetGroupActivity.class.getName(), started.getComponent().getClassName());
        homeScreen.pause();
        groupScreen = Robolectric.buildActivity(TargetGroupActivity.class, started).setup();
        homeScreen.stop();
        return groupScreen.get();
    }
}
