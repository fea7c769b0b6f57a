package com.selvarix.qqemotion.datamodel;

import android.net.Uri;

/**
 * A user as the API server gives it: name, avatar and account.
 */
public class User {

    private long id;
    private String name = "";
    private String avatar = "";
    private BuguaUser buguaUser = new BuguaUser();

    /**
     * A user known so far only by id, until the server's answer comes.
     */
    public User(long id) {
        this.id = id;
    }

    public long getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public Uri getAvatar() {
        return Uri.parse(avatar);
    }

    public BuguaUser getBuguaUser() {
        return buguaUser;
    }
}
