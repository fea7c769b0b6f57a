/*
 * Shows the ragbag tab: a header card of elite themes followed by topic cards, with ad cards and a
 * zhibo card inserted between topics, all in one items list behind a BuguaRecyclerViewAdapter. The
 * presenter field is filled only through setPresenter or bindPresenter, and the presenter's
 * replies arrive in showTopics, showAds, insertZhibo and the footer methods. dataOffset maps the
 * server's 1-based insert places to list indices. It counts the rows before the current page's
 * first topic, and showAds advances it by the topic count that the latest showTopics stored.
 * Scroll events feed the host's listener and ad exposure reporting.
 */
package com.selvarix.qqemotion.feature.home.ragbag;

import android.graphics.Rect;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.Bind;

import com.bugua.fight.R;
import com.bugua.fight.model.RenRen;
import com.bugua.fight.model.recommend.Topic;
import com.bugua.fight.model.type.TopicViewType;
import com.selvarix.qqemotion.ad.NativeAdManager;
import com.selvarix.qqemotion.analytics.TopicAnalytics;
import com.selvarix.qqemotion.android.statistics.service.StatisticService;
import com.selvarix.qqemotion.apis.rjos.PlazaRjo;
import com.selvarix.qqemotion.base.IPresenter;
import com.selvarix.qqemotion.customviews.CustomPullrefreshLayout;
import com.selvarix.qqemotion.databinding.recyclerview.BuguaRecyclerViewAdapter;
import com.selvarix.qqemotion.databinding.recyclerview.IBuguaListItem;
import com.selvarix.qqemotion.databinding.recyclerview.ILoadMore;
import com.selvarix.qqemotion.datamodel.TopicTypeEnum;
import com.selvarix.qqemotion.feature.home.HomeDisplayUtils;
import com.selvarix.qqemotion.feature.home.TopicConverter;
import com.selvarix.qqemotion.feature.home.TopicHandler;
import com.selvarix.qqemotion.feature.home.TopicListener;
import com.selvarix.qqemotion.feature.home.vm.SinglePicLongTitleVm;
import com.selvarix.qqemotion.feature.home.vm.SinglePicShortTitleVm;
import com.selvarix.qqemotion.feature.home.vm.TopicAdThirdVm;
import com.selvarix.qqemotion.feature.home.vm.TopicVm;
import com.selvarix.qqemotion.jgzfight.fragments.FightOnScrollListener;
import com.selvarix.qqemotion.jgzfight.fragments.IHome;
import com.selvarix.qqemotion.jgzfight.vm.TopicZhiboVm;
import com.selvarix.qqemotion.umeng.UmengBaseFragment;
import com.selvarix.qqemotion.utils.DisplayUtil;
import com.selvarix.qqemotion.utils.ExceptionUtil;

import java.util.ArrayList;
import java.util.List;

