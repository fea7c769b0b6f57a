package com.bugua.fight.model;

/**
 * A user whom the current user follows and who follows back.
 */
public class ContactUser {

    private long   id;
    private String name;

    public long getId() {
        return id;
    }

    public String getName() {
        return name;
    }
}
