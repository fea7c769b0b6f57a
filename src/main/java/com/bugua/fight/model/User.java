/*
 * Immutable, serializable user with an id, a name and an avatar, made through create. Only the id
 * and the name have getters, and create passes nulls through unchanged.
 */
package com.bugua.fight.model;

import java.io.Serializable;

public class User implements Serializable {

    private final long id;
    private final String name;
    private final String avatar;

    private User(long id, String name, String avatar) {
        this.id = id;
        this.name = name;
        this.avatar = avatar;
    }

    public static User create(long id, String name, String avatar) {
        return new User(id, name, avatar);
    }

    public long getId() {
        return id;
    }

    public String getName() {
        return name;
    }
}
