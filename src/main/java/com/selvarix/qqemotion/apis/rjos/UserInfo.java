package com.selvarix.qqemotion.apis.rjos;

/**
 * A user as a list row shows it.
 */
public class UserInfo {

    private final long id;
    private final String name;
    private final String avatar;
    private final String signature;

    public UserInfo(long id, String name, String avatar, String signature) {
        this.id = id;
        this.name = name;
        this.avatar = avatar;
        this.signature = signature;
    }

    public String getName() {
        return name;
    }

    public String getAvatar() {
        return avatar;
    }
}
