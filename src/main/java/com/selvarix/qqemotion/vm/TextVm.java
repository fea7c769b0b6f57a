package com.selvarix.qqemotion.vm;

import android.util.TypedValue;
import android.widget.TextView;

import com.bugua.fight.R;
import com.bugua.fight.model.Text;
import com.selvarix.qqemotion.databinding.recyclerview.BuguaViewHolder;
import com.selvarix.qqemotion.databinding.recyclerview.IBuguaListItem;

/**
 * A row of plain text, laid out as its {@link Text} says.
 */
public class TextVm implements IBuguaListItem {

    private final Text text;

    public TextVm(Text text) {
        this.text = text;
    }

    @Override
    public int getViewTypeId() {
        return R.layout.item_text;
    }

    @Override
    public void bindViewHolder(BuguaViewHolder holder) {
        TextView view = (TextView) holder.itemView;
        view.setText(text.getText());
        view.setTextSize(TypedValue.COMPLEX_UNIT_SP, text.getTextSize());
        view.setPadding(text.getPaddingLeft(), 0, 0, 0);
        view.getLayoutParams().height = text.getHeight();
    }
}
