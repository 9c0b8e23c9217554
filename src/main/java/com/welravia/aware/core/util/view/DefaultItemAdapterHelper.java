/*
 * Wraps a SpinnerArrayAdapter so that each list passed to setItems or clear is shown with a fixed
 * default item in front of it. Callers hand getAdapter() to a spinner and change its contents only
 * through this helper.
 */
package com.welravia.aware.core.util.view;

import android.content.Context;
import android.widget.ArrayAdapter;

import io.reactivex.functions.Function;

import java.util.Collections;
import java.util.LinkedList;
import java.util.List;

public class DefaultItemAdapterHelper<T> {

    private SpinnerArrayAdapter<T> adapter;
    private T defaultItem;

    public DefaultItemAdapterHelper(Context context, List<T> list, T defaultItem, Function<T, String> textExtractor) {
        adapter = new SpinnerArrayAdapter<>(context, new LinkedList<>(list), textExtractor);
        this.defaultItem = defaultItem;
        // The first contents are the given list alone; the default item is put in front only by
        // later setItems or clear calls.
        adapter.replaceItems(list);
    }

    public void clear() {
        setItems(Collections.emptyList());
    }

    public ArrayAdapter<T> getAdapter() {
        return adapter;
    }

    public void setItems(List<T> list) {
        LinkedList<T> newList = new LinkedList<>();
        // The default item takes position 0, so clear() leaves exactly one row.
        newList.add(defaultItem);
        newList.addAll(list);

        this.adapter.replaceItems(newList);
    }
}
