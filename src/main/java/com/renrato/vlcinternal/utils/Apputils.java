/*
 * Plays a video URL in one of several players: the embedded VLC or IJK activities, or outside apps
 * reached by package-targeted ACTION_VIEW intents, with a store install dialog when an outside app
 * is missing. createChooser builds the five-player list and, when no default is stored, shows a
 * grid dialog whose pick arrives through choosePlayer in the static playerSelectData; its ALWAYS
 * and JUST ONCE buttons pass that pick to playVideo. playVideo launches with the static context
 * saved by createChooser, so createChooser must run first. generateDialog shows the stored
 * default, and both dialogs share the DEFAULT_PLAYER preference in the app-name preferences file.
 */
package com.renrato.vlcinternal.utils;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.net.wifi.WifiManager;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Toast;

import com.fenlato.manger.IJKVideoPlayerActivity;
import com.libv.video.VLCVideoPlayerActivity;
import com.netfifa2018soni.R;
import com.renrato.vlcinternal.adapter.DefaultPlayerAdapter;
import com.renrato.vlcinternal.adapter.PlayerChooseAdapter;
import com.renrato.vlcinternal.models.PlayerSelectData;
import com.renrato.vlcinternal.models.SessionManager;
import com.videolan.vlc.util.QueryConstants;

import java.util.ArrayList;
import java.util.List;

public class Apputils {
    /**
     * Package targeted by startCast, which checks for it with isPackageExisted rather than
     * isPackageInstalled.
     */
    public static String pkNameOxyCast = "com.oxycast.tvcast";
    /**
     * Assigned only by generateDialog; createChooser opens its own local preferences object
     * instead.
     */
    static SharedPreferences preferences;
    /**
     * Player picked in the chooser dialog. createChooser resets it to null on each call and
     * choosePlayer sets it, so a null value at button time means no tile was tapped.
     */
    private static PlayerSelectData playerSelectData;
    /**
     * Free package: used as the fallback launch target and as the only install target offered.
     */
    private static String pknamefree = "com.mxtech.videoplayer.ad";
    /**
     * Paid package: getMXPlayerPackage prefers it whenever it is installed.
     */
    private static String pknamepro = "com.mxtech.videoplayer.pro";
    /**
     * Context last passed to createChooser, which playVideo uses for every launch; being static,
     * it holds that context until the next createChooser call.
     */
    private static Context context;
    /**
     * Chooser dialog kept so playVideo can dismiss it whatever path led to the launch.
     */
    static AlertDialog alertDialog;
    /**
     * Rows for generateDialog; the list is reused across calls, so it is cleared before being
     * refilled.
     */
    static ArrayList<PlayerSelectData> players=new ArrayList<>();


