/*
 * Holds a user's name and avatar, both fixed at construction.
 */
package com.selvarix.qqemotion.apis.rjos;

public class UserInfo {

    private final String name;
    private final String avatar;

    public UserInfo(long id, String name, String avatar, String signature) {
        this.name = name;
        this.avatar = avatar;
    }

    public String getName() {
        return name;
    }

    public String getAvatar() {
        return avatar;
    }
}
