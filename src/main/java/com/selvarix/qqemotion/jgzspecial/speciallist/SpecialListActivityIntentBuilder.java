/*
 * Builds a plain intent for SpecialListActivity, with no extras.
 */
package com.selvarix.qqemotion.jgzspecial.speciallist;

import android.content.Context;
import android.content.Intent;

public class SpecialListActivityIntentBuilder {

    public Intent build(Context context) {
        return new Intent(context, SpecialListActivity.class);
    }
}
