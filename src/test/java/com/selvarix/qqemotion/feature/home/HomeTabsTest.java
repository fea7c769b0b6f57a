/*
 * Tests the essence and ragbag tabs of the main screen against the base class's API server. It
 * covers cursor paging to the end, the retry page and a failed pull-to-refresh, tabs marked
 * visible before they exist, and the ragbag list's row kinds, head slots, ads and live items.
 * Every test shares one MainActivity through tab(), which builds it on first use and afterwards
 * only looks views up in it. The head view-model is also checked on its own with a single theme.
 */
package com.selvarix.qqemotion.feature.home;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.support.v4.app.FragmentManager;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.bugua.fight.R;
import com.google.gson.Gson;
import com.selvarix.qqemotion.MainActivity;
import com.selvarix.qqemotion.UiWait;
import com.selvarix.qqemotion.ad.NativeAdManager;
import com.selvarix.qqemotion.android.bbs.activity.TopicDetailActivity;
import com.selvarix.qqemotion.apis.rjos.PlazaRjo;
import com.selvarix.qqemotion.databinding.recyclerview.BuguaRecyclerViewAdapter;
import com.selvarix.qqemotion.feature.home.essence.EssenceFragment;
import com.selvarix.qqemotion.feature.home.ragbag.RagbagFragment;
import com.selvarix.qqemotion.feature.home.ragbag.RagbagHeadVM;
import com.selvarix.qqemotion.feature.home.vm.SinglePicLongTitleVm;
import com.selvarix.qqemotion.feature.home.vm.SinglePicShortTitleVm;
import com.selvarix.qqemotion.feature.home.vm.TopicAdThirdVm;
import com.selvarix.qqemotion.feature.home.vm.TopicVm;
import com.selvarix.qqemotion.jgzfight.vm.TopicZhiboVm;
import com.selvarix.qqemotion.jgzspecial.special.SpecialActivity;
import com.selvarix.qqemotion.jgzspecial.speciallist.SpecialListActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;
import java.util.Collections;

public class HomeTabsTest extends UiWait {

    /**
     * Null until the first tab() call, so a test must call tab() before it touches activity
     * directly.
     */
    private MainActivity activity;

    /**
     * Searches the whole activity, so it finds whichever fragment's list is attached at that
     * moment; it returns null when no attached view has the id.
     */
    private RecyclerView tab(int id) {
        activity = activity != null ? activity : Robolectric.buildActivity(MainActivity.class).setup().get();
        return (RecyclerView) activity.findViewById(id);
    }

    /**
     * Reads the text of the adapter's last item, or an empty string while that item isn't laid
     * out, so callers can poll it while scrolling. With 5 items it asks the layout manager for
     * position 4.
     */
    private static String footer(RecyclerView list) {
        View last = list.getLayoutManager().findViewByPosition(list.getAdapter().getItemCount() - 1);
        return last == null ? "" : ((TextView) last.findViewById(com.bugua.base.R.id.text)).getText().toString();
    }

    @Test
    public void essencePagesByCursorToTheEnd() throws Exception {
        final RecyclerView list = tab(R.id.topic_rv);
        // The first page gives four adapter items.
        until(() -> list.getAdapter().getItemCount() == 4);
        // reaching the footer asks for the second page with the first's last id
        until(() -> {
            // Each poll scrolls again, since the item count grows once the next page arrives and
            // the old last position is no longer the footer.
            list.scrollToPosition(list.getAdapter().getItemCount() - 1);
            return "没有更多了".equals(footer(list));
        });
        // Once the end is reached the adapter holds five items.
        assertEquals(5, list.getAdapter().getItemCount());
        assertEquals("周末快乐", ((TextView) list.getLayoutManager().findViewByPosition(3).findViewById(R.id.title)).getText());

        list.scrollToPosition(0);
        // Scrolling back isn't laid out at once, so the first row is waited for before it is
        // clicked.
        until(() -> list.getLayoutManager().findViewByPosition(0) != null);
        list.getLayoutManager().findViewByPosition(0).performClick();
        // getNextStartedActivity takes the intent off Robolectric's queue, so a later call sees
        // only newer starts.
        Intent topic = Shadows.shadowOf(activity).getNextStartedActivity();
        assertEquals(TopicDetailActivity.class.getName(), topic.getComponent().getClassName());
        assertEquals(109L, topic.getLongExtra("topicId", 0));
        assertEquals("今天的斗图之王是谁", topic.getStringExtra("topicTitle"));
    }

