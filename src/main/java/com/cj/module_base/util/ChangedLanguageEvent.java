/*
 * Event object carrying whether the app language changed and the new language string. Only the
 * flag has a setter, so lang is fixed at construction.
 */
package com.cj.module_base.util;

/**
 * @describe 切换语言事件
 */

public class ChangedLanguageEvent {
    private boolean isChangedLanguage;
    private String lang;

    public ChangedLanguageEvent() {
    }

    public ChangedLanguageEvent(boolean isChangedLanguage, String lang) {
        this.isChangedLanguage = isChangedLanguage;
        this.lang = lang;
    }

    public boolean isChangedLanguage() {
        return isChangedLanguage;
    }

    /**
     * Returns the language string, not the boolean, and gives null when built with the no-argument
     * constructor.
     */
    public String getChangedLanguage() {
        return lang;
    }

    public void setChangedLanguage(boolean changedLanguage) {
        isChangedLanguage = changedLanguage;
    }

    @Override
    public String toString() {
        return "ChangedLanguageEvent{" +
                "isChangedLanguage=" + isChangedLanguage +
                '}';
    }
}
