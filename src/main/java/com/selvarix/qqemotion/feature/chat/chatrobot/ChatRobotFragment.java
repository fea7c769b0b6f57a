/*
 * Shows the robot list screen: a header row that counts the robots, followed by one row per robot,
 * all held in one adapter. onViewCreated builds the adapter with its two row layouts and seeds a
 * header that reads zero robots. It then asks the presenter to subscribe, so setPresenter must run
 * before the view is created. The presenter answers through showRobots or showError. The topOffset
 * field is shared between cancel and the inner decoration: it reserves a gap above the first row
 * until the cancel click hides the banner and sets the gap to zero.
 */
package com.selvarix.qqemotion.feature.chat.chatrobot;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.Bind;
import butterknife.OnClick;

import com.bugua.fight.R;
import com.bugua.fight.model.Robot;
import com.bugua.fight.model.Text;
import com.selvarix.qqemotion.base.IPresenter;
import com.selvarix.qqemotion.databinding.recyclerview.BuguaRecyclerViewAdapter;
import com.selvarix.qqemotion.feature.chat.chatrobot.vm.ChatRobotVm;
import com.selvarix.qqemotion.umeng.UmengBaseFragment;
import com.selvarix.qqemotion.utils.DisplayUtil;
import com.selvarix.qqemotion.utils.ExceptionUtil;
import com.selvarix.qqemotion.vm.TextVm;

import java.util.List;

public class ChatRobotFragment extends UmengBaseFragment implements ChatRobotContract.View {

    @Bind(R.id.recycler_view)
    RecyclerView              recyclerView;
    @Bind(R.id.banner_container)
    View                      bannerContainer;
    private BuguaRecyclerViewAdapter adapter;
    /**
     * Pixel gap that MyDecoration gives to adapter position 0. It is set to 46dp in onViewCreated
     * and to zero after cancel.
     */
    private int                      topOffset;

    private ChatRobotContract.Presenter presenter;

    @Override
    public void setPresenter(IPresenter presenter) {
        bindPresenter((ChatRobotContract.Presenter) presenter);
    }

    /**
     * Hides the banner and drops the top gap. notifyDataSetChanged forces a new layout, so
     * getItemOffsets runs again and reads the zero offset; without it, the first row would keep
     * its old gap.
     */
    @OnClick(R.id.ic_cancel)
    void cancel() {
        bannerContainer.setVisibility(View.GONE);
        topOffset = 0;
        adapter.notifyDataSetChanged();
    }

    @Override
    protected void inflateContentView(LayoutInflater inflater, ViewGroup content, Bundle savedInstanceState) {
        inflater.inflate(R.layout.fragment_chat_robot, content);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        topOffset = DisplayUtil.dpToPx(46, context);

        adapter = new BuguaRecyclerViewAdapter.Builder(LayoutInflater.from(context))
            .addType(R.layout.item_text, 172)
            .addType(R.layout.item_chat_robot, 172)
            .build();

        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        recyclerView.setAdapter(adapter);
        recyclerView.addItemDecoration(new MyDecoration(context));

        // Placeholder header with a count of 0, shown until the presenter delivers the list.
        // showRobots clears it and adds a new header.
        String text = getString(R.string.robot_list, 0);
        adapter.addItem(
            new TextVm(Text.builder()
                           .text(text)
                           .paddingLeft(DisplayUtil.dpToPx(11, context))
                           .height(DisplayUtil.dpToPx(40, context))
                           .textSize(15)
                           .build()
            )
        );
        adapter.notifyDataSetChanged();

        // Subscribing comes last, so any immediate showRobots callback finds the adapter already
        // built. presenter is still null here unless setPresenter or bindPresenter ran before the
        // view was created.
        presenter.subscribe();
    }

    /**
     * Typed setter used by setPresenter. It only stores the reference, so it must run before
     * onViewCreated calls subscribe.
     */
    public void bindPresenter(ChatRobotContract.Presenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void showRobots(List<Robot> robotList) {

        // clear drops the placeholder header and any earlier robots, so each call rebuilds the
        // whole list. An empty robotList leaves only a header that reads 0.
        adapter.clear();
        String text = getString(R.string.robot_list, robotList.size());
        adapter.addItem(
            new TextVm(Text.builder()
                           .text(text)
                           .paddingLeft(DisplayUtil.dpToPx(11, context))
                           .height(DisplayUtil.dpToPx(40, context))
                           .textSize(15)
                           .build()
            )
        );

        // Robot rows keep the order of robotList, one ChatRobotVm each, after the header at
        // position 0.
        for (Robot robot : robotList) {
            ChatRobotVm chatRobotVm = new ChatRobotVm(context, robot);
            adapter.addItem(chatRobotVm);
        }

        adapter.notifyDataSetChanged();
    }

    @Override
    public void showError(Throwable e) {
        showToast(ExceptionUtil.getErrorMessage(context, e));
    }

    /**
     * Reserves topOffset above the first adapter item and paints the divider drawable below the
     * middle visible children.
     */
    private class MyDecoration extends RecyclerView.ItemDecoration {

        private Drawable divider;

        MyDecoration(Context context) {
            //初始化分割线
            divider = context
                .getResources()
                .getDrawable(R.drawable.line_divider_ececec);
        }

        @Override
        public void getItemOffsets(
            Rect outRect,
            View view,
            RecyclerView parent,
            RecyclerView.State state) {

            // Uses the adapter position, not the child index, so the gap belongs only to the real
            // first item. While that item is scrolled off screen, no child reports position 0 and
            // no gap is added.
            int position = parent.getChildAdapterPosition(view);

            if (position == 0) {
                outRect.top = topOffset;
            }
        }

        @Override
        public void onDrawOver(Canvas c, RecyclerView parent, RecyclerView.State state) {

            // No divider under the first and the last visible child
            final int left = parent.getPaddingLeft() + DisplayUtil.dpToPx(11, parent.getContext());
            final int right = parent.getWidth() - parent.getPaddingRight();

            final int childCount = parent.getChildCount();
            // With 5 visible children, i runs from 1 to 3, so lines are drawn under children 1, 2
            // and 3. With two or fewer children, nothing is drawn.
            for (int i = 1; i < childCount - 1; i++) {
                final View child = parent.getChildAt(i);
                final RecyclerView.LayoutParams params
                    = (RecyclerView.LayoutParams) child.getLayoutParams();

                // Each line starts at the child's bottom edge plus its bottom margin and is as
                // tall as the drawable's intrinsic height. Because onDrawOver runs after the
                // children are drawn, the line paints over whatever lies beneath that edge.
                final int top = child.getBottom() + params.bottomMargin;
                final int bottom = top + divider.getIntrinsicHeight();

                divider.setBounds(left, top, right, bottom);
                divider.draw(c);
            }
        }
    }
}
