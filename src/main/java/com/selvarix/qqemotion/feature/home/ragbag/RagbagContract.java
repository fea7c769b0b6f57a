/*
 * Links the ragbag tab to its presenter. The view takes topic pages through ILoadMoreView, a full
 * plaza result, ads, and RenRen items placed at a given position. The presenter reloads, loads
 * more pages, rules on whether a topic may be opened, and asks for RenRen items for a position.
 */
package com.selvarix.qqemotion.feature.home.ragbag;

import com.bugua.fight.model.RenRen;
import com.selvarix.qqemotion.ad.NativeAdManager;
import com.selvarix.qqemotion.apis.rjos.PlazaRjo;
import com.selvarix.qqemotion.base.ILoadMoreView;
import com.selvarix.qqemotion.base.IPresenter;
import com.selvarix.qqemotion.base.IView;

import java.util.List;

/**
 * Contract between the ragbag tab and its presenter.
 */
interface RagbagContract {
    interface View extends ILoadMoreView<PlazaRjo.TopicListItem>, IView<Presenter> {
        void showTopics(PlazaRjo plaza, boolean pullToRefresh);

        void showAds(List<NativeAdManager.SimpleNativeAdInfo> list);

        void insertZhibo(List<RenRen> renRens, int position);

        void showError(Throwable throwable);
    }

    interface Presenter extends IPresenter {
        void reload();

        void loadMore();

        boolean canOpenTopic();

        void requestZhibo(int position);
    }
}
