/*
 * Clears unread message state once the user drags the red count badge away.
 */
package com.selvarix.qqemotion.jgzfight.fragments;

import android.view.View;

import com.selvarix.qqemotion.managers.MessageNotificationManager;
import com.selvarix.qqemotion.utils.Globals;
import com.selvarix.qqemotion.views.DragRedView;

class MessageCountDragListener implements DragRedView.OnDragListener {

    final MessageCountFragment fragment;

    MessageCountDragListener(MessageCountFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onDragComplete() {
        // INVISIBLE hides the badge but keeps its space, so the layout does not shift.
        fragment.countView.setVisibility(View.INVISIBLE);
        fragment.clearMessageCount();
        // Both recommendation notifications are cancelled by their fixed ids before notifyChanged,
        // so anything that reacts to the change sees them gone.
        MessageNotificationManager.getInstance(fragment.getContext()).cancelNotification(Globals.FixNotificationId.TOPIC_RECOMMEND_NOTIFICATION_ENUM.getId());
        MessageNotificationManager.getInstance(fragment.getContext()).cancelNotification(Globals.FixNotificationId.FOLDER_RECOMMEND_NOTIFICATION_ENUM.getId());
        MessageNotificationManager.getInstance(fragment.getContext()).notifyChanged();
    }
}
