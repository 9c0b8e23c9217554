package com.welravia.aware.start;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.app.Activity;
import android.content.ContentResolver;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ProviderInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Bundle;
import android.os.Looper;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.Adapter;
import android.widget.AdapterView;
import android.widget.AutoCompleteTextView;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.RunWith;
import org.junit.runner.notification.Failure;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import stubs.AndroidKeyStoreStandIn;
import stubs.CameraStandIn;
import stubs.ConfigApiServer;
import stubs.SignInServer;

import static org.robolectric.Shadows.shadowOf;

/**
 * Starts the app as its host would: the stand-in servers of stubs/ run, the app's base URLs point
 * at them, and the launcher activity of the manifest opens under Robolectric. The host's part is
 * done here and in HostAccounts and HostSync: activities that the app starts are opened, results go
 * back to the activity that asked, the main thread runs. The steps given as arguments act as the
 * user ("type <view id>=<text>", "click <view id or text>", "pick <list view id>=<item text>",
 * "enter <view id>" (the keyboard's action key), "pull <view id>" (pull to refresh), "sync" (the
 * system's "Sync now" for the app's account), "back"; separated by ";"). After the start and after
 * each step the screen's texts are printed and a picture of it is written to
 * target/start/screen-N.png. Not a test: started by `mvn exec:exec@start` (see README).
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-mdpi",
        shadows = {HostAccounts.class, HostSync.class, CameraStandIn.Builder.class, CameraStandIn.Source.class,
                CameraStandIn.Reader.class, CameraStandIn.Surface.class},
        instrumentedPackages = {"com.google.android.gms.vision"})
public class AwareStart {
    private static final long QUIET_MS = 2000;
    private static final long MAX_WAIT_MS = 60000;

    /** The app's activities, bottom first, with what the host remembers of each. */
    private final List<Opened> stack = new ArrayList<>();
    private int screens;

    static final class Opened {
        ActivityController<? extends Activity> controller;
        Intent intent;
        Opened caller;
        int requestCode;
    }

    public static void main(String[] args) throws Exception {
        AndroidKeyStoreStandIn.install();
        ConfigApiServer config = ConfigApiServer.start(0);
        SignInServer signIn = SignInServer.start(0);
        System.setProperty("aware.config.url", config.baseUrl());
        System.setProperty("aware.auth.url", signIn.authUrl());
        System.setProperty("aware.devices.url", signIn.devicesUrl());
        System.setProperty("aware.multilogin.url", signIn.multiLoginUrl());
        // The test runs in Robolectric's own class loader: the steps travel as a system property.
        System.setProperty("aware.start.steps", String.join(" ", args));
        org.junit.runner.Result result = JUnitCore.runClasses(AwareStart.class);
        for (Failure failure : result.getFailures()) {
            System.err.println(failure.getTrace());
        }
        config.close();
        signIn.close();
        System.exit(result.wasSuccessful() ? 0 : 1);
    }

    @Test
    public void start() throws Exception {
        PackageManager packages = RuntimeEnvironment.getApplication().getPackageManager();
        PackageInfo info = packages.getPackageInfo(RuntimeEnvironment.getApplication().getPackageName(),
                PackageManager.GET_PERMISSIONS);
        // The user allows what the app asks for (camera).
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(info.requestedPermissions);
        Intent launch = packages.getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
        open(launch, null, -1);
        settle();
        show();
        for (String step : System.getProperty("aware.start.steps", "").split(";")) {
            if (step.trim().isEmpty()) {
                continue;
            }
            System.out.println("> " + step.trim());
            act(step.trim());
            settle();
            show();
        }
    }

    private void open(Intent intent, Opened caller, int requestCode) throws Exception {
        String name = intent.getComponent() != null ? intent.getComponent().getClassName()
                : RuntimeEnvironment.getApplication().getPackageManager().resolveActivity(intent, 0).activityInfo.name;
        Class<? extends Activity> type = Class.forName(name).asSubclass(Activity.class);
        Opened opened = new Opened();
        opened.intent = intent;
        opened.caller = caller;
        opened.requestCode = requestCode;
        if (!stack.isEmpty()) {
            top().controller.pause();
        }
        opened.controller = Robolectric.buildActivity(type, intent).setup();
        if (!stack.isEmpty()) {
            top().controller.stop();
        }
        stack.add(opened);
    }

    private Opened top() {
        return stack.get(stack.size() - 1);
    }

    /** Opens started activities and closes finished ones; true when something changed. */
    private boolean manage() throws Exception {
        boolean changed = false;
        ShadowActivity.IntentForResult started;
        while (!stack.isEmpty() && (started = shadowOf(top().controller.get()).getNextStartedActivityForResult()) != null) {
            open(started.intent, top(), started.requestCode);
            changed = true;
        }
        for (int i = stack.size() - 1; i >= 0; i--) {
            Opened opened = stack.get(i);
            Activity activity = opened.controller.get();
            if (!activity.isFinishing()) {
                continue;
            }
            boolean wasTop = i == stack.size() - 1;
            stack.remove(i);
            if (wasTop) {
                opened.controller.pause();
            }
            if (opened.caller != null && opened.requestCode >= 0 && stack.contains(opened.caller)) {
                ShadowActivity finished = shadowOf(activity);
                shadowOf(opened.caller.controller.get()).receiveResult(opened.intent, finished.getResultCode(),
                        finished.getResultIntent());
            }
            if (wasTop && !stack.isEmpty()) {
                top().controller.restart().resume();
            }
            opened.controller.stop().destroy();
            changed = true;
        }
        return changed;
    }

    /** Runs the main thread until the app has been quiet for a while. */
    private void settle() throws Exception {
        long start = System.currentTimeMillis();
        long quietSince = start;
        String last = "";
        while (System.currentTimeMillis() - start < MAX_WAIT_MS && !stack.isEmpty()) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            boolean changed = manage();
            String now = stack.isEmpty() ? "" : texts(top().controller.get());
            if (changed || working() || !now.equals(last)) {
                quietSince = System.currentTimeMillis();
                last = now;
            }
            if (System.currentTimeMillis() - quietSince > QUIET_MS) {
                break;
            }
            Thread.sleep(20);
        }
    }

    /** True while one of the app's worker threads (Rx, Room, sync, account calls, camera) runs. */
    private static boolean working() {
        for (Thread thread : Thread.getAllStackTraces().keySet()) {
            String name = thread.getName();
            if (thread.getState() == Thread.State.RUNNABLE && (name.startsWith("Rx") || name.startsWith("arch_disk_io")
                    || name.startsWith("SyncAdapterThread") || name.startsWith("binder-") || name.startsWith("camera-"))) {
                return true;
            }
        }
        return false;
    }

    private void act(String step) throws Exception {
        Activity activity = top().controller.get();
        String verb = step.split("\\s+", 2)[0];
        String rest = step.length() > verb.length() ? step.substring(verb.length()).trim() : "";
        if (verb.equals("type")) {
            int eq = rest.indexOf('=');
            ((EditText) find(activity, rest.substring(0, eq).trim())).setText(rest.substring(eq + 1));
        } else if (verb.equals("click")) {
            View view = find(activity, rest);
            while (!view.isClickable() && view.getParent() instanceof View) {
                view = (View) view.getParent();
            }
            view.performClick();
        } else if (verb.equals("pick")) {
            int eq = rest.indexOf('=');
            pick(find(activity, rest.substring(0, eq).trim()), rest.substring(eq + 1));
        } else if (verb.equals("enter")) {
            // The keyboard's action key (search, done) in the text field.
            TextView field = (TextView) find(activity, rest);
            field.onEditorAction(field.getImeOptions() & EditorInfo.IME_MASK_ACTION);
        } else if (verb.equals("pull")) {
            pull(find(activity, rest));
        } else if (verb.equals("sync")) {
            // What Settings > Accounts > Sync now does on a device: a manual sync of the app's
            // accounts, with no other extras.
            Bundle extras = new Bundle();
            extras.putBoolean(ContentResolver.SYNC_EXTRAS_MANUAL, true);
            PackageInfo info = activity.getPackageManager().getPackageInfo(activity.getPackageName(),
                    PackageManager.GET_PROVIDERS);
            for (Account account : AccountManager.get(activity).getAccounts()) {
                for (ProviderInfo provider : info.providers) {
                    ContentResolver.requestSync(account, provider.authority, extras);
                }
            }
        } else if (verb.equals("back")) {
            activity.onBackPressed();
        } else {
            throw new IllegalArgumentException("unknown step: " + step);
        }
    }

    /**
     * Chooses the item shown as the given text, as a tap in the list would: in a spinner it becomes
     * the selection; in a text field with suggestions the text is typed and the suggestion tapped.
     */
    private static void pick(View view, String text) throws Exception {
        if (view instanceof AutoCompleteTextView) {
            ((AutoCompleteTextView) view).setText(text);
            for (int i = 0; i < 50; i++) {
                // The suggestions are filtered on a thread of their own.
                shadowOf(Looper.getMainLooper()).idle();
                Thread.sleep(10);
            }
        }
        Adapter adapter = view instanceof AdapterView ? ((AdapterView<?>) view).getAdapter()
                : ((AutoCompleteTextView) view).getAdapter();
        for (int i = 0; i < adapter.getCount(); i++) {
            View item = adapter.getView(i, null, (ViewGroup) view.getParent());
            if (item instanceof TextView && text.equals(((TextView) item).getText().toString())) {
                if (view instanceof AdapterView) {
                    ((AdapterView<?>) view).setSelection(i);
                } else {
                    ((AutoCompleteTextView) view).getOnItemClickListener().onItemClick(null, item, i, adapter.getItemId(i));
                }
                return;
            }
        }
        throw new IllegalArgumentException("no item " + text);
    }

    /**
     * What a pull to refresh ends in: the layout shows its spinner and calls its listener (the end
     * of the pull is an animation that nothing here draws).
     */
    private static void pull(View view) throws Exception {
        SwipeRefreshLayout layout = (SwipeRefreshLayout) view;
        Field listener = SwipeRefreshLayout.class.getDeclaredField("mListener");
        listener.setAccessible(true);
        layout.setRefreshing(true);
        ((SwipeRefreshLayout.OnRefreshListener) listener.get(layout)).onRefresh();
    }

    /** A view by its id name, else the shown view whose text is the given one. */
    private static View find(Activity activity, String what) {
        int id = activity.getResources().getIdentifier(what, "id", activity.getPackageName());
        View root = activity.getWindow().getDecorView();
        View view = id != 0 ? root.findViewById(id) : null;
        if (view == null) {
            view = byText(root, what);
        }
        if (view == null) {
            throw new IllegalArgumentException("no view " + what + " on " + activity.getClass().getSimpleName());
        }
        return view;
    }

    private static View byText(View view, String text) {
        if (view instanceof TextView && view.isShown() && text.equals(((TextView) view).getText().toString())) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = byText(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    private static String texts(Activity activity) {
        StringBuilder out = new StringBuilder();
        collect(activity.getWindow().getDecorView(), out);
        Toast toast = ShadowToast.getLatestToast();
        if (toast != null) {
            out.append("  (toast) ").append(ShadowToast.getTextOfLatestToast()).append('\n');
        }
        return out.toString();
    }

    private static void collect(View view, StringBuilder out) {
        if (!view.isShown()) {
            return;
        }
        if (view instanceof TextView) {
            TextView text = (TextView) view;
            String shown = text.getTransformationMethod() instanceof PasswordTransformationMethod
                    ? text.getText().toString().replaceAll(".", "\u2022") : text.getText().toString();
            if (shown.isEmpty() && text.getHint() != null) {
                shown = "[" + text.getHint() + "]";
            }
            if (view instanceof CompoundButton) {
                shown = (((CompoundButton) view).isChecked() ? "[x] " : "[ ] ") + shown;
            }
            if (!shown.isEmpty()) {
                out.append("  ").append(shown).append('\n');
            }
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), out);
            }
        }
    }

    private static Bitmap draw(Activity activity) {
        View root = activity.getWindow().getDecorView();
        Bitmap bitmap = Bitmap.createBitmap(Math.max(1, root.getWidth()), Math.max(1, root.getHeight()),
                Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        return bitmap;
    }

    private void show() throws Exception {
        if (stack.isEmpty()) {
            System.out.println("== (the app has closed)");
            return;
        }
        Activity activity = top().controller.get();
        File png = new File("target/start/screen-" + (++screens) + ".png");
        png.getParentFile().mkdirs();
        Bitmap bitmap = draw(activity);
        try (OutputStream out = new FileOutputStream(png)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("== " + activity.getClass().getName() + " (" + png + ")");
        System.out.print(texts(activity));
    }
}
