/*
 * Binds the ragbag list header to a RagbagHeadVM, which has three theme slots and a more button.
 * Each slot shows a cover, a title, a new-emotion text and a visibility. The model is set only
 * through variable id 172 and is not observed, so changes inside it appear only after setVariable
 * or invalidateAll asks for a rebind. Each bind gathers the three values of each field into
 * arrays, walks the slots in order, and attaches fresh click listeners that call the matching
 * model method.
 */
package com.bugua.fight.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.view.View;
import android.widget.TextView;

import com.bugua.fight.R;
import com.facebook.drawee.view.SimpleDraweeView;
import com.selvarix.qqemotion.feature.home.ragbag.RagbagHeadVM;

/**
 * What the data-binding compiler would write for item_ragbag_head: the three theme slots' covers,
 * titles, "+N" texts and visibilities from RagbagHeadVM, and its click handlers.
 */
public class ItemRagbagHeadBinding extends ViewDataBinding {
    private static final int VARIABLE_VM = 172;
    /**
     * Order matters: indexes 0, 1 and 2 map to the model's first, second and third getters and
     * click handlers.
     */
    private static final int[] SLOTS = {R.id.theme_1, R.id.theme_2, R.id.theme_3};

    private final View root;
    private RagbagHeadVM vm;
    private boolean dirty = true;

    public ItemRagbagHeadBinding(DataBindingComponent component, View root) {
        // No observable slots, which matches onFieldChange always returning false.
        super(component, root, 0);
        this.root = root;
        setRootTag(root);
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        if (variableId != VARIABLE_VM) {
            return false;
        }
        // Cast without a check, so a non-RagbagHeadVM under id 172 throws ClassCastException. Null
        // is accepted, and later binds then leave the views as they were.
        vm = (RagbagHeadVM) variable;
        invalidateAll();
        return true;
    }

    @Override
    protected void executeBindings() {
        dirty = false;
        if (vm == null) {
            return;
        }
        // Held in a final local so the click listeners keep calling the model that was bound, even
        // if vm is replaced later.
        final RagbagHeadVM head = vm;
        int[] visibility = {head.firstVisibility(), head.secondVisibility(), head.thirdVisibility()};
        android.net.Uri[] covers = {head.firstCover(), head.secondCover(), head.thirdCover()};
        String[] titles = {head.firstTitle(), head.secondTitle(), head.thirdTitle()};
        String[] newTexts = {head.firstNewEmotionText(), head.secondNewEmotionText(), head.thirdNewEmotionText()};
        for (int i = 0; i < SLOTS.length; i++) {
            // A final copy of the index for the listener; slot 2 falls to the third handler.
            final int slot = i;
            View slotView = root.findViewById(SLOTS[i]);
            slotView.setVisibility(visibility[i]);
            ((SimpleDraweeView) slotView.findViewById(R.id.cover)).setImageURI(covers[i]);
            ((TextView) slotView.findViewById(R.id.title)).setText(titles[i]);
            ((TextView) slotView.findViewById(R.id.new_emotion)).setText(newTexts[i]);
            slotView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (slot == 0) {
                        head.onFirstThemeClick(v);
                    } else if (slot == 1) {
                        head.onSecondThemeClick(v);
                    } else {
                        head.onThirdThemeClick(v);
                    }
                }
            });
        }
        root.findViewById(R.id.more).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                head.onMoreClick(v);
            }
        });
    }

    @Override
    public void invalidateAll() {
        dirty = true;
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        return dirty;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }
}
