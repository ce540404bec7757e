/*
 * Enumerates the four profile fields: sex, name, birthday and mood.
 */
package com.dravonia.news.mvp;

/**
 * Editable profile fields.
 */

public interface ProfileFields {
    public static enum Field {
        SEX, NAME, BIRTHDAY, MOOD
    }
}
