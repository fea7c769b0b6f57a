/*
 * Lets the user reorder emotion folders by dragging rows in a list that starts with a fixed
 * header. showFolders builds that list, and each folder row asks this fragment to begin a drag
 * through the DragListener callback. The ItemTouchHelper callback then moves each dragged row step
 * by step in both the local items list and the presenter's own folder list, whose indices are one
 * lower because it has no header. The presenter is flagged as changed on every move, is started
 * once the view is ready, and is destroyed with the view.
 */
package com.selvarix.qqemotion.jgzemotionpack.sort;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.helper.ItemTouchHelper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.Bind;

import com.bugua.fight.R;
import com.selvarix.qqemotion.base.IPresenter;
import com.selvarix.qqemotion.databinding.recyclerview.BuguaRecyclerViewAdapter;
import com.selvarix.qqemotion.databinding.recyclerview.IBuguaListItem;
import com.selvarix.qqemotion.datamodel.EmotionFolder;
import com.selvarix.qqemotion.jgzemotionpack.viewmodel.EmotionPackSettingHeaderVm;
import com.selvarix.qqemotion.jgzemotionpack.viewmodel.EmotionPackSettingVm;
import com.selvarix.qqemotion.umeng.UmengBaseFragment;
import com.selvarix.qqemotion.utils.ExceptionUtil;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Also acts as the drag listener for its rows, so the rows can hand their holder to the touch
 * helper.
 */
public class EmotionPackSortFragment extends UmengBaseFragment implements EmotionPackSortContract.View, EmotionPackSettingVm.DragListener {

    @Bind(R.id.recycler_view) RecyclerView recyclerView;

    private EmotionPackSortContract.Presenter presenter;
    /**
     * Index 0 is always the header and folders follow from index 1, which the swap arithmetic in
     * onMove depends on.
     */
    private List<IBuguaListItem> items = new ArrayList<>();
    private BuguaRecyclerViewAdapter adapter;
    /**
     * Created in onViewCreated; startDrag would fail with NullPointerException if a row asked for
     * a drag before the view existed.
     */
    private ItemTouchHelper touchHelper;

    @Override
    public void setPresenter(IPresenter presenter) {
        setPresenter((EmotionPackSortContract.Presenter) presenter);
    }

    @Override
    protected void inflateContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        inflater.inflate(R.layout.fragment_recycler_view, container);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Only the header and folder row kinds are needed here, since showFolders adds nothing
        // else.
        adapter = new BuguaRecyclerViewAdapter.Builder(items, LayoutInflater.from(context))
                .addItemType(R.id.vm_emotion_pack_setting_header, R.layout.item_emotion_pack_setting_header, 172)
                .addItemType(R.id.vm_emotion_pack_setting, R.layout.item_emotion_pack_setting, 172)
                .build();
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        recyclerView.setAdapter(adapter);

        touchHelper = new ItemTouchHelper(new ItemTouchHelper.Callback() {
            @Override
            public boolean isLongPressDragEnabled() {
                // Drags start only when a row calls startDrag, not on any long press of the list.
                return false;
            }

            @Override
            public int getMovementFlags(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
                // Up and down dragging only; swipe flags are 0, which is why onSwiped does
                // nothing.
                return makeMovementFlags(ItemTouchHelper.UP | ItemTouchHelper.DOWN, 0);
            }

            @Override
            public boolean onMove(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder, RecyclerView.ViewHolder target) {
                boolean result = true;
                // Adapter positions include the header, so folder i of the presenter's list sits
                // at position i+1.
                final int fromPosition = viewHolder.getAdapterPosition();
                final int toPosition = target.getAdapterPosition();

                // position 0 is the header and cannot be a drop target
                if (toPosition==0) {
                    result = false;
                } else {
                    // Marked before any swap, on every accepted move, even when a later move could
                    // restore the old order.
                    presenter.setSortChanged(true);
                    // the presenter's folder list has no header, so its indices are one lower
                    if (fromPosition<toPosition) {
                        // Moving down, e.g. from 1 to 3: i=1 swaps items 1,2 and folders 0,1, then
                        // i=2 swaps items 2,3 and folders 1,2, so the folder at position 1 ends at
                        // position 3 in both lists.
                        for (int i=fromPosition; i<toPosition; i++) {
                            Collections.swap(items, i, i+1);
                            Collections.swap(presenter.getFolders(), i-1, i);
                        }
                    } else {
                        // Moving up, e.g. from 3 to 1: i=3 swaps items 3,2 and folders 2,1, then
                        // i=2 swaps items 2,1 and folders 1,0, so both lists stay aligned.
                        for (int i=fromPosition; i>toPosition; i--) {
                            Collections.swap(items, i, i-1);
                            Collections.swap(presenter.getFolders(), i-1, i-2);
                        }
                    }
                    adapter.setItems(items);
                    // Announces a single move rather than a full refresh so the row being dragged
                    // keeps its view during the gesture.
                    adapter.notifyItemMoved(fromPosition, toPosition);
                }
                return result;
            }

            @Override
            public void onSwiped(RecyclerView.ViewHolder viewHolder, int direction) {

            }
        });
        touchHelper.attachToRecyclerView(recyclerView);

        // Started last so that the adapter and touch helper already exist when folders are shown
        // or a drag is requested.
        presenter.start();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Paired with start in onViewCreated, so the presenter lives exactly as long as this
        // fragment's view.
        presenter.destroy();
    }

    public void setPresenter(EmotionPackSortContract.Presenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void showFolders(List<EmotionFolder> folders) {
        items.clear();
        // Header must be added first so that every folder lands at its folder index plus one.
        EmotionPackSettingHeaderVm headerVm = new EmotionPackSettingHeaderVm("可以调整表情包在表情键盘中的排序");
        items.add(headerVm);

        for (EmotionFolder folder : folders) {
            EmotionPackSettingVm setting = new EmotionPackSettingVm(folder, EmotionPackSettingVm.Type.SORT);
            // Each SORT row gets this fragment as its drag listener, which leads to startDrag
            // below.
            setting.setDragListener(this);
            items.add(setting);
        }

        adapter.setItems(items);
        adapter.notifyDataSetChanged();
    }

    @Override
    public void startDrag(RecyclerView.ViewHolder holder) {
        // Hands the row's holder to the touch helper, which then runs getMovementFlags and onMove
        // for it.
        touchHelper.startDrag(holder);
    }

    @Override
    public void showError(Throwable throwable) {
        // Turns the error into a readable message for the current activity and shows it through
        // the base fragment.
        showMessage(ExceptionUtil.getErrorMessage(getActivity(), throwable));
    }
}
