/*
 * Shows local images in a full-screen pager, lets the user toggle which are selected, and returns
 * the selected paths to the caller. Callers build the launch intent with createIntent, passing a
 * box id under which the selectable image list was stored in LargeTransactionBoxFactory, plus the
 * paths already selected. Each page shows one image fragment, and the index label and selector
 * button follow the current page. Toggling keeps each image's selected flag and the selectedImages
 * path list in step, capped at maxCount. Every exit sets a result carrying the selected paths;
 * only the done button sets RESULT_OK.
 */
package com.selvarix.qqemotion.android.bbs.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Parcelable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.OnClick;

import com.bugua.fight.R;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.selvarix.qqemotion.android.bbs.fragment.LocalImagePreviewFragment;
import com.selvarix.qqemotion.umeng.UmengActivity;
import com.selvarix.qqemotion.utils.largetransaction.LargeTransactionBoxFactory;

import java.util.ArrayList;

public class LocalImagePreviewActivity extends UmengActivity {

    @Bind(R.id.image_view_pager)
    ViewPager mViewPager;

    @Bind(R.id.current_index)
    TextView mCurrentIndex;
    @Bind(R.id.tv_selector)
    TextView mSelector;
    @Bind(R.id.btn_done)
    TextView mDone;

    /**
     * Backing out still returns the current selection, but with RESULT_CANCELED so the caller can
     * tell it apart from a confirmed choice.
     */
    @OnClick(R.id.btn_back)
    public void onClickBack(View v) {
        setResult(Activity.RESULT_CANCELED, buildResultIntent());
        finish();
    }

    @OnClick(R.id.tv_selector)
    public void onClickSelector(View v) {
        toggleSelection(mViewPager.getCurrentItem());
    }

    @OnClick(R.id.btn_done)
    public void onClickDone(View v) {
        setResult(Activity.RESULT_OK, buildResultIntent());
        finish();
    }

    /**
     * The pager and the toggle logic share these lists, and both are restored from saved state.
     * Each image's selected flag must agree with whether its path is in selectedImages.
     */
    ArrayList<ISelectableImage> selectableImages;
    ArrayList<String> selectedImages;

    /**
     * 完成按钮是否显示已选数量
     */
    private boolean showDoneButton;

    /**
     * Upper bound on the size of selectedImages; it comes from the "maxCount" extra and is 8 when
     * that extra is absent.
     */
    private int maxCount;

    /**
     * Same as the shorter overload, but also stores whether the done button shows the count;
     * without this extra, onCreate treats it as true.
     */
    public static Intent createIntent(Context context, Long selectableImageId,
                                      ArrayList<String> selectedImages, int index, int maxCount, boolean showBtnDone) {
        Intent intent = createIntent(context, selectableImageId, selectedImages, index, maxCount);
        intent.putExtra("showBtnDone", showBtnDone);
        return intent;
    }

    /**
     * Only the Long key into LargeTransactionBoxFactory goes into the intent, and onCreate fetches
     * the image list with it; index is the page shown first.
     */
    public static Intent createIntent(Context context, Long selectableImageId,
                                      ArrayList<String> selectedImages, int index, int maxCount) {
        Intent intent = new Intent(context, LocalImagePreviewActivity.class);
        intent.putExtra("selectableImage", selectableImageId);
        intent.putStringArrayListExtra("selectedImage", selectedImages);
        intent.putExtra("index", index);
        intent.putExtra("maxCount", maxCount);
        return intent;
    }

