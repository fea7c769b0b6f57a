/*
 * Shows the unread message count on a draggable red badge and keeps it current. onCreateView
 * inflates the layout and gives the row and the badge one shared click listener, and the badge a
 * drag listener; both are built with this fragment. It then subscribes to the manager's count
 * stream with this fragment as the handler, so each emitted count goes to call. onDestroyView
 * unsubscribes before the view is torn down.
 */
package com.selvarix.qqemotion.jgzfight.fragments;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.bugua.fight.R;
import com.selvarix.qqemotion.managers.MessageNotificationManager;
import com.selvarix.qqemotion.utils.SubscriptionUtil;
import com.selvarix.qqemotion.views.DragRedView;

import rx.Subscription;
import rx.functions.Action1;

/**
 * The messages entry with the unread count on a red badge.
 */
public class MessageCountFragment extends Fragment implements Action1<Integer> {

    DragRedView countView;
    private Subscription subscription;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_message_count, container, false);
        countView = (DragRedView) view.findViewById(R.id.message_count);
        MessageCountClickListener clickListener = new MessageCountClickListener(this);
        view.setOnClickListener(clickListener);
        countView.setOnClickListener(clickListener);
        countView.setDragListener(new MessageCountDragListener(this));
        subscription = MessageNotificationManager.getInstance(getContext()).getMessageCount()
                .subscribe(this, MessageNotificationManager.PRINT_ERROR);
        return view;
    }

    @Override
    public void call(Integer count) {
        // Counts above 99 show as 99+, so 150 reads 99+; a count of zero hides the badge with
        // INVISIBLE, which keeps its space in the layout.
        countView.setText(count > 99 ? "99+" : String.valueOf(count));
        countView.setVisibility(count > 0 ? View.VISIBLE : View.INVISIBLE);
    }

    void clearMessageCount() {
        MessageNotificationManager.getInstance(getContext()).clearMessageCount();
    }

    @Override
    public void onDestroyView() {
        SubscriptionUtil.unsubscribe(subscription);
        super.onDestroyView();
    }
}
