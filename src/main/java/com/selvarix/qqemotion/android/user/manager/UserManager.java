package com.selvarix.qqemotion.android.user.manager;

import android.content.Context;

import com.google.gson.annotations.SerializedName;
import com.selvarix.qqemotion.apis.ApiService;
import com.selvarix.qqemotion.apis.IUserProfileApi;

import rx.Observable;
import rx.functions.Action1;
import rx.functions.Actions;

/**
 * The signed-in user as last read from the profile API, kept in the preferences.
 */
public class UserManager {

    public static class User {
        @SerializedName("nickname")
        String name;

        public String getName() {
            return name;
        }
    }

    public User getUser(Context context) {
        User user = new User();
        user.name = context.getSharedPreferences("user", Context.MODE_PRIVATE).getString("nickname", "");
        return user;
    }

    // A user must set a nickname before posting.
    public static boolean needSetName(Context context) {
        return new UserManager().getUser(context).getName().trim().isEmpty();
    }

    // Reads the profile again and keeps it.
    public static void refresh(Context context) {
        save(context, api(context).getProfile()).subscribe(Actions.empty(), Actions.empty());
    }

    // Sets the nickname on the server; the answered profile is kept.
    public static Observable<User> setName(Context context, String name) {
        return save(context, api(context).setNickname(name));
    }

    private static IUserProfileApi api(Context context) {
        return ApiService.getInstance(context).createApi(IUserProfileApi.class);
    }

    private static Observable<User> save(Context context, Observable<User> profile) {
        final Context app = context.getApplicationContext();
        return profile.doOnNext(new Action1<User>() {
            @Override
            public void call(User user) {
                app.getSharedPreferences("user", Context.MODE_PRIVATE).edit().putString("nickname", user.name).apply();
            }
        });
    }
}
