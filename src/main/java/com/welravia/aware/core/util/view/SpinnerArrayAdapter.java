/*
 * ArrayAdapter for spinners that shows each item as the text from textExtractor, in the platform's
 * simple spinner layouts for both the closed view and the drop-down. replaceItems swaps the whole
 * contents through clear and addAll.
 */
package com.welravia.aware.core.util.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import io.reactivex.functions.Function;

import java.util.LinkedList;
import java.util.List;

public class SpinnerArrayAdapter<T> extends ArrayAdapter<T> {

    private Function<T, String> textExtractor;

    public SpinnerArrayAdapter(Context context, List<T> list, Function<T, String> textExtractor) {
        // The resource ids are -1 because getView and getDropDownView inflate their own layouts.
        // The LinkedList copy gives the adapter a mutable list, so clear and addAll work even when
        // the caller passes an immutable one.
        super(context, -1, -1, new LinkedList<>(list));
        this.textExtractor = textExtractor;
    }

    /**
     * clear and addAll each notify the attached view by default.
     */
    public void replaceItems(List<T> newList) {
        clear();
        addAll(newList);
    }

    @Override
    public View getDropDownView(final int position, View convertView, ViewGroup parent) {
        View v = convertView;

        if (v == null) {
            // The platform drop-down row is a single TextView, which makes the cast below valid.
            v = LayoutInflater.from(getContext()).inflate(android.R.layout.simple_spinner_dropdown_item, parent, false);
        }

        String text;
        try {
            // An exception from the extractor shows "PARSE_ERROR" for that row instead of failing
            // the whole list.
            text = textExtractor.apply(getItem(position));
        } catch (Exception e) {
            e.printStackTrace();
            text = "PARSE_ERROR";
        }

        final TextView textView = (TextView) v;
        textView.setText(text);
        return v;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        View v = convertView;

        if (v == null) {
            // The closed-spinner view uses the plain spinner item layout and the same text rule as
            // the drop-down.
            v = LayoutInflater.from(getContext()).inflate(android.R.layout.simple_spinner_item, parent, false);
        }

        String text;
        try {
            text = textExtractor.apply(getItem(position));
        } catch (Exception e) {
            e.printStackTrace();
            text = "PARSE_ERROR";
        }

        final TextView textView = (TextView) v;
        textView.setText(text);
        return v;
    }
}
