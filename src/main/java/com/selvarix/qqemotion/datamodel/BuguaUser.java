/*
 * Carries a user's type, normal or official, read through getType.
 */
package com.selvarix.qqemotion.datamodel;

public class BuguaUser {

    public enum UserType {
        NORMAL, OFFICIAL
    }

    private UserType type;

    public UserType getType() {
        return type;
    }
}
