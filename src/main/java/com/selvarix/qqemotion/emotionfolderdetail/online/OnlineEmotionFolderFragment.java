/*
 * Shows one online emotion folder and its owner, binding header text, counts and button states to
 * the layout through this fragment's own Observable implementation, while a presenter pushes data
 * in through the view interface setters. Emotions arrive through setEmotions, addEmotions or
 * appendEmotions, are kept in the folder object, and are rebuilt each time into grid or list view
 * models in the shared items list that the load-more wrapped adapter shows. The presenter must be
 * bound before onActivityCreated, which starts it; onResume reloads after a Refresh event, and
 * onDestroy stops the presenter and leaves the event bus. A preview fragment added during
 * inflation receives the recycler's touches and shows enlarged emotions.
 */
package com.selvarix.qqemotion.emotionfolderdetail.online;

import android.app.Activity;
import android.databinding.Bindable;
import android.databinding.DataBindingUtil;
import android.databinding.Observable;
import android.databinding.PropertyChangeRegistry;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import com.bugua.base.ui.adapters.LoadMoreAdapterWrapper;
import com.bugua.fight.R;
import com.bugua.fight.databinding.FragmentOnlineEmotionFolderBinding;
import com.bugua.fight.model.ImageDetail;
import com.bugua.fight.model.Source;
import com.bugua.fight.model.outsend.FolderOutSendInfo;
import com.bugua.fight.model.type.SourceType;
import com.bugua.fight.model.type.TopicViewType;
import com.selvarix.qqemotion.analytics.CommentAndLikeAnalytics;
import com.selvarix.qqemotion.analytics.EmotionsAnalytics;
import com.selvarix.qqemotion.android.emotion.activities.SendToActivity;
import com.selvarix.qqemotion.android.statistics.service.StatisticService;
import com.selvarix.qqemotion.apis.ApiService;
import com.selvarix.qqemotion.apis.IEmotionFolderApi;
import com.selvarix.qqemotion.apis.rjos.ShareFolderRjo;
import com.selvarix.qqemotion.apis.rjos.UserInfo;
import com.selvarix.qqemotion.base.IPresenter;
import com.selvarix.qqemotion.comment.CommentActivityIntentBuilder;
import com.selvarix.qqemotion.databinding.recyclerview.BuguaRecyclerViewAdapter;
import com.selvarix.qqemotion.databinding.recyclerview.IBuguaListItem;
import com.selvarix.qqemotion.datamodel.BuguaUser;
import com.selvarix.qqemotion.datamodel.Emotion;
import com.selvarix.qqemotion.datamodel.EmotionFolder;
import com.selvarix.qqemotion.datamodel.User;
import com.selvarix.qqemotion.fragments.PicPreviewFragment;
import com.selvarix.qqemotion.fragments.PicPreviewFragmentBuilder;
import com.selvarix.qqemotion.jgzemotiondetail.activities.EmotionDetailActivity;
import com.selvarix.qqemotion.jgzmy.EmotionItemDecoration;
import com.selvarix.qqemotion.jgzmy.activities.HomePageActivityIntentBuilder;
import com.selvarix.qqemotion.jgzmy.viewmodel.EmotionGridViewModel;
import com.selvarix.qqemotion.jgzmy.viewmodel.EmotionListViewModel;
import com.selvarix.qqemotion.jgzmy.viewmodel.IHideSendArea;
import com.selvarix.qqemotion.jgzsearch.viewmodel.ItemSpaceViewModel;
import com.selvarix.qqemotion.type.EmotionsAnalyticsType;
import com.selvarix.qqemotion.umeng.UmengBaseFragment;
import com.selvarix.qqemotion.utils.DisplayUtil;
import com.selvarix.qqemotion.utils.ExceptionUtil;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;

/**
 * Acts as its own data binding source: the layout reads the bindable getters, and each setter
 * tells the registry which property ids to re-read. It also serves as the presenter's view, the
 * grid items' click listener and the send-area holder handed to list items.
 */
