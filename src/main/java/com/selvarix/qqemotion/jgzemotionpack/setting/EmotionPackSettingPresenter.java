/*
 * Holds the server's unfiltered folder list. init fetches it once and then calls start, which
 * filters it through repository.shown and passes the result to the view. hideFolder saves the
 * hidden id, then redraws from the same held list without a new request. destroy cancels the
 * fetch.
 */
package com.selvarix.qqemotion.jgzemotionpack.setting;

import com.selvarix.qqemotion.android.framework.logger.LoggerFactory;
import com.selvarix.qqemotion.datamodel.EmotionFolder;
import com.selvarix.qqemotion.jgzemotionpack.EmotionPackRepository;
import com.selvarix.qqemotion.utils.SubscriptionUtil;

import java.util.ArrayList;
import java.util.List;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;

public class EmotionPackSettingPresenter implements EmotionPackSettingContract.Presenter {

    private final EmotionPackSettingContract.View view;
    private final EmotionPackRepository           repository;
    /**
     * Empty until init succeeds, so an earlier start shows an empty list.
     */
    private       List<EmotionFolder>             folders = new ArrayList<>();
    private       Subscription                    subscription;

    public EmotionPackSettingPresenter(EmotionPackSettingContract.View view, EmotionPackRepository repository) {
        this.view = view;
        this.repository = repository;
        view.setPresenter(this);
    }

    @Override
    public void init() {
        subscription = repository.getFolders()
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(new Action1<List<EmotionFolder>>() {
                @Override
                public void call(List<EmotionFolder> list) {
                    // The unfiltered list is kept, and filtering happens on every start so hide
                    // changes appear.
                    folders = list;
                    start();
                }
            }, new Action1<Throwable>() {
                @Override
                public void call(Throwable e) {
                    // A failure is only logged, and the view keeps whatever it shows.
                    LoggerFactory.getLogger("EmotionPackSetting").error("folders failed", e);
                }
            });
    }

    @Override
    public void start() {
        view.showFolders(repository.shown(folders));
    }

    @Override
    public void hideFolder(int position, EmotionFolder folder) {
        // Saved before redrawing, so shown already leaves this folder out.
        repository.hide(folder);
        start();
    }

    @Override
    public void destroy() {
        SubscriptionUtil.unsubscribe(subscription);
    }
}
