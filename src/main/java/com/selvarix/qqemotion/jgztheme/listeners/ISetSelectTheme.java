package com.selvarix.qqemotion.jgztheme.listeners;

/**
 * Told which theme the user picked for a new topic.
 */
public interface ISetSelectTheme {

    void onSelectTheme(int themeId, String themeName);
}
