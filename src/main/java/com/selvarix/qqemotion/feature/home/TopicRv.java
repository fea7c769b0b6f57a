/*
 * Turns a list of topics into rows. showTopics stores the topics, applyAds picks a row type for
 * each topic and slots the stored ads in, and then the adapter redraws. The footer calls loadMore,
 * which forwards to the callback; a retry from the error footer takes the same path, because
 * ILoadMore makes onRetry call loadMore. Taps open the detail screen, and exposures go to
 * analytics.
 */
package com.selvarix.qqemotion.feature.home;

import android.app.Activity;
import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;

import com.bugua.fight.R;
import com.bugua.fight.model.recommend.Topic;
import com.bugua.fight.model.type.TopicViewType;
import com.selvarix.qqemotion.ad.NativeAdManager;
import com.selvarix.qqemotion.analytics.TopicAnalytics;
import com.selvarix.qqemotion.databinding.recyclerview.BuguaRecyclerViewAdapter;
import com.selvarix.qqemotion.databinding.recyclerview.IBuguaListItem;
import com.selvarix.qqemotion.databinding.recyclerview.ILoadMore;
import com.selvarix.qqemotion.feature.home.vm.TopicAdThirdVm;
import com.selvarix.qqemotion.feature.home.vm.TopicVm;
import com.selvarix.qqemotion.utils.DisplayUtil;
import com.selvarix.qqemotion.feature.home.vm.SinglePicLongTitleVm;
import com.selvarix.qqemotion.feature.home.vm.SinglePicShortTitleVm;

import java.util.ArrayList;
import java.util.List;

/**
 * The essence tab's topic list: one row per topic, the ads set by slot, and a load-more footer
 * that asks the callback for the next page and offers a retry.
 */
public class TopicRv extends RecyclerView implements ILoadMore, TopicListener {

    public interface Callback {
        void onLoadMore();
    }

    /**
     * Every topic shown so far across all pages; the rows are rebuilt whole from this list.
     */
    private final List<Topic> topics = new ArrayList<>();
    /**
     * Ads by slot. SparseArray walks them in ascending slot order, and applyAds counts on that
     * order.
     */
    private final SparseArray<NativeAdManager.SimpleNativeAdInfo> ads = new SparseArray<>();
    private final BuguaRecyclerViewAdapter adapter;
    private Activity activity;
    private Callback callback;

    public TopicRv(Context context, AttributeSet attrs) {
        super(context, attrs);
        adapter = new BuguaRecyclerViewAdapter.Builder(LayoutInflater.from(context))
                .addType(R.layout.item_topic, 172)
                .addType(R.layout.item_topic_single_pic_short_title, 172)
                .addType(R.layout.item_topic_single_pic_long_title, 172)
                .addType(R.layout.bbs_ad_card_third, 158)
                .setLoadMore(this)
                .build();
        setLayoutManager(new LinearLayoutManager(context));
        setAdapter(adapter);
    }

    /**
     * applyAds measures titles with this activity and also passes it to ad rows, so set it before
     * any topics arrive.
     */
    public void setActivity(Activity activity) {
        this.activity = activity;
    }

    public void setCallback(Callback callback) {
        this.callback = callback;
    }

    /**
     * A refresh replaces the topics; a later page adds to them.
     */
    public void showTopics(List<Topic> list, boolean refresh) {
        // For example, a refresh with 10 topics leaves 10 topics, and a following page of 10 makes
        // 20.
        if (refresh) {
            topics.clear();
        }
        topics.addAll(list);
        applyAds();
        adapter.notifyDataSetChanged();
    }

    public void setAd(int slot, NativeAdManager.SimpleNativeAdInfo ad) {
        // Replaces any ad already in the same slot; the rows change only at the next applyAds.
        ads.put(slot, ad);
    }

    /**
     * Rebuilds the rows: the topics, with each ad after the topics before its insert place.
     */
    public void applyAds() {
        List<IBuguaListItem> items = new ArrayList<>();
        for (Topic topic : topics) {
            // A topic with more than one picture gets the multi-picture row. Otherwise the title's
            // line count decides: under 3 lines gives the short-title row, and 3 or more gives the
            // long-title row.
            if (HomeDisplayUtils.isMultiPic(topic.getPics())) {
                items.add(new TopicVm(topic, getContext(), this));
            } else if (DisplayUtil.getLineCount(activity, topic.getTitle()) < 3) {
                items.add(new SinglePicShortTitleVm(topic, getContext(), this, 1));
            } else {
                items.add(new SinglePicLongTitleVm(topic, getContext(), this, 3));
            }
        }
        for (int i = 0; i < ads.size(); i++) {
            NativeAdManager.SimpleNativeAdInfo ad = ads.valueAt(i);
            // Adding i makes insert places count topics alone. For example, with 10 topics and ads
            // at places 3 and 6, the first ad goes to index 2 and the second to index 6, after
            // five topics and the first ad. Places past the end append the ad, and a first ad at
            // place 1 or below goes to the top.
            int place = Math.min(ad.getAdItem().getInsertPlace() - 1 + i, items.size());
            // The last argument is the slot plus 2, capped at 4: slot 0 gives 2, slot 1 gives 3,
            // and slot 2 or higher gives 4.
            items.add(Math.max(place, 0), new TopicAdThirdVm(ad, activity, Math.min(ads.keyAt(i) + 2, 4)));
        }
        adapter.setItems(items);
    }

    public boolean isEmpty() {
        return topics.isEmpty();
    }

    public void showLoadMore() {
        adapter.showLoadMore();
    }

    public void hideLoadMore() {
        // When there are no more topics, the footer switches to its end state.
        adapter.showNoMore();
    }

    public void showRetry() {
        adapter.showLoadMoreError();
    }

    @Override
    public void loadMore() {
        // Without a callback, the footer's request is dropped.
        if (callback != null) {
            callback.onLoadMore();
        }
    }

    @Override
    public boolean onTopicClick(View view, Topic topic, long source) {
        TopicHandler.openTopic(view, topic);
        return true;
    }

    @Override
    public void onTopicExposed(TopicViewType viewType, long id) {
        TopicAnalytics.getInstance(getContext()).trackExposure(1, viewType, id);
    }

    @Override
    public void onTopicClicked(TopicViewType viewType, long id) {
    }
}
