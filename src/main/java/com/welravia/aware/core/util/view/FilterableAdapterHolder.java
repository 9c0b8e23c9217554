/*
 * Owns a FilterableArrayAdapter built with resource id -1 and a copy of the given list; setItems
 * gives replaceItems a fresh ArrayList, so later changes to the caller's list do not reach the
 * adapter.
 */
package com.welravia.aware.core.util.view;

import android.content.Context;

import io.reactivex.functions.Function;

import java.util.ArrayList;
import java.util.List;

public class FilterableAdapterHolder<T> {

    private FilterableArrayAdapter<T> adapter;

    public FilterableAdapterHolder(Context context, List<T> list, Function<T, String> textExtractor) {
        adapter = new FilterableArrayAdapter<>(context, -1, new ArrayList<>(list), textExtractor);
    }

    public FilterableArrayAdapter<T> getAdapter() {
        return adapter;
    }

    public void setItems(List<T> list) {
        this.adapter.replaceItems(new ArrayList<>(list));
    }
}
