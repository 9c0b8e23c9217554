/*
 * Keeps no state of its own; onCleared runs the framework cleanup and then calls clear, whose body
 * is empty.
 */
package com.welravia.aware.main.identify;

import android.app.Application;

import androidx.lifecycle.AndroidViewModel;

import app.helper.PendingRepository;

public class IdentifyStateViewModel extends AndroidViewModel {
    public IdentifyStateViewModel(Application application,
                                  PendingRepository repository) {
        super(application);
    }

    private void clear() {

    }

    @Override
    protected void onCleared() {
        super.onCleared();

        clear();
    }
}
