package com.welravia.aware.main.home.listing;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.h_2;
import androidx.recyclerview.widget.n_2;

import app.model.TargetData;
import app.ui.constants.LayoutIds;

import java.util.List;

/**
 * Each row is bound with whatever listener is set at bind time, null until setListener runs.
 */
public class PropertyListAdapter extends n_2<TargetData, StatusItemHolder> {
    /**
     * The first method compares whole items through TargetData.equals; the second compares only
     * ids, so a null getId() throws NullPointerException.
     */
    private static final h_2.d_2<TargetData> diffCallback = new h_2.d_2<TargetData>() {
        @Override
        public boolean a(TargetData oldItem, TargetData newItem) {
            return oldItem.equals(newItem);
        }

        @Override
        public boolean b(TargetData oldItem, TargetData newItem) {
            return oldItem.getId().equals(newItem.getId());
        }
    };

    private StatusItemHolder.ItemListener listener = null;

    public PropertyListAdapter(List<TargetData> targetList) {
        super(diffCallback);
        A(targetList);
    }

    @Override
    public void n(StatusItemHolder statusItemHolder, int position) {
        TargetData data = y(position);
        statusItemHolder.bind(data, listener);
    }

    @Override
    public StatusItemHolder p(ViewGroup parent, int viewType) {
        // create a new view
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(LayoutIds.listItem, parent, false);
        StatusItemHolder statusItemHolder = new StatusItemHolder(itemView);
        return statusItemHolder;
    }

    /**
     * Rows already bound still hold the previous listener until they are bound again.
     */
    public void setListener(StatusItemHolder.ItemListener listener) {
        this.listener = listener;
        h();
    }
}
