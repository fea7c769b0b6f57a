package com.bugua.fight.model.type;

/**
 * Where a picture in the detail screen comes from.
 */
public enum SourceType {
    FOLDER
}
