package com.selvarix.qqemotion.jgzemotionpack.viewmodel;

import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.bugua.fight.R;
import com.selvarix.qqemotion.databinding.recyclerview.BuguaViewHolder;
import com.selvarix.qqemotion.databinding.recyclerview.IBuguaListItem;
import com.selvarix.qqemotion.datamodel.EmotionFolder;

/**
 * A folder's row in the pack lists: with a hide action (HIDE) or a drag handle (SORT).
 */
public class EmotionPackSettingVm implements IBuguaListItem {

    public enum Type {
        HIDE, SORT
    }

    public interface OnClickListener {
        void onClick(IBuguaListItem vm, EmotionFolder folder);
    }

    public interface DragListener {
        void startDrag(RecyclerView.ViewHolder holder);
    }

    private final EmotionFolder   folder;
    private final Type            type;
    private       OnClickListener onClickListener;
    private       DragListener    dragListener;

    public EmotionPackSettingVm(EmotionFolder folder, Type type) {
        this.folder = folder;
        this.type = type;
    }

    public void setOnClickListener(OnClickListener onClickListener) {
        this.onClickListener = onClickListener;
    }

    public void setDragListener(DragListener dragListener) {
        this.dragListener = dragListener;
    }

    @Override
    public int getViewTypeId() {
        return R.id.vm_emotion_pack_setting;
    }

    @Override
    public void bindViewHolder(final BuguaViewHolder holder) {
        ((TextView) holder.itemView.findViewById(R.id.name)).setText(folder.getName());
        View hide = holder.itemView.findViewById(R.id.hide);
        View handle = holder.itemView.findViewById(R.id.drag_handle);
        hide.setVisibility(type == Type.HIDE ? View.VISIBLE : View.GONE);
        handle.setVisibility(type == Type.SORT ? View.VISIBLE : View.GONE);
        hide.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onClickListener.onClick(EmotionPackSettingVm.this, folder);
            }
        });
        handle.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {
                    dragListener.startDrag(holder);
                }
                return false;
            }
        });
    }
}
