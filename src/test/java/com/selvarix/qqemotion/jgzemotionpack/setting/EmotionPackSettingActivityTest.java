/*
 * Checks the emotion pack settings list with the overlay permission off and then on. With it off
 * the list has seven rows, its first row opens the float window screen and its last opens the hide
 * screen. Once the permission is granted and the activity resumes, that guide row is gone and six
 * rows remain. Hiding a folder removes its row, the repository's shown folders agree, and three
 * events are logged in order.
 */
package com.selvarix.qqemotion.jgzemotionpack.setting;

import static org.junit.Assert.assertEquals;

import android.support.v7.widget.RecyclerView;

import com.bugua.fight.R;
import com.selvarix.qqemotion.UiWait;
import com.selvarix.qqemotion.jgzemotionpack.EmotionPackRepository;
import com.selvarix.qqemotion.jgzemotionpack.hide.EmotionPackHideActivity;
import com.selvarix.qqemotion.jgzregister.floatwindow.FloatWindowActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowSettings;

public class EmotionPackSettingActivityTest extends UiWait {

    @Test
    public void listsTheShownFoldersHidesOneAndDropsTheGuideOnceTheFloatWindowIsOn() throws Exception {
        // The permission is denied before setup, so the first build includes the guide row.
        ShadowSettings.setCanDrawOverlays(false);
        ActivityController<EmotionPackSettingActivity> controller = Robolectric.buildActivity(EmotionPackSettingActivity.class).setup();
        RecyclerView list = list(controller.get(), 7);
        assertEquals("表情键盘中的表情包", text(row(list, 1)));
        assertEquals("金馆长", text(row(list, 4), R.id.name));
        row(list, 0).performClick();
        assertEquals(FloatWindowActivity.class.getName(), opened(controller.get()));
        row(list, 6).performClick();
        assertEquals(EmotionPackHideActivity.class.getName(), opened(controller.get()));

        ShadowSettings.setCanDrawOverlays(true);
        // The test relies on a pause and resume to drop the guide row; without it the count stays
        // at seven.
        controller.pause().resume();
        assertEquals(6, list.getAdapter().getItemCount());
        assertEquals("表情键盘中的表情包", text(row(list, 0)));

        // The hide button sits inside row 1, which now holds the first folder.
        row(list, 1).findViewById(R.id.hide).performClick();
        assertEquals(5, list.getAdapter().getItemCount());
        assertEquals("蘑菇头", text(row(list, 1), R.id.name));
        // A separate repository reads the folders back, so the hide must be stored and not only
        // dropped from the list; toBlocking().first() waits for the first emission.
        EmotionPackRepository packs = new EmotionPackRepository(controller.get());
        assertEquals("蘑菇头 金馆长 ", names(packs.shown(packs.getFolders().toBlocking().first())));
        assertEquals("[event folder_settings_window_guide, event folder_settings_folder_hide_pv, event folder_settings_hide]",
            events().toString());
    }
}
