package com.welravia.aware.main.identify;

import android.app.Application;

import androidx.lifecycle.a;

import app.helper.PendingRepository;

public class IdentifyStateViewModel extends a {
    public IdentifyStateViewModel(Application application,
                                  PendingRepository buildingRepository) {
        super(application);
    }

    private void clear() {

    }

    @Override
    protected void d() {
        super.d();

        clear();
    }
}
