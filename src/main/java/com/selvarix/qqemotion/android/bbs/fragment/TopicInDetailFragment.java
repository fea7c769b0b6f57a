/*
 * Loads a topic's posts from ITopicDetailApi into a BuguaRecyclerViewAdapter, page by page, with
 * the fragment itself as the adapter's ILoadMore. onViewCreated shows the loading view and asks
 * for the first page. Each later page is asked for when the adapter binds its loading footer and
 * calls loadMore. The cursor field is the shared state: while it is null the first answer hides
 * the loading view and shows the theme on the hosting TopicDetailActivity, and after that answers
 * only append. setOrder and setTopicInfoProvider only affect requests and view models made after
 * they are called.
 */
package com.selvarix.qqemotion.android.bbs.fragment;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.bugua.fight.R;
import com.selvarix.qqemotion.android.bbs.activity.TopicDetailActivity;
import com.selvarix.qqemotion.apis.ApiService;
import com.selvarix.qqemotion.apis.ITopicDetailApi;
import com.selvarix.qqemotion.databinding.recyclerview.BuguaRecyclerViewAdapter;
import com.selvarix.qqemotion.databinding.recyclerview.ILoadMore;
import com.selvarix.qqemotion.jgzemotion.TopicPicViewModel;
import com.selvarix.qqemotion.kit.imagepopupwindow.ImagePopupWindowPresenter;
import com.selvarix.qqemotion.umeng.UmengBaseFragment;
import com.selvarix.qqemotion.utils.SubscriptionUtil;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;

/**
 * A topic's posts, newest or oldest first, page by page.
 */
public class TopicInDetailFragment extends UmengBaseFragment implements ILoadMore {

    /**
     * Each request asks the server for this many posts.
     */
    private static final int PAGE_SIZE = 10;

    private TopicPicViewModel.ITopicInfoProvider topicInfoProvider;
    /**
     * False by default, so requests send "asc" unless setOrder(true) was called first.
     */
    private boolean descending;
    /**
     * Null until a page arrives, then the server's cursor for the next request. rjo.cursor is a
     * primitive long, so it never becomes null again, and loadMore and the error path use that to
     * tell the first page from later ones.
     */
    private Long cursor;
    private LinearLayoutManager layoutManager;
    private BuguaRecyclerViewAdapter adapter;
    private ImagePopupWindowPresenter popupPresenter;
    /**
     * Only the latest request is held; each loadMore call replaces it, and onDestroyView
     * unsubscribes this one.
     */
    private Subscription subscription;

    // Only the id is kept: the posts and the theme come from the server.
    public static TopicInDetailFragment newInstance(long topicId, String topicData, String topicTitle, int topicFlag) {
        Bundle args = new Bundle();
        // The key must match the one loadMore reads back with getArguments().getLong("topicId").
        args.putLong("topicId", topicId);
        TopicInDetailFragment fragment = new TopicInDetailFragment();
        fragment.setArguments(args);
        return fragment;
    }

    public void setTopicInfoProvider(TopicPicViewModel.ITopicInfoProvider topicInfoProvider) {
        this.topicInfoProvider = topicInfoProvider;
    }

    public void setOrder(boolean descending) {
        this.descending = descending;
    }

    @Override
    protected void inflateContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The layout is attached to the container (attachToRoot true), so inflate returns the
        // container and findViewById finds the RecyclerView inside it.
        RecyclerView recyclerView = (RecyclerView) inflater.inflate(R.layout.fragment_recycler_view, container, true).findViewById(R.id.recycler_view);
        layoutManager = new LinearLayoutManager(context);
        recyclerView.setLayoutManager(layoutManager);
        // With the fragment as ILoadMore, binding a loading footer calls loadMore, which fetches
        // the next page.
        adapter = new BuguaRecyclerViewAdapter.Builder(inflater).setLoadMore(this).build();
        recyclerView.setAdapter(adapter);
        popupPresenter = new ImagePopupWindowPresenter(getActivity());
        // The float button shows once the first visible row is past position 0. The cast means the
        // host activity must be a TopicDetailActivity.
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                ((TopicDetailActivity) getActivity()).showFloatButton(layoutManager.findFirstVisibleItemPosition() > 0);
            }
        });
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // cursor is still null here, so this request fetches the first page.
        showLoading();
        loadMore();
    }

    @Override
    public void loadMore() {
        // order is "desc" or "asc" from descending. cursor is null on the first call, and Retrofit
        // leaves a null @Query out of the URL.
        subscription = ApiService.getInstance(context).createApi(ITopicDetailApi.class)
                .getPosts(getArguments().getLong("topicId"), descending ? "desc" : "asc", cursor, PAGE_SIZE)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<ITopicDetailApi.PostsRjo>() {
                    @Override
                    public void call(ITopicDetailApi.PostsRjo rjo) {
                        showPosts(rjo);
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        // With no page loaded yet, the whole screen shows the failure with a retry
                        // that repeats the first request. Otherwise only the footer turns into its
                        // tap-to-retry error row.
                        if (cursor == null) {
                            showLoadFailed(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    showLoading();
                                    loadMore();
                                }
                            });
                        } else {
                            adapter.showLoadMoreError();
                        }
                    }
                });
    }

    private void showPosts(ITopicDetailApi.PostsRjo rjo) {
        // Only on the first page: hide the loading view and pass the theme's id and name to the
        // activity.
        if (cursor == null) {
            hideLoading();
            ((TopicDetailActivity) getActivity()).showTheme(rjo.theme.id, rjo.theme.name);
        }
        // addItem does not notify the adapter; the footer call below does, so the new rows show
        // then.
        for (ITopicDetailApi.Post post : rjo.posts) {
            adapter.addItem(new TopicPicViewModel(post, topicInfoProvider, popupPresenter));
        }
        // The cursor must be updated before showLoadMore, because that call rebinds the footer,
        // which calls loadMore again at once, and that request must use the new cursor.
        cursor = rjo.cursor;
        if (rjo.hasMore) {
            adapter.showLoadMore();
        } else {
            adapter.showNoMore();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Stops the pending request so its callbacks don't reach views that are gone.
        SubscriptionUtil.unsubscribe(subscription);
    }
}
