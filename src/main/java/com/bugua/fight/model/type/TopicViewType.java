package com.bugua.fight.model.type;

/**
 * How a topic is shown in a home list; a screen opened from a home topic carries it.
 */
public enum TopicViewType {
    ESSENCE, RAGBAG
}
