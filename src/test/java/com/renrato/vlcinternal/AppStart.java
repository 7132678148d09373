/*
 * Drives HomeScreen once with a launch intent from TestSupport and reports what it shows: the
 * drawer's labels, the tab titles and any dialog still showing are printed, and then a 720×1280
 * screenshot is written. Each view change is followed by idling the main looper and a fresh
 * measure and layout. The printing relies on isShown, and the screenshot relies on the decor
 * having a size.
 */
package com.renrato.vlcinternal;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.support.design.widget.TabLayout;
import android.support.v4.view.GravityCompat;
import android.support.v4.widget.DrawerLayout;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.netfifa2018soni.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;

import static org.robolectric.Shadows.shadowOf;

/**
 * The app's start under Robolectric, its host here (run by ./run-app.sh, left out of the test run):
 * the launcher loads from the API server, then the home screen it opens is printed and saved as
 * target/home.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppStart {

    @Test
    public void start() throws Exception {
        Intent intent = TestSupport.launch();
        // setup() takes the activity through create, start and resume, so its views exist before
        // they are searched.
        HomeScreen home = Robolectric.buildActivity(HomeScreen.class, intent).setup().get();
        View decor = home.getWindow().getDecorView();
        DrawerLayout drawer = find(decor, DrawerLayout.class);
        // Opening without animation makes the drawer state final at once; idling then runs the
        // work it posted.
        drawer.openDrawer(GravityCompat.START, false);
        shadowOf(Looper.getMainLooper()).idle();
        layout(decor);
        // The drawer panel is the DrawerLayout's last child, after the main content.
        System.out.println("Drawer: " + texts(drawer.getChildAt(drawer.getChildCount() - 1), new ArrayList<String>()));
        TabLayout tabs = home.findViewById(R.id.tabs);
        List<String> titles = new ArrayList<>();
        for (int i = 0; i < tabs.getTabCount(); i++) {
            titles.add(String.valueOf(tabs.getTabAt(i).getText()));
        }
        System.out.println("Tabs: " + titles);
        // The latest dialog may already be dismissed, so it is printed only while it is showing;
        // null means no dialog was ever shown.
        Dialog dialog = ShadowDialog.getLatestDialog();
        if (dialog != null && dialog.isShowing()) {
            System.out.println("Dialog: " + texts(dialog.getWindow().getDecorView(), new ArrayList<String>()));
        }
        // Closing the drawer and laying out again makes the screenshot show the home content
        // instead of the open panel.
        drawer.closeDrawers();
        shadowOf(Looper.getMainLooper()).idle();
        layout(decor);
        // Uses the size set by layout; a zero width or height would make createBitmap throw.
        Bitmap bitmap = Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888);
        decor.draw(new Canvas(bitmap));
        // The path is relative to the working directory, so target/ must exist there. The stream
        // is closed even if compress fails, and PNG being lossless, the quality of 100 is ignored.
        try (FileOutputStream out = new FileOutputStream("target/home.png")) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Screen: target/home.png");
    }

    private static void layout(View view) {
        view.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1280, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, 720, 1280);
    }

    /**
     * Searches depth-first, parent before children, and returns the first view of the type or
     * null.
     */
    private static <T> T find(View view, Class<T> type) {
        if (type.isInstance(view)) {
            return type.cast(view);
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                T found = find(((ViewGroup) view).getChildAt(i), type);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /**
     * Appends the non-empty text of shown TextViews to out in tree order and returns out. isShown
     * also checks every ancestor, so text inside hidden containers is skipped.
     */
    private static List<String> texts(View view, List<String> out) {
        if (view instanceof TextView && view.isShown() && ((TextView) view).getText().length() > 0) {
            out.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                texts(((ViewGroup) view).getChildAt(i), out);
            }
        }
        return out;
    }
}