    public static void startMx(final Context context, String url) {

        Bundle bundle = new Bundle();
        bundle.putString("title", context.getString(R.string.app_name));
        bundle.putBoolean("secure_uri", true);
        bundle.putInt("position", 0);
        bundle.putInt("video_zoom", 0);
        bundle.putBoolean("sticky", false);

        // An empty user agent leaves out the headers extra; otherwise it is a flat key/value array
        // of one pair.
        String userAgent = QueryConstants.userAgent;
        if (!userAgent.isEmpty())
            bundle.putStringArray("headers", new String[]{"User-Agent", userAgent});

        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.putExtras(bundle);
        intent.setDataAndType(Uri.parse(url), "video/*");
        // The package is set before the availability check; when neither package is installed the
        // intent names the free package but is never started.
        intent.setPackage(getMXPlayerPackage(context));

        if (isMXPlayerAvailable(context) == true) {
            context.startActivity(intent);
        } else {

            android.app.AlertDialog.Builder builder = new android.app.AlertDialog.Builder(context);
            builder.setTitle("Important");
            builder.setMessage("MX Player is not installed. Click the button below to download it or choose some other player");
            builder.setPositiveButton("Install", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialogInterface, int i) {
                    try {
                        // Tries the market: scheme first; if no app handles it,
                        // ActivityNotFoundException triggers the web store page instead.
                        Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + pknamefree));
                        browserIntent.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY | Intent.FLAG_ACTIVITY_MULTIPLE_TASK);
                        context.startActivity(browserIntent);
                    } catch (ActivityNotFoundException e) {
                        Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + pknamefree));
                        context.startActivity(browserIntent);
                    }
                }
            }).setNegativeButton("Cancel", null).show();
        }
    }

    /**
     * True if either the paid or the free package is installed; the paid package is checked first.
     */
    public static boolean isMXPlayerAvailable(Context context) {
        return isPackageInstalled(context, pknamepro) || isPackageInstalled(context, pknamefree);
    }

    /**
     * Returns the free package name even when nothing is installed, so callers must check
     * isMXPlayerAvailable before relying on it.
     */
    public static String getMXPlayerPackage(Context context) {
        if (isPackageInstalled(context, pknamepro))
            return pknamepro;
        else
            return pknamefree;
    }

    /**
     * Lookup by name: getPackageInfo throws NameNotFoundException for a missing package, and any
     * return counts as installed.
     */
    public static boolean isPackageInstalled(Context context, String pack) {
        PackageManager pm = context.getPackageManager();
        boolean app_installed = false;
        try {
            pm.getPackageInfo(pack, PackageManager.GET_ACTIVITIES);
            app_installed = true;
        } catch (PackageManager.NameNotFoundException e) {
            app_installed = false;
        }
        return app_installed;
    }

    /**
     * Same question as isPackageInstalled, answered by a linear scan over every installed
     * application's package name. An exact string match stops the scan early.
     */
    public static boolean isPackageExisted(Context context ,String targetPackage){
        boolean installed=false;
        PackageManager pm = context.getPackageManager();
        List<ApplicationInfo> packages = pm.getInstalledApplications(0);

        for (ApplicationInfo packageInfo : packages) {
            if (packageInfo.packageName.equals(targetPackage)){
                installed = true;
                break;
            }

        }
        return installed;
    }

    /**
     * Same install-or-offer pattern as startMx but fixed to the org.videolan.vlc package. The URL
     * is passed both as the intent data and as a "path" extra, and no header extras are added.
     */
    public static void startVLC(final Context context, String url) {

        String userAgent = QueryConstants.userAgent;
        Bundle bundle = new Bundle();
        bundle.putString("title", context.getString(R.string.app_name));
        bundle.putString("path", url);

        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.putExtras(bundle);
        intent.setDataAndType(Uri.parse(url), "video/*");
        intent.setPackage("org.videolan.vlc");

        if (isPackageInstalled(context, "org.videolan.vlc") == true) {
            context.startActivity(intent);
        } else {
            android.app.AlertDialog.Builder builder = new android.app.AlertDialog.Builder(context);
            builder.setTitle("Important");
            builder.setMessage("VLC Player is not installed. Click the button below to download it or choose some other player");
            builder.setPositiveButton("Install", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialogInterface, int i) {
                    try {
                        Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + "org.videolan.vlc"));
                        browserIntent.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY | Intent.FLAG_ACTIVITY_MULTIPLE_TASK);
                        context.startActivity(browserIntent);
                    } catch (ActivityNotFoundException e) {
                        Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + "org.videolan.vlc"));
                        context.startActivity(browserIntent);
                    }
                }
            }).setNegativeButton("Cancel", null).show();
        }

    }

    /**
     * Same getPackageInfo probe as isPackageInstalled, with the package name fixed.
     */
    public static boolean isXMTVPlayerAvailable(Context context) {
        PackageManager pm = context.getPackageManager();
        boolean app_installed = false;
        try {
            pm.getPackageInfo("com.xmtvplayer.watch.live.streams", PackageManager.GET_ACTIVITIES);
            app_installed = true;
        } catch (PackageManager.NameNotFoundException e) {
            app_installed = false;
        }
        return app_installed;
    }

    /**
     * Shows a yes/no dialog; yes opens url with a plain ACTION_VIEW, so any app that handles the
     * scheme may take it. FLAG_ACTIVITY_NEW_TASK lets this work when context is not an Activity.
     */
    public static void XMTVInstall(final Context context, String Title, String Message, final String url) {
        new android.app.AlertDialog.Builder(context).setTitle(Title).setMessage(Message)
                .setPositiveButton(android.R.string.yes, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        Intent intent = new Intent(Intent.ACTION_VIEW);
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS | Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT);
                        intent.setData(Uri.parse(url));
                        context.startActivity(intent);
                    }
                }).setNegativeButton(android.R.string.no, new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) { // do nothing
            }
        }).setIcon(android.R.drawable.ic_dialog_info).show();
    }

    /**
     * Maps the player string stored in the session settings to a PlayerType by comparing it with
     * each constant's toString(); null or an unmatched value gives IJK.
     */
    public static PlayerType getplayer() {
        String player = SessionManager.getInstance().getSettingsDto().getPlayer();
        if (player != null) {
            if (player.equals(PlayerType.IJK.toString())) {
                return PlayerType.IJK;
            } else if (player.equals(PlayerType.VLC.toString())) {
                return PlayerType.VLC;
            } else if (player.equals(PlayerType.MX.toString())) {
                return PlayerType.MX;
            } else if (player.equals(PlayerType.XMTV.toString())) {
                return PlayerType.XMTV;
            } else if (player.equals(PlayerType.RAY.toString())) {
                return PlayerType.RAY;
            }
        }
        return PlayerType.IJK;
    }

    /**
     * Same mapping applied to the given string, but null or an unmatched value gives VLC instead
     * of IJK.
     */
    public static PlayerType getplayer(String player) {
        if (player != null) {
            if (player.equals(PlayerType.IJK.toString())) {
                return PlayerType.IJK;
            } else if (player.equals(PlayerType.VLC.toString())) {
                return PlayerType.VLC;
            } else if (player.equals(PlayerType.MX.toString())) {
                return PlayerType.MX;
            } else if (player.equals(PlayerType.XMTV.toString())) {
                return PlayerType.XMTV;
            } else if (player.equals(PlayerType.RAY.toString())) {
                return PlayerType.RAY;
            }
        }
        return PlayerType.VLC;
    }

    /**
     * Sends the URL to the pkNameOxyCast app with the same extras and header rule as startMx. If
     * the package is absent, a cancelable yes/no dialog offers its market page.
     */
    public static void startCast(final String url, final Context context) {
        final Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setData(Uri.parse(url));

        Bundle bundle = new Bundle();
        bundle.putString("title", context.getString(R.string.app_name));
        bundle.putBoolean("secure_uri", true);
        bundle.putInt("position", 0);
        bundle.putInt("video_zoom", 0);
        bundle.putBoolean("sticky", false);

        String userAgent = QueryConstants.userAgent;
        if (!userAgent.isEmpty())
            bundle.putStringArray("headers", new String[]{"User-Agent", userAgent});

        intent.putExtras(bundle);
        intent.setPackage(pkNameOxyCast);
        intent.setDataAndType(Uri.parse(url), "video/*");

        if (isPackageExisted(context, pkNameOxyCast)) {
            try {
                context.startActivity(intent);
            } catch (ActivityNotFoundException activityNotFoundException) {
                showToast(context, "OxyCast is unable to recieve this type of data");
            }
        } else {
            android.app.AlertDialog.Builder builder = new android.app.AlertDialog.Builder(context);
            builder.setMessage("You Must Install OxyCast to view this Channel install it now");
            builder.setCancelable(true);

            builder.setPositiveButton(
                    "Yes",
                    new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int id) {
                            Intent intent = new Intent(Intent.ACTION_VIEW);
                            intent.setData(Uri.parse("market://details?id=" + pkNameOxyCast));
                            context.startActivity(intent);
                        }
                    });

            builder.setNegativeButton(
                    "No",
                    new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int id) {
                            dialog.cancel();
                        }
                    });

            android.app.AlertDialog dialog = builder.create();
            dialog.show();
        }
    }

    public static void XMTVPlayerPlayUri(final Context context, String uri) {

        if (isXMTVPlayerAvailable(context)) {
            String userAgent = QueryConstants.userAgent;
            Bundle bnd = new Bundle();
            bnd.putString("path", uri + " http-user-agent=" + userAgent);
            final Intent intent = new Intent(Intent.ACTION_VIEW);
            intent.setDataAndType(Uri.parse(uri + " http-user-agent=" + userAgent), "video/*");
            if (!userAgent.isEmpty())
                bnd.putStringArray("headers", new String[]{"User-Agent", userAgent});
            intent.setClassName("com.xmtvplayer.watch.live.streams", "org.zeipel.videoplayer.XMTVPlayer");
            intent.putExtras(bnd);
            final ProgressDialog progressBar = new ProgressDialog(context);
            try {
                progressBar.setMessage("Please wait");
                progressBar.setCancelable(false);
                // new Handler() binds to the calling thread's looper, so this must be called from
                // a looper thread. The runnable runs 5000 ms later, dismisses the wait dialog
                // shown just below, and then starts the player.
                new Handler().postDelayed(new Runnable() {
                    public void run() {
                        if (progressBar.isShowing()) {
                            progressBar.dismiss();
                        }
                        context.startActivity(intent);
                    }
                }, 5000);
                // Shown after the post is queued; because it is not cancelable, the user sees it
                // for the full delay.
                progressBar.show();
            } catch (ActivityNotFoundException e) {
                if (progressBar.isShowing())
                    progressBar.dismiss();
                String url = "http://xmtvplayer.com/download";
                String message = "to play this stream you need XMTV, pressing OK you will be redirected to market";
                String Title = "Information";
                XMTVInstall(context, Title, message, url);
                e.printStackTrace();
            }
        } else {
            String url = "http://xmtvplayer.com/download";
            String message = "to play this stream you need XMTV, pressing OK you will be redirected to market";
            String Title = "Information";
            XMTVInstall(context, Title, message, url);
        }
    }

    /**
     * Never returns null: when the Wi-Fi connection info has no MAC, a descriptive sentence is
     * returned in its place, so callers cannot tell the two apart by type.
     */
    public static String getMacAddress(Context context) {
        WifiManager wimanager = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
        String macAddress = wimanager.getConnectionInfo().getMacAddress();
        if (macAddress == null) {
            macAddress = "Device don't have mac address or wi-fi is disabled";
        }
        return macAddress;
    }

    public static void showToast(Context context, String msg) {
        Toast.makeText(context, msg, Toast.LENGTH_LONG).show();
    }

    /**
     * Online means an active network exists and reports both available and connected. Any other
     * case shows a toast as a side effect and returns false.
     */
    public static boolean isOnline(Context context) {
        boolean isOnline = false;
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo ni = cm.getActiveNetworkInfo();
        if (ni != null && ni.isAvailable() && ni.isConnected()) {
            isOnline = true;
        } else {
            showToast(context, "No Active Internet Connection.");
        }
        return isOnline;
    }

    /**
     * Entry point for playback. It saves context and clears the previous pick, then either shows
     * the chooser or goes straight to playVideo with the stored default.
     */
    public static void createChooser(final Context context, final String path) {

        playerSelectData = null;
        Apputils.context = context;

        final ArrayList<PlayerSelectData> playerSelectDatas = new ArrayList<>();
        // Order matters: the stored default is this list's index plus one, so this must match rows
        // 1 to 5 in generateDialog.
        playerSelectDatas.add(new PlayerSelectData("VLC Player", R.drawable.vlc));
        playerSelectDatas.add(new PlayerSelectData("IJK Player", R.drawable.ijk));
        playerSelectDatas.add(new PlayerSelectData("MX Player", R.drawable.mx));
        playerSelectDatas.add(new PlayerSelectData("XMTV", R.drawable.xmtv));
        playerSelectDatas.add(new PlayerSelectData("OxyCast", R.drawable.oxy));

        // The stored default is 1-based; 0 means ask every time
        final SharedPreferences preferences = context.getSharedPreferences(context.getString(R.string.app_name), Context.MODE_PRIVATE);
        if (preferences.getInt(Const.DEFAULT_PLAYER, 0) == 0) {

            AlertDialog.Builder builder = new AlertDialog.Builder(context);
            View view = View.inflate(context, R.layout.dialog_choose_player, null);
            RecyclerView recyclerView = view.findViewById(R.id.recylierView);
            recyclerView.setLayoutManager(new GridLayoutManager(context, 3));
            // The adapter receives the path, so the grid tiles can act on it without the dialog
            // buttons.
            PlayerChooseAdapter playerChooseAdapter = new PlayerChooseAdapter(context, playerSelectDatas, path);
            recyclerView.setAdapter(playerChooseAdapter);
            builder.setView(view);
            builder.setPositiveButton("ALWAYS", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialogInterface, int i) {

                    if (playerSelectData != null) {

                        // Finds the pick's position by title to store it one-based; for example,
                        // "MX Player" sits at index 2 and is saved as 3.
                        for (int k = 0; k < playerSelectDatas.size(); k++) {
                            PlayerSelectData data = playerSelectDatas.get(k);
                            if (data.title.equals(playerSelectData.title)) {
                                preferences.edit().putInt(Const.DEFAULT_PLAYER, k + 1).apply();
                                break;
                            }
                        }

                        playVideo(playerSelectData, path);
                        // The default is saved before playback, so later calls skip this dialog
                        // until the preference is reset to 0.
                        showToast(context, "You can reset your default player in gear icon on homepagae");
                    } else {
                        showToast(context, "Please choose a player");
                    }
                }
            });

            builder.setNegativeButton("JUST ONCE", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialogInterface, int i) {
                    if (playerSelectData != null) {
                        playVideo(playerSelectData, path);
                    } else {
                        showToast(context, "Please choose a player");
                    }
                }
            });

            alertDialog = builder.create();
            alertDialog.show();
        } else {
            // Converts the one-based default back to a list index; for example, a stored 1 gives
            // index 0, "VLC Player". A stored value above 5 would be out of range.
            playVideo(playerSelectDatas.get(preferences.getInt(Const.DEFAULT_PLAYER, 0) - 1), path);
        }
    }


    /**
     * Dismisses the chooser if it is still showing, then dispatches on the title, which must equal
     * one of the Const strings. A title with no match launches nothing, but
     * AdHelper.showInterstitialAd is still called with the same context.
     */
    public static void playVideo(PlayerSelectData playerSelectData, String path) {

        if (alertDialog != null && alertDialog.isShowing()) {
            alertDialog.dismiss();
        }

        switch (playerSelectData.title) {

            case Const.VLC:
                // Embedded player: the path goes to VLCVideoPlayerActivity.start as a parsed Uri.
                VLCVideoPlayerActivity.start(context, Uri.parse(path));
                break;
            case Const.IJK:
                // Embedded IJK activity; it receives the raw path under the "cat" extra.
                Intent i = new Intent(context, IJKVideoPlayerActivity.class);
                i.putExtra("cat", path);
                context.startActivity(i);
                break;

            case Const.MX:
                startMx(context, path);
                break;

            case Const.XMTV:
                XMTVPlayerPlayUri(context, path);
                break;

            case Const.OXY:
                startCast(path, context);
                break;
        }

        AdHelper.showInterstitialAd(context, null);
    }


    /**
     * Records the tapped player for the chooser buttons; it does not launch anything.
     */
    public static void choosePlayer(PlayerSelectData playerSelectData) {
        Apputils.playerSelectData = playerSelectData;
    }


    /**
     * Shows a list of "Always Ask" plus the five players, with the stored default checked. Because
     * row 0 is "Always Ask", the stored one-based value doubles as the row index; for example, a
     * stored 3 checks "MX Player".
     */
    public static void generateDialog(Context context){

        // Without this, each call would append another six rows to the shared list.
        players.clear();

        preferences = context.getSharedPreferences(context.getString(R.string.app_name), Context.MODE_PRIVATE);



        AlertDialog.Builder builder = new AlertDialog.Builder(context);

        View view = View.inflate(context, R.layout.fg_select_player, null);

        builder.setTitle("Choose default player");
        builder.setView(view);

        RecyclerView recylierView = view.findViewById(R.id.recylierView);

        recylierView.setLayoutManager(new LinearLayoutManager(context));

        players.add(new PlayerSelectData("Always Ask",false));
        players.add(new PlayerSelectData("VLC Player",false));
        players.add(new PlayerSelectData("IJK Player",false));
        players.add(new PlayerSelectData("MX Player",false));
        players.add(new PlayerSelectData("XMTV",false));
        players.add(new PlayerSelectData("OxyCast",false));

        int playerSelect = preferences.getInt(Const.DEFAULT_PLAYER, 0);

        for (int i = 0; i < players.size(); i++) {


            // At most one row is checked; a stored value outside 0 to 5 leaves every row
            // unchecked.
            if (i == playerSelect){
                players.get(i).isChecked=true;
            }

        }

        recylierView.setAdapter(new DefaultPlayerAdapter(context, players));

        builder.setPositiveButton("Close", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {

                dialogInterface.dismiss();
            }
        });

        builder.show();
    }


    /**
     * getCurrentFocus() returns null when no view has focus; the resulting exception is swallowed,
     * so the call then does nothing.
     */
    public static void hideSoftKeyboard(Activity activity) {
        try {
            InputMethodManager inputMethodManager = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
            inputMethodManager.hideSoftInputFromWindow(activity.getCurrentFocus().getWindowToken(), 0);
        } catch (Exception e) {
        }
    }
}
