package com.selvarix.qqemotion.datamodel;

/**
 * Kinds of topic by their server code; a fight topic is a picture battle.
 */
public enum TopicTypeEnum {
    NORMAL(1), FIGHT(3);

    public final int code;

    TopicTypeEnum(int code) {
        this.code = code;
    }
}
