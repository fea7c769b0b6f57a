/*
 * Base for the two ad-row bindings. It finds the title, image and like views, and sends taps on
 * the root and on the like view to the subclass's onClick. It watches one observable view model in
 * slot 0. A change to that model's property 0, 96 or 97 marks the row dirty and asks for a rebind.
 * Subclasses call this executeBindings first and then write their views from mVm.
 */
package com.bugua.fight.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.Observable;
import android.databinding.ViewDataBinding;
import android.view.View;
import android.widget.TextView;

import com.bugua.fight.R;
import com.facebook.drawee.view.SimpleDraweeView;

/**
 * What the two ad rows' bindings share: title, image and like views, their clicks, and a rebind on
 * properties 96 and 97.
 */
public abstract class AdRowBinding<T extends Observable> extends ViewDataBinding implements View.OnClickListener {

    public final TextView adTitle;
    public final SimpleDraweeView adImage;
    public final TextView like;
    protected T mVm;
    private boolean dirty = true;

    AdRowBinding(DataBindingComponent bindingComponent, View root) {
        // One observable slot, which setVm fills through updateRegistration(0, ...).
        super(bindingComponent, root, 1);
        adTitle = (TextView) root.findViewById(R.id.ad_title);
        adImage = (SimpleDraweeView) root.findViewById(R.id.ad_image);
        like = (TextView) root.findViewById(R.id.ad_like);
        root.setOnClickListener(this);
        like.setOnClickListener(this);
        setRootTag(root);
    }

    boolean setVm(T vm) {
        updateRegistration(0, vm);
        mVm = vm;
        invalidateAll();
        return true;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        if (fieldId == 0 || fieldId == 96 || fieldId == 97) {
            dirty = true;
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        // Clearing the flag is all the base does; subclasses then read mVm, so setVm must have run
        // before any rebind executes.
        dirty = false;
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
}
