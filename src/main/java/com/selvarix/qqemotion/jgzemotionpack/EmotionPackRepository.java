package com.selvarix.qqemotion.jgzemotionpack;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.selvarix.qqemotion.apis.ApiService;
import com.selvarix.qqemotion.apis.IEmotionPackApi;
import com.selvarix.qqemotion.datamodel.EmotionFolder;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import rx.Observable;
import rx.functions.Func1;

/**
 * The keyboard's emotion packs: the user's folders from the server, less those hidden on this
 * device, in the order kept on this device (folders without a place come last, as the server
 * lists them).
 */
public class EmotionPackRepository {

    private static final String HIDDEN = "hidden";
    private static final String ORDER  = "order";

    private final Context           context;
    private final SharedPreferences preferences;

    public EmotionPackRepository(Context context) {
        this.context = context;
        preferences = context.getSharedPreferences("emotion_pack_sp", Context.MODE_PRIVATE);
    }

    public Observable<List<EmotionFolder>> getFolders() {
        return ApiService.getInstance(context).createApi(IEmotionPackApi.class).getFolders();
    }

    /**
     * The keyboard's list: the folders it shows, in their order.
     */
    public Observable<List<EmotionFolder>> getShownFolders() {
        return getFolders().map(new Func1<List<EmotionFolder>, List<EmotionFolder>>() {
            @Override
            public List<EmotionFolder> call(List<EmotionFolder> folders) {
                return shown(folders);
            }
        });
    }

    public List<EmotionFolder> shown(List<EmotionFolder> folders) {
        Set<String> hidden = preferences.getStringSet(HIDDEN, new HashSet<String>());
        List<String> order = Arrays.asList(preferences.getString(ORDER, "").split(","));
        List<EmotionFolder> shown = new ArrayList<>();
        for (String id : order) {
            for (EmotionFolder folder : folders) {
                if (id.equals(String.valueOf(folder.getId())) && !hidden.contains(id)) {
                    shown.add(folder);
                }
            }
        }
        for (EmotionFolder folder : folders) {
            String id = String.valueOf(folder.getId());
            if (!order.contains(id) && !hidden.contains(id)) {
                shown.add(folder);
            }
        }
        return shown;
    }

    public void hide(EmotionFolder folder) {
        Set<String> hidden = new HashSet<>(preferences.getStringSet(HIDDEN, new HashSet<String>()));
        hidden.add(String.valueOf(folder.getId()));
        preferences.edit().putStringSet(HIDDEN, hidden).apply();
    }

    public void saveOrder(List<EmotionFolder> folders) {
        List<String> ids = new ArrayList<>();
        for (EmotionFolder folder : folders) {
            ids.add(String.valueOf(folder.getId()));
        }
        preferences.edit().putString(ORDER, TextUtils.join(",", ids)).apply();
    }
}
