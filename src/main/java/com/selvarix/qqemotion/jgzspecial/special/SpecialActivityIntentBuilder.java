/*
 * Builds the intent that opens SpecialActivity, with the theme id and title as extras under the
 * keys themeId and title.
 */
package com.selvarix.qqemotion.jgzspecial.special;

import android.content.Context;
import android.content.Intent;

public class SpecialActivityIntentBuilder {
    /**
     * This is a boxed Long, so the extra is stored as an object and may be null.
     */
    private final Long themeId;
    private final String title;

    public SpecialActivityIntentBuilder(Long themeId, String title) {
        this.themeId = themeId;
        this.title = title;
    }

    public Intent build(Context context) {
        Intent intent = new Intent(context, SpecialActivity.class);
        intent.putExtra("themeId", themeId);
        intent.putExtra("title", title);
        return intent;
    }
}
