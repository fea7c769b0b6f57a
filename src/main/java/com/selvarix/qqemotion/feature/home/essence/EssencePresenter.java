/*
 * Loads essence topics page by page, keyed by the last id the server returns, converts them for
 * the view and follows each page with an ad request. refresh resets the key to null to get the
 * first page; loadMore reuses the stored key. Topic requests collect in one CompositeSubscription
 * while only the newest ad request is kept, and destroy cancels both.
 */
package com.selvarix.qqemotion.feature.home.essence;

import com.bugua.fight.model.recommend.Topic;
import com.orhanobut.logger.Logger;
import com.selvarix.qqemotion.ad.NativeAdManager;
import com.selvarix.qqemotion.apis.rjos.PlazaRjo;
import com.selvarix.qqemotion.feature.home.TopicConverter;
import com.selvarix.qqemotion.utils.SubscriptionUtil;

import java.util.ArrayList;
import java.util.List;

import rx.Subscription;
import rx.functions.Action1;
import rx.subscriptions.CompositeSubscription;

class EssencePresenter implements EssenceContract.Presenter {
    private EssenceContract.View view;
    private EssenceRepository repository;
    /**
     * Paging key from the latest response: null requests the first page, and -1 marks the last
     * one.
     */
    private Long lastId;
    private Subscription adSubscription;
    private CompositeSubscription subscriptions = new CompositeSubscription();

    EssencePresenter(EssenceContract.View view, EssenceRepository repository) {
        this.view = view;
        // Registering here is how the view gets its presenter.
        this.view.setPresenter(this);
        this.repository = repository;
    }

    @Override
    public void refresh() {
        lastId = null;
        requestTopics(true);
    }

    @Override
    public void destroy() {
        // clear cancels the tracked topic requests but leaves the set usable, so a later view's
        // requests are still tracked.
        subscriptions.clear();
        SubscriptionUtil.unsubscribe(adSubscription);
    }

    @Override
    public void loadMore() {
        requestTopics(false);
    }

    private void requestTopics(final boolean needShowLoading) {
        Subscription subscription = repository.fetchEssence(lastId)
                .subscribe(new Action1<PlazaRjo>() {
                    @Override
                    public void call(PlazaRjo response) {
                        lastId = response.getLastId();
                        // A key of -1 hides the load-more footer; any other key keeps it.
                        if (lastId != -1) {
                            view.showLoadMore();
                        } else {
                            view.hideLoadMore();
                        }

                        List<PlazaRjo.TopicListItem> topicListItems = response.getTopicListItems();
                        List<Topic> topics = new ArrayList<Topic>();
                        for (PlazaRjo.TopicListItem listItem : topicListItems) {
                            topics.add(TopicConverter.convert(listItem));
                        }

                        // needShowLoading reaches the view as pullToRefresh.
                        view.showTopics(topics, needShowLoading);
                        // Ads are fetched again after every page, load-more pages included.
                        requestAds();
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        // Any failure, including the repository's error for an unsuccessful
                        // response, goes to the view's retry.
                        view.showRetry();
                    }
                });

        subscriptions.add(subscription);
    }

    private void requestAds() {
        // Cancels the previous ad request so an older answer cannot arrive after a newer one.
        SubscriptionUtil.unsubscribe(adSubscription);

        adSubscription = repository.fetchAds()
                .subscribe(new Action1<List<NativeAdManager.SimpleNativeAdInfo>>() {
                    @Override
                    public void call(List<NativeAdManager.SimpleNativeAdInfo> list) {
                        view.showAds(list);
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        Logger.e(throwable, "");
                    }
                });
    }
}
