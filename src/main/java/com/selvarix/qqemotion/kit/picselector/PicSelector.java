/*
 * Shows the device's pictures in a three-column grid. The grid starts on a list of albums, drills
 * into one album's pictures, and keeps a capped list of selected paths. load queries the media
 * store, groups the rows into albums and calls goBack to show the album level. Tapping an album
 * swaps the adapter's items for its pictures, and tapping a picture opens a preview for result.
 * The preview's final selection comes back through onPreviewResult, while each cell's check label
 * calls toggle directly. The album field tells the two levels apart: null means the album list is
 * shown.
 */
package com.selvarix.qqemotion.kit.picselector;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Parcel;
import android.os.Parcelable;
import android.provider.MediaStore;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.bugua.fight.R;
import com.selvarix.qqemotion.android.bbs.activity.LocalImagePreviewActivity;
import com.selvarix.qqemotion.utils.largetransaction.LargeTransactionBoxFactory;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * The device's pictures by album; a picture's check toggles it, a tap previews its album.
 */
public class PicSelector extends GridView implements AdapterView.OnItemClickListener {

    /**
     * The request code for the preview; the host activity receives it in onActivityResult and must
     * pass the result intent to onPreviewResult.
     */
    public static final int REQUEST_PREVIEW = 101;

    /**
     * Maps each album name to its pictures. Insertion order keeps albums in the order their first
     * picture appears in the newest-first query, so the album with the latest picture comes first.
     */
    private final Map<String, ArrayList<Pic>> albums = new LinkedHashMap<>();
    /**
     * Selected picture paths in the order they were chosen; toggle keeps its size at or below
     * maxCount.
     */
    private final ArrayList<String> selectedPics = new ArrayList<>();
    /**
     * The open album's picture list, or null while the album level is shown.
     */
    private ArrayList<Pic> album;
    private int maxCount = 8;
    private boolean showDoneCount = true;
    // Holds the album names on the top level, else the album's pictures.
    private final ArrayAdapter<Object> adapter = new ArrayAdapter<Object>(getContext(), 0) {
        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // A fresh view is inflated for every position and filled from scratch, so nothing from
            // an earlier item carries over.
            View view = LayoutInflater.from(getContext()).inflate(R.layout.item_pic_selector, parent, false);
            TextView label = (TextView) view.findViewById(R.id.tv_pic_label);
            Object item = getItem(position);
            // On the album level the item is an album name, and the cell shows that album's first
            // picture, which is its newest.
            final Pic pic = album == null ? albums.get(item).get(0) : (Pic) item;
            if (album == null) {
                // For example, an album named Camera with 12 pictures is labelled Camera (12).
                label.setText(item + " (" + albums.get(item).size() + ")");
            } else {
                // Inside an album the label acts as the check: its selected state mirrors
                // pic.selected, and a click on it goes to toggle.
                label.setText(R.string.select_pic_check);
                label.setSelected(pic.selected);
                label.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        toggle(pic);
                    }
                });
            }
            ((ImageView) view.findViewById(R.id.iv_pic)).setImageBitmap(decode(pic.path, 240));
            return view;
        }
    };

    public PicSelector(Context context, AttributeSet attrs) {
        super(context, attrs);
        // The adapter is attached here, after the field initialisers have run, so getContext in
        // the adapter's initialiser already has the view's context.
        setNumColumns(3);
        setAdapter(adapter);
        setOnItemClickListener(this);
    }

    public void setMaxCount(int maxCount) {
        this.maxCount = maxCount;
    }

    public void setShowDoneCount(boolean showDoneCount) {
        this.showDoneCount = showDoneCount;
    }

    // Newest first, grouped by the album (bucket) they are in.
    public void load() {
        // Column 0 is the file path (DATA) and column 1 is the album name, matching the getString
        // indexes below.
        Cursor cursor = getContext().getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                new String[]{MediaStore.Images.Media.DATA, MediaStore.Images.Media.BUCKET_DISPLAY_NAME},
                null, null, MediaStore.Images.Media.DATE_ADDED + " DESC");
        while (cursor.moveToNext()) {
            String bucket = cursor.getString(1);
            // Creates an album's list the first time its name appears.
            if (!albums.containsKey(bucket)) {
                albums.put(bucket, new ArrayList<Pic>());
            }
            albums.get(bucket).add(new Pic(cursor.getString(0)));
        }
        cursor.close();
        // Shows the freshly grouped albums at the album level.
        goBack();
    }

    public ArrayList<String> getSelectedPics() {
        return selectedPics;
    }

    /**
     * True only on the album level; inside an album, a caller can call goBack first.
     */
    public boolean canFinish() {
        return album == null;
    }

    public void goBack() {
        // Returns to the album level by clearing the open album and refilling the adapter with the
        // album names.
        album = null;
        adapter.clear();
        adapter.addAll(albums.keySet());
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // On the album level the tapped item is an album name, and the adapter is refilled with
        // that album's pictures. Inside an album, a tap opens LocalImagePreviewActivity at that
        // position with the album passed through LargeTransactionBoxFactory, a copy of
        // selectedPics, the cap and the done-count flag. Because it gets a copy, the preview
        // cannot change this list directly. The cast requires this view to sit in an Activity's
        // context.
        if (album == null) {
            album = albums.get(adapter.getItem(position));
            adapter.clear();
            adapter.addAll(album);
        } else {
            ((Activity) getContext()).startActivityForResult(LocalImagePreviewActivity.createIntent(getContext(),
                    LargeTransactionBoxFactory.getInstance().put(album), new ArrayList<>(selectedPics), position,
                    maxCount, showDoneCount), REQUEST_PREVIEW);
        }
    }

    // The preview hands back the selection it ended with.
    public void onPreviewResult(Intent data) {
        selectedPics.clear();
        // The data intent must carry the selectedImage string list; without it, addAll receives
        // null and throws.
        selectedPics.addAll(data.getStringArrayListExtra("selectedImage"));
        // Every picture in every album is re-flagged, because the preview can select or clear
        // pictures other than the one tapped.
        for (ArrayList<Pic> pics : albums.values()) {
            for (Pic pic : pics) {
                pic.selected = selectedPics.contains(pic.path);
            }
        }
        adapter.notifyDataSetChanged();
    }

    /**
     * Unselecting is always allowed, while selecting needs room under maxCount. With maxCount 8
     * and 8 paths chosen, a ninth check only shows the limit toast and returns before the flag
     * flips.
     */
    private void toggle(Pic pic) {
        if (pic.selected) {
            selectedPics.remove(pic.path);
        } else if (selectedPics.size() < maxCount) {
            selectedPics.add(pic.path);
        } else {
            Toast.makeText(getContext(), getContext().getString(R.string.max_number_of_selected_image, maxCount), Toast.LENGTH_SHORT).show();
            return;
        }
        // The flag flips only after the list has changed, so pic.selected and selectedPics stay in
        // step; the notify call redraws the check.
        pic.selected = !pic.selected;
        adapter.notifyDataSetChanged();
    }

    // Decodes the picture at most about maxSide pixels wide and high.
    public static Bitmap decode(String path, int maxSide) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        // The first pass reads only the size into outWidth and outHeight, without allocating
        // pixels.
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        // The second pass decodes the pixels with the sample size. For example, a 1000 x 800
        // picture with maxSide 240 gives 1000 / 240 = 4 and returns about 250 x 200; a picture no
        // larger than maxSide keeps a sample size of 1.
        options.inJustDecodeBounds = false;
        // the decoder rounds this down to a power of two
        options.inSampleSize = Math.max(1, Math.max(options.outWidth, options.outHeight) / maxSide);
        return BitmapFactory.decodeFile(path, options);
    }

    /**
     * Holds one picture's path and check state; it is Parcelable so an album can travel to the
     * preview screen.
     */
    static class Pic implements LocalImagePreviewActivity.ISelectableImage {
        final String path;
        boolean selected;

        Pic(String path) {
            this.path = path;
        }

        @Override
        public String getImagePath() {
            return path;
        }

        @Override
        public void setSelected(boolean selected) {
            this.selected = selected;
        }

        @Override
        public boolean isSelected() {
            return selected;
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            // Writes the path and then the flag as 1 or 0; createFromParcel must read them back in
            // this same order.
            dest.writeString(path);
            dest.writeInt(selected ? 1 : 0);
        }

        public static final Parcelable.Creator<Pic> CREATOR = new Parcelable.Creator<Pic>() {
            @Override
            public Pic createFromParcel(Parcel source) {
                Pic pic = new Pic(source.readString());
                pic.selected = source.readInt() == 1;
                return pic;
            }

            @Override
            public Pic[] newArray(int size) {
                return new Pic[size];
            }
        };
    }
}
