package com.selvarix.qqemotion.jgzfight.fragments;

/**
 * Home screen contract: current tab, scroll listening, scrolling to top and refresh.
 */
public interface IHome {

    /**
     * @return 当前展示的 tab
     */
    int getCurrentTab();

    /**
     * 监听页面滚动
     *
     * @param listener 监听器
     */
    void addScrollListener(FightOnScrollListener listener);

    /**
     * 滚动到 recyclerview 的顶部
     */
    void scrollToTop();

    void refresh();
}
