/*
 * Starts the local API server at most once per JVM and offers polling helpers that pump the
 * Robolectric main looper while app work finishes in the background. launch needs the server
 * before it builds SplashScreen, and it returns the intent the splash screen fires. startServer is
 * also safe to call when a server from elsewhere already answers on the port.
 */
package com.renrato.vlcinternal;

import android.content.Intent;
import android.os.Looper;

import org.robolectric.Robolectric;

import java.io.IOException;
import java.net.Socket;
import java.util.concurrent.Callable;

import static org.robolectric.Shadows.shadowOf;

/**
 * The API stand-in server on port 80 (api.example resolves here through stubs/hosts), and waiting for
 * the app's background work.
 */
public class TestSupport {

    /**
     * Shared by all tests in the JVM; non-null only once this class has started the process.
     */
    private static Process server;

    /**
     * synchronized so that two callers cannot both find no server and start two processes. After
     * starting it, waits up to 100 × 100 ms = 10 s for the port to answer, and returns when that
     * time is up whether or not it does.
     */
    public static synchronized void startServer() throws Exception {
        if (server != null || answers()) {
            return;
        }
        server = new ProcessBuilder("python3", "stubs/api_server.py", "--port", "80").inheritIO().start();
        // Final copy for the anonymous hook, since the static field itself may be reassigned; the
        // hook kills the child process when the JVM exits.
        final Process started = server;
        Runtime.getRuntime().addShutdownHook(new Thread(new Runnable() {
            @Override
            public void run() {
                started.destroy();
            }
        }));
        for (int i = 0; i < 100 && !answers(); i++) {
            Thread.sleep(100);
        }
    }

    /**
     * Tries a TCP connect to local port 80; try-with-resources closes the socket at once, since
     * only success matters.
     */
    private static boolean answers() {
        try (Socket ignored = new Socket("127.0.0.1", 80)) {
            return true;
        } catch (IOException e) {
            return false;
        }
    }

    /** Idles the main looper until check gives something other than null or false; fails after 15 s. */
    public static <T> T await(Callable<T> check) throws Exception {
        // Idling before each check runs callbacks that background threads posted to the main
        // looper. Any non-null value other than Boolean.FALSE is returned as it is, so a
        // Callable<Intent> hands back the intent itself.
        for (int i = 0; i < 300; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            T value = check.call();
            if (value != null && !Boolean.FALSE.equals(value)) {
                return value;
            }
            Thread.sleep(50);
        }
        throw new AssertionError("timed out");
    }

    /** Runs the launcher against the server; returns the intent that it opened HomeScreen with. */
    public static Intent launch() throws Exception {
        // The server has to be up before the splash screen is built, because the splash screen
        // starts loading as soon as it is created.
        startServer();
        final SplashScreen splash = Robolectric.buildActivity(SplashScreen.class).setup().get();
        // Waits until the splash screen starts its next activity; the shadow hands that intent out
        // only once.
        return await(new Callable<Intent>() {
            @Override
            public Intent call() {
                return shadowOf(splash).getNextStartedActivity();
            }
        });
    }
}
