/*
 * Lets the user type a sensor id or fill it from a barcode scan, then asks IdentifySensorViewModel
 * to identify it and opens SensorTargetActivity on success. The scan button hands control to the
 * view model's startScan, and the scan comes back through onActivityResult, which only writes the
 * id field. Identification runs only when the identify button is pressed. Each identify call is
 * held in one CompositeDisposable that onDestroy clears.
 */
package com.welravia.aware.main.identify;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.lifecycle.ViewModelProvider;

import app.di2.ComponentFactory;

import com.google.android.gms.common.api.CommonStatusCodes;
import com.google.android.gms.vision.barcode.Barcode;
import com.welravia.aware.main.R;
import com.welravia.aware.main.combo.SensorTargetActivity;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;

/**
 * Identifies a sensor by a typed or scanned id and opens its detail.
 */
public class IdentifySensorActivity extends AppCompatActivity {
    /**
     * Filled through the app component before super.onCreate; it must be non-null when the
     * ViewModelProvider below is built.
     */
    ViewModelProvider.Factory viewModelFactory;

    private IdentifySensorViewModel viewModel;

    private final CompositeDisposable disposables = new CompositeDisposable();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        ((ComponentFactory) getApplication()).getAppComponent().injectIdentifySensor(this);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_identify_sensor);

        // A provider scoped to this activity hands back the same view model after a configuration
        // change.
        viewModel = new ViewModelProvider(this, viewModelFactory).get(IdentifySensorViewModel.class);

        findViewById(R.id.identify_scan).setOnClickListener(v -> viewModel.startScan(this, false));
        findViewById(R.id.identify_button).setOnClickListener(v -> identify());
    }

    private void identify() {
        // The text is passed on as typed, so an empty field reaches the view model as an empty
        // string.
        String sensorId = ((EditText) findViewById(R.id.identify_sensor_id)).getText().toString();
        TextView error = findViewById(R.id.identify_error);
        ProgressBar progress = findViewById(R.id.identify_progress);

        // Clears the previous failure message before each new try.
        error.setText(null);
        progress.setVisibility(View.VISIBLE);
        // Results are delivered on the main thread because both callbacks touch views, and
        // doFinally hides the progress bar after either success or error.
        disposables.add(viewModel.identify(sensorId)
                .observeOn(AndroidSchedulers.mainThread())
                .doFinally(() -> progress.setVisibility(View.GONE))
                .subscribe(() -> startActivity(new Intent(this, SensorTargetActivity.class)),
                        throwable -> error.setText(throwable.getMessage())));
    }

    /**
     * The scanner answers request 9001; only a successful result carrying the "Barcode" extra
     * fills the id field.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Checking data for null first means a scan that returns no intent leaves the field
        // unchanged.
        if (requestCode == 9001 && data != null && resultCode == CommonStatusCodes.SUCCESS
                && data.hasExtra("Barcode")) {
            Barcode barcode = data.getParcelableExtra("Barcode");
            if (barcode != null) {
                ((EditText) findViewById(R.id.identify_sensor_id)).setText(barcode.displayValue);
            }
        }
    }

    @Override
    protected void onDestroy() {
        // Disposing pending identify calls keeps their callbacks from touching the views of a
        // destroyed activity.
        disposables.clear();
        super.onDestroy();
    }
}
