package com.welravia.aware.core.util.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

public class UnderlineTextView extends AppCompatTextView {

    private float contentWidth = 0f;
    private float contentHeight = 0f;

    private Paint paint;

    public UnderlineTextView(Context context, AttributeSet attrs) {
        super(context, attrs);

        initPaint();
    }

    private void initPaint() {
        paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setColor(Color.BLUE);
        paint.setStyle(Paint.Style.FILL_AND_STROKE);
        paint.setStrokeWidth(2f);
        paint.setTextSize(4f);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        // Draws from the left padding across the content width at the content's bottom, the top
        // padding plus contentHeight; the sizes stay 0 until the first size change, so nothing
        // visible is drawn before layout.
        float bottom = getPaddingTop() + contentHeight;
        canvas.drawLine(getPaddingLeft(), bottom, contentWidth + getPaddingLeft(), bottom, paint);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);

        float totalHorizontalPadding = getPaddingLeft() + getPaddingRight();
        float totalVerticalPadding = getPaddingTop() + getPaddingBottom();

        // With w = 200 and 10 px padding on each side, contentWidth is 180.
        contentWidth = w - totalHorizontalPadding;
        contentHeight = h - totalVerticalPadding;
    }
}
