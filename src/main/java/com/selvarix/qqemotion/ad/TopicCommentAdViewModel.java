/*
 * Data-binding view model for an ad row in a topic comment list. It builds a NativeAd for the
 * detail screen and seeds a random like count. When a row binds, it sizes the ad image from a
 * locally cached file's dimensions or, failing that, lets the resize controller size it after
 * Fresco loads. A click opens the ad comment detail screen with the like count, liked flag and
 * bound adapter position, then notifies the ITopicAdMethod callback. unbindAd hands the last bound
 * root view back to the same callback.
 */
package com.selvarix.qqemotion.ad;

import android.content.Context;
import android.databinding.BaseObservable;
import android.databinding.Bindable;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;

import com.bugua.fight.R;
import com.bugua.fight.databinding.ItemDiscussCommentAdBinding;
import com.bugua.fight.model.ad.NativeAd;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.backends.pipeline.PipelineDraweeControllerBuilder;
import com.networkbench.agent.impl.instrumentation.NBSBitmapFactoryInstrumentation;
import com.selvarix.qqemotion.ad.adcomment.AdCommentDetailActivityIntentBuilder;
import com.selvarix.qqemotion.android.bbs.utils.EmotionUtil;
import com.selvarix.qqemotion.databinding.recyclerview.BuguaViewHolder;
import com.selvarix.qqemotion.databinding.recyclerview.IBuguaListItem;
import com.selvarix.qqemotion.utils.ResizeControllerForCommentAd;

/**
 * 位于话题评论列表中的广告
 */
public class TopicCommentAdViewModel extends BaseObservable implements IBuguaListItem{

    private final String linkUrl;
    private final String title;
    private final String imageUrl;
    private final long adId;
    private final NativeAd nativeAd;
    private final String content;
    private final Context context;
    private final ITopicAdMethod callback;

    private final long upTime;

    public TopicCommentAdViewModel(Context context, NativeAdInfo nativeAdInfo, ITopicAdMethod callback) {
        // Pulls link, title, content and image from the info and upTime and id from its ad item,
        // then delegates to the field-by-field constructor.
        this(context, nativeAdInfo.getLinkUrl(), nativeAdInfo.getTitle(), nativeAdInfo.getAdItem().getInsertPlace(),
                nativeAdInfo.getAdItem().getUpTime(), nativeAdInfo.getAdItem().getId(), nativeAdInfo.getContent(),
                nativeAdInfo.getImageUrl(), callback);
    }

    public String getTitle() {
        return title;
    }

    public String getContent() {
        return content;
    }

    /**
     * Null or empty content hides the content view entirely rather than leaving a blank gap.
     */
    public int getContentVisibility(){
        return TextUtils.isEmpty(content) ? View.GONE : View.VISIBLE;
    }

    public Uri getLinkUri() {
        return Uri.parse(linkUrl);
    }

    public TopicCommentAdViewModel(Context context, String linkUrl, String title, int iconResId, long upTime, long adId, String content, String imageUrl, ITopicAdMethod callback) {
        this.context = context;
        this.linkUrl = linkUrl;
        this.title = title;
        this.upTime = upTime;
        this.adId = adId;
        this.content = content;
        this.imageUrl = imageUrl;
        this.callback = callback;
        nativeAd = NativeAd.create(title, content, linkUrl, imageUrl);
        // Math.random is in [0,1), so the count is 1 to 50; for example 0.999 gives 50.95, which
        // the cast truncates to 50.
        likeCount = (int) (1 + Math.random() * 50) ;
        resizeController = new ResizeControllerForCommentAd(context);

        decodeOptions = new BitmapFactory.Options();
        // With this flag, decodeFile only fills outWidth and outHeight and allocates no pixels;
        // the same options object is reused on every bind.
        decodeOptions.inJustDecodeBounds = true;
    }

    @Override
    public int getViewTypeId() {
        return R.id.vm_topic_comment_ad;
    }

    private ResizeControllerForCommentAd resizeController;

    /**
     * 绑定Simple DraweeView
     */
    public void bindView(ItemDiscussCommentAdBinding binding){
        // Stored so unbindAd can hand the root view to the callback; it stays null until the first
        // bind.
        itemView = binding.getRoot();
        resizeController.attach(binding.adImage);
        PipelineDraweeControllerBuilder controllerBuilder =
                Fresco.newDraweeControllerBuilder().setUri(Uri.parse(imageUrl)).setAutoPlayAnimations(true);
        // getCachedFile throwing NoSuchFieldException is the path for an image with no local copy,
        // so the size cannot be read up front.
        try {
            // 只读取本地缓存图片的尺寸
            NBSBitmapFactoryInstrumentation.decodeFile(EmotionUtil.getCachedFile(Uri.parse(imageUrl)).getAbsolutePath(), decodeOptions);
            resizeController.resize(binding.adImage, decodeOptions.outWidth, decodeOptions.outHeight);
        } catch (NoSuchFieldException e) {
            // As the builder's listener, the resize controller sizes the view once Fresco has
            // loaded the image and knows its real dimensions.
            controllerBuilder.setControllerListener(resizeController);
        }
        binding.adImage.setController(controllerBuilder.build());
    }

    private BitmapFactory.Options decodeOptions;

    @Override
    public void bindViewHolder(BuguaViewHolder holder) {
        bindView((ItemDiscussCommentAdBinding) holder.getBinding());
        // The position is captured only at bind time, so the detail screen gets the value from the
        // most recent bind.
        this.adapterPosition = holder.getAdapterPosition();
    }

    /**
     * ViewHolder的根视图
     */
    private View itemView;

    /**
     * onAdClicked receives the ad id and clicked view after the detail screen is launched;
     * onAdUnbound receives the root view from the last bind.
     */
    public interface ITopicAdMethod{
        void onAdClicked(long adId, View v);

        void onAdUnbound(View v);
    }

    private int adapterPosition;

    public void onAdClick(View v){
        // The detail screen receives the current like count and liked flag, so a like made in the
        // list carries over.
        context.startActivity(new AdCommentDetailActivityIntentBuilder(likeCount, liked, adapterPosition).nativeAd(nativeAd)
        .build(context));
        callback.onAdClicked(adId, v);
    }

    private int likeCount;

    private boolean liked;

    @Bindable
    public String getLikeCountText(){
        return "" + likeCount;
    }

    @Bindable
    public int getLikeIcon(){
        return liked ? R.drawable.good_red : R.drawable.good;
    }

    public void onLikeClick(View v){
        like();
    }

    /**
     * The liked guard makes repeat calls no-ops, so the count rises by at most one; both bindable
     * properties are refreshed only when the flag flips.
     */
    public void like() {
        if (!liked) {
            liked = true;
            likeCount++;
            notifyPropertyChanged(97);
            notifyPropertyChanged(96);
        }
    }

    /**
     * If bindView has never run, the callback receives a null view.
     */
    public void unbindAd() {
        callback.onAdUnbound(itemView);
    }
}
