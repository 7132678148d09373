/*
 * Robolectric tests of HomeScreen's drawer, tabs, update dialogs, download, exit popup and
 * default-player dialog. Each test gets a launch intent from TestSupport.launch, which also fills
 * the SessionManager singleton. Tests that need other data edit that singleton between launch and
 * open, because HomeScreen reads it during setup. Helpers search the view tree depth-first, open
 * or close the drawer without animation, and idle the main looper after each action so posted work
 * and dialogs are in place before the assertions run.
 */
package com.renrato.vlcinternal;

import android.app.Dialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.GravityCompat;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.AlertDialog;
import android.support.v7.view.menu.MenuView;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.RadioButton;
import android.widget.TextView;

import com.netfifa2018soni.R;
import com.renrato.vlcinternal.models.SessionManager;
import com.renrato.vlcinternal.models.SettingsDto;
import com.renrato.vlcinternal.utils.DownloadService;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.function.Predicate;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class HomeScreenTest {

    /**
     * Every controller that open builds is kept here so close can end each activity, and no
     * HomeScreen carries into the next test.
     */
    private final List<ActivityController<HomeScreen>> controllers = new ArrayList<>();

    @After
    public void close() {
        for (ActivityController<HomeScreen> c : controllers) {
            c.close();
        }
    }

    /**
     * Uses the intent field, so launch() or the test must set it first. The idle runs work posted
     * during setup, such as the update dialog, before the caller looks.
     */
    private HomeScreen open() {
        ActivityController<HomeScreen> c = Robolectric.buildActivity(HomeScreen.class, intent).setup();
        controllers.add(c);
        idle();
        return c.get();
    }

    /**
     * Kept between opens so a test can open a second HomeScreen from the same launch.
     */
    private Intent intent;

    private HomeScreen launch() throws Exception {
        intent = TestSupport.launch();
        return open();
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void layout(View view) {
        view.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1280, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, 720, 1280);
    }

    /**
     * Pre-order depth-first search that stops at the first match; a leaf view that is not a
     * ViewGroup skips the loop, so only itself is tested.
     */
    private static View first(View view, Predicate<View> test) {
        View found = test.test(view) ? view : null;
        for (int i = 0; found == null && view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            found = first(((ViewGroup) view).getChildAt(i), test);
        }
        return found;
    }

    /**
     * Class.cast(null) returns null, so a missing type gives null instead of throwing here.
     */
    private static <T> T find(View view, Class<T> type) {
        return type.cast(first(view, type::isInstance));
    }

    /**
     * Same walk as in AppStart: visible, non-empty TextView text in tree order, appended to out.
     */
    private static List<String> texts(View view, List<String> out) {
        if (view instanceof TextView && view.isShown() && ((TextView) view).getText().length() > 0) {
            out.add(((TextView) view).getText().toString());
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            texts(((ViewGroup) view).getChildAt(i), out);
        }
        return out;
    }

    /**
     * Opens the drawer instantly, then idles and lays out so isShown and sizes reflect the open
     * state. It returns the last child, which is the drawer panel.
     */
    private static View drawer(HomeScreen home) {
        View decor = home.getWindow().getDecorView();
        DrawerLayout drawer = find(decor, DrawerLayout.class);
        drawer.openDrawer(GravityCompat.START, false);
        idle();
        layout(decor);
        return drawer.getChildAt(drawer.getChildCount() - 1);
    }

    /**
     * Matches the label text exactly. The label is usually inside a clickable row, so the loop
     * climbs to the nearest ancestor that has a click listener.
     */
    private static void clickDrawer(HomeScreen home, String name) {
        View v = first(drawer(home), x -> x instanceof TextView && ((TextView) x).getText().toString().equals(name));
        while (!v.hasOnClickListeners()) {
            v = (View) v.getParent();
        }
        v.performClick();
        idle();
        // Closing without animation and laying out again lets the tab and fragment checks that
        // follow see the new state.
        find(home.getWindow().getDecorView(), DrawerLayout.class).closeDrawer(GravityCompat.START, false);
        idle();
        layout(home.getWindow().getDecorView());
    }

    /**
     * String.valueOf turns a null tab text into "null" instead of throwing, so the list comparison
     * reports it.
     */
    private static List<String> tabs(HomeScreen home) {
        TabLayout tabs = home.findViewById(R.id.tabs);
        List<String> titles = new ArrayList<>();
        for (int i = 0; i < tabs.getTabCount(); i++) {
            titles.add(String.valueOf(tabs.getTabAt(i).getText()));
        }
        return titles;
    }

    /**
     * Each call pops one intent from the shadow's started queue, so checks must come in the order
     * the activities were started.
     */
    private static Intent started(HomeScreen home, String action) {
        Intent i = shadowOf(home).getNextStartedActivity();
        assertEquals(action, i.getAction());
        return i;
    }

    /**
     * Unwraps the intent that the chooser carries in EXTRA_INTENT and checks the action of that
     * inner intent.
     */
    private static Intent chosen(HomeScreen home, String action) {
        Intent inner = started(home, Intent.ACTION_CHOOSER).getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(action, inner.getAction());
        return inner;
    }

    /**
     * Clicks a button on the latest support AlertDialog and idles so the dismissal and any work it
     * starts have run; the dialog is returned for isShowing checks.
     */
    private static Dialog press(int button) {
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        dialog.getButton(button).performClick();
        idle();
        return dialog;
    }

    private static List<String> dialogTexts() {
        return texts(ShadowDialog.getLatestDialog().getWindow().getDecorView(), new ArrayList<>());
    }

    /**
     * Pins the drawer label order and the two tabs, then checks that the section click filters the
     * tabs to one with a single XtremeFragment, and that each fixed item starts its own intent.
     */
    @Test
    public void drawerSectionsOrderedAndStickyItemsStartIntents() throws Exception {
        HomeScreen home = launch();
        assertEquals(Arrays.asList("Live TV", "Live", "More", "Web", "Videos", "Share", "Facebook", "Contact"),
                texts(drawer(home), new ArrayList<>()));
        assertEquals(Arrays.asList("Entertainment", "Sports"), tabs(home));

        clickDrawer(home, "More");
        assertEquals(Arrays.asList("Sports"), tabs(home));
        List<Fragment> fragments = home.getSupportFragmentManager().getFragments();
        assertEquals(1, fragments.size());
        assertTrue(fragments.get(0) instanceof XtremeFragment);

        clickDrawer(home, "Share");
        assertEquals("Watch live TV with this app",
                chosen(home, Intent.ACTION_SEND).getStringExtra(Intent.EXTRA_TEXT));
        clickDrawer(home, "Facebook");
        assertEquals("http://api.example/facebook.html", started(home, Intent.ACTION_VIEW).getDataString());
        clickDrawer(home, "Contact");
        assertArrayEquals(new String[]{"support@example.com"},
                chosen(home, Intent.ACTION_SEND).getStringArrayExtra(Intent.EXTRA_EMAIL));
    }

    /**
     * getExtreme returns the list that HomeScreen will read, so clearing it after launch but
     * before open removes that section. The expected list is the full order with "More" dropped,
     * and everything else keeps its place.
     */
    @Test
    public void drawerKeepsTheOrderOfPresentSectionsWhenOneIsAbsent() throws Exception {
        intent = TestSupport.launch();
        SessionManager.getInstance().getCategory().getExtreme().clear();
        assertEquals(Arrays.asList("Live TV", "Live", "Web", "Videos", "Share", "Facebook", "Contact"),
                texts(drawer(open()), new ArrayList<>()));
    }

    /**
     * At launch the settings ask for an update download. The positive button starts
     * DownloadService with the file address in the "url" extra and shows a progress dialog, which
     * the test later expects to close when the install starts.
     */
    @Test
    public void updateDownloadsWithProgressAndOpensInstaller() throws Exception {
        HomeScreen home = launch();
        assertEquals(Arrays.asList("Update available", "A new version is ready.", "Cancel", "Update"), dialogTexts());
        press(AlertDialog.BUTTON_POSITIVE);
        Intent service = shadowOf(home).getNextStartedService();
        assertEquals(DownloadService.class.getName(), service.getComponent().getClassName());
        assertEquals("http://api.example/update.apk", service.getStringExtra("url"));
        Dialog progress = ShadowDialog.getLatestDialog();
        TextView updateTV = progress.findViewById(R.id.updateTV);
        ProgressBar bar = progress.findViewById(R.id.progressPB);
        assertEquals("Updating Live TV", updateTV.getText().toString());

        // Runs the service through create and then startCommand with flags 0 and start id 1.
        Robolectric.buildService(DownloadService.class, service).create().startCommand(0, 1);
        // The download completes asynchronously, so this polls the started-activity queue until
        // the installer intent appears and returns it.
        Intent installer = TestSupport.await(() -> shadowOf(home).getNextStartedActivity());
        assertEquals(100, bar.getProgress());
        // The double space before the size is part of the expected text, and the stub file is
        // reported as 0 MB.
        assertEquals("Updating Live TV  (0 MB)", updateTV.getText().toString());
        assertEquals(Intent.ACTION_VIEW, installer.getAction());
        assertEquals("application/vnd.android.package-archive", installer.getType());
        // The installer's file must be byte-for-byte the stub the server served.
        assertArrayEquals(Files.readAllBytes(Paths.get("stubs/data/update.apk")),
                Files.readAllBytes(new File(installer.getData().getPath()).toPath()));
        assertFalse(progress.isShowing());
        assertTrue(home.isFinishing());
    }

    /**
     * Pointing the download at a path the server lacks makes the service fail. The progress dialog
     * must close with a toast, and HomeScreen stays open.
     */
    @Test
    public void failedDownloadToastsAndClosesProgress() throws Exception {
        intent = TestSupport.launch();
        // Edited after launch and before open, so the update dialog and DownloadService use the
        // failing address.
        SessionManager.getInstance().getSettingsDto().setDownload_url("http://api.example/missing.apk");
        HomeScreen home = open();
        press(AlertDialog.BUTTON_POSITIVE);
        Dialog progress = ShadowDialog.getLatestDialog();
        Robolectric.buildService(DownloadService.class, shadowOf(home).getNextStartedService()).create().startCommand(0, 1);
        TestSupport.await(() -> !progress.isShowing());
        assertEquals("Downloading failed", ShadowToast.getTextOfLatestToast());
        assertFalse(home.isFinishing());
    }

    /**
     * With download off and update on, HomeScreen shows the message dialog instead of the download
     * one. Go opens the app address through a chooser, and Close only dismisses.
     */
    @Test
    public void updateMessageDialogGoesToAppUrlOrCloses() throws Exception {
        intent = TestSupport.launch();
        SettingsDto settings = SessionManager.getInstance().getSettingsDto();
        settings.setDownload_status(false);
        settings.setUpdate_status(true);
        // The Java literal holds a backslash followed by n, not a newline. The expected dialog
        // text has a real line break, so HomeScreen must turn that pair into one.
        settings.setUpdate_app_message("Version 2\\nis out");
        settings.setUpdate_app_url("http://api.example/app.html");
        HomeScreen home = open();
        assertEquals(Arrays.asList("Version 2\nis out", "Close", "Go"), dialogTexts());
        press(AlertDialog.BUTTON_POSITIVE);
        assertEquals("http://api.example/app.html", chosen(home, Intent.ACTION_VIEW).getDataString());

        // Opens a second HomeScreen from the same intent and the still-edited settings, so the
        // message dialog appears again.
        home = open();
        assertFalse(press(AlertDialog.BUTTON_NEGATIVE).isShowing());
        assertNull(shadowOf(home).getNextStartedActivity());
    }

    /**
     * After switching to the Videos section, back shows the exit popup. Share sends the share text
     * through a chooser and closes the popup, Cancel only closes it, and the close button finishes
     * HomeScreen.
     */
    @Test
    public void backShowsExitPopupWithShareCancelExit() throws Exception {
        HomeScreen home = launch();
        clickDrawer(home, "Videos");
        home.onBackPressed();
        idle();
        Dialog popup = ShadowDialog.getLatestDialog();
        assertEquals(Arrays.asList("Exit", "Share", "Cancel"), dialogTexts());

        popup.findViewById(R.id.btn_closeShare).performClick();
        assertEquals("Watch live TV with this app",
                chosen(home, Intent.ACTION_SEND).getStringExtra(Intent.EXTRA_TEXT));
        assertFalse(popup.isShowing());

        // The later presses click buttons through the same popup reference, with no idle before
        // the final click.
        home.onBackPressed();
        popup.findViewById(R.id.btn_cancel).performClick();
        idle();
        assertFalse(popup.isShowing());
        assertFalse(home.isFinishing());

        home.onBackPressed();
        popup.findViewById(R.id.btn_close1).performClick();
        assertTrue(home.isFinishing());
    }

    /**
     * The gear is the first menu item view in the toolbar and must be action_settings. In the
     * default-player dialog, a press stores nothing until the finger lifts, and lifting on another
     * row moves both the stored index and the checked radio.
     */
    @Test
    public void gearOpensDefaultPlayerDialogAndRadioUpSavesIndex() throws Exception {
        HomeScreen home = launch();
        layout(home.getWindow().getDecorView());
        // A menu item only gets a view after layout, so the decor is laid out first.
        View gear = (View) find(home.findViewById(R.id.toolbar), MenuView.ItemView.class);
        assertEquals(R.id.action_settings, ((MenuView.ItemView) gear).getItemData().getItemId());
        gear.performClick();
        idle();
        assertEquals("Choose default player", dialogTexts().get(0));
        View decor = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        layout(decor);
        RecyclerView list = ShadowDialog.getLatestDialog().findViewById(R.id.recylierView);
        // ACTION_DOWN alone must not write the preference, so the file has no DefaultPlayer key
        // yet.
        touch(list, 2, MotionEvent.ACTION_DOWN);
        SharedPreferences prefs = home.getSharedPreferences("Live TV", 0);
        assertFalse(prefs.contains("DefaultPlayer"));
        touch(list, 2, MotionEvent.ACTION_UP);
        assertEquals(2, prefs.getInt("DefaultPlayer", -1));
        touch(list, 4, MotionEvent.ACTION_UP);
        // Laying out again rebinds the rows, so the radio states read below are the ones the
        // adapter produced after the change.
        layout(decor);
        assertEquals(4, prefs.getInt("DefaultPlayer", -1));
        assertFalse(radio(list, 2).isChecked());
        assertTrue(radio(list, 4).isChecked());
    }

    /**
     * The row is a child index of the RecyclerView, not an adapter position; the two agree here
     * because the list was laid out from the top and never scrolled.
     */
    private static RadioButton radio(RecyclerView list, int row) {
        return list.getChildAt(row).findViewById(R.id.radioBT);
    }

    /**
     * Sends a synthetic event at (1,1) inside the radio, with down and event time 0 and no meta
     * state, then idles so the dialog's handler has run.
     */
    private static void touch(RecyclerView list, int row, int action) {
        radio(list, row).dispatchTouchEvent(MotionEvent.obtain(0, 0, action, 1, 1, 0));
        idle();
    }
}
