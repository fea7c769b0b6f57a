/*
 * Pairs the essence tab's view, which shows topic pages and ads, with a presenter that adds paged
 * loading to the inherited refresh and destroy.
 */
package com.selvarix.qqemotion.feature.home.essence;

import com.bugua.fight.model.recommend.Topic;
import com.selvarix.qqemotion.ad.NativeAdManager;
import com.selvarix.qqemotion.base.ILoadMoreView;
import com.selvarix.qqemotion.base.IPresenter;
import com.selvarix.qqemotion.base.IView;

import java.util.List;

interface EssenceContract {
    interface View extends ILoadMoreView, IView<Presenter> {
        /**
         * pullToRefresh is true for the first page of a refresh.
         */
        void showTopics(List<Topic> topics, boolean pullToRefresh);

        void showAds(List<NativeAdManager.SimpleNativeAdInfo> list);
    }

    interface Presenter extends IPresenter {
        void loadMore();
    }
}