    @Test
    public void essenceFailureShowsTheRetryPageAndATapLoads() throws Exception {
        int port = Integer.parseInt(server.url().replaceAll("\\D", ""));
        // Stopping the server before the tab is first built makes the essence load fail.
        server.stop();
        final RecyclerView list = tab(R.id.topic_rv);
        final View failed = activity.findViewById(com.bugua.base.R.id.load_failed);
        until(() -> failed.getVisibility() == View.VISIBLE);

        // Restarting on the same port keeps the base URL the app already uses valid.
        server = apistub.ApiServer.start(port);
        failed.performClick();
        // isShown confirms that the retry view gave way to the list.
        until(() -> list.isShown() && list.getAdapter().getItemCount() == 4);

        // a failed pull-to-refresh with topics shown stops its indicator
        server.stop();
        // The list's parent is the refresh layout. Its indicator is set by hand because refresh()
        // is called directly rather than through a pull.
        final SwipeRefreshLayout pull = (SwipeRefreshLayout) list.getParent();
        pull.setRefreshing(true);
        ((EssenceFragment) activity.getSupportFragmentManager().findFragmentByTag("essence")).refresh();
        until(() -> !pull.isRefreshing());
    }

    @Test
    public void tabsShownBeforeTheyAreCreatedLoadIntoTheirViewsAndAgainIntoANewView() throws Exception {
        // Builds the activity first so its fragment manager exists; the returned list isn't used.
        tab(R.id.topic_rv);
        EssenceFragment essence = new EssenceFragment();
        RagbagFragment ragbag = new RagbagFragment();
        // as a pager marks its first page
        essence.setUserVisibleHint(true);
        ragbag.setUserVisibleHint(true);
        FragmentManager fragments = activity.getSupportFragmentManager();
        // replace swaps whatever main_content holds for essence and adds ragbag in the same
        // commit. commitNow creates both at once, after their visible hints were already set.
        fragments.beginTransaction().replace(R.id.main_content, essence).add(R.id.main_content, ragbag).commitNow();
        final RecyclerView plaza = tab(R.id.recycler_view);
        // The condition holds once the ragbag data reaches position 3 of the new view's adapter.
        until(() -> ((BuguaRecyclerViewAdapter) plaza.getAdapter()).getItem(3) != null);

        // Detaching and attaching destroys and recreates the essence view, so the data must load
        // again into the new list, which tab() then finds.
        fragments.beginTransaction().detach(essence).commitNow();
        fragments.beginTransaction().attach(essence).commitNow();
        final RecyclerView topics = tab(R.id.topic_rv);
        until(() -> topics.isShown() && topics.getAdapter().getItemCount() == 4);
    }

