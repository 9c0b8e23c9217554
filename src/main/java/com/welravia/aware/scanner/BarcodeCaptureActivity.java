/*
 * Camera screen that scans until a barcode is seen and returns it. The BarcodeDetector's processor
 * receives detections from CameraSource frames, and the first non-empty set is handed to the UI
 * thread, which sets the result and finishes. The camera starts only once the preview surface
 * exists and CAMERA permission is held: surfaceCreated stores the holder and calls startCamera,
 * which asks for permission if needed, and the permission callback calls startCamera again.
 * surfaceDestroyed stops the camera and onDestroy releases it.
 */
package com.welravia.aware.scanner;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.util.SparseArray;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.google.android.gms.common.api.CommonStatusCodes;
import com.google.android.gms.vision.CameraSource;
import com.google.android.gms.vision.Detector;
import com.google.android.gms.vision.barcode.Barcode;
import com.google.android.gms.vision.barcode.BarcodeDetector;
import com.welravia.aware.main.R;

import java.io.IOException;

/**
 * Reads one barcode from the camera and returns it under the extra "Barcode" with result code
 * CommonStatusCodes.SUCCESS. Started by BarcodeScannerLauncher with "AutoFocus" and "UseFlash";
 * CameraSource offers no flash setting, so "UseFlash" has no effect.
 */
public class BarcodeCaptureActivity extends AppCompatActivity implements SurfaceHolder.Callback {
    private static final int REQUEST_CAMERA = 2;

    private BarcodeDetector detector;
    private CameraSource cameraSource;
    private SurfaceHolder surfaceHolder;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_barcode_capture);

        detector = new BarcodeDetector.Builder(getApplicationContext()).build();
        detector.setProcessor(new Detector.Processor<Barcode>() {
            @Override
            public void release() {
            }

            @Override
            public void receiveDetections(Detector.Detections<Barcode> detections) {
                // Called off the UI thread for each processed frame; only the first item of a
                // non-empty set is used, and which barcode comes first when several are in view is
                // left to the detector.
                SparseArray<Barcode> barcodes = detections.getDetectedItems();
                if (barcodes.size() > 0) {
                    Barcode barcode = barcodes.valueAt(0);
                    // Later frames can still be detected before finish takes effect, so several
                    // returnBarcode calls may be queued.
                    runOnUiThread(() -> returnBarcode(barcode));
                }
            }
        });
        cameraSource = new CameraSource.Builder(getApplicationContext(), detector)
                .setFacing(CameraSource.CAMERA_FACING_BACK)
                .setAutoFocusEnabled(getIntent().getBooleanExtra("AutoFocus", false))
                .build();

        ((SurfaceView) findViewById(R.id.barcode_preview)).getHolder().addCallback(this);
    }

    private void returnBarcode(Barcode barcode) {
        // Drops those later calls, so the result is set once, from the first barcode seen.
        if (isFinishing()) {
            return;
        }
        Intent data = new Intent();
        data.putExtra("Barcode", barcode);
        setResult(CommonStatusCodes.SUCCESS, data);
        finish();
    }

    private void startCamera() {
        // The permission may be granted before the surface exists or after it was destroyed;
        // surfaceCreated calls again once a surface appears.
        if (surfaceHolder == null) {
            return;
        }
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
            // startCamera returns here, and onRequestPermissionsResult calls it again once the
            // user answers.
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.CAMERA}, REQUEST_CAMERA);
            return;
        }
        try {
            // An IOException from start ends the screen without setting a barcode extra.
            cameraSource.start(surfaceHolder);
        } catch (IOException e) {
            timber.log.Timber.e(e);
            finish();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode != REQUEST_CAMERA) {
            return;
        }
        // An empty grantResults, as when the request is interrupted, counts as a denial and closes
        // the screen.
        if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            startCamera();
        } else {
            finish();
        }
    }

    @Override
    public void surfaceCreated(@NonNull SurfaceHolder holder) {
        surfaceHolder = holder;
        startCamera();
    }

    @Override
    public void surfaceChanged(@NonNull SurfaceHolder holder, int format, int width, int height) {
    }

    @Override
    public void surfaceDestroyed(@NonNull SurfaceHolder holder) {
        // Clearing the holder keeps a later startCamera from using a surface that no longer
        // exists.
        surfaceHolder = null;
        cameraSource.stop();
    }

    @Override
    protected void onDestroy() {
        // Releases the detector too.
        cameraSource.release();
        super.onDestroy();
    }
}
