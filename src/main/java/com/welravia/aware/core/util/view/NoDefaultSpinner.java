/*
 * Spinner whose listener wrapper treats position 0 as nothing selected, so a placeholder first row
 * can stay selected without counting as a choice.
 */
package com.welravia.aware.core.util.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AdapterView;
import android.widget.SpinnerAdapter;

import androidx.appcompat.widget.AppCompatSpinner;

/**
 * Spinner that reports its first item, which is always
 * pre-selected, as no selection.
 */
public class NoDefaultSpinner extends AppCompatSpinner {

    public NoDefaultSpinner(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void resetSelection() {
        // Moves back to the placeholder row, which the wrapped listener reports as
        // onNothingSelected.
        setSelection(0, true);
    }

    @Override
    public void setAdapter(SpinnerAdapter adapter) {
        super.setAdapter(adapter);
    }

    @Override
    public void setOnItemSelectedListener(final AdapterView.OnItemSelectedListener listener) {
        // Every listener is wrapped, so callers never receive onItemSelected for position 0.
        super.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // The first item counts as no selection.
                if (position == 0) {
                    listener.onNothingSelected(parent);
                } else {
                    listener.onItemSelected(parent, view, position, id);
                }

            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
                // A real empty selection is passed through unchanged.
                listener.onNothingSelected(parent);
            }
        });
    }
}
