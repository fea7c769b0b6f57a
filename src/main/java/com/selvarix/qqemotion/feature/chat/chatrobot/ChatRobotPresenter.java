package com.selvarix.qqemotion.feature.chat.chatrobot;

import com.bugua.fight.model.Robot;
import com.selvarix.qqemotion.apis.IChatApi;
import com.selvarix.qqemotion.utils.SubscriptionUtil;

import java.util.List;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;

public class ChatRobotPresenter implements ChatRobotContract.Presenter {

    private final ChatRobotContract.View view;
    private final IChatApi               api;
    private       Subscription           subscription;

    public ChatRobotPresenter(ChatRobotContract.View view, IChatApi api) {
        this.view = view;
        this.api = api;
        view.setPresenter(this);
    }

    @Override
    public void subscribe() {
        SubscriptionUtil.unsubscribe(subscription);
        subscription = api.getRobots()
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(new Action1<List<Robot>>() {
                @Override
                public void call(List<Robot> robots) {
                    view.showRobots(robots);
                }
            }, new Action1<Throwable>() {
                @Override
                public void call(Throwable e) {
                    view.showError(e);
                }
            });
    }

    @Override
    public void destroy() {
        SubscriptionUtil.unsubscribe(subscription);
    }
}
