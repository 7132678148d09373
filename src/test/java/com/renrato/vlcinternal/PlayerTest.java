/*
 * Tests how streams get played: the Apputils chooser dialog and its saved default,
 * IJKVideoPlayerActivity against an answering or a missing stream, VLCVideoPlayerActivity.start,
 * and the prompts for outside player apps that are not installed. Every test runs with the local
 * API server started and the static QueryConstants.userAgent set to UA, which the players are
 * expected to send. tearDown puts the empty value back because that field outlives the test.
 */
package com.renrato.vlcinternal;

import android.app.Activity;
import android.app.Dialog;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.net.Uri;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManagerGlobal;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.VideoView;

import com.fenlato.manger.IJKVideoPlayerActivity;
import com.libv.video.VLCVideoPlayerActivity;
import com.netfifa2018soni.R;
import com.renrato.vlcinternal.utils.Apputils;
import com.videolan.vlc.util.QueryConstants;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowVideoView;

import java.net.ServerSocket;
import java.net.Socket;
import java.time.Duration;
import java.util.Scanner;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class PlayerTest {
    private static final String STREAM = "http://api.example/stream.ts";
    private static final String UA = "TestAgent/1";
    /**
     * The platform ids of an AlertDialog's positive and negative buttons.
     */
    private static final int YES = android.R.id.button1, NO = android.R.id.button2;

    @Before
    public void setUp() throws Exception {
        TestSupport.startServer();
        QueryConstants.userAgent = UA;
    }

    @After
    public void tearDown() {
        QueryConstants.userAgent = "";
    }

    @Test
    public void chooserPlaysChosenPlayerAndSavesOnlyOnAlways() throws Exception {
        Activity host = host();
        final RecyclerView grid = chooser(host).findViewById(R.id.recylierView);
        // texts ends every label with a pipe, so the expected string lists all five players in
        // grid order, followed by a trailing pipe.
        assertEquals("VLC Player|IJK Player|MX Player|XMTV|OxyCast|", texts(grid));
        // Icons load after the dialog opens. Each poll advances the main looper by 100 ms and
        // succeeds once there are five rows and every icon has a drawable.
        TestSupport.await(() -> {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            for (int i = 0; i < grid.getChildCount(); i++) {
                if (((ImageView) grid.getChildAt(i).findViewById(R.id.imageIV)).getDrawable() == null) {
                    return false;
                }
            }
            return grid.getChildCount() == 5;
        });
        // With no row selected, either button must only toast. reset clears earlier toasts, so the
        // check sees this press.
        for (int button : new int[]{YES, NO}) {
            ShadowToast.reset();
            press(chooser(host), -1, button);
            assertEquals("Please choose a player", ShadowToast.getTextOfLatestToast());
            assertNull(shadowOf(host).getNextStartedActivity());
        }
        // The first row with the negative button plays once through VLCVideoPlayerActivity with
        // the stream as intent data. saved returning 0 also matches no stored value, since 0 is
        // its default.
        press(chooser(host), 0, NO);
        Intent vlc = shadowOf(host).getNextStartedActivity();
        assertEquals(VLCVideoPlayerActivity.class.getName(), vlc.getComponent().getClassName());
        assertEquals(STREAM, vlc.getDataString());
        assertEquals(0, saved(host));
        // The second row with the positive button plays through IJK and stores 2. The stored code
        // is the player's, not the row number.
        press(chooser(host), 1, YES);
        assertIjk(shadowOf(host).getNextStartedActivity());
        assertEquals(2, saved(host));
        // With a default stored, createChooser must start IJK directly, and the count of shown
        // dialogs must not grow.
        int shown = ShadowDialog.getShownDialogs().size();
        Apputils.createChooser(host, STREAM);
        idle();
        assertEquals(shown, ShadowDialog.getShownDialogs().size());
        assertIjk(shadowOf(host).getNextStartedActivity());
    }

    @Test
    public void ijkPlaysAnsweringStreamTogglesAspectAndReleasesOnBack() throws Exception {
        // Taps until the controls show a pause entry, which means playback started, and again
        // after a full pause, stop, restart and resume. No alert means the stream never looked
        // offline. The scale button shows its mode in the in-layout toast view, and back must
        // finish the activity and leave the controls offering play.
        ActivityController<IJKVideoPlayerActivity> controller = ijk(STREAM);
        IJKVideoPlayerActivity player = controller.get();
        TestSupport.await(() -> tap(player.findViewById(R.id.video_view)).contains("Pause"));
        controller.pause().stop().restart().resume();
        final View video = player.findViewById(R.id.video_view);
        TestSupport.await(() -> tap(video).contains("Pause"));
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
        player.findViewById(R.id.buttonScale).performClick();
        TextView toast = player.findViewById(R.id.mToastTextView);
        assertEquals("Aspect / Fill parent", toast.getText().toString());
        assertEquals(View.VISIBLE, toast.getVisibility());
        player.onBackPressed();
        assertTrue(player.isFinishing());
        assertTrue(tap(video).contains("Play|"));
    }

    @Test
    public void ijkOfflineStreamOffersRetryAndExit() throws Exception {
        // A missing stream brings up the offline alert. The positive button retries and keeps the
        // activity, and a second, newer alert then appears, whose negative button finishes it.
        IJKVideoPlayerActivity player = ijk("http://api.example/missing.ts").get();
        Dialog first = offline(null);
        click(first, YES);
        assertFalse(player.isFinishing());
        click(offline(first), NO);
        assertTrue(player.isFinishing());
        // Port 0 takes any free port. accept waits at most 15 s, and then the request headers,
        // read up to the blank line, must carry UA under the header name "User-agent".
        try (ServerSocket server = new ServerSocket(0)) {
            server.setSoTimeout(15000);
            ijk("http://api.example:" + server.getLocalPort() + "/");
            try (Socket socket = server.accept()) {
                String request = new Scanner(socket.getInputStream()).useDelimiter("\r\n\r\n").next();
                assertTrue(request, request.contains("User-agent: " + UA));
            }
        }
    }

    @Test
    public void vlcStartOpensPlayerOnUri() {
        Application app = RuntimeEnvironment.getApplication();
        // start must target VLCVideoPlayerActivity with the stream as data. Building that activity
        // must put a VideoView first in its content that is already in the START state, and must
        // not finish.
        VLCVideoPlayerActivity.start(app, Uri.parse(STREAM));
        Intent intent = shadowOf(app).getNextStartedActivity();
        assertEquals(VLCVideoPlayerActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals(STREAM, intent.getDataString());
        VLCVideoPlayerActivity vlc = Robolectric.buildActivity(VLCVideoPlayerActivity.class, intent).setup().get();
        VideoView view = (VideoView) ((ViewGroup) vlc.findViewById(android.R.id.content)).getChildAt(0);
        assertEquals(ShadowVideoView.START, shadowOf(view).getCurrentVideoState());
        assertFalse(vlc.isFinishing());
    }

    /**
     * Each outside-player helper, with its app absent, must show an install prompt and start
     * nothing. The positive button on the last prompt opens a market link. Once the package is
     * installed, startMx must send ACTION_VIEW to it with the stream and a headers extra of name
     * and value.
     */
    @Test
    public void outsidePlayersPromptInstallUntilInstalled() {
        Activity host = host();
        Apputils.startVLC(host, STREAM);
        assertPrompt(host, "VLC Player is not installed");
        Apputils.startCast(STREAM, host);
        assertPrompt(host, "You Must Install OxyCast");
        Apputils.XMTVPlayerPlayUri(host, STREAM);
        assertPrompt(host, "you need XMTV");
        Apputils.startMx(host, STREAM);
        assertPrompt(host, "MX Player is not installed");
        click(ShadowAlertDialog.getLatestAlertDialog(), YES);
        assertEquals("market://details?id=com.mxtech.videoplayer.ad", shadowOf(host).getNextStartedActivity().getDataString());
        PackageInfo mx = new PackageInfo();
        mx.packageName = "com.mxtech.videoplayer.ad";
        shadowOf(host.getPackageManager()).installPackage(mx);
        Apputils.startMx(host, STREAM);
        Intent intent = shadowOf(host).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, intent.getAction());
        assertEquals(mx.packageName, intent.getPackage());
        assertEquals(STREAM, intent.getDataString());
        assertArrayEquals(new String[]{"User-Agent", UA}, intent.getStringArrayExtra("headers"));
    }

    private static Activity host() {
        return Robolectric.buildActivity(Activity.class).setup().get();
    }

    /**
     * Each call opens a fresh chooser and idles, so the latest dialog is the one just made.
     */
    private static Dialog chooser(Activity host) {
        Apputils.createChooser(host, STREAM);
        idle();
        return ShadowDialog.getLatestDialog();
    }

    private static void press(Dialog dialog, int player, int button) {
        // A negative player index presses the button with no row selected.
        if (player >= 0) {
            ((RecyclerView) dialog.findViewById(R.id.recylierView)).getChildAt(player).performClick();
        }
        click(dialog, button);
    }

    private static void assertIjk(Intent intent) {
        assertEquals(IJKVideoPlayerActivity.class.getName(), intent.getComponent().getClassName());
        // IJK receives the stream in the "cat" extra, not as intent data.
        assertEquals(STREAM, intent.getStringExtra("cat"));
    }

    /**
     * Reads the preferences file named after the app_name string. A missing value reads as 0.
     */
    private static int saved(Context context) {
        return context.getSharedPreferences(context.getString(R.string.app_name), 0).getInt("DefaultPlayer", 0);
    }

    private static void assertPrompt(Activity host, String message) {
        idle();
        // The prompt text only has to contain the message, and nothing may have started yet.
        assertTrue(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString().contains(message));
        assertNull(shadowOf(host).getNextStartedActivity());
    }

    /**
     * The stream goes in the "cat" extra, and setup runs the full start of the activity.
     */
    private static ActivityController<IJKVideoPlayerActivity> ijk(String url) {
        Intent intent = new Intent().putExtra("cat", url);
        return Robolectric.buildActivity(IJKVideoPlayerActivity.class, intent).setup();
    }

    /**
     * Polls until an alert that is showing and is not previous appears, so a retry's second alert
     * is not mistaken for the first, and then checks its message.
     */
    private static Dialog offline(final Dialog previous) throws Exception {
        android.app.AlertDialog dialog = TestSupport.await(() -> {
            android.app.AlertDialog latest = ShadowAlertDialog.getLatestAlertDialog();
            return latest != previous && latest != null && latest.isShowing() ? latest : null;
        });
        assertEquals("Seems link is offline now.You can exit or retry.", shadowOf(dialog).getMessage().toString());
        return dialog;
    }

    /**
     * ACTION_DOWN on the video toggles the controls. Texts are read from every window because the
     * controls may sit in a window of their own.
     */
    private static String tap(View video) {
        video.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 1, 1, 0));
        idle();
        String out = "";
        for (View window : WindowManagerGlobal.getInstance().getWindowViews()) {
            out += texts(window);
        }
        return out;
    }

    /**
     * Joins TextView text and content descriptions with pipes, depth-first; image buttons without
     * text show up through their descriptions.
     */
    private static String texts(View view) {
        String out = view instanceof TextView ? ((TextView) view).getText() + "|" : "";
        if (view.getContentDescription() != null) {
            out += view.getContentDescription() + "|";
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                out += texts(((ViewGroup) view).getChildAt(i));
            }
        }
        return out;
    }

    /**
     * Idles after the click so the dialog's handler has run before the caller checks.
     */
    private static void click(Dialog dialog, int button) {
        dialog.findViewById(button).performClick();
        idle();
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }
}
