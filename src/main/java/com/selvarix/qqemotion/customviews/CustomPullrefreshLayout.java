package com.selvarix.qqemotion.customviews;

import android.content.Context;
import android.support.v4.widget.SwipeRefreshLayout;
import android.util.AttributeSet;

/**
 * The home lists' pull-to-refresh frame.
 */
public class CustomPullrefreshLayout extends SwipeRefreshLayout {
    private boolean noFooter = true;

    public CustomPullrefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Whether the list inside shows no load-more footer of its own.
     */
    public void setIsNoFooter(boolean noFooter) {
        this.noFooter = noFooter;
    }
}
