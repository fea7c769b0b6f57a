package com.selvarix.qqemotion.jgzfight.fragments;

/**
 * Hears a home tab's list scroll: its vertical offset and its scroll state.
 */
public interface FightOnScrollListener {

    void onScrolled(int offset);

    void onScrollStateChanged(int newState);
}
