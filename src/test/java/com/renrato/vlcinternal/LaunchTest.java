/*
 * Tests the path from the launcher to the home screen and the network helpers behind it, against
 * the local API server that TestSupport starts. Asynchronous tasks are executed and then polled
 * until AsyncTask reports FINISHED, after which the results their listeners collected are checked.
 * Several tests read or clear the SessionManager singleton, which keeps its state across tests in
 * the same process.
 */
package com.renrato.vlcinternal;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.AsyncTask;

import com.renrato.vlcinternal.models.AuthDto;
import com.renrato.vlcinternal.models.SessionManager;
import com.renrato.vlcinternal.retrifitmanager.AppKey;
import com.renrato.vlcinternal.retrifitmanager.AsyncCompleteListener;
import com.renrato.vlcinternal.retrifitmanager.AsyncPostTask;
import com.renrato.vlcinternal.retrifitmanager.CallType;
import com.renrato.vlcinternal.retrifitmanager.GetEboundAuthValues;
import com.renrato.vlcinternal.retrifitmanager.MacInfo;
import com.renrato.vlcinternal.retrifitmanager.PostResponse;
import com.renrato.vlcinternal.retrifitmanager.RetroFitManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import retrofit.RestAdapter;
import retrofit.RetrofitError;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class LaunchTest {

    @Test
    public void launcherLoadsSettingsAndCategoryThenOpensHome() throws Exception {
        // Clearing both values first shows that launch filled them again, so a value left by an
        // earlier test cannot pass the checks.
        SessionManager.getInstance().setSettingsDto(null);
        SessionManager.getInstance().setCategory(null);
        Intent intent = TestSupport.launch();
        // The intent launch returns is the one the launcher used to open HomeScreen.
        assertEquals(HomeScreen.class.getName(), intent.getComponent().getClassName());
        assertEquals("Live", SessionManager.getInstance().getSettingsDto().getOwn_alias());
        assertEquals("Sports", SessionManager.getInstance().getCategory().getExtreme().get(0).getTitle());
    }

    @Test
    public void offlineShowsToastAndLoadsNothing() {
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        // No active network makes the splash screen treat the device as offline: it shows the
        // toast and starts no activity.
        shadowOf(cm).setActiveNetworkInfo(null);
        SplashScreen splash = Robolectric.buildActivity(SplashScreen.class).setup().get();
        assertEquals("No Active Internet Connection.", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(splash).getNextStartedActivity());
    }

    @Test
    public void unknownAppKeyLoadsNothing() throws Exception {
        TestSupport.startServer();
        final List<PostResponse> answers = new ArrayList<>();
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // The listener records every answer. An unknown app key must end the task without calling
        // it.
        AsyncPostTask task = new AsyncPostTask(activity, CallType.GET_SETTINGS, new AsyncCompleteListener() {
            @Override
            public void onAsyncCompleteListener(PostResponse response, CallType type) {
                answers.add(response);
            }
        }, false, new AppKey("NO_SUCH_APP"));
        task.execute();
        // AsyncTask turns FINISHED only after onPostExecute has run, so an empty list afterwards
        // means the listener was never called.
        awaitFinished(task);
        assertTrue(answers.isEmpty());
    }

    @Test
    public void authHandsTheServersTokenToItsListener() throws Exception {
        // Run only to start the server and fill SessionManager, whose settings the second round
        // edits.
        TestSupport.launch();
        final List<String> tokens = new ArrayList<>();
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        GetEboundAuthValues.TokenListerner listener = new GetEboundAuthValues.TokenListerner() {
            @Override
            public void onTokenConnected(String token) {
                tokens.add(token);
            }
        };
        // First round: an empty second AuthDto argument. The token must be 32 lowercase hex
        // digits, and the assertion message is the token itself, so a failure shows what came
        // back.
        GetEboundAuthValues task = new GetEboundAuthValues(activity, listener,
                new AuthDto("http://auth.example/hash/hash_app.php?code=com.netfifa2018soni", "", "secret"));
        task.execute();
        awaitFinished(task);
        assertTrue(tokens.get(0), tokens.get(0).matches("[0-9a-f]{32}"));

        // Second round: with no paktv_username in the settings and "demo" passed in the AuthDto, a
        // token must still be produced. It lands at index 1.
        SessionManager.getInstance().getSettingsDto().setPaktv_username(null);
        task = new GetEboundAuthValues(activity, listener,
                new AuthDto("http://auth.example/hash/hash_app.php?code=com.netfifa2018soni", "demo", "secret"));
        task.execute();
        awaitFinished(task);
        assertTrue(tokens.get(1), tokens.get(1).matches("[0-9a-f]{32}"));
    }

    @Test
    public void addPointsReachesTheServer() throws Exception {
        TestSupport.startServer();
        // Builds a Retrofit 1 client for RetroFitManager.server and calls it synchronously on the
        // test thread.
        RetroFitManager api = new RestAdapter.Builder().setEndpoint(RetroFitManager.server).build().create(RetroFitManager.class);
        try {
            api.addPoints(new MacInfo());
            // Reached only if addPoints returned without throwing.
            fail();
        } catch (RetrofitError e) {
            // Retrofit 1 throws RetrofitError for a non-2xx answer. A 404 status shows the request
            // reached the test server and was answered.
            assertEquals(404, e.getResponse().getStatus());
        }
    }

    /**
     * Hands TestSupport.await a condition that it polls until the task's status is FINISHED.
     */
    private static void awaitFinished(final AsyncTask<?, ?, ?> task) throws Exception {
        TestSupport.await(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return task.getStatus() == AsyncTask.Status.FINISHED;
            }
        });
    }
}
