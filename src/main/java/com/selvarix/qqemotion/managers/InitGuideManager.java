/*
 * Picks the launch screen: the init guide until the stored guide version reaches 4, and the main
 * screen after that.
 */
package com.selvarix.qqemotion.managers;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;

import com.selvarix.qqemotion.MainActivity;
import com.selvarix.qqemotion.activities.InitGuideActivity;

public class InitGuideManager {

    public Intent getLaunchIntent(Context context) {
        Intent intent;
        final SharedPreferences preferences = context.getSharedPreferences("com.selvarix.qqemotion.managers.INIT", Context.MODE_PRIVATE);
        int lastInitVersion = preferences.getInt("lastInitVersion", -1);
        // A missing value reads as -1, so the first launch shows the guide. Storing 4 in the same
        // call makes the next call return the main-screen intent, and apply writes it
        // asynchronously.
        if (lastInitVersion < 4) {
            intent = new Intent(context, InitGuideActivity.class);
            preferences.edit().putInt("lastInitVersion", 4).apply();
        } else {
            intent = MainActivity.createIntent(context, 0);
        }

        return intent;
    }
}
