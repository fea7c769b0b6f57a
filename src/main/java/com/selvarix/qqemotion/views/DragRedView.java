package com.selvarix.qqemotion.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewConfiguration;
import android.widget.TextView;

import com.selvarix.qqemotion.utils.DisplayUtil;

/**
 * A red count badge that follows the finger: let go far enough away and it is dragged off (the
 * listener hears of it), nearer it springs back; a tap is a click.
 */
public class DragRedView extends TextView {

    public interface OnDragListener {
        void onDragComplete();
    }

    private static final int BREAK_DISTANCE_DP = 60;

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
                getParent().requestDisallowInterceptTouchEvent(true);
                return true;
            case MotionEvent.ACTION_MOVE:
                setTranslationX(event.getRawX() - downX);
                setTranslationY(event.getRawY() - downY);
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                double distance = Math.hypot(getTranslationX(), getTranslationY());
                setTranslationX(0);
                setTranslationY(0);
                if (event.getActionMasked() == MotionEvent.ACTION_CANCEL) {
                    return true;
                }
                if (distance > DisplayUtil.dpToPx(BREAK_DISTANCE_DP, getContext())) {
                    if (dragListener != null) {
                        dragListener.onDragComplete();
                    }
                } else if (distance < ViewConfiguration.get(getContext()).getScaledTouchSlop()) {
                    performClick();
                }
                return true;
        }
        return super.onTouchEvent(event);
    }
}
