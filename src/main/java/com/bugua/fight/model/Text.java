package com.bugua.fight.model;

/**
 * A text row: left padding and height in pixels, text size in sp. builder() starts one.
 */
public class Text {

    public String text;
    public int    paddingLeft;
    public int    height;
    public int    textSize;

    public static Text builder() {
        return new Text();
    }

    public Text text(String value) {
        text = value;
        return this;
    }

    public Text paddingLeft(int value) {
        paddingLeft = value;
        return this;
    }

    public Text height(int value) {
        height = value;
        return this;
    }

    public Text textSize(int value) {
        textSize = value;
        return this;
    }

    public Text build() {
        return this;
    }
}
