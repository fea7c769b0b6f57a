package com.selvarix.qqemotion.feature.chat.contact;

import com.bugua.fight.model.ContactUser;
import com.selvarix.qqemotion.base.IPresenter;
import com.selvarix.qqemotion.base.IView;

import java.util.List;

public interface ContactContract {

    interface View extends IView<Presenter> {

        void showError(Throwable e);

        void showContacts(List<ContactUser> users, boolean isFirstPage);

        void showLoading();

        void hideLoading();

        void showLoadMoreError();
    }

    interface Presenter extends IPresenter {

        /**
         * Loads the first page, then the next ones as the view asks.
         */
        void subscribe();

        void unsubscribe();

        /**
         * Loads the page after the last one shown, or that page again after a failure.
         */
        void loadMore();
    }
}
