/*
 * Keeps two lists: originalItems, the full set that filtering reads, and items, the rows the
 * adapter shows. Filtering copies originalItems under lock on the filter's worker thread and keeps
 * each entry whose extracted text, or any space-separated word of it, starts with the lower-cased
 * prefix; publishResults then replaces the shown rows with the matches. replaceItems resets both
 * lists, so a new data set is always filtered from its full contents.
 */
package com.welravia.aware.core.util.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Filter;
import android.widget.TextView;

import app.core.res.R;

import io.reactivex.functions.Function;

import java.util.ArrayList;
import java.util.List;

/**
 * Helper class to filter a given list with a additional method to provide string that
 * can be used as filter
 */
public class FilterableArrayAdapter<T> extends ArrayAdapter<T> {
    /**
     * Turns an item into its display and match text; an exception from it becomes "PARSE_ERROR"
     * when displayed or "" when filtering.
     */
    private Function<T, String> textExtractor;

    private List<T> originalItems;
    private List<T> items;
    private List<T> filteredItems;

    private Object lock;

    private Filter filter;

    public FilterableArrayAdapter(Context context, int textViewResourceId, List<T> objects, Function<T, String> textExtractor) {
        super(context, textViewResourceId, objects);

        this.textExtractor = textExtractor;
        // items is the same list given to the ArrayAdapter superclass, so its clear, add and
        // addAll change it, and getCount and getItem follow the shown rows.
        this.items = objects;
        // A separate copy, so narrowing the shown rows by filtering never shrinks the source that
        // later filters read.
        this.originalItems = new ArrayList<>(objects);
        this.filteredItems = new ArrayList<>();
        // Guards the copy of originalItems that performFiltering takes on the filter's background
        // thread.
        this.lock = new Object();
    }

    public void replaceItems(List<T> newList) {
        clear();
        addAll(newList);

        // The filter source is replaced as well, so the next filter starts from the new data and
        // not the old.
        originalItems = new ArrayList<>(newList);
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Filter getFilter() {
        // Created once and reused, so repeated getFilter calls share one Filter.
        if (filter == null) {
            filter = new Filter() {
                @Override
                public CharSequence convertResultToString(Object resultValue) {
                    String parsed;
                    try {
                        parsed = textExtractor.apply((T) resultValue);
                    } catch (Exception e) {
                        return "PARSE_ERROR";
                    }
                    return parsed;
                }

                @Override
                protected FilterResults performFiltering(CharSequence prefix) {
                    FilterResults results = new FilterResults();

                    // A null or empty prefix returns every original item, which restores the full
                    // list.
                    if (prefix == null || prefix.length() == 0) {
                        ArrayList<T> list;

                        synchronized (lock) {
                            list = new ArrayList<>(originalItems);
                        }

                        results.values = list;
                        results.count = list.size();
                    } else {
                        String prefixString = prefix.toString().toLowerCase();
                        ArrayList<T> allValues;

                        synchronized (lock) {
                            // Iterates a snapshot so that the loop does not read originalItems
                            // while replaceItems swaps it.
                            allValues = new ArrayList<>(originalItems);
                        }

                        int count = allValues.size();

                        ArrayList<T> newValues = new ArrayList<>();

                        for (int i = 0; i < count; i++) {
                            T value = allValues.get(i);
                            String valueText;

                            try {
                                // On failure the text becomes "", which matches no non-empty
                                // prefix, so that item is left out.
                                valueText = textExtractor.apply(value).toLowerCase();
                            } catch (Exception e) {
                                e.printStackTrace();
                                valueText = "";
                            }

                            if (valueText.startsWith(prefixString)) {
                                newValues.add(value);
                            } else {
                                // For a word-start match, e.g. "main hall" with prefix "ha": the
                                // whole text does not start with it, but the word "hall" does, so
                                // the item is kept.
                                String[] words = valueText.split(" ");
                                int wordCount = words.length;

                                for (int k = 0; k < wordCount; k++) {
                                    if (words[k].startsWith(prefixString)) {
                                        newValues.add(value);
                                        break;
                                    }
                                }
                            }
                        }

                        results.values = newValues;
                        results.count = newValues.size();
                    }

                    return results;
                }

                @Override
                protected void publishResults(CharSequence constraint, FilterResults results) {
                    filteredItems = (List<T>) results.values;

                    // The shown rows are rebuilt one by one from the matches, and views are
                    // refreshed once at the end.
                    if (results.count > 0) {
                        clear();
                        for (T item : filteredItems) {
                            add(item);
                        }
                        notifyDataSetChanged();
                    } else {
                        // With no matches the rows are emptied and the data set is marked invalid
                        // rather than changed.
                        clear();
                        notifyDataSetInvalidated();
                    }
                }
            };
        }

        return filter;
    }   // end get filter

    @Override
    public T getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position serves as the id, so ids are not stable across filtering.
        return position;
    }

    @Override
    public View getView(final int position, View v, ViewGroup parent) {
        View vi = v;

        if (vi == null) {
            vi = LayoutInflater.from(getContext()).inflate(R.layout.item_suggestion, parent, false);
        }

        String displayName = null;
        boolean success = true;

        try {
            displayName = textExtractor.apply(getItem(position));
        } catch (Exception e) {
            success = false;
            e.printStackTrace();
        }

        TextView nameTv = vi.findViewById(R.id.title);

        // A failed extraction shows "PARSE_ERROR" instead of a null or partial name.
        displayName = !success ? "PARSE_ERROR" : displayName;
        nameTv.setText(displayName);

        return vi;
    }
}
