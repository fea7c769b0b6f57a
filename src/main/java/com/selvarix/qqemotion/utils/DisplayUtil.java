package com.selvarix.qqemotion.utils;

import android.app.Activity;
import android.content.Context;
import android.graphics.Point;
import android.util.TypedValue;
import android.view.Display;

public class DisplayUtil {

    public static int dpToPx(float dp, Context context) {
        return Math.round(dp * context.getResources().getDisplayMetrics().density);
    }

    public static int getScreenWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    public static int getScreenWidth(Display display) {
        Point size = new Point();
        display.getSize(size);
        return size.x;
    }

    /**
     * How many lines a home-list title needs: 17sp characters, each as wide as the text is high
     * (the width of a Chinese character), across the screen less 12dp each side.
     */
    public static int getLineCount(Activity activity, String text) {
        float textSize = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 17, activity.getResources().getDisplayMetrics());
        int width = getScreenWidth(activity) - dpToPx(24, activity);
        return text == null ? 0 : (int) Math.ceil(text.length() * textSize / width);
    }
}
