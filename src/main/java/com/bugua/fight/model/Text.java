package com.bugua.fight.model;

/**
 * A plain text row: its text, left padding and height in pixels, and text size in sp.
 */
public class Text {

    private String text;
    private int    paddingLeft;
    private int    height;
    private int    textSize;

    public static Builder builder() {
        return new Builder();
    }

    public String getText() {
        return text;
    }

    public int getPaddingLeft() {
        return paddingLeft;
    }

    public int getHeight() {
        return height;
    }

    public int getTextSize() {
        return textSize;
    }

    public static class Builder {

        private final Text text = new Text();

        public Builder text(String value) {
            text.text = value;
            return this;
        }

        public Builder paddingLeft(int value) {
            text.paddingLeft = value;
            return this;
        }

        public Builder height(int value) {
            text.height = value;
            return this;
        }

        public Builder textSize(int value) {
            text.textSize = value;
            return this;
        }

        public Text build() {
            return text;
        }
    }
}