public class OnlineEmotionFolderFragment extends UmengBaseFragment implements Observable,
        OnlineEmotionFolderContract.IOnlineEmotionFolderView, EmotionGridViewModel.OnImgClickListener, IHideSendArea {

    // notified with the data binding property ids of the bindable getters below
    private PropertyChangeRegistry propertyChangeRegistry = new PropertyChangeRegistry();
    /**
     * Must be set through setPresenter or bindPresenter before onActivityCreated, because that
     * callback calls start on it without a null check.
     */
    private OnlineEmotionFolderContract.IOnlineEmotionFolderPresenter presenter;
    private FragmentOnlineEmotionFolderBinding binding;
    /**
     * Wraps the item adapter so a footer row can show loading, failure or no-more states, and
     * calls back into the presenter when more rows are needed.
     */
    private LoadMoreAdapterWrapper<List<IBuguaListItem>, BuguaRecyclerViewAdapter> loadMoreAdapter;
    /**
     * Created and added to the activity's fragment manager in inflateContentView; the scroll
     * listeners, touch listener and view-mode switch all use it afterwards.
     */
    private PicPreviewFragment previewFragment;
    private LinearLayoutManager linearLayoutManager;
    private StaggeredGridLayoutManager gridLayoutManager;
    private RecyclerView.ItemDecoration itemDecoration;
    /**
     * The send area currently registered with this fragment; replacing it clears the old one's own
     * link first.
     */
    private IHideSendArea sendArea;
    private User user;
    /**
     * Holds the emotions loaded so far, so every rebuild of the list and the detail screen read
     * from it; most setters that touch it assume setFolder has already run.
     */
    private EmotionFolder folder;
    private RecyclerView recyclerView;
    /**
     * A null value means the folder was opened outside a home page topic; it chooses the preview
     * source and the analytics type.
     */
    private TopicViewType topicViewType;

    /**
     * The same list instance is passed to the adapter builder and to setItems, so builders clear
     * and refill it in place rather than replacing it.
     */
    private List<IBuguaListItem> items = new ArrayList<>();

    /**
     * Only stored by setCursor and reset to 0 by the Refresh handler.
     */
    private long cursor;
    private boolean inFolder = false;
    private boolean isPrivate = false;
    private boolean needRefresh = false;
    private String text = "";
    private int collectCount = 0;
    private int likeCount = 0;
    private enum Type {
        GRID, LIST
    }

    /**
     * In list mode every emotion row sits after a space row, so a first visible position above 1
     * means the user has scrolled past the first emotion, and only then is back-to-top shown.
     */
    private RecyclerView.OnScrollListener listScrollListener = new RecyclerView.OnScrollListener() {
        @Override
        public void onScrolled(RecyclerView recyclerView, int dx, int dy) {

            // Calls setShowBackToTop on every scroll event; that setter notifies the binding only
            // when the flag actually flips.
            if (linearLayoutManager.findFirstVisibleItemPosition() > 1){
                setShowBackToTop(true);
            }else {
                setShowBackToTop(false);
            }
        }
    };

    /**
     * In grid mode any scroll hides the preview, and back-to-top appears once the first span's
     * first visible position is past 0.
     */
    private RecyclerView.OnScrollListener gridScrollListener = new RecyclerView.OnScrollListener() {
        @Override
        public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
            previewFragment.hidePreview();

            // Passing null lets the layout manager allocate the per-span array; index 0 reads the
            // first column.
            if (gridLayoutManager.findFirstVisibleItemPositions(null)[0] > 0){
                setShowBackToTop(true);
            }else {
                setShowBackToTop(false);
            }
        }
    };

    private Type viewType = Type.GRID;
    private boolean showBackToTop = false;
    private boolean previewShown = false;
    private boolean firstLoad = true;


    @Override
    public Activity getHostActivity() {
        return super.getActivity();
    }

    @Override
    public void setPresenter(IPresenter presenter) {
        bindPresenter((OnlineEmotionFolderContract.IOnlineEmotionFolderPresenter) presenter);
    }

    public void setTopicViewType(TopicViewType topicViewType) {
        this.topicViewType = topicViewType;
    }

    /**
     * Guarding on a real change keeps the frequent scroll callbacks from triggering a binding
     * refresh on every pixel scrolled.
     */
    private void setShowBackToTop(boolean showBackToTop) {
        if (this.showBackToTop != showBackToTop){
            this.showBackToTop = showBackToTop;
            propertyChangeRegistry.notifyChange(this, 155);
        }
    }

    /**
     * Marks the preview as shown before delegating, so the binding makes the preview container
     * visible.
     */
    @Override
    public void showPreview(Emotion emotion) {
        previewShown = true;
        propertyChangeRegistry.notifyChange(this, 120);
        previewFragment.showPreview(emotion);

        //Analytics
        EmotionsAnalytics.getInstance(context).logPreview(topicViewType == null ? EmotionsAnalyticsType.PACKAGE : EmotionsAnalyticsType.HOMEPAGE_PACKAGE, emotion.getUrl().toString());
    }

    /**
     * When a different send area arrives, the previous one is first told to drop its own reference
     * by receiving null; passing the same object again does nothing.
     */
    @Override
    public void setSendArea(IHideSendArea sendArea) {
        if (this.sendArea != sendArea){
            if (this.sendArea != null){
                this.sendArea.setSendArea(null);
            }

            this.sendArea = sendArea;
        }
    }

    /**
     * One flag drives the add button's text, background and color, so several bound properties are
     * refreshed together.
     */
    @Override
    public void setInFolder(boolean inFolder) {
        this.inFolder = inFolder;
        propertyChangeRegistry.notifyChange(this, 57);
        propertyChangeRegistry.notifyChange(this, 56);
        propertyChangeRegistry.notifyChange(this, 58);
    }

    @Override
    public void setPrivate(boolean isPrivate) {
        this.isPrivate = isPrivate;
        propertyChangeRegistry.notifyChange(this, 59);
        propertyChangeRegistry.notifyChange(this, 44);
    }

    @Bindable
    public String getText() {
        return text;
    }

    @Override
    public void setText(String text) {
        this.text = text;
        propertyChangeRegistry.notifyChange(this, 116);
    }

    @Override
    public void setCursor(long cursor) {
        this.cursor = cursor;
    }

    @Override
    public void setCollectCount(int collectCount) {
        this.collectCount = collectCount;
        propertyChangeRegistry.notifyChange(this, 170);
    }

    @Override
    public void setLikeCount(int likeCount) {
        this.likeCount = likeCount;
        propertyChangeRegistry.notifyChange(this, 136);
    }

    @Override
    public void showCollectCount(int collectCount) {
        binding.tvCollectCount.setText(formatCount(collectCount));
    }

    /**
     * Inserts a comma every three digits by cutting the decimal string from the right into groups,
     * then joining them in reverse. For 1234567 the cuts are 567, 234 and 1, giving "1,234,567";
     * for 1000 it gives "1,000"; values of three digits or fewer come back unchanged.
     */
    private String formatCount(int count){
        String s = String.valueOf(count);
        if (s.length() > 3){
            List<String> strings = new ArrayList<>();
            for (int i = s.length(); i > 0; i -= 3){
                // The last group may be shorter than three digits, so the start index is clamped
                // at 0 rather than going negative.
                strings.add(s.substring(i - 3 > 0 ? i - 3 : 0, i));
            }


            s = "";

            for (int i = strings.size() - 1; i >= 0; i--){
                s += strings.get(i);
                s += ",";
            }

            // Drops the trailing comma left by the join loop.
            s = s.substring(0, s.length() - 1);

        }

        return s;
    }

    @Override
    public void showCommentCount(int commentCount) {
        binding.tvCommentCount.setText(String.valueOf(commentCount));
    }

    @Override
    public void hideLoadMore() {
        loadMoreAdapter.hideLoadMore();
    }

    @Override
    public void appendEmotions(List<Emotion> emotions) {
        // Appending and adding are the same here: both extend the folder's list and rebuild all
        // rows.
        addEmotions(emotions);
    }

    @Override
    public void showLoadMoreFailed() {
        loadMoreAdapter.showLoadFailed();
    }

    @Override
    public void showLoadMoreNoMore() {
        loadMoreAdapter.showNoMore();
    }

    @Override
    protected void inflateContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // Registered here and unregistered in onDestroy, so Refresh events reach onEventMainThread
        // only while the fragment exists.
        EventBus.getDefault().register(this);

        // Inflates straight into the container; the binding is needed by later steps that set the
        // fragment variable and read the count text views.
        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_online_emotion_folder,
                container, true);

        // The preview is told whether it was opened from a home page folder, using the same null
        // check on topicViewType as the analytics.
        previewFragment = new PicPreviewFragmentBuilder(topicViewType == null ? StatisticService.PreviewFrom.folder : StatisticService.PreviewFrom.home_folder).build();
        getActivity().getSupportFragmentManager().beginTransaction().add(R.id.preview_container, previewFragment).commit();

        // Gives the layout this fragment, so bound expressions can call its getters and click
        // handlers.
        binding.setFragment(this);


        recyclerView = binding.recyclerView;
        // The same spacing dimension feeds the item decoration here and the item width and space
        // in buildGridItems.
        final int padding = getActivity().getResources().getDimensionPixelOffset(R.dimen.emotion_space);
        // Four columns; getGridItemWidth and EmotionItemDecoration also use four, so the three
        // must change together.
        gridLayoutManager = new StaggeredGridLayoutManager(4, StaggeredGridLayoutManager.VERTICAL);
        itemDecoration = new EmotionItemDecoration(4, padding, true, false);

        linearLayoutManager = new LinearLayoutManager(getActivity());


        // Each view model type is tied to its layout and a binding variable id; grid, list and
        // space rows cover every item the builders add.
        BuguaRecyclerViewAdapter recyclerViewAdapter = new BuguaRecyclerViewAdapter.Builder(items, LayoutInflater.from(getActivity()))
                .addItemType(R.id.vm_emotion_grid, R.layout.item_emotion_grid, 36)
                .addItemType(R.id.vm_emotion_list, R.layout.item_emotion_list, 37)
                .addItemType(R.id.vm_item_space, R.layout.item_space, 142)
                .build();

        loadMoreAdapter = new LoadMoreAdapterWrapper<>(recyclerViewAdapter, new LoadMoreAdapterWrapper.ILoadMore() {
            @Override
            public void loadMore() {
                presenter.loadMore();
            }
        }, recyclerView);

        // The fragment starts in grid mode, which matches the initial viewType value.
        recyclerView.setLayoutManager(gridLayoutManager);
        recyclerView.addItemDecoration(itemDecoration);
        recyclerView.setAdapter(loadMoreAdapter);
        recyclerView.addOnScrollListener(gridScrollListener);

        // Every touch goes to the preview's gesture detector first; when it reports the event
        // handled, the recycler view does not get it.
        recyclerView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return previewFragment.getGestureDetector().onTouchEvent(event);
            }
        });

    }


    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Starts loading only once the host activity exists, since the view callbacks use
        // getActivity.
        presenter.start();
    }

    @Override
    public void onResume() {
        super.onResume();
        // A Refresh event only sets the flag; the reload runs here, on the next resume, and before
        // the presenter's own resume.
        if (needRefresh) {
            needRefresh = false;
            presenter.reload();
        }
        presenter.resume();
    }

    @Override
    public void onDestroy() {
        // The presenter is stopped before the bus is unregistered and before the base class
        // finishes destruction.
        presenter.destroy();
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    @Override
    public void setFolder(EmotionFolder folder) {
        this.folder = folder;
        propertyChangeRegistry.notifyChange(this, 53);
        propertyChangeRegistry.notifyChange(this, 161);
    }

    /**
     * Writes the new count into the folder object itself, so the bound text that reads
     * folder.getCount shows it; folder must already be set.
     */
    @Override
    public void setFolderCollectCount(int collectCount) {
        folder.setCount(collectCount);
        propertyChangeRegistry.notifyChange(this, 161);
        propertyChangeRegistry.notifyChange(this, 117);
    }

    @Override
    public void setUser(User user) {
        this.user = user;
        propertyChangeRegistry.notifyChange(this, 165);
        propertyChangeRegistry.notifyChange(this, 9);
        propertyChangeRegistry.notifyChange(this, 59);
        propertyChangeRegistry.notifyChange(this, 162);
    }

    /**
     * Clears the folder's stored emotions so the given list replaces them instead of extending
     * them.
     */
    @Override
    public void setEmotions(List<Emotion> emotions) {
        folder.getEmotions().clear();

        addEmotions(emotions);
    }

    /**
     * Extends the folder's list, then rebuilds every row from the whole list in the current mode
     * and reloads the adapter, so cost grows with the total number loaded, not with the page size.
     */
    @Override
    public void addEmotions(List<Emotion> newEmotions) {
        folder.getEmotions().addAll(newEmotions);
        loadFolderEmotions(folder);
        refreshList();
    }


    public void bindPresenter(OnlineEmotionFolderContract.IOnlineEmotionFolderPresenter presenter) {
        this.presenter = presenter;
    }

    @Bindable
    public String getFolderName(){
        return folder == null ? "" : folder.getName();
    }

    @Bindable
    public String getUserName() {
        // The name is passed through Html.fromHtml and turned back into plain text, so markup or
        // entities in it are not shown literally.
        return user == null ? "" : "" + Html.fromHtml(user.getName());
    }

    @Bindable
    public Uri getUserAvatar() {
        return user.getAvatar();
    }

    /**
     * Besides choosing visibility, this getter sets the adapter's no-more footer: a folder with a
     * positive count shows the bound footer and passes -1 to the adapter, while a missing or empty
     * folder shows the folder_no_more layout instead.
     */
    @Bindable
    public int getFooterVisibility() {
        int visibility = View.GONE;
        if (folder == null) {
            loadMoreAdapter.setNoMoreLayout(R.layout.folder_no_more);
        } else if (folder.getCount() > 0) {
            visibility = View.VISIBLE;
            loadMoreAdapter.setNoMoreLayout(-1);
        } else {
            loadMoreAdapter.setNoMoreLayout(R.layout.folder_no_more);
        }

        return visibility;
    }

    @Bindable
    public String getPicNumberText() {
        // Returns an empty string when detached or before the folder is loaded, as the layout may
        // ask at any time.
        final Activity activity = getActivity();
        return activity == null ? "" :
                (folder == null ? "" : activity.getString(R.string.pic_number_in_emotion_folder, folder.getCount()));
    }

    @Bindable
    public String getAddFolderText() {
        return inFolder ? context.getString(R.string.cancel_add_folder) : context.getString(R.string.add_folder);
    }

    @Bindable
    public Drawable getAddFolderBackground() {
        return inFolder ? ContextCompat.getDrawable(context, R.drawable.bg_stroke_gray_solid_white) :
                ContextCompat.getDrawable(context, R.drawable.bg_stroke_green_solid_white);
    }

    @Bindable
    public int getAddFolderTextColor() {
        return inFolder ? ContextCompat.getColor(context, R.color.folder_button_solid) : ContextCompat.getColor(context, R.color.primary);
    }

    @Bindable
    public int getBackToTopVisibility(){
        return showBackToTop ? View.VISIBLE : View.GONE;
    }

    @Bindable
    public int getPreviewVisibility(){
        return previewShown ? View.VISIBLE : View.GONE;
    }

    /**
     * Owner actions are shown only for NORMAL owners and only while the folder is not private;
     * user must be set before this is read.
     */
    @Bindable
    public int getOwnerActionVisibility() {
        return user.getBuguaUser().getType() == BuguaUser.UserType.NORMAL && !isPrivate ? View.VISIBLE : View.GONE;
    }

    @Bindable
    public int getPrivateHintVisibility(){
        return isPrivate ? View.VISIBLE : View.GONE;
    }

    @Bindable
    public String getCollectCountText() {
        return formatCount(collectCount);
    }

    /**
     * Uses INVISIBLE rather than GONE, so the hidden views still take up their space in the
     * layout.
     */
    @Bindable
    public int getNormalUserVisibility() {
        return user.getBuguaUser().getType() == BuguaUser.UserType.NORMAL ? View.VISIBLE : View.INVISIBLE;
    }

    @Bindable
    public String getLikeCountText() {
        return likeCount + "";
    }

    public void onBackToTopClick(View v){
        recyclerView.scrollToPosition(0);
    }

    /**
     * Switches between grid and list by rebuilding all rows from the folder, swapping the
     * decoration and layout manager, and replacing the scroll listener. clearOnScrollListeners
     * removes every listener on the view before the one for the new mode is added.
     */
    public void onViewModeClick(View v){
        items.clear();

        if (viewType == Type.GRID){
            viewType = Type.LIST;
            buildListItems(folder.getEmotions());
            // The four-column spacing decoration applies only to the grid, so it is removed for
            // the list and added again when switching back.
            recyclerView.removeItemDecoration(itemDecoration);
            recyclerView.setLayoutManager(linearLayoutManager);
            recyclerView.clearOnScrollListeners();
            recyclerView.addOnScrollListener(listScrollListener);
            propertyChangeRegistry.notifyChange(this, 101);
            // The grid preview is hidden when leaving grid mode, since list rows do not drive it.
            previewFragment.hidePreview();
        }else {
            viewType = Type.GRID;
            buildGridItems(folder.getEmotions());
            recyclerView.addItemDecoration(itemDecoration);
            recyclerView.setLayoutManager(gridLayoutManager);
            recyclerView.clearOnScrollListeners();
            recyclerView.addOnScrollListener(gridScrollListener);
            propertyChangeRegistry.notifyChange(this, 101);
        }

        refreshList();
        StatisticService.logEvent(getActivity(), "my_folder_detail_grid_list_tab");
    }

    /**
     * Reads the comment count back from the text view, which showCommentCount fills with a plain
     * integer string.
     */
    public void onCommentClick(View v) {
        startActivity(new CommentActivityIntentBuilder(Integer.valueOf(binding.tvCommentCount.getText().toString()),
                presenter.getFolderId(), false).topicViewType(topicViewType).build(context));
        StatisticService.logEvent(context, "folder_comment_pv");
    }

    /**
     * Passes the same items list back to the wrapped adapter and redraws everything; there is no
     * finer-grained change notification.
     */
    private void refreshList() {
        loadMoreAdapter.getWrappedAdapter().setItems(items);
        loadMoreAdapter.notifyDataSetChanged();
    }

    /**
     * Shows the icon for the mode the user would switch to: grid mode shows the list icon and list
     * mode shows the grid icon.
     */
    @Bindable
    public int getViewModeIcon(){
        int viewModeIcon = R.drawable.icon_emotion_folder_view_mode_list;
        switch (viewType){
            case GRID:
                break;
            case LIST:
                viewModeIcon = R.drawable.icon_emotion_folder_view_mode_grid;
                break;
        }

        return viewModeIcon;
    }

    @Override
    public void addOnPropertyChangedCallback(OnPropertyChangedCallback callback) {
        propertyChangeRegistry.add(callback);
    }

    @Override
    public void removeOnPropertyChangedCallback(OnPropertyChangedCallback callback) {
        propertyChangeRegistry.remove(callback);
    }

    /**
     * Event type with no fields; posting it on the default bus marks this screen for a reload on
     * its next resume.
     */
    public static class Refresh {}

    @Override
    public void showError(Throwable e) {
        final Activity activity = getActivity();
        if (activity != null) {
            String errorText = ExceptionUtil.getErrorMessage(activity, e);
            showToast(errorText);
        }
    }

    /**
     * Clears the shared items list and refills it from the folder's full emotion list in the
     * current mode.
     */
    private void loadFolderEmotions(EmotionFolder folder) {

        items.clear();

        if (viewType == Type.GRID){
            buildGridItems(folder.getEmotions());
        }else if (viewType == Type.LIST){
            buildListItems(folder.getEmotions());
        }
    }

    /**
     * One grid view model per emotion, each with the computed column width and spacing; a tap
     * opens the preview through this fragment and a long press opens the detail screen.
     */
    private void buildGridItems(List<Emotion> emotionList) {
        int width = getGridItemWidth();
        int space = getActivity().getResources().getDimensionPixelOffset(R.dimen.emotion_space);
        for (Emotion emotion : emotionList) {
            EmotionGridViewModel emotionGridViewModel = new EmotionGridViewModel(getActivity(), emotion, width, space);
            emotionGridViewModel.setOnImgClickListener(this);
            emotionGridViewModel.setOnImgLongClickListener(new EmotionGridViewModel.OnImgLongClickListener() {
                @Override
                public void onImgLongClick(Emotion emotion) {
                    openEmotionDetail(emotion);
                }
            });
            items.add(emotionGridViewModel);
        }
    }

    /**
     * Adds a 10 dp space row before every emotion and one 40 dp space row at the end, so 3
     * emotions yield 7 rows. Each list row carries the folder owner's id, name and avatar, so user
     * must already be set.
     */
    private void buildListItems(List<Emotion> emotionList) {
        for (Emotion emotion : emotionList) {
            addSpaceItem(10);
            EmotionListViewModel emotionListViewModel = new EmotionListViewModel(getActivity(), emotion,
                    new UserInfo(user.getId(), user.getName(), user.getAvatar().toString(), ""), this);
            emotionListViewModel.setOnImgLongClickListener(new EmotionListViewModel.OnImgLongClickListener() {
                @Override
                public void onImgLongClick(Emotion emotion) {
                    openEmotionDetail(emotion);
                }
            });
            items.add(emotionListViewModel);
        }

        addSpaceItem(40);
    }

    private void addSpaceItem(int height){
        items.add(new ItemSpaceViewModel(DisplayUtil.dpToPx(height, getActivity())));
    }

    /**
     * Fits four columns into the screen with five spacing gaps, two at the edges and three between
     * columns. With a 1080 px screen and an 8 px space, (1080 - 40) / 4 = 260 px per item.
     */
    private int getGridItemWidth() {
        int screenWidth = DisplayUtil.getScreenWidth(getActivity().getWindowManager().getDefaultDisplay());
        final int padding = getActivity().getResources().getDimensionPixelOffset(R.dimen.emotion_space);
        return (screenWidth - padding * 5) / 4;
    }

    /**
     * Opens the detail screen on the whole folder, not just the pressed emotion, starting at its
     * position. indexOf relies on Emotion equality; if the emotion is not found, -1 becomes a
     * start index of 0.
     */
    private void openEmotionDetail(Emotion emotion) {
        int i = folder.getEmotions().indexOf(emotion);
        List<Emotion> imgs = folder.getEmotions();
        ArrayList<ImageDetail> urls = new ArrayList<>();
        for (Emotion img : imgs) {
            // Every image gets the same owner record, built from the folder's user with no avatar.
            com.bugua.fight.model.User owner = com.bugua.fight.model.User.create(
                    user.getId(),
                    user.getName(),
                    null
            );
            Source source = Source.create(SourceType.FOLDER, folder.getName());
            FolderOutSendInfo folderOutSendInfo = FolderOutSendInfo.create(folder.getId(), folder.getName(), owner.getId(), owner.getName());
            urls.add(ImageDetail.create(owner, img.getUrl().toString(), source, folderOutSendInfo));
        }
        getActivity().startActivity(EmotionDetailActivity.buildIntent(getActivity(), urls, i == -1 ? 0 : i));
    }

    public void onHomePageClick(View v) {
        context.startActivity(new HomePageActivityIntentBuilder(user.getId())
                .userType(user.getBuguaUser().getType()).build(context));

        StatisticService.logEvent(context, "user_folder_detail_own");
    }

    /**
     * Shows the loading state, then asks the API for this folder's share link with results
     * observed on the main thread; both the result and error handlers dismiss the loading state.
     */
    public void onShareClick(View v){
        showLoading(true);
        ApiService.getInstance(getActivity())
                .createApi(IEmotionFolderApi.class)
                .getShareUrl(user.getId(), folder.getId())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(shareAction, shareErrorAction);
        StatisticService.logEvent(getActivity(), "user_folder_detail_share");

        // Analytics use the presenter's folder id and topicViewType, which may be null here.
        CommentAndLikeAnalytics.getInstance(context).logFolderShare(topicViewType, presenter.getFolderId());
    }

    /**
     * Only picks the presenter call from the current inFolder flag.
     */
    public void onAddFolderClick(View v) {
        if (inFolder) {
            presenter.removeFromFolder();
        }else {
            presenter.addToFolder();
        }
    }

    private Action1<ShareFolderRjo> shareAction = new Action1<ShareFolderRjo>() {
        @Override
        public void call(ShareFolderRjo shareFolderRjo) {
            handleShareResult(shareFolderRjo);
        }

        // On success opens the send screen with the share link, cover and texts built from the
        // folder's name and count, sliding it in from the bottom; otherwise shows the server's
        // message.
        public void handleShareResult(ShareFolderRjo rjo) {
            dismissLoading();
            if (rjo.isSuccess()) {
                context.startActivity(SendToActivity.buildIntent(context, rjo.getUrl()
                        , context.getString(R.string.share_emotion_folder, folder.getName())
                        , context.getString(R.string.share_emotion_folder_desc, folder.getCount()), rjo.getCover()));
                getActivity().overridePendingTransition(R.anim.activity_open_from_bottom, 0);
            } else {
                Toast.makeText(getActivity(), rjo.getMessage(), Toast.LENGTH_SHORT).show();
            }
        }
    };

    private Action1<Throwable> shareErrorAction = new Action1<Throwable>() {
        @Override
        public void call(Throwable throwable) {
            handleShareError(throwable);
        }

        // Wraps the readable error text in the base library's request-error string before showing
        // it.
        public void handleShareError(Throwable e) {
            dismissLoading();
            String error = ExceptionUtil.getErrorMessage(context, e);
            showToast(context.getString(com.bugua.base.R.string.com_bugua_base_request_error, error));
        }
    };


    /**
     * Called by EventBus on the main thread for each posted Refresh. It resets the private flag,
     * cursor and text at once but leaves the reload to onResume.
     */
    public void onEventMainThread(Refresh refresh){
        setPrivate(false);
        setCursor(0);
        setText("");
        needRefresh = true;
    }

}
