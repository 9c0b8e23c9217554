/*
 * Shows a list of TargetData rows in a RecyclerView, using DiffUtil to work out which rows
 * changed, and binds each row through StatusItemHolder together with one click listener shared by
 * all rows.
 */
package com.welravia.aware.main.home.listing;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.DiffUtil;
import androidx.recyclerview.widget.ListAdapter;

import app.model.TargetData;
import app.ui.constants.LayoutIds;

import java.util.List;

public class TargetListAdapter extends ListAdapter<TargetData, StatusItemHolder> {
    /**
     * Two rows count as the same item when their ids are equal, and a matching row is rebound only
     * when equals fails, so TargetData's equals decides what redraws; a null id throws
     * NullPointerException.
     */
    private static final DiffUtil.ItemCallback<TargetData> diffCallback = new DiffUtil.ItemCallback<TargetData>() {
        @Override
        public boolean areContentsTheSame(TargetData oldItem, TargetData newItem) {
            return oldItem.equals(newItem);
        }

        @Override
        public boolean areItemsTheSame(TargetData oldItem, TargetData newItem) {
            return oldItem.getId().equals(newItem.getId());
        }
    };

    private StatusItemHolder.ItemListener listener = null;

    public TargetListAdapter(List<TargetData> targetList) {
        super(diffCallback);
        submitList(targetList);
    }

    @Override
    public void onBindViewHolder(StatusItemHolder statusItemHolder, int position) {
        TargetData data = getItem(position);
        statusItemHolder.bind(data, listener);
    }

    @Override
    public StatusItemHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // create a new view
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(LayoutIds.listItem, parent, false);
        return new StatusItemHolder(itemView);
    }

    public void setListener(StatusItemHolder.ItemListener listener) {
        this.listener = listener;
        // A full refresh rebinds every visible holder, because bind receives the listener only at
        // bind time; until setListener is called, every row is bound with a null listener.
        notifyDataSetChanged();
    }
}
