/*
 * Shows a popup for one topic picture and carries out the popup's actions on it: send, star,
 * download and full-screen view. showPopup stores the picture in pic and builds a new
 * ImagePopupWindow. It hands that window this presenter and the picture's starred state, then
 * shows it anchored to the given views. The package-level action methods all read pic, so they act
 * on the picture from the latest showPopup and need it to have run first.
 */
package com.selvarix.qqemotion.kit.imagepopupwindow;

import android.app.DownloadManager;
import android.content.Context;
import android.net.Uri;
import android.os.Environment;
import android.view.View;
import android.widget.Toast;

import com.bugua.fight.R;
import com.bugua.fight.model.ImageDetail;
import com.google.gson.JsonObject;
import com.selvarix.qqemotion.android.emotion.activities.SendToActivity;
import com.selvarix.qqemotion.jgzemotiondetail.activities.EmotionDetailActivity;
import com.selvarix.qqemotion.apis.ApiService;
import com.selvarix.qqemotion.apis.ITopicDetailApi;
import com.selvarix.qqemotion.jgzemotion.TopicPicViewModel;
import com.selvarix.qqemotion.jgzemotion.repository.OutSendRequestFactory;
import com.selvarix.qqemotion.utils.ExceptionUtil;

import java.util.ArrayList;

import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.functions.Actions;

/**
 * Opens the picture popup over a topic picture and carries out its actions.
 */
public class ImagePopupWindowPresenter {

    private final Context context;
    private TopicPicViewModel pic;

    public ImagePopupWindowPresenter(Context context) {
        this.context = context;
    }

    // A fresh popup each time, for the picture now tapped.
    public void showPopup(TopicPicViewModel pic, View anchorView, View referenceView) {
        this.pic = pic;
        ImagePopupWindow popupWindow = new ImagePopupWindow(context);
        popupWindow.setPresenter(this);
        popupWindow.setStarred(pic.isStarred());
        popupWindow.setAnchorViews(anchorView, referenceView);
        popupWindow.showPopup();
    }

    void sendImage() {
        OutSendRequestFactory factory = OutSendRequestFactory.getInstance();
        factory.setTopicInfoProvider(pic.getTopicInfoProvider());
        // The send request is subscribed with empty handlers, so its result and any error are
        // dropped; the share screen opens at once without waiting for it.
        factory.create(context, pic.getPicUrl()).subscribe(Actions.empty(), Actions.empty());
        context.startActivity(SendToActivity.buildIntent(context, pic.getPicUrl(), null, null, pic.getPicUrl()));
    }

    void starImage() {
        // Copied to a final local so the async callback marks this picture even if another
        // showPopup replaces pic before the answer arrives.
        final TopicPicViewModel starred = pic;
        // Answers are observed on the main thread, so setStarred and the toasts run there; on
        // failure the error's message is shown and the starred flag stays unchanged.
        ApiService.getInstance(context).createApi(ITopicDetailApi.class).star(starred.getPicUrl())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<JsonObject>() {
                    @Override
                    public void call(JsonObject answer) {
                        starred.setStarred(true);
                        Toast.makeText(context, R.string.txt_already_star, Toast.LENGTH_SHORT).show();
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        Toast.makeText(context, ExceptionUtil.getErrorMessage(context, throwable), Toast.LENGTH_SHORT).show();
                    }
                });
    }

    void downloadImage() {
        Uri uri = Uri.parse(pic.getPicUrl());
        DownloadManager.Request request = new DownloadManager.Request(uri);
        // The picture is saved to the public Pictures folder under the URL's last path segment;
        // for example, .../img/cat.gif becomes cat.gif.
        request.setDestinationInExternalPublicDir(Environment.DIRECTORY_PICTURES, uri.getLastPathSegment());
        ((DownloadManager) context.getSystemService(Context.DOWNLOAD_SERVICE)).enqueue(request);
        // The toast only confirms that the download was queued; DownloadManager finishes it in the
        // background.
        Toast.makeText(context, R.string.download_started, Toast.LENGTH_SHORT).show();
    }

    void showBigImage() {
        ArrayList<ImageDetail> images = new ArrayList<>();
        // A one-item list opened at index 0 shows just this picture.
        images.add(ImageDetail.create(null, pic.getPicUrl(), null, null));
        context.startActivity(EmotionDetailActivity.buildIntent(context, images, 0));
    }
}
