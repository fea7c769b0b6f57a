/*
 * View model for a native ad row in a data-bound comment list, showing its icon, title, main image
 * and a like count. The image controller is built once in the constructor. Its frame starts at
 * 247x139 dp and switches to 136x204 dp once the loaded image turns out taller than wide. The
 * first bind reports an exposure to the ad SDK, and clicks are forwarded to it. A like can be
 * given only once; it raises the count, notifies bound properties and informs the callback.
 */
package com.selvarix.qqemotion.ad;

import android.content.Context;
import android.databinding.BaseObservable;
import android.databinding.Bindable;
import android.graphics.drawable.Animatable;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;

import com.bugua.fight.R;
import com.bugua.fight.databinding.ItemCommentAdBinding;
import com.bugua.fight.model.ad.NativeAd;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.controller.BaseControllerListener;
import com.facebook.drawee.interfaces.DraweeController;
import com.facebook.imagepipeline.image.ImageInfo;
import com.selvarix.qqemotion.databinding.recyclerview.BuguaViewHolder;
import com.selvarix.qqemotion.databinding.recyclerview.IBuguaListItem;
import com.selvarix.qqemotion.utils.DisplayUtil;

public class CommentAdVm
  extends BaseObservable
  implements IBuguaListItem
{
  private NativeAd nativeAd;
  private ItemCommentAdBinding binding;
  private INativeAdSdk sdk;
  private int clickCount;
  private boolean liked;
  /**
   * Guards the exposure report so rebinding a recycled row does not report the same ad twice.
   */
  private boolean exposed;
  private Callback callback;
  private Context context;
  private DraweeController controller;
  /**
   * The current frame size, kept so that every rebind reapplies it, including the portrait size
   * once detected.
   */
  private int width;
  private int height;
  
  public CommentAdVm(NativeAd nativeAd, INativeAdSdk sdk, int clickCount, boolean liked, Context context, Callback callback)
  {
    this.nativeAd = nativeAd;
    this.sdk = sdk;
    this.clickCount = clickCount;
    this.liked = liked;
    this.context = context;
    this.callback = callback;
    width = DisplayUtil.dpToPx(247, this.context);
    height = DisplayUtil.dpToPx(139, this.context);
    // One controller per item, reused across binds so the loaded image and the portrait detection
    // are not repeated.
    controller = Fresco.newDraweeControllerBuilder().setUri(Uri.parse(this.nativeAd.getMainImageUrl()))
      .setAutoPlayAnimations(true)
      .setControllerListener(new BaseControllerListener<ImageInfo>()
    {
      @Override
      public void onFinalImageSet(String id, ImageInfo imageInfo, Animatable animatable)
      {
        // Portrait images get a narrower, taller frame
        if (imageInfo.getHeight() > imageInfo.getWidth())
        {
          width = DisplayUtil.dpToPx(136, context);
          height = DisplayUtil.dpToPx(204, context);
          // Stores the portrait size in the fields as well, so later binds keep it.
          setImageSize(width, height);
        }
      }
    }).build();
  }

  public int getViewTypeId()
  {
    return R.layout.item_comment_ad;
  }
  
  public void bindViewHolder(BuguaViewHolder holder)
  {
    if (!exposed)
    {
      sdk.onExposed(holder.itemView);
      exposed = true;
    }
    binding = (ItemCommentAdBinding) holder.getBinding();
    binding.adImage.setController(controller);
    // A recycled holder may still carry another item's image size, so the size is reapplied on
    // every bind.
    setImageSize(width, height);
  }
  
  public Uri getIconUri()
  {
    return Uri.parse(nativeAd.getIconUrl());
  }
  
  public String getTitle()
  {
    return nativeAd.getTitle();
  }
  
  public String getImageUrl()
  {
    return nativeAd.getMainImageUrl();
  }
  
  @Bindable
  public String getClickCountText()
  {
    // Shown as a plain decimal, e.g. 12 gives "12".
    return "" + clickCount;
  }
  
  @Bindable
  public int getLikeIcon()
  {
    return liked ? R.drawable.good_red : R.drawable.good;
  }
  
  public void onClick(View view)
  {
    sdk.onClick(view);
  }
  
  /**
   * One-way: e.g. with count 12 the first tap makes it 13 and switches the icon to good_red
   * through getLikeIcon; later taps do nothing.
   */
  public void onLike(View view)
  {
    if (!liked)
    {
      liked = true;
      clickCount += 1;
      notifyPropertyChanged(96);
      notifyPropertyChanged(97);
      callback.onLiked();
    }
  }
  
  /**
   * Layout params are only reassigned when the size differs, avoiding a needless layout pass.
   */
  private void setImageSize(int width, int height)
  {
    ViewGroup.LayoutParams params = binding.adImage.getLayoutParams();
    if (params.width != width || params.height != height)
    {
      params.width = width;
      params.height = height;
      binding.adImage.setLayoutParams(params);
    }
  }
  
  public interface Callback
  {
    void onLiked();
  }
}
