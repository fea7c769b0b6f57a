/*
 * Builds a settings list of emotion folders and keeps the float-window guide current. The
 * presenter is created from outside and must be passed to setPresenter before onCreate, because
 * onCreate calls presenter.init(). onViewCreated wires the adapter to the shared items list, and
 * the presenter later pushes folders into showFolders, which rebuilds that list. onResume re-runs
 * presenter.start() and removes the guide row if the float window was enabled meanwhile. Row
 * clicks either open another activity or hand a list position and folder back to the presenter.
 */
package com.selvarix.qqemotion.jgzemotionpack.setting;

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
import com.selvarix.qqemotion.android.statistics.service.StatisticService;
import com.selvarix.qqemotion.base.IPresenter;
import com.selvarix.qqemotion.databinding.recyclerview.BuguaRecyclerViewAdapter;
import com.selvarix.qqemotion.databinding.recyclerview.IBuguaListItem;
import com.selvarix.qqemotion.datamodel.EmotionFolder;
import com.selvarix.qqemotion.jgzemotionpack.hide.EmotionPackHideActivity;
import com.selvarix.qqemotion.jgzemotionpack.viewmodel.EmotionPackSettingFloatBallVm;
import com.selvarix.qqemotion.jgzemotionpack.viewmodel.EmotionPackSettingHeaderVm;
import com.selvarix.qqemotion.jgzemotionpack.viewmodel.EmotionPackSettingHideVm;
import com.selvarix.qqemotion.jgzemotionpack.viewmodel.EmotionPackSettingVm;
import com.selvarix.qqemotion.jgzregister.floatwindow.FloatWindowActivity;
import com.selvarix.qqemotion.jgzregister.floatwindow.FloatWindowHelper;
import com.selvarix.qqemotion.jgzsearch.viewmodel.ItemSpaceViewModel;
import com.selvarix.qqemotion.umeng.UmengBaseFragment;
import com.selvarix.qqemotion.utils.DisplayUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * Every row shown comes from the items field, which the adapter is given again on each refresh.
 */
public class EmotionPackSettingFragment extends UmengBaseFragment implements EmotionPackSettingContract.View {

    @Bind(R.id.recycler_view) RecyclerView recyclerView;

    private EmotionPackSettingContract.Presenter presenter;
    /**
     * Mutated only on the main thread by lifecycle and view callbacks, so the click listener's
     * indexOf sees the current order.
     */
    private List<IBuguaListItem> items = new ArrayList<>();
    private BuguaRecyclerViewAdapter adapter;

    @Override
    public void setPresenter(IPresenter presenter) {
        // Routes the generic contract call to the typed overload so the field always holds an
        // EmotionPackSettingContract.Presenter; a presenter of another type fails here with
        // ClassCastException.
        setPresenter((EmotionPackSettingContract.Presenter) presenter);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Needs presenter to be set already, otherwise this throws NullPointerException.
        presenter.init();
    }

    @Override
    protected void inflateContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        inflater.inflate(R.layout.fragment_recycler_view, container);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Registers each row kind by its view-model id and layout; a view model whose id is not
        // added here has no layout to bind to.
        adapter = new BuguaRecyclerViewAdapter.Builder(items, LayoutInflater.from(context))
                            .addItemType(R.id.vm_emotion_pack_setting_float_ball, R.layout.item_emotion_pack_setting_float_ball, 172)
                            .addItemType(R.id.vm_emotion_pack_setting_header, R.layout.item_emotion_pack_setting_header, 172)
                            .addItemType(R.id.vm_emotion_pack_setting, R.layout.item_emotion_pack_setting, 172)
                            .addItemType(R.id.vm_item_space, R.layout.item_space, 142)
                            .addItemType(R.id.vm_emotion_pack_setting_hide, R.layout.item_emotion_pack_setting_hide, 172)
                            .build();
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        recyclerView.setAdapter(adapter);
    }

    public void setPresenter(EmotionPackSettingContract.Presenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onResume() {
        super.onResume();
        // start() may call showFolders again, which rebuilds items and re-checks the float window
        // state on its own.
        presenter.start();
        // the float ball guide is dropped once the float window is enabled
        if (FloatWindowHelper.getInstance(getActivity().getApplication()).isFloatWindowEnabled() && !items.isEmpty() && items.get(0) instanceof EmotionPackSettingFloatBallVm) {
            // Only index 0 is checked because showFolders always inserts the guide first, before
            // the header.
            items.remove(0);
            refreshItems();
        }
    }

    @Override
    public void showFolders(List<EmotionFolder> folders) {
        items.clear();

        // The guide row is added only while the float window is off; tapping it opens
        // FloatWindowActivity and logs an event.
        if (!FloatWindowHelper.getInstance(getActivity().getApplication()).isFloatWindowEnabled()) {
            EmotionPackSettingFloatBallVm floatBallVm = new EmotionPackSettingFloatBallVm(new EmotionPackSettingFloatBallVm.OnClickListener() {
                @Override
                public void onClick() {
                    context.startActivity(new Intent(context, FloatWindowActivity.class));
                    StatisticService.trackEvent(context, "folder_settings_window_guide");
                }
            });
            items.add(floatBallVm);
        }

        EmotionPackSettingHeaderVm headerVm = new EmotionPackSettingHeaderVm("表情键盘中的表情包");
        items.add(headerVm);

        for (EmotionFolder folder : folders) {
            // Each folder row uses the HIDE type, and its click passes the row's index in items,
            // not in folders, to the presenter: with the guide present the first folder is at
            // index 2, without it at index 1.
            EmotionPackSettingVm setting = new EmotionPackSettingVm(folder, EmotionPackSettingVm.Type.HIDE);
            setting.setOnClickListener(new EmotionPackSettingVm.OnClickListener() {
                @Override
                public void onClick(IBuguaListItem vm, EmotionFolder folder) {
                    // Looked up at click time rather than captured, because earlier rows such as
                    // the guide can be removed after this listener is made.
                    int position = items.indexOf(vm);
                    presenter.hideFolder(position, folder);
                    StatisticService.trackEvent(context, "folder_settings_hide");
                }
            });
            items.add(setting);
        }

        // 10 dp of spacing, converted to pixels for this context, sits between the folder rows and
        // the final hide entry.
        ItemSpaceViewModel itemSpaceViewModel = new ItemSpaceViewModel(DisplayUtil.dpToPx(10, context));
        items.add(itemSpaceViewModel);
        EmotionPackSettingHideVm hideVm = new EmotionPackSettingHideVm(new EmotionPackSettingHideVm.OnClickListener() {
            @Override
            public void onClick() {
                context.startActivity(new Intent(context, EmotionPackHideActivity.class));
                StatisticService.trackEvent(context, "folder_settings_folder_hide_pv");
            }
        });
        items.add(hideVm);

        // One full refresh after the whole list is rebuilt, so the adapter never draws a
        // half-built list.
        refreshItems();
    }

    private void refreshItems() {
        // Passes the same list object back and redraws everything, which is also what onResume
        // relies on after removing the guide.
        adapter.setItems(items);
        adapter.notifyDataSetChanged();
    }

}
