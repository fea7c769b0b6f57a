/*
 * Shows the essence tab's topic list with pull-to-refresh, paging and ads, driven by an
 * EssencePresenter made in onCreate. The presenter's constructor hands itself to setPresenter, so
 * the field is set before onViewCreated uses it. Loading starts only once the tab is first
 * visible. Refresh, load-more and retry clicks call into the presenter, which answers through
 * showTopics, showAds, showLoadMore, hideLoadMore and showRetry. Scroll offset and state go to the
 * host's FightOnScrollListener when one is set.
 */
package com.selvarix.qqemotion.feature.home.essence;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.Bind;

import com.bugua.fight.R;
import com.bugua.fight.model.recommend.Topic;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.selvarix.qqemotion.ad.NativeAdManager;
import com.selvarix.qqemotion.base.IPresenter;
import com.selvarix.qqemotion.customviews.CustomPullrefreshLayout;
import com.selvarix.qqemotion.feature.home.TopicRv;
import com.selvarix.qqemotion.jgzfight.fragments.FightOnScrollListener;
import com.selvarix.qqemotion.jgzfight.fragments.IHome;
import com.selvarix.qqemotion.umeng.UmengBaseFragment;

import java.util.List;

public class EssenceFragment extends UmengBaseFragment implements EssenceContract.View, IHome {

    private EssenceContract.Presenter presenter;
    /**
     * Set the first time the tab becomes visible; from then on each new view starts with a
     * refresh.
     */
    private boolean presenterRequested;
    /**
     * Null until addScrollListener runs, so each forward checks it first.
     */
    private FightOnScrollListener scrollListener;

    @Bind(R.id.refresh_layout)
    CustomPullrefreshLayout mRefreshLayout;
    @Bind(R.id.topic_rv)
    TopicRv mTopicRv;

    @Override
    public void setPresenter(IPresenter presenter) {
        // The cast throws ClassCastException for any presenter that isn't an
        // EssenceContract.Presenter.
        bindPresenter((EssenceContract.Presenter) presenter);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Not stored here: the presenter's constructor calls setPresenter, which binds it.
        new EssencePresenter(this, new EssenceRepository(getActivity()));
    }

    @Override
    protected void inflateContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        inflater.inflate(R.layout.fragment_essence, container);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The loading state lasts until showTopics receives a refresh page.
        showLoading();
        mTopicRv.setActivity(getActivity());
        mRefreshLayout.setOnRefreshListener(new CustomPullrefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                presenter.refresh();
            }
        });
        mTopicRv.setCallback(new TopicRv.Callback() {
            @Override
            public void onLoadMore() {
                presenter.loadMore();
            }
        });

        mTopicRv.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                // Forwards the list's accumulated vertical offset rather than this event's dy.
                if (scrollListener != null) scrollListener.onScrolled(recyclerView.computeVerticalScrollOffset());
            }

            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                if (scrollListener != null) scrollListener.onScrollStateChanged(newState);
            }
        });
        // A tab already shown loads into its new view, as into one made again.
        if (presenterRequested) presenter.refresh();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Cancels the topic and ad requests tied to this view; the presenter itself stays and
        // serves the next view.
        presenter.destroy();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // presenterRequested limits the automatic first load to one; before the view exists,
        // onViewCreated makes it. Later visibility changes never reload.
        if (isVisibleToUser && !presenterRequested) {
            if (getView() != null) presenter.refresh();
            presenterRequested = true;
        }
    }

    public void bindPresenter(EssenceContract.Presenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void showTopics(List<Topic> topics, boolean pullToRefresh) {
        // Only a refresh page ends the loading and pull-to-refresh indicators; load-more pages
        // leave them as they are.
        if (pullToRefresh) {
            hideLoading();
            mRefreshLayout.setRefreshing(false);
        }
        mTopicRv.showTopics(topics, pullToRefresh);
    }

    @Override
    public void showAds(List<NativeAdManager.SimpleNativeAdInfo> list) {
        // Ads are handed over by their index in the returned list, then applyAds runs once and the
        // whole adapter redraws.
        for (int i = 0; i < list.size(); i++) {
            NativeAdManager.SimpleNativeAdInfo ad = list.get(i);
            mTopicRv.setAd(i, ad);
        }
        mTopicRv.applyAds();
        mTopicRv.getAdapter().notifyDataSetChanged();
    }

    @Override
    public void showLoadMore() {
        mTopicRv.showLoadMore();
    }

    @Override
    public void showTopicItems(List plaza) {
    }

    @Override
    public void hideLoadMore() {
        mTopicRv.hideLoadMore();
    }

    @Override
    public void showRetry() {
        // With no topics yet, the full-page failure view offers a retry that refreshes; otherwise
        // the loaded topics stay and only the list's own retry shows.
        if (mTopicRv.isEmpty()) {
            showLoadFailed(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    NBSEventTraceEngine.onClickEventEnter(v, this);
                    presenter.refresh();
                    NBSEventTraceEngine.onClickEventExit();
                }
            });
        } else {
            mRefreshLayout.setRefreshing(false);
            mTopicRv.showRetry();
        }
    }

    @Override
    public void scrollToTop() {
        // Returning to the top also reloads the first page.
        mTopicRv.smoothScrollToPosition(0);
        refresh();
    }

    @Override
    public void refresh() {
        presenter.refresh();
    }

    @Override
    public void addScrollListener(FightOnScrollListener scrollListener) {
        this.scrollListener = scrollListener;
    }

    @Override
    public int getCurrentTab() {
        // 0 while the list field is null, otherwise the list's vertical scroll offset.
        return mTopicRv == null ? 0 : mTopicRv.computeVerticalScrollOffset();
    }
}
