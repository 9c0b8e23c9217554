package com.welravia.aware.main.home.group;

import androidx.lifecycle.w;

public final class GroupEditorStateBinder{

    /**
     * Assigns the factory to the editor's viewModelFactory field, overwriting what was there.
     */
    public static void setState(GroupEditor view, w.b state){
        view.viewModelFactory = state;
    }


}
