/*
 * An eagerly built singleton that remembers one topic provider and builds outSend requests from
 * it. setTopicInfoProvider must come before create. create reads the provider's ids and title at
 * call time, and clear forgets the provider.
 */
package com.selvarix.qqemotion.jgzemotion.repository;

import android.content.Context;

import com.google.gson.JsonObject;
import com.selvarix.qqemotion.apis.ApiService;
import com.selvarix.qqemotion.apis.ITopicDetailApi;
import com.selvarix.qqemotion.jgzemotion.TopicPicViewModel;

import rx.Observable;

/**
 * Reports a picture sent out of the app with the topic it was sent from (held until clear()).
 */
public class OutSendRequestFactory {

    /**
     * Created when the class loads, so getInstance needs no locking.
     */
    private static final OutSendRequestFactory instance = new OutSendRequestFactory();

    private TopicPicViewModel.ITopicInfoProvider topic;

    public static OutSendRequestFactory getInstance() {
        return instance;
    }

    public void setTopicInfoProvider(TopicPicViewModel.ITopicInfoProvider topicInfoProvider) {
        topic = topicInfoProvider;
    }

    public Observable<JsonObject> create(Context context, String url) {
        // Requires a provider to be set. After clear(), topic is null and create cannot read it.
        return ApiService.getInstance(context).createApi(ITopicDetailApi.class)
                .outSend(url, topic.getTopicId(), topic.getThemeId(), topic.getTopicTitle());
    }

    public void clear() {
        topic = null;
    }
}
