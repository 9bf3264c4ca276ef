/*
 * Holds a text value and its replacement value. It has no annotations, and both stay null until
 * their setters run.
 */
package com.welrelor.mvidmastermakerapp.model;

public class TextModel {
    String textValue, replaceValue;

    public String getReplaceValue() {
        return replaceValue;
    }

    public String getTextValue() {
        return textValue;
    }

    public void setReplaceValue(String replaceValue) {
        this.replaceValue = replaceValue;
    }

    public void setTextValue(String textValue) {
        this.textValue = textValue;
    }
}
