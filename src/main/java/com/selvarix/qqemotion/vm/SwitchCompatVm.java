package com.selvarix.qqemotion.vm;

import android.widget.CompoundButton;
import android.widget.Switch;
import android.widget.TextView;

import com.bugua.fight.R;
import com.selvarix.qqemotion.databinding.recyclerview.BuguaViewHolder;
import com.selvarix.qqemotion.databinding.recyclerview.IBuguaListItem;

/**
 * A setting row: a title, a description and a switch that reports each change.
 */
public class SwitchCompatVm implements IBuguaListItem {

    public interface SwitchCompatEvent {
        void onSwitchChanged(boolean isCheck);
    }

    private final String            title;
    private final String            description;
    private       boolean           checked;
    private final SwitchCompatEvent event;

    public SwitchCompatVm(String title, String description, boolean checked, SwitchCompatEvent event) {
        this.title = title;
        this.description = description;
        this.checked = checked;
        this.event = event;
    }

    @Override
    public int getViewTypeId() {
        return R.layout.item_pulic_switchcompat;
    }

    @Override
    public void bindViewHolder(BuguaViewHolder holder) {
        ((TextView) holder.itemView.findViewById(R.id.title)).setText(title);
        ((TextView) holder.itemView.findViewById(R.id.description)).setText(description);
        Switch switchView = (Switch) holder.itemView.findViewById(R.id.switch_view);
        switchView.setOnCheckedChangeListener(null);
        switchView.setChecked(checked);
        switchView.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                checked = isChecked;
                event.onSwitchChanged(isChecked);
            }
        });
    }
}
