package com.welravia.aware.start;

import android.accounts.Account;
import android.app.Application;
import android.app.Service;
import android.content.ContentResolver;
import android.content.ISyncAdapter;
import android.content.ISyncContext;
import android.content.Intent;
import android.content.SyncResult;
import android.content.pm.ResolveInfo;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Process;

import java.util.HashMap;
import java.util.Map;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowBinder;
import org.robolectric.shadows.ShadowBinder.CallingIdentity;
import org.robolectric.shadows.ShadowContentResolver;

/**
 * The host's sync manager (what the device's SyncManager does): a requested sync goes to the
 * app's sync adapter, found in the manifest by its "android.content.SyncAdapter" service, which
 * runs it on a thread of its own (the app has one adapter). Robolectric's own ShadowContentResolver
 * keeps the record.
 */
@Implements(ContentResolver.class)
public class HostSync extends ShadowContentResolver {

    private static final Map<String, ISyncAdapter> ADAPTERS = new HashMap<>();

    @Implementation
    protected static void requestSync(Account account, String authority, Bundle extras) {
        ShadowContentResolver.requestSync(account, authority, extras);
        start(account, authority, new Bundle(extras), 0);
    }

    /** A sync turned away because the adapter is still busy with the last one is tried again. */
    private static void start(Account account, String authority, Bundle copy, long delayMs) {
        new Handler(Looper.getMainLooper()).postDelayed(() -> {
            // The adapter takes calls from the system only.
            CallingIdentity caller = ShadowBinder.setCallingIdentityForCurrentThread(CallingIdentity.newBuilder()
                    .setUid(Process.SYSTEM_UID).setPid(Process.myPid()).setUserHandle(Process.myUserHandle()).build());
            try {
                adapter().startSync(new ISyncContext.Stub() {
                    @Override
                    public void sendHeartbeat() {
                    }

                    @Override
                    public void onFinished(SyncResult result) {
                        if (result.syncAlreadyInProgress) {
                            start(account, authority, copy, 200);
                        }
                    }
                }, authority, account, copy);
            } catch (Exception e) {
                throw new IllegalStateException(e);
            } finally {
                ShadowBinder.setCallingIdentityForCurrentThread(caller);
            }
        }, delayMs);
    }

    /** Binds the sync adapter service once, as the system does. */
    private static ISyncAdapter adapter() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        Intent intent = new Intent("android.content.SyncAdapter").setPackage(app.getPackageName());
        ResolveInfo info = app.getPackageManager().queryIntentServices(intent, 0).get(0);
        ISyncAdapter adapter = ADAPTERS.get(info.serviceInfo.name);
        if (adapter == null) {
            Class<? extends Service> type = Class.forName(info.serviceInfo.name).asSubclass(Service.class);
            Service service = Robolectric.buildService(type, intent).create().get();
            adapter = ISyncAdapter.Stub.asInterface(service.onBind(intent));
            ADAPTERS.put(info.serviceInfo.name, adapter);
        }
        return adapter;
    }
}
