package com.bugua.fight.model;

/**
 * A chat robot from the API server. Its avatar names one of the app's drawables.
 */
public class Robot {

    private long   id;
    private String name;
    private String avatar;
    private String description;

    public long getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getAvatar() {
        return avatar;
    }

    public String getDescription() {
        return description;
    }
}