    @SuppressWarnings("unchecked")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_local_image_preview);
        showDoneButton = getIntent().getBooleanExtra("showBtnDone", true);
        // After recreation both lists come from saved state. The box and the intent are read only
        // when no saved list exists.
        if (savedInstanceState != null) {
            selectableImages = savedInstanceState.getParcelableArrayList("selectableImageData");
            selectedImages = savedInstanceState.getStringArrayList("selectedImage");
        }
        // This is a fresh start, or the saved state had no list, so the list is taken from the box
        // using the intent's key, which defaults to 0.
        if (selectableImages == null) {
            selectableImages = (ArrayList<ISelectableImage>) LargeTransactionBoxFactory.getInstance()
                    .get(getIntent().getLongExtra("selectableImage", 0));
        }
        if (selectedImages == null) {
            selectedImages = getIntent().getStringArrayListExtra("selectedImage");
        }
        maxCount = getIntent().getIntExtra("maxCount", 8);

        // The adapter reads selectableImages on every call, so the list must be assigned before
        // this point. Each page builds its fragment from that image's path.
        mViewPager.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                return LocalImagePreviewFragment.newInstance(selectableImages.get(position).getImagePath());
            }

            @Override
            public int getCount() {
                return selectableImages.size();
            }
        });

        mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                NBSEventTraceEngine.onPageSelectedEnter(position, this);
                updateCurrentIndex(position);
                NBSEventTraceEngine.onPageSelectedExit();
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });

        // The label and selector are set directly before the pager moves, because setCurrentItem
        // does not report a selection when index is already the current item, as with the default
        // 0.
        int index = getIntent().getIntExtra("index", 0);
        updateCurrentIndex(index);
        mViewPager.setCurrentItem(index);
        // Sets the done button to match how many images arrived already selected.
        updateDoneButton(selectedImages.size());
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Saving both lists lets a recreated activity skip the box and the intent; this is why
        // ISelectableImage extends Parcelable.
        outState.putParcelableArrayList("selectableImageData", selectableImages);
        outState.putStringArrayList("selectedImage", selectedImages);
    }

    private void updateCurrentIndex(int index) {
        // Positions are zero-based, so index 2 of 5 images is formatted as 3 and 5.
        mCurrentIndex.setText(getString(R.string.preview_current_index, index + 1, selectableImages.size()));
        mSelector.setSelected(selectableImages.get(index).isSelected());
    }

    private void updateDoneButton(int selectedCount) {
        // With no selection the button is hidden. Otherwise it shows either the count against the
        // maximum, such as 3 and 8, or the plain done text.
        if (selectedCount == 0) {
            mDone.setVisibility(View.GONE);
        } else {
            mDone.setVisibility(View.VISIBLE);
            if (showDoneButton) {
                mDone.setText(getString(R.string.select_pic_done_count, selectedCount, maxCount));
            } else {
                mDone.setText(getString(R.string.select_pic_done));
            }
        }
    }

    /**
     * Deselecting always removes the image's path. Selecting adds it only while fewer than
     * maxCount are chosen, so with maxCount 8 and 8 already chosen, a toast naming the limit
     * appears and nothing changes. Both changing branches refresh the selector and the done
     * button.
     */
    private void toggleSelection(int index) {
        ISelectableImage selectableImage = selectableImages.get(index);
        if (selectableImage.isSelected()) {
            //如果选中则取消选中
            selectableImage.setSelected(false);
            mSelector.setSelected(false);
            // remove(Object) drops the first path string equal to this image's path.
            selectedImages.remove(selectableImage.getImagePath());
            updateDoneButton(selectedImages.size());
        } else if(selectedImages.size() < maxCount) {
            selectedImages.add(selectableImage.getImagePath());
            selectableImage.setSelected(true);
            mSelector.setSelected(true);
            updateDoneButton(selectedImages.size());
        } else {
            Toast.makeText(this, getString(R.string.max_number_of_selected_image, maxCount), Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onBackPressed() {
        setResult(Activity.RESULT_CANCELED, buildResultIntent());
        super.onBackPressed();
    }

    /**
     * Puts the current selectedImages under "selectedImage", the same key the launch intent uses
     * for the initial selection.
     */
    private Intent buildResultIntent() {
        Intent intent = new Intent();
        intent.putStringArrayListExtra("selectedImage", selectedImages);
        return intent;
    }

    /**
     * Parcelable,用来传输ArrayList
     */
    public interface ISelectableImage extends Parcelable {

        /**
         * This path is both what the preview fragment loads and the string stored in
         * selectedImages.
         */
        String getImagePath();

        void setSelected(boolean selected);

        boolean isSelected();
    }
}
