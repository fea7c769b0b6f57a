package com.selvarix.qqemotion.feature.chat.chatrobot;

import com.bugua.fight.model.Robot;
import com.selvarix.qqemotion.base.IPresenter;
import com.selvarix.qqemotion.base.IView;

import java.util.List;

public interface ChatRobotContract {

    interface View extends IView<Presenter> {

        void showRobots(List<Robot> robotList);

        void showError(Throwable e);
    }

    interface Presenter extends IPresenter {

        /**
         * Loads the robots into the view.
         */
        void subscribe();
    }
}
