/*
 * A callback that reports a chosen theme by its integer id and its name.
 */
package com.selvarix.qqemotion.jgztheme.listeners;

public interface ISetSelectTheme {

    void onSelectTheme(int themeId, String themeName);
}