public class RagbagFragment extends UmengBaseFragment implements
        CustomPullrefreshLayout.OnRefreshListener, ILoadMore, RagbagContract.View, IHome {

    @Bind(R.id.recycler_view)
    RecyclerView recyclerView;
    @Bind(R.id.refresh_layout)
    CustomPullrefreshLayout refreshLayout;

    /**
     * The one list the adapter shows; every change lands here first and is then pushed with
     * setItems and a notify.
     */
    private List<IBuguaListItem> items = new ArrayList<IBuguaListItem>();
    private LinearLayoutManager layoutManager;
    private BuguaRecyclerViewAdapter adapter;
    private FightOnScrollListener scrollListener;

    /**
     * Set the first time the tab becomes visible; each new view after that starts with a refresh.
     */
    private boolean presenterRequested;
    RagbagContract.Presenter presenter;

    private TopicAnalytics analytics;
    private int totalItemCount;
    /**
     * Index of the current page's first topic in items. Each inserted ad or zhibo card adds one,
     * and showAds adds the page's topic count. Example: header only gives 1; one ad plus ten
     * topics then give 12, where the next page starts.
     */
    private int dataOffset = 1;//默认第一行为头部，第二行开始为话题
    /**
     * Topics in the latest page; showAds adds this to dataOffset.
     */
    private int topicCount = 0;
    // position of the inserted zhibo item
    private int zhiboPosition = -1;
    /**
     * Keeps the zhibo exposure event to one per refresh; showTopics resets it together with
     * zhiboPosition.
     */
    private boolean adExposed;

    @Override
    public void setPresenter(IPresenter presenter) {
        bindPresenter((RagbagContract.Presenter) presenter);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The object is not stored here; presenter is filled only by setPresenter or
        // bindPresenter.
        new RagbagPresenter(this,
                RagbagRepository.getInstance(getActivity()));
        analytics = TopicAnalytics.getInstance(context);
    }

    @Override
    protected void inflateContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        inflater.inflate(R.layout.fragment_special_topic, container);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        setupRecyclerView();
        // The loading state ends when a refresh page reaches showTopics.
        showLoading();
        // A tab shown before its view existed loads now.
        if (presenterRequested) presenter.refresh();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Only the first visible moment starts a load; if the view does not exist yet,
        // onViewCreated does it, because presenterRequested is already true.
        if (isVisibleToUser && !presenterRequested) {
            if (getView() != null) presenter.refresh();
            presenterRequested = true;
        }
    }

    private void setupRecyclerView() {
        refreshLayout.setIsNoFooter(false);
        refreshLayout.setOnRefreshListener(this);
        // second argument is the data binding variable id of each layout
        adapter = new BuguaRecyclerViewAdapter.Builder(items, LayoutInflater.from(context))
                .addType(R.layout.item_ragbag_head, 172)
                .addType(R.layout.item_topic, 172)
                .addType(R.layout.item_topic_single_pic_short_title, 172)
                .addType(R.layout.item_topic_single_pic_long_title, 172)
                .addType(R.layout.bbs_ad_card_third, 158)
                .addType(R.layout.item_zhibo, 172)
                .setLoadMore(this)
                .build();

        // onScrolled reads the first and last visible positions from this manager.
        layoutManager = new LinearLayoutManager(context);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(adapter);
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                if (scrollListener != null) scrollListener.onScrolled(recyclerView.computeVerticalScrollOffset());

                // The zhibo exposure needs the card strictly inside the visible range and is
                // logged once. Example: zhiboPosition 5 with rows 3 to 8 visible logs it; with
                // rows 5 to 9 visible it does not, since 5 is not greater than 5.
                if (!adExposed) {
                    // A position of 0 or the unset -1 is never counted.
                    if (zhiboPosition > 0) {
                        int firstVisibleItem = layoutManager.findFirstVisibleItemPosition();
                        int lastVisibleItem = layoutManager.findLastVisibleItemPosition();
                        if (zhiboPosition > firstVisibleItem && zhiboPosition < lastVisibleItem) {
                            StatisticService.logEventWithLabel(context, "diff_source_ad_pv_rrzb", "3");
                            adExposed = true;
                        }
                    }
                }

                // Every ad card in the visible range reports exposure on each scroll event, not
                // only when it first appears.
                RecyclerView.LayoutManager lm =  recyclerView.getLayoutManager();
                if (lm instanceof LinearLayoutManager) {
                    LinearLayoutManager linearLayoutManager = (LinearLayoutManager) lm;
                    int start = linearLayoutManager.findFirstVisibleItemPosition();
                    int end = linearLayoutManager.findLastVisibleItemPosition();

                    for (int i = start; i <= end; i++) {
                        IBuguaListItem ibgItem = adapter.getItem(i);
                        // Positions with no item are skipped.
                        if (ibgItem == null) {
                            continue;
                        }
                        if (ibgItem.getViewTypeId() == R.layout.bbs_ad_card_third) {
                            // The cast relies on the bbs_ad_card_third view type belonging only to
                            // TopicAdThirdVm.
                            TopicAdThirdVm vm = (TopicAdThirdVm) ibgItem;
                            vm.reportExposure();
                        }
                    }
                }
            }

            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                if (scrollListener != null) scrollListener.onScrollStateChanged(newState);
            }
        });

        recyclerView.addItemDecoration(new Decoration());
    }

    public void appendItems(List<IBuguaListItem> list) {
        // Pages are appended to the shared list and the whole adapter redraws.
        items.addAll(list);
        adapter.setItems(items);
        adapter.notifyDataSetChanged();
    }

    public void setRefreshing(boolean refresh) {
        refreshLayout.setRefreshing(refresh);
    }

    @Override
    public void onRefresh() {
        // showTopics clears the list when a refresh page arrives, so a failed reload keeps it.
        presenter.reload();
    }

    @Override
    public void loadMore() {
        presenter.loadMore();
    }

    @Override
    public void showLoadMore() {
        adapter.showLoadMore();
    }

    @Override
    public void showTopicItems(List<PlazaRjo.TopicListItem> plaza) {

    }

    @Override
    public void hideLoadMore() {
        // Reaching the end switches the footer to its no-more state rather than removing it.
        adapter.showNoMore();
    }

    @Override
    public void showRetry() {
        // Errors stop the pull-to-refresh indicator and change only the footer; loaded items are kept.
        setRefreshing(false);
        adapter.showLoadMoreError();
    }

    @Override
    public void showError(Throwable throwable) {
        showToast(ExceptionUtil.getErrorMessage(context, throwable));
    }

    public void bindPresenter(RagbagContract.Presenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The presenter is destroyed with the fragment, not with its view.
        presenter.destroy();
    }

    private TopicListener topicListener = new TopicListener() {
        @Override
        public boolean onTopicClick(View view, Topic topic, long source) {
            // Returning false tells the caller the click was not handled when the presenter
            // refuses to open topics.
            if (presenter.canOpenTopic()) {
                TopicHandler.openTopic(view, topic);
                return true;
            } else {
                return false;
            }
        }

        @Override
        public void onTopicExposed(TopicViewType viewType, long id) {
            analytics.trackExposure(2, viewType, id);
        }

        @Override
        public void onTopicClicked(TopicViewType viewType, long id) {

        }
    };

    private class Decoration extends RecyclerView.ItemDecoration {
        @Override
        public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
            // Every row but the first gets a 10 dp top gap, so the header at 0 sits flush; a view
            // with no adapter position (-1) gets none.
            int position = parent.getChildAdapterPosition(view);
            if (position > 0) {
                outRect.top = DisplayUtil.dpToPx(10, context);
            }
        }
    }

    @Override
    public void refresh() {
        // Host refreshes reuse the pull-to-refresh path and so call reload.
        onRefresh();
    }

    @Override
    public void showTopics(PlazaRjo plaza, boolean pullToRefresh) {
        List<IBuguaListItem> newList = new ArrayList<>();
        // A refresh page resets all position bookkeeping and starts the new list with the header,
        // which is why dataOffset returns to 1.
        if (pullToRefresh) {
            hideLoading();
            setRefreshing(false);
            zhiboPosition = -1;
            adExposed = false;
            //refresh data
            items.clear();
            totalItemCount = 0;
            dataOffset = 1;
            topicCount = 0;

            // Elite themes may be null; the header then hides its theme slots.
            newList.add(new RagbagHeadVM(context, plaza.getEliteThemes()));
        }

        List<PlazaRjo.TopicListItem> topics = plaza.getTopicListItems();

        // A null or empty topic list marks the end of the list.
        if (topics == null || topics.isEmpty()) {
            hideLoadMore();
        } else {
            for (PlazaRjo.TopicListItem topicListItem : topics) {
                Topic topic = TopicConverter.convert(topicListItem);
                // Multi-picture topics that are not fight topics use the general card; all others
                // choose a single-picture card by title length.
                if (topic.getType() != TopicTypeEnum.FIGHT.code && HomeDisplayUtils.isMultiPic(topic.getPics())) {
                    newList.add(new TopicVm(topic, context, topicListener));
                } else {
                    int lineCount = DisplayUtil.getLineCount(getActivity(), topic.getTitle());

                    // Titles needing one or two lines take the short-title layout and three or
                    // more the long one; the count is passed to the card too.
                    if (lineCount < 3) {
                        newList.add(new SinglePicShortTitleVm(topic, context, topicListener, lineCount));
                    } else {
                        newList.add(new SinglePicLongTitleVm(topic, context, topicListener, lineCount));
                    }
                }
            }
        }

        appendItems(newList);

        // Stored for showAds, which needs the page size to advance dataOffset.
        if (topics != null) {
            topicCount = topics.size();
        } else {
            topicCount = 0;
        }
        // A page without topics keeps the end state that hideLoadMore set.
        if (topicCount > 0) showLoadMore();
    }

    @Override
    public void showAds(List<NativeAdManager.SimpleNativeAdInfo> list) {
        // An empty ad list leaves the items untouched.
        if (!list.isEmpty()) {
            for (int i = 0; i < list.size(); i++) {
                NativeAdManager.SimpleNativeAdInfo adInfo = list.get(i);
                // Maps the 1-based insert place onto items. Example: with dataOffset 1 (header
                // only), place 3 gives index 3, just after the second topic. Each card inserted
                // raises dataOffset, so later places shift past it.
                int adPos = adInfo.getAdItem().getInsertPlace() - 1 + dataOffset;
                // The slot value is the index plus 2, capped at 4: indices 0, 1 and 2 give 2, 3
                // and 4, and later ones stay 4.
                int pos = Math.min(i + 2, 4);
                // Type 4 ads add no card here; their insert place goes to the presenter's zhibo
                // request instead.
                if (adInfo.getAdItem().getAdsType() == 4) {
                    presenter.requestZhibo(adInfo.getAdItem().getInsertPlace());
                } else {
                    IBuguaListItem vm = new TopicAdThirdVm(adInfo, getActivity(), pos);
                    // Indices outside 1 to size - 1 are dropped, so an ad never precedes the
                    // header or lands at the very end.
                    if (adPos > 0 && adPos < items.size()) {
                        items.add(adPos, vm);
                        dataOffset++;
                    }
                }
            }
            adapter.setItems(items);
            totalItemCount = items.size();
            adapter.notifyDataSetChanged();
        }
        // Runs even with no ads, moving dataOffset past this page's topics so the next page's
        // places count from its first topic.
        dataOffset+=topicCount;
    }

    @Override
    public void insertZhibo(List<RenRen> renRens, int position) {
        // Maps a 1-based position the same way as ad insert places, using dataOffset as it stands
        // now. Example: dataOffset 12 and position 3 give index 14.
        zhiboPosition = dataOffset + position - 1;

        if (zhiboPosition < 0){
            zhiboPosition = 0;
        }
        // Only an existing index inserts the card; an index equal to items.size() is not appended,
        // yet zhiboPosition keeps the computed value.
        if (zhiboPosition <= items.size() - 1) {
            items.add(zhiboPosition, new TopicZhiboVm(context, renRens));
            dataOffset++;
            adapter.setItems(items);
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void scrollToTop() {
        // Going back to the top also reloads the list.
        recyclerView.smoothScrollToPosition(0);
        refresh();
    }

    @Override
    public void addScrollListener(FightOnScrollListener fightOnScrollListener) {
        this.scrollListener = fightOnScrollListener;
    }

    @Override
    public int getCurrentTab() {
        // 0 while recyclerView is null, otherwise its vertical scroll offset.
        return recyclerView == null ? 0 : recyclerView.computeVerticalScrollOffset();
    }
}
