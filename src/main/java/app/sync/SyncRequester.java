/*
 * Asks Android to run an expedited manual sync of the building content provider for an account and
 * reports the outcome as a Completable. A ContentObserver is registered on the provider URI before
 * the sync is requested, and its first change notification completes the Completable. A 5-second
 * timeout makes the Completable fail if no change arrives, and every exit path unregisters the
 * observer.
 */
package app.sync;

import android.accounts.Account;
import android.content.ContentResolver;
import android.content.Context;
import android.database.ContentObserver;
import android.net.Uri;
import android.os.Bundle;

import com.welravia.aware.core.db.BuildingProviderContract;

import io.reactivex.Completable;
import io.reactivex.CompletableEmitter;

import java.util.concurrent.TimeUnit;

public class SyncRequester {

    private final Context context;

    public SyncRequester(Context context) {
        this.context = context;
    }

    /**
     * The observer is registered before requestSync, so a change from a quick sync is not missed.
     */
    private void requestSync(final ContentResolver resolver, Account account, Bundle bundle, final CompletableEmitter emitter) {
        // Completes the emitter on the first change reported by the provider.
        final ContentObserver observer =
            new ContentObserver(
                null
            ) {
                @Override
                public boolean deliverSelfNotifications() {
                    return false;
                }

                @Override
                public void onChange(boolean selfChange) {
                    // The one-argument form does not complete the emitter; only the two-argument
                    // form does.
                    super.onChange(selfChange);
                }

                @Override
                public void onChange(boolean selfChange, Uri uri) {
                    super.onChange(selfChange, uri);
                    emitter.onComplete();
                    // Unregistering right after completion stops later changes from reaching an
                    // emitter that has already finished.
                    resolver.unregisterContentObserver(this);
                }
            };
        resolver.registerContentObserver(
            BuildingProviderContract.CONTENT_URI,
            true,
            observer
        );
        // A timeout or an early dispose unregisters the observer too.
        emitter.setCancellable(() -> resolver.unregisterContentObserver(observer));
        ContentResolver.requestSync(
            account,
            "com.welravia.aware.main.buildingprovider",
            bundle
        );
    }

    /**
     * If no change arrives within 5000 ms, the Completable fails with a TimeoutException, and
     * disposing the upstream runs the cancellable.
     */
    private Completable requestSyncWithTimeout(final Bundle bundle, final Account account) {
        final ContentResolver contentResolver = context.getContentResolver();
        return
            io.reactivex.Completable.create(
                (emitter) ->
                    requestSync(
                        contentResolver,
                        account,
                        bundle,
                        emitter
                    )
            )
            .timeout(
                5000L,
                TimeUnit.MILLISECONDS
            );
    }

    /**
     * Example: table "solutions" gives a bundle with manual, expedited and solutions all set to
     * true.
     */
    private Completable requestSyncFor(String table, final Account account) {
        final Bundle bundle =
            new Bundle();
        bundle.putBoolean(ContentResolver.SYNC_EXTRAS_MANUAL, true);
        bundle.putBoolean(ContentResolver.SYNC_EXTRAS_EXPEDITED, true);
        bundle.putBoolean(table, true);
        return
            requestSyncWithTimeout(
                bundle,
                account
            );
    }

    /**
     * Builds its bundle by hand instead of through requestSyncFor because it also carries the
     * property id as a string.
     */
    public Completable syncEquipment(final Account account, String propertyId) {
        final Bundle bundle =
            new Bundle();
        bundle.putBoolean(ContentResolver.SYNC_EXTRAS_MANUAL, true);
        bundle.putBoolean(ContentResolver.SYNC_EXTRAS_EXPEDITED, true);
        bundle.putBoolean("equipment", true);
        bundle.putString("property_id", propertyId);
        return
            requestSyncWithTimeout
                (
                    bundle,
                    account
                );
    }

    public Completable syncSolutions(final Account account) {
        return
            requestSyncFor(
                "solutions",
                account
            );
    }
}
