package com.selvarix.qqemotion.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewConfiguration;
import android.widget.TextView;

import com.selvarix.qqemotion.utils.DisplayUtil;

/**
 * A badge that follows the finger: let go over 60dp away it is dragged off, else springs back.
 */
public class DragRedView extends TextView {

    public interface OnDragListener {
        void onDragComplete();
    }

    private OnDragListener dragListener;
    private float downX;
    private float downY;

    public DragRedView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setDragListener(OnDragListener dragListener) {
        this.dragListener = dragListener;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = event.getRawX();
                downY = event.getRawY();
                return true;
            case MotionEvent.ACTION_MOVE:
                setTranslationX(event.getRawX() - downX);
                setTranslationY(event.getRawY() - downY);
                return true;
            case MotionEvent.ACTION_UP:
                double distance = Math.hypot(getTranslationX(), getTranslationY());
                if (distance > DisplayUtil.dpToPx(60, getContext())) {
                    dragListener.onDragComplete();
                } else if (distance < ViewConfiguration.get(getContext()).getScaledTouchSlop()) {
                    performClick();
                }
                // Then springs back, as on a cancel.
            case MotionEvent.ACTION_CANCEL:
                setTranslationX(0);
                setTranslationY(0);
                return true;
        }
        return super.onTouchEvent(event);
    }
}
