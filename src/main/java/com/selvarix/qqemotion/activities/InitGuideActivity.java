/*
 * First-run guide: a pager of the guidePages drawables with one dot indicator per page in a bar
 * below it. onCreate sets the pager adapter, builds the dots into the bar, records them in the
 * indicators list and registers a page change listener that moves the selected state between dots
 * through that shared list. The page count comes from guidePages in every place, so the adapter's
 * pages, the dots and the listener's indexes stay in step. enter opens the main activity with 0.
 */
package com.selvarix.qqemotion.activities;

import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.LinearLayout;

import com.bugua.fight.R;
import com.selvarix.qqemotion.MainActivity;
import com.selvarix.qqemotion.umeng.UmengActivity;
import com.selvarix.qqemotion.utils.DisplayUtil;

import java.util.ArrayList;
import java.util.List;

public class InitGuideActivity extends UmengActivity {

    /**
     * Drawables in page order; the length, 5, sets the page count, the number of dots and the size
     * of the titles array handed to the adapter.
     */
    static final int[] guidePages = {R.drawable.guide_page_1, R.drawable.guide_page_2, R.drawable.guide_page_3,
            R.drawable.guide_page_4, R.drawable.guide_page_5};

    /**
     * One dot per page, indexed by page position, which the page change listener relies on when it
     * selects by index.
     */
    final List<View> indicators = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_init_guide);
        ViewPager pager = (ViewPager) findViewById(R.id.guide_pager);
        // The titles array only sizes the adapter: all its entries are null, and the base
        // adapter's getCount returns its length, 5.
        pager.setAdapter(new InitGuidePagerAdapter(this, getSupportFragmentManager(), new String[guidePages.length]));
        LinearLayout indicatorBar = (LinearLayout) findViewById(R.id.guide_indicators);
        // 8 dp in pixels, used both as the square dot size and as the left gap before each dot.
        int size = DisplayUtil.dpToPx(8, this);
        for (int i = 0; i < guidePages.length; i++) {
            View indicator = new View(this);
            indicator.setBackgroundResource(R.drawable.guide_indicator);
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(size, size);
            params.leftMargin = size;
            indicatorBar.addView(indicator, params);
            indicators.add(indicator);
        }
        // The pager starts on page 0 without calling onPageSelected for it, so the first dot is
        // selected here; guidePages must not be empty.
        indicators.get(0).setSelected(true);
        pager.addOnPageChangeListener(new InitGuidePageChangeListener(this));
    }

    /** The last page's button. */
    public void enter(View view) {
        startActivity(MainActivity.createIntent(this, 0));
        // Finishing removes the guide from the back stack, so back from the main screen does not
        // return to it.
        finish();
    }
}
