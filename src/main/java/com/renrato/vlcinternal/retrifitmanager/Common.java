/*
 * Static string constants for an app id, a staging base URL and a sender id.
 */
package com.renrato.vlcinternal.retrifitmanager;

public class Common {

    public static final String APP_ID = "YOUR_APP_ID";
    public static final String URL = "http://api.example/staging/public/";
    public static final String SENDER_ID = "YOUR_SENDER_ID";

}