    @Test
    public void ragbagShowsTheHeadAndRowsByTopicKindAndPlacesAdsAndLiveItems() throws Exception {
        tab(R.id.topic_rv);
        // Switches the main screen to the ragbag tab before its list is looked up.
        activity.findViewById(R.id.tab_ragbag).performClick();
        final RecyclerView list = tab(R.id.recycler_view);
        final BuguaRecyclerViewAdapter adapter = (BuguaRecyclerViewAdapter) list.getAdapter();
        until(() -> adapter.getItem(3) != null);
        // head, then a non-fight multi-picture topic, a fight topic, a long title
        assertEquals(Arrays.asList(RagbagHeadVM.class, TopicVm.class, SinglePicShortTitleVm.class, SinglePicLongTitleVm.class),
                Arrays.asList(adapter.getItem(0).getClass(), adapter.getItem(1).getClass(), adapter.getItem(2).getClass(),
                        adapter.getItem(3).getClass()));

        View head = list.getLayoutManager().findViewByPosition(0);
        // theme_1 shows its new-emotion count with a leading plus sign.
        assertEquals("+12", ((TextView) head.findViewById(R.id.theme_1).findViewById(R.id.new_emotion)).getText().toString());
        assertEquals("金馆长", ((TextView) head.findViewById(R.id.theme_3).findViewById(R.id.title)).getText().toString());
        // theme_2 opens SpecialActivity with that theme's id as the themeId extra; more opens the
        // theme list.
        head.findViewById(R.id.theme_2).performClick();
        Intent theme = Shadows.shadowOf(activity).getNextStartedActivity();
        assertEquals(SpecialActivity.class.getName(), theme.getComponent().getClassName());
        assertEquals(32L, theme.getLongExtra("themeId", 0));
        head.findViewById(R.id.more).performClick();
        assertEquals(SpecialListActivity.class.getName(),
                Shadows.shadowOf(activity).getNextStartedActivity().getComponent().getClassName());

        // the next page, then an ad goes in at its insert place; a live (type 4) ad fetches the live list
        until(() -> {
            // Each poll scrolls to the end again, so the next page is requested until position 4
            // holds a short-title single-picture row.
            list.scrollToPosition(adapter.getItemCount() - 1);
            return adapter.getItem(4) instanceof SinglePicShortTitleVm;
        });
        // Found by the tag the main screen gives it.
        RagbagFragment ragbag = (RagbagFragment) activity.getSupportFragmentManager().findFragmentByTag("ragbag");
        // Gson accepts these unquoted keys because fromJson(String) parses leniently.
        Gson gson = new Gson();
        // The type 2 ad has insertPlace 2 and the type 4 ad has insertPlace 1.
        ragbag.showAds(Arrays.asList(
                gson.fromJson("{adItem:{id:1,adsType:2,insertPlace:2}}", NativeAdManager.SimpleNativeAdInfo.class),
                gson.fromJson("{adItem:{id:2,adsType:4,insertPlace:1}}", NativeAdManager.SimpleNativeAdInfo.class)));
        // The third-party ad row is in place at once. The live item needs the live list fetched
        // first, so it is waited for.
        assertEquals(TopicAdThirdVm.class, adapter.getItem(2).getClass());
        until(() -> adapter.getItem(3) instanceof TopicZhiboVm);

        // a page without ads still moves the next ads past its topic (and the live item)
        ragbag.showAds(Collections.emptyList());
        ragbag.showAds(Arrays.asList(gson.fromJson("{adItem:{id:3,adsType:2,insertPlace:1}}", NativeAdManager.SimpleNativeAdInfo.class)));
        // Here insertPlace 1 lands at adapter position 5.
        assertEquals(TopicAdThirdVm.class, adapter.getItem(5).getClass());
        // a page without topics keeps the end
        ragbag.showTopics(gson.fromJson("{topicListItems:[]}", PlazaRjo.class), false);
        list.scrollToPosition(adapter.getItemCount() - 1);
        assertEquals("没有更多了", text(row(list, adapter.getItemCount() - 1), com.bugua.base.R.id.text));
        // a failed refresh keeps the rows
        server.stop();
        // The failure is reported by toast while position 0 still holds the head.
        ragbag.refresh();
        until(() -> "网络连接失败".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(RagbagHeadVM.class, adapter.getItem(0).getClass());
    }

    @Test
    public void ragbagHeadHidesTheSlotsWithoutATheme() {
        // A null first argument and a single theme leave the second and third slots with nothing
        // to show.
        RagbagHeadVM head = new RagbagHeadVM(null, Arrays.asList(
                new Gson().fromJson("{id:5,title:'熊猫头',cover:'http://localhost/c.png',newEmotionNum:2}",
                        com.selvarix.qqemotion.apis.rjos.PlazaRjo.EliteTheme.class)));
        assertEquals(View.VISIBLE, head.firstVisibility());
        assertEquals(View.GONE, head.secondVisibility());
        // The missing third theme gives an empty title, not null.
        assertEquals("", head.thirdTitle());
        // Clicking an empty slot with a null view must return without throwing; the test passes if
        // it does.
        head.onSecondThemeClick(null);
    }
}
