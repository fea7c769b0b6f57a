package com.selvarix.qqemotion.datamodel;

/**
 * A user's account on the app: its kind.
 */
public class BuguaUser {

    public enum UserType {
        NORMAL, OFFICIAL
    }

    private UserType type;

    public UserType getType() {
        return type;
    }
}
