package com.welravia.aware.main.home;

public final class HomeActivityStateBinder {

    /**
     * Replaces the activity's viewModelFactory with the given factory; the previous one is
     * dropped.
     */
    public static void setState(HomeActivity owner, androidx.lifecycle.ViewModelProvider.Factory state){
        owner.viewModelFactory = state;
    }
}
