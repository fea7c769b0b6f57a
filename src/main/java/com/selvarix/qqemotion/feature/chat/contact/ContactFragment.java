/*
 * Shows the contact list: two fixed rows followed by pages of contacts delivered by the presenter.
 * The first fixed row is an entrance that opens ChatRobotActivity; the second is a section header.
 * onViewCreated builds the fixed rows into the items field, puts them in the adapter and
 * subscribes the presenter. showContacts appends each page, and on a first page it first resets
 * the adapter to those fixed rows. Retries from the adapter's load-more hook go to
 * presenter.loadMore, and showLoading, hideLoading and showLoadMoreError only switch the adapter's
 * load-more footer. onDestroyView unsubscribes the presenter.
 */
package com.selvarix.qqemotion.feature.chat.contact;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.Bind;

import com.bugua.fight.R;
import com.bugua.fight.model.ContactUser;
import com.bugua.fight.model.Text;
import com.selvarix.qqemotion.android.statistics.service.StatisticService;
import com.selvarix.qqemotion.base.IPresenter;
import com.selvarix.qqemotion.databinding.recyclerview.BuguaRecyclerViewAdapter;
import com.selvarix.qqemotion.databinding.recyclerview.IBuguaListItem;
import com.selvarix.qqemotion.databinding.recyclerview.ILoadMore;
import com.selvarix.qqemotion.feature.chat.chatrobot.ChatRobotActivity;
import com.selvarix.qqemotion.feature.chat.contact.vm.ContactUserVm;
import com.selvarix.qqemotion.feature.chat.contact.vm.RobotListEntranceVm;
import com.selvarix.qqemotion.statistics.ChatStatistics;
import com.selvarix.qqemotion.umeng.UmengBaseFragment;
import com.selvarix.qqemotion.utils.DisplayUtil;
import com.selvarix.qqemotion.utils.ExceptionUtil;
import com.selvarix.qqemotion.vm.TextVm;

import java.util.ArrayList;
import java.util.List;

public class ContactFragment extends UmengBaseFragment implements ILoadMore, ContactContract.View {

    @Bind(R.id.recycler_view)
    RecyclerView recyclerView;

    /**
     * The fixed leading rows. They are kept so showContacts can put them back after clearing the
     * adapter for a first page.
     */
    private List<IBuguaListItem> items = new ArrayList<>();

    private ContactContract.Presenter presenter;

    @Override
    public void setPresenter(IPresenter presenter) {
        this.bindPresenter((ContactContract.Presenter) presenter);
    }

    @Override
    protected void inflateContentView(LayoutInflater inflater, ViewGroup content, Bundle savedInstanceState) {
        inflater.inflate(R.layout.fragment_recycler_view, content);
    }

    private BuguaRecyclerViewAdapter adapter;

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);


        adapter = new BuguaRecyclerViewAdapter.Builder(LayoutInflater.from(context))
            .addType(R.layout.item_robot, 172)
            .addType(R.layout.item_text, 172)
            .addType(R.layout.item_contact, 172)
            .setLoadMore(this)
            .build();

        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        recyclerView.setAdapter(adapter);

//        添加初始值
        items.clear();
        // The clear just above stops a recreated view from doubling the fixed rows, since this
        // field outlives the view. Tapping the entrance row opens ChatRobotActivity and logs a
        // statistics event.
        items.add(new RobotListEntranceVm(R.drawable.robot_1, context.getString(R.string.chat_robot), new RobotListEntranceVm.Callback() {
            @Override
            public void onClick() {
                context.startActivity(new Intent(context, ChatRobotActivity.class));
                StatisticService.logChatEvent(context, ChatStatistics.ROBOT_ENTRANCE_CLICK);
            }
        }));

        String text = getString(R.string.mutual_follow);
        Text uiTextVm = Text.builder()
                            .text(text)
                            .paddingLeft(DisplayUtil.dpToPx(11, context))
                            .height(DisplayUtil.dpToPx(40, context))
                            .textSize(15)
                            .build();
        items.add(new TextVm(uiTextVm));

        // The two fixed rows go in before any contact, so contacts start at adapter position 2.
        adapter.addItems(items);
        adapter.notifyDataSetChanged();

        // The presenter must already be bound at this point. Subscribing after the adapter exists
        // means any immediate callback has an adapter to fill.
        presenter.subscribe();

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Pairs with the subscribe in onViewCreated, so the presenter stops once the view is gone.
        presenter.unsubscribe();
    }

    public void bindPresenter(ContactContract.Presenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void showError(Throwable e) {
        showToast(ExceptionUtil.getErrorMessage(context, e));
    }

    @Override
    public void showContacts(List<ContactUser> users, boolean isFirstPage) {
        // A first page rebuilds from the two fixed rows. Any other page is appended below the
        // contacts already shown.
        if (isFirstPage) {
//            首页清除一切数据
            adapter.clear();
            adapter.addItems(items);
        }
        for (ContactUser user : users) {
            ContactUserVm vm = new ContactUserVm(getActivity(), user);
            adapter.addItem(vm);
        }
        adapter.notifyDataSetChanged();
        // Logs the size of this page only, not the running total, as a string label. An empty page
        // logs "0".
        StatisticService.logEventWithLabel(context, ChatStatistics.MUTUAL_FOLLOW_COUNT, users.size() + "");

    }

    @Override
    public void onRetry() {
        presenter.loadMore();
    }

    @Override
    public void onItemsLoaded(List items) {

    }

    /**
     * showLoading, hideLoading and showLoadMoreError only change the adapter's load-more footer
     * state. The contact rows are untouched.
     */
    @Override
    public void showLoading() {
        adapter.showLoadMore();
    }

    @Override
    public void hideLoading() {
        adapter.hideLoadMore();
    }

    @Override
    public void showLoadMoreError() {
        adapter.showLoadMoreError();
    }

}
