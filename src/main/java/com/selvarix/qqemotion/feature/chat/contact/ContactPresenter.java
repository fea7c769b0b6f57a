package com.selvarix.qqemotion.feature.chat.contact;

import com.selvarix.qqemotion.apis.IChatApi;
import com.selvarix.qqemotion.utils.SubscriptionUtil;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;

/**
 * Pages through the user's mutual follows by cursor; a cursor below 0 means there are no more.
 */
public class ContactPresenter implements ContactContract.Presenter {

    private final ContactContract.View view;
    private final IChatApi             api;
    private       Subscription         subscription;
    private       long                 cursor;
    private       boolean              loading;

    public ContactPresenter(ContactContract.View view, IChatApi api) {
        this.view = view;
        this.api = api;
        view.setPresenter(this);
    }

    @Override
    public void subscribe() {
        cursor = 0;
        view.showLoading();
        load();
    }

    @Override
    public void unsubscribe() {
        SubscriptionUtil.unsubscribe(subscription);
        loading = false;
    }

    @Override
    public void loadMore() {
        if (!loading && cursor >= 0) {
            load();
        }
    }

    private void load() {
        final long page = cursor;
        loading = true;
        SubscriptionUtil.unsubscribe(subscription);
        subscription = api.getMutualFollows(page)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(new Action1<IChatApi.ContactPage>() {
                @Override
                public void call(IChatApi.ContactPage contactPage) {
                    loading = false;
                    cursor = contactPage.next;
                    view.showContacts(contactPage.users, page == 0);
                    if (cursor < 0) {
                        view.hideLoading();
                    } else {
                        view.showLoading();
                    }
                }
            }, new Action1<Throwable>() {
                @Override
                public void call(Throwable e) {
                    loading = false;
                    view.showError(e);
                    view.showLoadMoreError();
                }
            });
    }
}
