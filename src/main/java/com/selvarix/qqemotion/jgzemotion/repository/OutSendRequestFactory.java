package com.selvarix.qqemotion.jgzemotion.repository;

import android.content.Context;

import com.selvarix.qqemotion.apis.ApiService;
import com.selvarix.qqemotion.apis.ITopicDetailApi;
import com.selvarix.qqemotion.jgzemotion.TopicPicViewModel;

import rx.Observable;

/**
 * Builds the request that tells the server a picture was sent out of the app, with the topic it
 * was sent from. It holds that topic (its screen) until clear().
 */
public class OutSendRequestFactory {

    private static final OutSendRequestFactory instance = new OutSendRequestFactory();

    private TopicPicViewModel.ITopicInfoProvider topicInfoProvider;

    public static OutSendRequestFactory getInstance() {
        return instance;
    }

    public void setTopicInfoProvider(TopicPicViewModel.ITopicInfoProvider topicInfoProvider) {
        this.topicInfoProvider = topicInfoProvider;
    }

    public Observable<ITopicDetailApi.ResultRjo> create(Context context, String url) {
        TopicPicViewModel.ITopicInfoProvider topic = topicInfoProvider;
        return ApiService.getInstance(context).createApi(ITopicDetailApi.class).outSend(url,
                topic == null ? null : topic.getTopicId(), topic == null ? null : topic.getThemeId(),
                topic == null ? null : topic.getTopicTitle());
    }

    public void clear() {
        topicInfoProvider = null;
    }
}
