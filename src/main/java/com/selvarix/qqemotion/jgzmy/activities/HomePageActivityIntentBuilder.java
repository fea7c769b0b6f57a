package com.selvarix.qqemotion.jgzmy.activities;

import android.content.Context;
import android.content.Intent;

import com.selvarix.qqemotion.datamodel.BuguaUser;

public class HomePageActivityIntentBuilder {

    public static final String EXTRA_USER_ID = "userId";
    public static final String EXTRA_USER_TYPE = "userType";

    private final long userId;
    private BuguaUser.UserType userType;

    public HomePageActivityIntentBuilder(long userId) {
        this.userId = userId;
    }

    public HomePageActivityIntentBuilder userType(BuguaUser.UserType userType) {
        this.userType = userType;
        return this;
    }

    public Intent build(Context context) {
        return new Intent(context, HomePageActivity.class).putExtra(EXTRA_USER_ID, userId).putExtra(EXTRA_USER_TYPE, userType);
    }
}
