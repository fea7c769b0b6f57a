/*
 * Immutable, serializable pair of a source type and a name, made through create; the enum and
 * String fields keep it serializable.
 */
package com.bugua.fight.model;

import com.bugua.fight.model.type.SourceType;

import java.io.Serializable;

public class Source implements Serializable {

    private final SourceType type;
    private final String name;

    private Source(SourceType type, String name) {
        this.type = type;
        this.name = name;
    }

    public static Source create(SourceType type, String name) {
        return new Source(type, name);
    }
}
