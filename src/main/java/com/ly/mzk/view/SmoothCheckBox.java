/*
 * Draws a round check box on one shared Paint and keeps a checked flag, which a click listener
 * installed by the constructor flips through setChecked. setChecked is the single place the flag
 * changes: it redraws and tells the listener, and onDraw reads the flag to choose the filled
 * circle with a tick or the hollow ring. onMeasure asks for a density-scaled square that the
 * parent's specs may override.
 */
package com.ly.mzk.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.View;

/**
 * 圆形复选框：选中时画实心圆和白色对勾，未选中时画空心圆。点击切换选中状态（调用者另设
 * OnClickListener 时由调用者自己处理）。选中状态每次改变都通知 OnCheckedChangeListener，
 * 代码里的 setChecked 也一样。
 */
public class SmoothCheckBox extends View {
    private static final int COLOR_CHECKED = Color.parseColor("#E53935");
    private static final int COLOR_UNCHECKED = Color.parseColor("#BDBDBD");
    private static final int DEFAULT_SIZE_DP = 20;

    private boolean mChecked;
    private OnCheckedChangeListener mListener;
    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path mTickPath = new Path();

    public SmoothCheckBox(Context context) {
        this(context, null);
    }

    public SmoothCheckBox(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SmoothCheckBox(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // A caller's own setOnClickListener replaces this listener, so taps then no longer toggle
        // the box.
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                setChecked(!mChecked);
            }
        });
    }

    public boolean isChecked() {
        return mChecked;
    }

    public void setChecked(boolean checked) {
        // Setting the current value again returns here, so it neither redraws nor calls the
        // listener; the listener hears only real changes.
        if (mChecked == checked) {
            return;
        }
        // The flag is stored before the listener runs, so isChecked() inside the callback already
        // returns the new value.
        mChecked = checked;
        invalidate();
        if (mListener != null) {
            mListener.onCheckedChanged(this, checked);
        }
    }

    /**
     * animate 不做区分：状态立即重画。
     */
    public void setChecked(boolean checked, boolean animate) {
        setChecked(checked);
    }

    public void setOnCheckedChangeListener(OnCheckedChangeListener listener) {
        mListener = listener;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Rounds 20 dp to whole pixels, e.g. density 3 gives 60.5, cast to 60; resolveSize then
        // takes an exact spec's size or caps it at an at-most limit.
        int size = (int) (DEFAULT_SIZE_DP * getResources().getDisplayMetrics().density + 0.5f);
        setMeasuredDimension(resolveSize(size, widthMeasureSpec), resolveSize(size, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float w = getWidth();
        float h = getHeight();
        float stroke = Math.min(w, h) / 10f;
        // Pulling the radius in by half a stroke keeps the ring inside the view: at 60 px the
        // stroke is 6 and the radius 27, so the outer edge lands at 30.
        float radius = Math.min(w, h) / 2f - stroke / 2f;
        if (mChecked) {
            // The paint keeps its last settings between draws and both branches share it, so each
            // branch sets style, width and color before drawing.
            mPaint.setStyle(Paint.Style.FILL);
            mPaint.setColor(COLOR_CHECKED);
            canvas.drawCircle(w / 2f, h / 2f, radius, mPaint);
            mTickPath.reset();
            mTickPath.moveTo(w * 0.28f, h * 0.5f);
            mTickPath.lineTo(w * 0.44f, h * 0.66f);
            mTickPath.lineTo(w * 0.73f, h * 0.36f);
            mPaint.setStyle(Paint.Style.STROKE);
            mPaint.setStrokeWidth(stroke);
            mPaint.setStrokeCap(Paint.Cap.ROUND);
            mPaint.setStrokeJoin(Paint.Join.ROUND);
            mPaint.setColor(Color.WHITE);
            canvas.drawPath(mTickPath, mPaint);
        } else {
            mPaint.setStyle(Paint.Style.STROKE);
            mPaint.setStrokeWidth(stroke);
            mPaint.setColor(COLOR_UNCHECKED);
            canvas.drawCircle(w / 2f, h / 2f, radius, mPaint);
        }
    }

    public interface OnCheckedChangeListener {
        void onCheckedChanged(SmoothCheckBox checkBox, boolean isChecked);
    }
}
