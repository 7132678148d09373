package com.renrato.vlcinternal.ads;

import android.app.Activity;
import android.app.Dialog;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;

import com.netfifa2018soni.R;
import com.renrato.vlcinternal.HomeScreen;
import com.renrato.vlcinternal.TestSupport;
import com.renrato.vlcinternal.utils.AdHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class AdsTest {

    /**
     * JUnit creates a new instance for each test method, so this list and the Activity start empty
     * for every test.
     */
    private final List<String> calls = new ArrayList<>();
    private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
    private final DialogclickListener listener = new DialogclickListener() {
        @Override
        public void onExitClick(boolean click) {
            calls.add("Exit" + click);
        }

        @Override
        public void onShareClick(boolean share) {
            calls.add("Share" + share);
        }

        @Override
        public void onCancel(boolean cancel) {
            calls.add("Cancel" + cancel);
        }
    };

    @Test
    public void bannerFallsBackToFacebookThenToastsNoFill() throws Exception {
        HomeScreen home = Robolectric.buildActivity(HomeScreen.class, TestSupport.launch()).setup().get();
        // Runs the posted no-fill callbacks from both ad SDKs.
        shadowOf(Looper.getMainLooper()).idle();
        LinearLayout slot = home.findViewById(R.id.layoutAdmobAds);
        // After AdMob fails, the slot holds just the Facebook banner, and that banner's own
        // failure shows its error message in a toast.
        assertEquals(1, slot.getChildCount());
        assertTrue(slot.getChildAt(0) instanceof com.facebook.ads.AdView);
        assertTrue(ShadowToast.showedToast("Error: No fill"));
    }

    @Test
    public void exitPopupButtonsReachListenerAndClose() {
        NativeExitAdsPopup popup = new NativeExitAdsPopup();
        popup.initView(activity);
        popup.enableExit(true);
        // One popup is reused for all three buttons and is initialised with the listener again
        // before each showing.
        for (String label : Arrays.asList("Exit", "Share", "Cancel")) {
            popup.initView(activity, listener);
            popup.showAds();
            Dialog dialog = ShadowDialog.getLatestDialog();
            View slot = dialog.findViewById(R.id.fl_adplaceholder);
            // Only on the first showing: the placeholder is still hidden 900 ms after showAds and
            // visible by 1000 ms.
            if (label.equals("Exit")) {
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(900));
                assertEquals(View.GONE, slot.getVisibility());
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
                assertEquals(View.VISIBLE, slot.getVisibility());
            }
            click(label);
            assertEquals(Arrays.asList(label + true), calls);
            assertFalse(dialog.isShowing());
            // Exit on this popup only reports to the listener; unlike NativeAdsPopup, it does not
            // finish the activity.
            assertFalse(activity.isFinishing());
            calls.clear();
        }
        // A fresh popup, with enableExit called before any initView, must still reveal the
        // placeholder by 1000 ms and report Cancel.
        popup = new NativeExitAdsPopup();
        popup.enableExit(true);
        popup.initView(activity, listener);
        popup.showAds();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1000));
        assertEquals(View.VISIBLE, ShadowDialog.getLatestDialog().findViewById(R.id.fl_adplaceholder).getVisibility());
        click("Cancel");
        assertEquals(Arrays.asList("Canceltrue"), calls);
    }

    @Test
    public void interstitialFallsBackToFacebookAndReportsItsError() {
        AdHelper.showInterstitialAd(activity, new HomeScreen.AdClose() {
            @Override
            public void onAdClose() {
                calls.add("Close");
            }

            @Override
            public void onError() {
                calls.add("Error");
            }
        });
        shadowOf(Looper.getMainLooper()).idle();
        // Both interstitial SDKs fail, so onError is reported exactly once and onAdClose never.
        assertEquals(Arrays.asList("Error"), calls);
    }

    @Test
    public void mxPopupPlayReachesListenerAndCloses() {
        NativeMxAdsPopup popup = new NativeMxAdsPopup();
        popup.initView(activity);
        popup.enableExit(true);
        popup.initView(activity, new DialogMxclickListener() {
            @Override
            public void onMxPlay(boolean play) {
                calls.add("Play" + play);
            }
        });
        popup.showAds();
        // The Mx popup must not show an Exit button.
        assertNull(button(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "Exit"));
        click("Play");
        assertEquals(Arrays.asList("Playtrue"), calls);
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void adsPopupExitFinishesActivity() {
        NativeAdsPopup popup = new NativeAdsPopup();
        popup.initView(activity);
        popup.enableExit(true);
        popup.initView(activity, listener);
        popup.showAds();
        click("Exit");
        assertEquals(Arrays.asList("Exittrue"), calls);
        // Unlike the exit popup, this popup finishes the host activity on Exit.
        assertTrue(activity.isFinishing());
    }

    /**
     * The label is the assertion message, so a failure names the missing button; idling then runs
     * what the click posted, such as dismissing the dialog.
     */
    private static void click(String label) {
        Button button = button(ShadowDialog.getLatestDialog().getWindow().getDecorView(), label);
        assertNotNull(label, button);
        button.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static Button button(View view, String label) {
        // isShown needs the view and all its ancestors to be visible, so a hidden button with the
        // same label is skipped.
        if (view instanceof Button && view.isShown() && label.equals(((Button) view).getText().toString())) {
            return (Button) view;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            Button found = button(((ViewGroup) view).getChildAt(i), label);
            if (found != null) {
                return found;
            }
        }
        return null;
    }
}
