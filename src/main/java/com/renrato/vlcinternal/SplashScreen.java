/*
 * Launcher activity that chains two server calls: the category request is sent only from the
 * settings callback, so settings are always stored first. After the categories arrive it opens
 * HomeScreen and finishes. When the device is offline nothing is requested and the screen stays as
 * it is.
 */
package com.renrato.vlcinternal;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

import com.renrato.vlcinternal.models.SessionManager;
import com.renrato.vlcinternal.retrifitmanager.AppKey;
import com.renrato.vlcinternal.retrifitmanager.AsyncCompleteListener;
import com.renrato.vlcinternal.retrifitmanager.AsyncPostTask;
import com.renrato.vlcinternal.retrifitmanager.CallType;
import com.renrato.vlcinternal.retrifitmanager.Common;
import com.renrato.vlcinternal.retrifitmanager.PostResponse;
import com.renrato.vlcinternal.utils.Apputils;

/**
 * Launcher: loads the settings, then the categories, into SessionManager and opens HomeScreen.
 */
public class SplashScreen extends AppCompatActivity implements AsyncCompleteListener {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (Apputils.isOnline(this)) {
            new AsyncPostTask(this, CallType.GET_SETTINGS, this, true, new AppKey(Common.APP_ID)).execute();
        }
    }

    @Override
    public void onAsyncCompleteListener(PostResponse response, CallType type) {
        // The callback tells the two responses apart by their CallType.
        if (type == CallType.GET_SETTINGS) {
            SessionManager.getInstance().setSettingsDto(response.getSettings());
            new AsyncPostTask(this, CallType.GET_CATEGORY, this, true, new AppKey(Common.APP_ID)).execute();
        } else if (type == CallType.GET_CATEGORY) {
            SessionManager.getInstance().setCategory(response.getCategory());
            startActivity(new Intent(this, HomeScreen.class));
            // Finishing here removes the splash from the back stack, so Back from HomeScreen does
            // not return to it.
            finish();
        }
    }
}
