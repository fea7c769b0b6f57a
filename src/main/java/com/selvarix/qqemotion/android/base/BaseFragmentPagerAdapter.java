/*
 * Base for fragment pager adapters whose page count is the length of a titles array; subclasses
 * supply the pages through getItem.
 */
package com.selvarix.qqemotion.android.base;

import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

public abstract class BaseFragmentPagerAdapter extends FragmentPagerAdapter {

    private final String[] titles;

    public BaseFragmentPagerAdapter(FragmentManager fragmentManager, String[] titles) {
        super(fragmentManager);
        this.titles = titles;
    }

    @Override
    public int getCount() {
        // titles must not be null, but its entries may be, since only the length is read here.
        return titles.length;
    }
}
