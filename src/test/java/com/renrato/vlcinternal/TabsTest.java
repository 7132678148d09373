/*
 * Robolectric tests that drive HomeScreen's tabs through its real views, with data served by the
 * local API server. setUp runs the launcher through TestSupport.launch and keeps the intent that
 * HomeScreen was opened with, then resets static state shared between tests. Each test edits the
 * session's singleton Category before open builds HomeScreen, so the activity sees the edits. The
 * helpers run posted work on the main looper and force a layout before reading ViewPager pages,
 * and tap replays a touch on a list row and returns the activity that it started, if any.
 */
package com.renrato.vlcinternal;

import android.app.Dialog;
import android.content.Intent;
import android.os.SystemClock;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.fenlato.manger.IJKVideoPlayerActivity;
import com.google.gson.Gson;
import com.netfifa2018soni.R;
import com.renrato.vlcinternal.models.Category;
import com.renrato.vlcinternal.models.Channels;
import com.renrato.vlcinternal.models.Extreme;
import com.renrato.vlcinternal.models.SessionManager;
import com.videolan.vlc.util.QueryConstants;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.Callable;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class TabsTest {

    /**
     * URL the first row of the extreme playlist is expected to hand to the player.
     */
    private static final String STREAM = "http://api.example/stream.ts";
    private Intent intent;
    private HomeScreen home;

    @Before
    public void setUp() throws Exception {
        // Runs the splash screen against the server for every test, so each HomeScreen starts from
        // freshly loaded data.
        intent = TestSupport.launch();
        // Cleared so that assertIjk's user-agent check can only pass if a tap in this test set the
        // value.
        QueryConstants.userAgent = "";
        // The session list is static and would otherwise carry playlists over from earlier tests,
        // which would break the size check in the extreme test.
        SessionManager.getInstance().getPlaylistArrayList().clear();
    }

    /**
     * Returns the session singleton's Category; tests must change it before open, because
     * HomeScreen reads it while being built.
     */
    private Category category() {
        return SessionManager.getInstance().getCategory();
    }

    /**
     * setup() takes HomeScreen through create, start and resume; a non-null section is picked by
     * clicking the view that shows that exact label, and null keeps the section the activity opens
     * on.
     */
    private void open(String section) {
        home = Robolectric.buildActivity(HomeScreen.class, intent).setup().get();
        if (section != null) {
            find(layout(), section).performClick();
        }
    }

    /**
     * Idles the main looper so callbacks posted by background work run, then forces an exact
     * 720×1280 measure and layout, because RecyclerViews attach no child rows until they are laid
     * out.
     */
    private View layout() {
        View decor = home.getWindow().getDecorView();
        shadowOf(android.os.Looper.getMainLooper()).idle();
        decor.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1280, View.MeasureSpec.EXACTLY));
        decor.layout(0, 0, 720, 1280);
        return decor;
    }

    /**
     * Depth-first search for a TextView whose text equals the label exactly, returning the nearest
     * ancestor-or-self that has a click listener; returns null when no view shows the label.
     */
    private static View find(View view, String text) {
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) {
            // A label often sits inside a clickable container, so clicking the TextView itself
            // would do nothing.
            while (!view.hasOnClickListeners()) {
                view = (View) view.getParent();
            }
            return view;
        }
        // The instanceof test inside the loop condition makes a leaf view skip the loop and return
        // null.
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            View found = find(((ViewGroup) view).getChildAt(i), text);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /**
     * Lays out again before reading the page, so callers fetch views afresh after each change
     * instead of keeping old references.
     */
    private View page(int i) {
        layout();
        ViewPager pager = home.findViewById(R.id.viewpager);
        return ((FragmentStatePagerAdapter) pager.getAdapter()).getItem(i).getView();
    }

    /**
     * Types the search text, then reads the title of every row attached after layout, which is
     * what is visible in 720×1280 and not the adapter's item count. The tests show that the filter
     * ignores case: "TWO" leaves only "Channel Two".
     */
    private List<String> rows(int page, String search) {
        ((EditText) page(page).findViewById(R.id.searchET)).setText(search);
        // page is called again so that the filtered list has been laid out before its children are
        // counted.
        RecyclerView list = page(page).findViewById(R.id.recyclerView);
        List<String> names = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            names.add(((TextView) list.getChildAt(i).findViewById(R.id.txtTitle)).getText().toString());
        }
        return names;
    }

    /**
     * Clicks a row of the first page with a DOWN and an UP 50 ms apart at the row's centre (getX
     * and getY are relative to the list, which receives the events), lays out so that posted work
     * runs, and returns the activity this click started, or null if none was started.
     */
    private Intent tap(int row) {
        RecyclerView list = page(0).findViewById(R.id.recyclerView);
        View child = list.getChildAt(row);
        float x = child.getX() + child.getWidth() / 2f;
        float y = child.getY() + child.getHeight() / 2f;
        long t = SystemClock.uptimeMillis();
        // getNextStartedActivity removes one intent per call, so looping until null drains earlier
        // starts and the returned intent belongs to this tap only.
        while (shadowOf(home).getNextStartedActivity() != null) {
        }
        list.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        list.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, x, y, 0));
        layout();
        return shadowOf(home).getNextStartedActivity();
    }

    /**
     * Stores DefaultPlayer 2 in the preferences file named after the app; the tests show that a
     * tap then starts the IJK player directly instead of showing the player chooser.
     */
    private void defaultIjk() {
        home.getSharedPreferences(home.getString(R.string.app_name), 0).edit().putInt("DefaultPlayer", 2).commit();
    }

    /**
     * Checks that the IJK player was started, that the stream URL arrived in the "cat" extra, and
     * that the tap set the user agent that setUp cleared.
     */
    private void assertIjk(Intent started, String url) {
        assertEquals(IJKVideoPlayerActivity.class.getName(), started.getComponent().getClassName());
        assertEquals(url, started.getStringExtra("cat"));
        assertEquals("SampleAgent/1.0", QueryConstants.userAgent);
    }

    @Test
    public void ownTabListsSearchesAndPlaysTheTappedChannel() throws Exception {
        // Adds a fourth channel to the first own group before HomeScreen exists, so it shows after
        // the three channels from the server.
        category().getOwn().get(0).getChannel().add(new Gson().fromJson(
                "{'name':'Zed Live','url':'http://api.example/zed.ts'}", Channels.class));
        open(null);
        assertEquals(Arrays.asList("Channel One", "Channel Two", "Movie Time", "Zed Live"), rows(0, ""));
        final RecyclerView list = page(0).findViewById(R.id.recyclerView);
        final ImageView picture = list.getChildAt(0).findViewById(R.id.img_preview);
        // Row pictures load in the background, so the test polls until the first row has one.
        TestSupport.await(() -> picture.getDrawable() != null);
        ((RecyclerView.Adapter) list.getAdapter()).bindViewHolder(list.getChildViewHolder(list.getChildAt(0)), 3);
        assertNull(picture.getDrawable());
        assertEquals(Arrays.asList("Channel Two"), rows(0, "TWO"));
        assertEquals(4, rows(0, "").size());
        // With no default player chosen, a tap starts nothing and shows a chooser dialog instead.
        assertNull(tap(2));
        Dialog chooser = ShadowDialog.getLatestDialog();
        assertTrue(chooser.isShowing() && chooser.findViewById(R.id.recylierView) != null);
        chooser.dismiss();
        defaultIjk();
        assertEquals(Arrays.asList("Zed Live"), rows(0, "zed"));
        assertIjk(tap(0), "http://api.example/zed.ts");
    }

    @Test
    public void extremeTabListsThePlaylistAndReportsAnUnreachableOne() throws Exception {
        // Adds a playlist whose file the server does not have, next to those the launcher already
        // loaded.
        category().getExtreme().add(new Gson().fromJson("{'title':'Gone','url':'http://api.example/missing.m3u'}", Extreme.class));
        open("More");
        // Playlists load in the background, so the test waits until both pages have adapters
        // before it reads any rows.
        TestSupport.await(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return ((RecyclerView) page(1).findViewById(R.id.recyclerView)).getAdapter() != null
                        && ((RecyclerView) page(0).findViewById(R.id.recyclerView)).getAdapter() != null;
            }
        });
        assertEquals(Arrays.asList("News One", "Sports One", "Music One"), rows(0, ""));
        assertEquals(Arrays.asList("Sports One"), rows(0, "sport"));
        defaultIjk();
        assertIjk(tap(0), STREAM);
        // Only the reachable playlist lands in the session list; the missing one adds nothing,
        // leaves its page empty and shows a toast.
        assertEquals(1, SessionManager.getInstance().getPlaylistArrayList().size());
        assertEquals(0, rows(1, "").size());
        assertTrue(ShadowToast.showedToast("Could not load the playlist"));
    }

    @Test
    public void youtubeTabOpensTheVideoAndWebTabLoadsThePage() throws Exception {
        open("Videos");
        assertEquals(Arrays.asList("Clip one", "Clip two"), rows(0, ""));
        assertEquals(Arrays.asList("Clip two"), rows(0, "two"));
        // A YouTube row opens an ACTION_VIEW intent for the video instead of starting a player
        // activity.
        Intent view = tap(0);
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertEquals("https://www.youtube.com/watch?v=jNQXAC9IVRw", view.getDataString());
        // Switching to the Web section replaces the first pager page with a WebView, which page(0)
        // then returns.
        find(layout(), "Web").performClick();
        WebView web = page(0).findViewById(R.id.webView);
        assertNotNull(web);
        assertEquals("http://api.example/news.html", shadowOf(web).getLastLoadedUrl());
    }
}
