/*
 * A Button that draws a sort-arrow bitmap beside its text and tracks three states: default,
 * ascending and descending. Each touch release moves ascending to descending and any other state
 * to ascending, then invalidates so that onDraw paints the matching bitmap and text color. Callers
 * can also force a state with setDefaultAscend, setDefaultDescend or setDefault, and read it back
 * with isSelected, isDescend or getmStatus.
 */
package com.ly.mzk.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.Button;

import com.ly.mzk.R;
import com.ly.mzk.utils.DisplayUtils;

/**
 * 排序按钮
 */
public class SortTab extends Button {
    private Bitmap mAscendingBitmap ;
    private Bitmap mDescendingBitmap ;
    private Bitmap mDefaultBitmap ;
    /**
     * Measured once in init with a new default Paint, so the value does not follow later text
     * changes.
     */
    private float mTextLength ;

    public static final int DEFAULT_STATUS = 0 ;
    public static final int ASCENDING_STATUS = 1 ;
    public static final int DESCEND_STATUS = 2 ;

    //按钮状态:0 默认状态，1 升序， 2 降序
    private int mStatus = DEFAULT_STATUS  ;

    public SortTab(Context context) {
        super(context);
        init();
    }

    /**
     * Every constructor loads the bitmaps and text width, which onDraw relies on.
     */
    public SortTab(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public SortTab(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init(){
        Paint textPaint = new Paint() ;
        mTextLength = textPaint.measureText(getText().toString());
        mAscendingBitmap = BitmapFactory.decodeResource(getResources(),R.drawable.ascending) ;
        mDescendingBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.descending) ;
        mDefaultBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.default_sort) ;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
       // The bitmap is drawn after super.onDraw so it sits on top of the button's own background
       // and text.
       changeBitmap(mStatus,canvas) ;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Only ACTION_UP changes the state; other touch actions pass straight to super.
        switch (event.getAction()){
            case MotionEvent.ACTION_UP:
                //根据升序还是降序 来判断 是第一次还是第二次；并记录
                if (mStatus==ASCENDING_STATUS){
                    // Ascending turns to descending, and both default and descending turn to
                    // ascending, so the first tap from default always gives ascending.
                    mStatus =DESCEND_STATUS ;
                }else {
                    mStatus = ASCENDING_STATUS ;
                }
                invalidate();
                break;
        }

        // super still handles the event, so click listeners run after mStatus is updated and can
        // read the new state.
        return super.onTouchEvent(event);
    }

    private void changeBitmap(int state ,Canvas canvas){
        switch (state){
            case DEFAULT_STATUS:
                //灰色
                setTextColor(ContextCompat.getColor(getContext(), R.color.gray_sort_tab));
                // Worked example: with width 200 px and a converted text width of 40 px, x = 100 +
                // 20 + 160/4 = 160. With height 60 and a bitmap 20 px tall, y = 30 − 10 = 20. All
                // three cases center using mDefaultBitmap's height.
                canvas.drawBitmap(mDefaultBitmap,getWidth() / 2  + DisplayUtils.dip2px(getContext(),mTextLength)/2 +(getWidth() - DisplayUtils.dip2px(getContext(),mTextLength)) / 4,getHeight() / 2 - mDefaultBitmap.getHeight() / 2,null);
                break;
            case ASCENDING_STATUS :
                //升序 红色
                canvas.drawBitmap(mAscendingBitmap,getWidth() / 2  + DisplayUtils.dip2px(getContext(),mTextLength)/2 +(getWidth() - DisplayUtils.dip2px(getContext(),mTextLength)) / 4,getHeight() / 2 - mDefaultBitmap.getHeight() / 2,null);
                setTextColor(ContextCompat.getColor(getContext(), R.color.redPrimary));
                break;
            case DESCEND_STATUS :
                //降序 红色
                canvas.drawBitmap(mDescendingBitmap,getWidth() / 2  + DisplayUtils.dip2px(getContext(),mTextLength)/2 +(getWidth() - DisplayUtils.dip2px(getContext(),mTextLength)) / 4,getHeight() / 2 - mDefaultBitmap.getHeight() / 2,null);
                setTextColor(ContextCompat.getColor(getContext(), R.color.redPrimary));
                break;
        }
    }

    /**
     * Sets the state without a touch; invalidate makes onDraw repaint the arrow and color.
     */
    public void setDefaultAscend(){
        mStatus = ASCENDING_STATUS ;
        invalidate();
    }

    public void setDefaultDescend(){
        mStatus = DESCEND_STATUS ;
        invalidate();
    }

    /**
     * Reports any non-default sort state as selected, instead of using View's own selected flag.
     */
    @Override
    public boolean isSelected() {
        return mStatus != DEFAULT_STATUS ;
    }

    public boolean isDescend(){
        return mStatus ==DESCEND_STATUS ;
    }

    public int getmStatus() {
        return mStatus;
    }

    /**
     * The invalidate call leads to an onDraw that runs the DEFAULT branch of changeBitmap, which
     * sets the gray text color there.
     */
    public void setDefault(){
        mStatus = DEFAULT_STATUS ;
        setTextColor(getResources().getColor(R.color.black));
        invalidate();
    }
}
