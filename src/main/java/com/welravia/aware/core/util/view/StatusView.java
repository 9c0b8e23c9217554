/*
 * Image view that sets R.drawable.ic_status when it is constructed; onDraw only defers to the
 * superclass.
 */
package com.welravia.aware.core.util.view;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

import app.core.res.R;

public class StatusView extends AppCompatImageView {

    public StatusView(Context context, AttributeSet attrs) {
        super(context, attrs);

        setImageResource(R.drawable.ic_status);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
    }
}
