package com.bugua.fight.model;

/**
 * A user whom the current user follows and who follows back.
 */
public class ContactUser {

    private String name;

    public String getName() {
        return name;
    }
}
