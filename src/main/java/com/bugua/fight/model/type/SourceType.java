/*
 * Kinds of image source; FOLDER is the only value.
 */
package com.bugua.fight.model.type;

public enum SourceType {
    FOLDER
}
