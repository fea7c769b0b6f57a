/*
 * Holds a user's id, name, avatar and BuguaUser; the constructor sets only the id.
 */
package com.selvarix.qqemotion.datamodel;

import android.net.Uri;

public class User {

    private long id;
    /**
     * These non-null defaults let a User built from an id alone answer every getter.
     */
    private String name = "";
    private String avatar = "";
    private BuguaUser buguaUser = new BuguaUser();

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
