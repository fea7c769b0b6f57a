package com.bugua.fight.model.type;

/**
 * The row a topic is shown in.
 */
public enum TopicViewType {
    MULTI_PIC, SINGLE_PIC_SHORT_TITLE, SINGLE_PIC_LONG_TITLE
}
