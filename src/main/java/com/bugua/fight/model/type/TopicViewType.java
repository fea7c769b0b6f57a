package com.bugua.fight.model.type;

/**
 * How a topic is shown in a home list; a screen opened from a home topic carries it.
 */
public enum TopicViewType {
    MULTI_PIC, SINGLE_PIC_SHORT_TITLE, SINGLE_PIC_LONG_TITLE
}
