/*
 * start fetches the folders, keeps the shown ones in a single list and passes it to the view.
 * getFolders returns that same list, so the view reorders it directly. If sortChanged is set,
 * destroy saves the list's current order. A fetch error goes to the view.
 */
package com.selvarix.qqemotion.jgzemotionpack.sort;

import com.selvarix.qqemotion.datamodel.EmotionFolder;
import com.selvarix.qqemotion.jgzemotionpack.EmotionPackRepository;
import com.selvarix.qqemotion.utils.SubscriptionUtil;

import java.util.ArrayList;
import java.util.List;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;

public class EmotionPackSortPresenter implements EmotionPackSortContract.Presenter {

    private final EmotionPackSortContract.View view;
    private final EmotionPackRepository        repository;
    /**
     * Final and refilled in place, so the reference handed to the view stays valid across reloads.
     */
    private final List<EmotionFolder>          folders = new ArrayList<>();
    private       boolean                      sortChanged;
    private       Subscription                 subscription;

    public EmotionPackSortPresenter(EmotionPackSortContract.View view, EmotionPackRepository repository) {
        this.view = view;
        this.repository = repository;
        view.setPresenter(this);
    }

    @Override
    public void start() {
        subscription = repository.getFolders()
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(new Action1<List<EmotionFolder>>() {
                @Override
                public void call(List<EmotionFolder> list) {
                    // Cleared first so that a repeated start does not duplicate folders.
                    folders.clear();
                    folders.addAll(repository.shown(list));
                    view.showFolders(folders);
                }
            }, new Action1<Throwable>() {
                @Override
                public void call(Throwable e) {
                    view.showError(e);
                }
            });
    }

    @Override
    public List<EmotionFolder> getFolders() {
        return folders;
    }

    @Override
    public void setSortChanged(boolean sortChanged) {
        this.sortChanged = sortChanged;
    }

    @Override
    public void destroy() {
        SubscriptionUtil.unsubscribe(subscription);
        // Saved only when flagged. Example: after the view moves folder 3 ahead of 1, the order is
        // saved as "3,1,…".
        if (sortChanged) {
            repository.saveOrder(folders);
        }
    }
}
