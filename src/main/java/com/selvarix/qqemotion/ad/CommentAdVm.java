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
import com.facebook.drawee.backends.pipeline.PipelineDraweeControllerBuilder;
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
  private boolean exposed;
  private Callback callback;
  private Context context;
  private DraweeController controller;
  private int width;
  private int height;
  
  public CommentAdVm(NativeAd paramNativeAd, INativeAdSdk paramINativeAdSdk, int paramInt, boolean paramBoolean, Context paramContext, Callback paramCallback)
  {
    this.nativeAd = paramNativeAd;
    sdk = paramINativeAdSdk;
    clickCount = paramInt;
    liked = paramBoolean;
    context = paramContext;
    callback = paramCallback;
    width = DisplayUtil.dpToPx(247, this.context);
    height = DisplayUtil.dpToPx(139, this.context);
    controller = ((PipelineDraweeControllerBuilder)((PipelineDraweeControllerBuilder)Fresco.newDraweeControllerBuilder().setUri(Uri.parse(this.nativeAd.getMainImageUrl()))
      .setAutoPlayAnimations(true))
      .setControllerListener(new BaseControllerListener<ImageInfo>()
    {
      @Override
      public void onFinalImageSet(String paramAnonymousString, ImageInfo paramAnonymousImageInfo, Animatable paramAnonymousAnimatable)
      {
        // Portrait images get a narrower, taller frame
        if (paramAnonymousImageInfo.getHeight() > paramAnonymousImageInfo.getWidth())
        {
          width = DisplayUtil.dpToPx(136, context);
          height = DisplayUtil.dpToPx(204, context);
          setImageSize(width, height);
        }
      }
    })).build();
  }

  public int getViewTypeId()
  {
    return R.layout.item_comment_ad;
  }
  
  public void bindViewHolder(BuguaViewHolder paramBuguaViewHolder)
  {
    if (!exposed)
    {
      sdk.onExposed(paramBuguaViewHolder.itemView);
      exposed = true;
    }
    binding = ((ItemCommentAdBinding)paramBuguaViewHolder.getBinding());
    binding.adImage.setController(controller);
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
    return "" + clickCount;
  }
  
  @Bindable
  public int getLikeIcon()
  {
    int i;
    if (liked) {
      i = R.drawable.good_red;
    } else {
      i = R.drawable.good;
    }
    return i;
  }
  
  public void onClick(View paramView)
  {
    sdk.onClick(paramView);
  }
  
  public void onLike(View paramView)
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
  
  private void setImageSize(int paramInt1, int paramInt2)
  {
    ViewGroup.LayoutParams localLayoutParams = binding.adImage.getLayoutParams();
    if ((localLayoutParams.width != paramInt1) || (localLayoutParams.height != paramInt2))
    {
      localLayoutParams.width = paramInt1;
      localLayoutParams.height = paramInt2;
      binding.adImage.setLayoutParams(localLayoutParams);
    }
  }
  
  public static abstract interface Callback
  {
    public abstract void onLiked();
  }
}
