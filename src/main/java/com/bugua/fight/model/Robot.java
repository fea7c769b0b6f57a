package com.bugua.fight.model;

/**
 * A chat robot; its avatar names one of the app's drawables.
 */
public class Robot {

    private String name;
    private String avatar;
    private String description;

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
