/*
 * Shows a static chat-level list plus one saved switch, with no presenter or async loading.
 * onViewCreated adds one row per ChatLevel constant, then a footer, a 26dp spacer and a switch
 * row. The switch is bound to the boolean "open_120Hour_check" in the private "chat_setting_sp"
 * preferences. Flipping the switch stores the new value and asks ChatDataSource to reload.
 * MyDecoration adds a 10dp gap at the top and draws 1dp grey lines under the visible children,
 * except the last three.
 */
package com.selvarix.qqemotion.feature.chatlevelinfo;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.Bind;

import com.bugua.fight.R;
import com.selvarix.qqemotion.databinding.recyclerview.BuguaRecyclerViewAdapter;
import com.selvarix.qqemotion.feature.chatlevelinfo.vm.ChatLevelFooterVm;
import com.selvarix.qqemotion.feature.chatlevelinfo.vm.ChatLevelVm;
import com.selvarix.qqemotion.jgzchat.model.ChatDataSource;
import com.selvarix.qqemotion.jgzchat.model.ChatLevel;
import com.selvarix.qqemotion.jgzsearch.viewmodel.ItemSpaceViewModel;
import com.selvarix.qqemotion.umeng.UmengBaseFragment;
import com.selvarix.qqemotion.utils.DisplayUtil;
import com.selvarix.qqemotion.vm.SwitchCompatVm;

public class ChatLevelInfoFragment extends UmengBaseFragment {

    @Bind(R.id.recycler_view)
    RecyclerView recyclerView;

    /**
     * Opened in onViewCreated and read again by the switch callback, which can run any time later.
     */
    private SharedPreferences preferences;

    @Override
    protected void inflateContentView(LayoutInflater inflater, ViewGroup content, Bundle savedInstanceState) {
        inflater.inflate(R.layout.fragment_recycler_view, content);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        preferences = context.getSharedPreferences("chat_setting_sp", Context.MODE_PRIVATE);
        BuguaRecyclerViewAdapter adapter = new BuguaRecyclerViewAdapter.Builder(LayoutInflater.from(context))
            .addType(R.layout.item_chat_level_header, 172)
            .addType(R.layout.item_chat_level, 172)
            .addType(R.layout.item_chat_level_footer, 172)
            .addItemType(R.id.vm_item_space, R.layout.item_space, 142)
            .addType(R.layout.item_pulic_switchcompat, 172)
            .build();

        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        recyclerView.setAdapter(adapter);
        recyclerView.addItemDecoration(new MyDecoration());

        // values() returns the constants in declaration order, so the rows follow the enum's
        // order. Adding a constant adds a row with no change here.
        ChatLevel[] chatLevels = ChatLevel.values();
        for(ChatLevel chatLevel : chatLevels){
            adapter.addItem(new ChatLevelVm(chatLevel));
        }

        adapter.addItem(new ChatLevelFooterVm());
        // Blank 26dp spacer that separates the footer from the switch row.
        adapter.addItem(new ItemSpaceViewModel(DisplayUtil.dpToPx(26, context)));

        //sp默认隐藏
        final boolean hide = preferences.getBoolean("open_120Hour_check", true);
        // The stored flag defaults to true when the key has never been written, so the switch
        // starts checked until the user turns it off.
        adapter.addItem(new SwitchCompatVm("隐藏不活跃消息", "开启后，灰色消息120小时内没有更新将会被隐藏", hide, new SwitchCompatVm.SwitchCompatEvent() {
            @Override
            public void onSwitchChanged(boolean isCheck) {
                // apply writes to disk in the background but updates the in-memory preferences
                // before it returns. The reload that follows therefore sees the new value if it
                // reads this same file and key.
                preferences.edit().putBoolean("open_120Hour_check", isCheck).apply();
                ChatDataSource.getInstance(context).reload();
            }
        }));

        adapter.notifyDataSetChanged();
    }

    private class MyDecoration extends RecyclerView.ItemDecoration{

        private Drawable divider = new ColorDrawable(0xFFECECEC);

        @Override
        public void getItemOffsets(
            Rect outRect,
            View view,
            RecyclerView parent,
            RecyclerView.State state) {
            int position = parent.getChildAdapterPosition(view);

            if (position == 0) {
                // A 10dp gap above the first adapter item only. It is added once that item is laid
                // out.
                outRect.top = DisplayUtil.dpToPx(10, context);
            }
        }

        @Override
        public void onDrawOver(Canvas c, RecyclerView parent, RecyclerView.State state) {

            // No divider under the last three visible children
            final int left = parent.getPaddingLeft() + DisplayUtil.dpToPx(11, parent.getContext());
            final int right = parent.getWidth() - parent.getPaddingRight();

            final int childCount = parent.getChildCount();
            // With 8 visible children, i runs from 0 to 4, so lines go under children 0 to 4; with
            // three or fewer children, nothing is drawn. The three skipped children are counted on
            // screen, so they are the footer, spacer and switch only when the end of the list is
            // visible.
            for (int i = 0; i < childCount - 3; i++) {
                final View child = parent.getChildAt(i);
                final RecyclerView.LayoutParams params
                    = (RecyclerView.LayoutParams) child.getLayoutParams();

                final int top = child.getBottom() + params.bottomMargin;
                // A ColorDrawable reports no intrinsic height, so the line thickness is set here
                // to 1dp.
                final int bottom = top + DisplayUtil.dpToPx(1, context);

                divider.setBounds(left,top,right,bottom);
                divider.draw(c);
            }
        }

    }

}
