/*
 * Opens BarcodeCaptureActivity for a result from either an Activity or a Fragment, with autofocus
 * on and the caller's flash choice. Both paths use request code 9001.
 */
package app.scanner;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import androidx.fragment.app.Fragment;

import com.welravia.aware.scanner.BarcodeCaptureActivity;

/**
 * Launches the barcode capture screen for a result.
 */
public class BarcodeScannerLauncher {
    /**
     * context must be an Activity or the cast throws ClassCastException. The result arrives in
     * that Activity's onActivityResult.
     */
    public void startScannerActivity(Context context, boolean flash) {
        Intent intent = new Intent(context, BarcodeCaptureActivity.class);
        intent.putExtra("AutoFocus", true);
        intent.putExtra("UseFlash", flash);
        ((Activity) context).startActivityForResult(intent, 9001);
    }

    public void startScannerFromFragment(Fragment fragment, boolean flash) {
        Intent intent = new Intent(fragment.getContext(), BarcodeCaptureActivity.class);
        intent.putExtra("AutoFocus", true);
        intent.putExtra("UseFlash", flash);
        fragment.startActivityForResult(intent, 9001);
    }
}
