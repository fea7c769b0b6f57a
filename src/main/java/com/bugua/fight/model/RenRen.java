package com.bugua.fight.model;

/**
 * A live (zhibo) room shown in the ragbag list.
 */
public class RenRen {

    private String name;
    private String cover;

    public String getName() {
        return name;
    }

    public String getCover() {
        return cover;
    }
}
