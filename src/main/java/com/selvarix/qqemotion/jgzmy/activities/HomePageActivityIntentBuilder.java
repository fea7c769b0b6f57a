/*
 * Builds the intent for HomePageActivity; it always carries the user id as a long extra and may
 * also carry the user type.
 */
package com.selvarix.qqemotion.jgzmy.activities;

import android.content.Context;
import android.content.Intent;

import com.selvarix.qqemotion.datamodel.BuguaUser;

public class HomePageActivityIntentBuilder {

    public static final String EXTRA_USER_ID = "userId";
    public static final String EXTRA_USER_TYPE = "userType";

    private final Intent intent = new Intent();

    public HomePageActivityIntentBuilder(long userId) {
        intent.putExtra(EXTRA_USER_ID, userId);
    }

    public HomePageActivityIntentBuilder userType(BuguaUser.UserType userType) {
        intent.putExtra(EXTRA_USER_TYPE, userType);
        return this;
    }

    /**
     * Sets the target on the same Intent each time, so extras added earlier stay in later builds.
     */
    public Intent build(Context context) {
        return intent.setClass(context, HomePageActivity.class);
    }
}
