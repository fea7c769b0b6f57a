/*
 * Drives the ragbag tab's topic list, using the plaza id cursor held in lastId. reload clears the
 * cursor and fetches the first page, and loadMore continues from the id the last response
 * returned. Each successful page goes to the view, then the view hides load-more once the cursor
 * ends, and only then are the home ads fetched. A failed page shows retry and the error. Every
 * request's subscription goes into one composite, which destroy cancels in one step.
 */
package com.selvarix.qqemotion.feature.home.ragbag;

import com.bugua.fight.model.RenRen;
import com.selvarix.qqemotion.ad.NativeAdManager;
import com.selvarix.qqemotion.apis.rjos.PlazaRjo;

import java.util.List;

import rx.functions.Action1;
import rx.subscriptions.CompositeSubscription;

/**
 * Pages the plaza by the last id of the previous page; after each page the home ads are asked
 * for. Only one page request runs at a time, and a topic opens only while none does.
 */
class RagbagPresenter implements RagbagContract.Presenter {
    private final RagbagContract.View view;
    private final RagbagRepository repository;
    /**
     * Holds the page, ad and live-list subscriptions together so destroy can cancel all of them,
     * whether or not they have finished.
     */
    private final CompositeSubscription subscriptions = new CompositeSubscription();
    /**
     * null asks the server for the first page. After a response, null or -1 means there are no
     * more pages.
     */
    private Long lastId;
    /**
     * True from the moment a page request starts until its success or error callback runs.
     * loadMore and canOpenTopic both read it.
     */
    private boolean loading;

    /**
     * Shared by the ad and live-list requests; the page request's own error handler also ends here
     * after resetting its state.
     */
    private final Action1<Throwable> showError = new Action1<Throwable>() {
        @Override
        public void call(Throwable throwable) {
            view.showError(throwable);
        }
    };

    RagbagPresenter(RagbagContract.View view, RagbagRepository repository) {
        this.view = view;
        this.repository = repository;
        // The presenter registers itself with the view here, so the view can call back as soon as
        // construction ends.
        view.setPresenter(this);
    }

    @Override
    public void refresh() {
        reload();
    }

    @Override
    public void reload() {
        // Clearing the cursor makes the next request fetch the first page. reload starts its
        // request without looking at loading.
        lastId = null;
        request(true);
    }

    @Override
    public void loadMore() {
        // Example: the first page returns lastId 57, so loadMore requests with 57. If that page
        // returns -1, later loadMore calls do nothing.
        if (!loading && lastId != null && lastId != -1) {
            request(false);
        }
    }

    @Override
    public boolean canOpenTopic() {
        return !loading;
    }

    @Override
    public void destroy() {
        // Once unsubscribed, the composite also cancels any subscription added to it later, so
        // late callbacks cannot start new work.
        subscriptions.unsubscribe();
    }

    private void request(final boolean refresh) {
        // Set before subscribing so that loadMore and canOpenTopic already see a running request.
        loading = true;
        subscriptions.add(repository.fetchPlaza(lastId).subscribe(new Action1<PlazaRjo>() {
            @Override
            public void call(PlazaRjo plaza) {
                loading = false;
                lastId = plaza.getLastId();
                // refresh tells the view whether this page came from reload (true) or loadMore
                // (false).
                view.showTopics(plaza, refresh);
                if (lastId == null || lastId == -1) {
                    view.hideLoadMore();
                }
                // Ads are requested only after a page succeeds. An ad failure reports the error
                // but leaves loading and the retry state alone.
                subscriptions.add(repository.fetchAds().subscribe(new Action1<List<NativeAdManager.SimpleNativeAdInfo>>() {
                    @Override
                    public void call(List<NativeAdManager.SimpleNativeAdInfo> list) {
                        view.showAds(list);
                    }
                }, showError));
            }
        }, new Action1<Throwable>() {
            @Override
            public void call(Throwable throwable) {
                // lastId is left unchanged on failure, so the next loadMore or retry asks for the
                // same page again.
                loading = false;
                view.showRetry();
                showError.call(throwable);
            }
        }));
    }

    @Override
    public void requestZhibo(final int position) {
        // Runs independently of loading. position is handed back to the view unchanged so it knows
        // where to insert the list.
        subscriptions.add(repository.fetchZhibo().subscribe(new Action1<List<RenRen>>() {
            @Override
            public void call(List<RenRen> renRens) {
                view.insertZhibo(renRens, position);
            }
        }, showError));
    }
}
