package com.selvarix.qqemotion.android.user.manager;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.annotations.SerializedName;
import com.selvarix.qqemotion.apis.ApiService;
import com.selvarix.qqemotion.apis.IUserProfileApi;

import rx.Observable;
import rx.Subscription;
import rx.functions.Action1;
import rx.functions.Actions;

/**
 * The signed-in user as last read from the profile API, kept in the preferences.
 */
public class UserManager {

    private static final String PREFS = "user";

    public static class User {
        long id;
        @SerializedName("nickname")
        String name;

        public long getId() {
            return id;
        }

        public String getName() {
            return name;
        }
    }

    public User getUser(Context context) {
        SharedPreferences prefs = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
        User user = new User();
        user.id = prefs.getLong("id", 0);
        user.name = prefs.getString("nickname", "");
        return user;
    }

    /**
     * A user must set a nickname before posting.
     */
    public static boolean needSetName(Context context) {
        return new UserManager().getUser(context).getName().trim().isEmpty();
    }

    /**
     * Reads the profile again and keeps it.
     */
    public static Subscription refresh(Context context) {
        return save(context, api(context).getProfile()).subscribe(Actions.empty(), Actions.empty());
    }

    /**
     * Sets the nickname on the server; the answered profile is kept.
     */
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
                app.getSharedPreferences(PREFS, Context.MODE_PRIVATE).edit()
                        .putLong("id", user.id).putString("nickname", user.name == null ? "" : user.name).apply();
            }
        });
    }
}
