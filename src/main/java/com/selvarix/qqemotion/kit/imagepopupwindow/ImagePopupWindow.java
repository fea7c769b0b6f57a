/*
 * A focusable popup menu with send, star, download and enlarge buttons, shown just above or just
 * below an anchor view with an arrow pointing at it. The constructor inflates and measures the
 * layout once to record its height. Callers then supply the anchor and reference views and a
 * presenter before calling showPopup. showPopup sizes the window to its content, checks whether
 * the reference view's top leaves room for that height, and shows the layout above or below the
 * anchor to match. Each button forwards to the presenter and then dismisses the window.
 */
package com.selvarix.qqemotion.kit.imagepopupwindow;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bugua.fight.R;

public class ImagePopupWindow extends PopupWindow {

    private View anchorView, referenceView;
    /**
     * Content height measured once in the constructor; it decides placement and also offsets the
     * window upward when it is shown above the anchor.
     */
    private int popupHeight;

    @Bind(R.id.top_arrow) View mTopArrow;
    @Bind(R.id.bottom_arrow) View mBottomArrow;

    @Bind(R.id.btn_star_icon) ImageView mStarIv;
    @Bind(R.id.btn_star_text) TextView mStarTv;

    // 发送、收藏、下载、放大
    private ImagePopupWindowPresenter presenter;

    /**
     * Every button handler calls the presenter before dismissing, so setPresenter must have run
     * before any click, or the null presenter throws.
     */
    @OnClick(R.id.btn_send)
    void onSendClick() {
        presenter.sendImage();
        dismiss();
    }

    @OnClick(R.id.btn_star)
    void onStarClick() {
        presenter.starImage();
        dismiss();
    }

    @OnClick(R.id.btn_download)
    void onDownloadClick() {
        presenter.downloadImage();
        dismiss();
    }

    @OnClick(R.id.btn_big)
    void onBigClick() {
        presenter.showBigImage();
        dismiss();
    }

    public ImagePopupWindow(Context context) {
        super(context);
        final View contentView = LayoutInflater.from(context).inflate(R.layout.topic_pic_menu, null);
        // Measuring with UNSPECIFIED gives the layout its natural size, so popupHeight is the full
        // wrapped height before any window exists.
        contentView.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
        popupHeight = contentView.getMeasuredHeight();
        ButterKnife.bind(this, contentView);
        setContentView(contentView);
        // A transparent background drawable leaves only the inflated layout visible around the
        // arrows.
        setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        setFocusable(true);
    }

    public void setAnchorViews(View anchorView, View referenceView) {
        this.anchorView = anchorView;
        this.referenceView = referenceView;
    }

    /**
     * 修改收藏状态
     */
    void setStarred(boolean isStared) {
        // Label and icon are switched together, so the star button always shows one consistent
        // state.
        mStarTv.setText(isStared ? R.string.txt_already_star : R.string.star);
        mStarIv.setImageResource(isStared ? R.drawable.popup_stared : R.drawable.popup_star);
    }

    void showPopup() {
        // The window is sized to its content before either show call, so showAtLocation uses the
        // measured width and height.
        measureContent();
        if (hasRoomAbove(referenceView))
            showAbove(anchorView);
        else
            showBelow(anchorView);
    }

    void setPresenter(ImagePopupWindowPresenter presenter) {
        this.presenter = presenter;
    }

    // 判断referenceView上方是否有足够空间显示弹窗
    private boolean hasRoomAbove(View referenceView) {
        // getTop is relative to the reference view's parent: with popupHeight 300, a view at top
        // 250 gets the popup below and one at top 300 gets it above.
        final int top = referenceView.getTop();
        return top >= popupHeight;
    }

    // 将dialog显示在anchorView上方
    private void showAbove(View anchorView) {
        // 移动箭头：bottom_arrow位于anchorView正上方，且内容部分下边缘贴着anchorView上边缘
        ((RelativeLayout.LayoutParams) mBottomArrow.getLayoutParams()).leftMargin = (anchorView.getWidth() - mBottomArrow.getMeasuredWidth()) / 2;
        mBottomArrow.setVisibility(View.VISIBLE);
        mTopArrow.setVisibility(View.GONE);
        int[] location = new int[2];
        anchorView.getLocationInWindow(location);
        // A y of the anchor's top minus popupHeight puts the content's bottom edge on the anchor's
        // top edge; window coordinates match getLocationInWindow.
        showAtLocation(anchorView, Gravity.TOP | Gravity.LEFT, location[0], location[1] - popupHeight);
    }

    // 将dialog显示在anchorView下方
    private void showBelow(View anchorView) {
        // 移动箭头：top_arrow位于anchorView正下方，且内容部分上边缘贴着anchorView下边缘
        ((RelativeLayout.LayoutParams) mTopArrow.getLayoutParams()).leftMargin = (anchorView.getWidth() - mTopArrow.getMeasuredWidth()) / 2;
        mTopArrow.setVisibility(View.VISIBLE);
        mBottomArrow.setVisibility(View.GONE);
        int[] location = new int[2];
        anchorView.getLocationInWindow(location);
        // Starting at the anchor's bottom edge puts the content directly beneath it.
        showAtLocation(anchorView, Gravity.TOP | Gravity.LEFT, location[0], location[1] + anchorView.getHeight());
    }

    // 测量内容大小，并设为弹窗的宽高
    private void measureContent() {
        View contentView = getContentView();
        contentView.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
        setWidth(contentView.getMeasuredWidth());
        setHeight(contentView.getMeasuredHeight());
    }
}
