/*
 * Menu screen that starts one of three screens on button taps and handles log out. The app
 * component fills the fields before super.onCreate. Log out clears the stored auth token through
 * AuthManager and then finishes this activity.
 */
package com.welravia.aware.main.menu;

import android.content.Intent;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import app.di2.ComponentFactory;
import app.helper.AuthManager;
import app.helper.PendingRepository;

import com.welravia.aware.main.R;
import com.welravia.aware.main.home.HomeActivity;
import com.welravia.aware.main.identify.IdentifySensorActivity;
import com.welravia.aware.main.solution.CreateSolutionActivity;

/**
 * Opens the solutions home, sensor identification and solution creation; log out drops the token.
 */
public class MenuActivity extends AppCompatActivity {
    AuthManager authManager;

    PendingRepository repository;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        ((ComponentFactory) getApplication()).getAppComponent().injectMenu(this);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_menu);

        // None of the three navigation taps finishes the menu, so it stays on the back stack
        // beneath each screen it opens.
        findViewById(R.id.menu_home).setOnClickListener(v ->
                startActivity(new Intent(this, HomeActivity.class)));
        findViewById(R.id.menu_identify).setOnClickListener(v ->
                startActivity(new Intent(this, IdentifySensorActivity.class)));
        findViewById(R.id.menu_create_solution).setOnClickListener(v ->
                startActivity(new Intent(this, CreateSolutionActivity.class)));
        findViewById(R.id.menu_logout).setOnClickListener(v -> {
            // The token is cleared before finish, so it is already gone by the time this screen
            // closes.
            authManager.clearAuthToken();
            finish();
        });
    }
}
