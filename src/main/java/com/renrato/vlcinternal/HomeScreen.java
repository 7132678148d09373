/*
 * Runs the app's main screen: it reads section names, display orders and link settings from the
 * SessionManager singleton, puts the non-empty channel sections in a navigation drawer in their
 * configured order, and fills a tabbed ViewPager with one fragment per item of the chosen section.
 * Sticky drawer items open share, link and email intents built from the same settings. A top
 * banner loads from AdMob and switches to a Facebook banner if that fails, and pressing back shows
 * an exit ad popup. At startup it may offer an update. Accepting starts DownloadService, whose
 * local "FileDownloaded" broadcasts update a progress dialog and then open the downloaded file,
 * but only while the receiver registered in onStart is active.
 */
package com.renrato.vlcinternal;

import android.app.DownloadManager;
import android.content.ActivityNotFoundException;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.util.Base64;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.webkit.MimeTypeMap;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdSettings;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.mikepenz.materialdrawer.Drawer;
import com.mikepenz.materialdrawer.DrawerBuilder;
import com.mikepenz.materialdrawer.model.PrimaryDrawerItem;
import com.mikepenz.materialdrawer.model.SecondaryDrawerItem;
import com.mikepenz.materialdrawer.model.interfaces.IDrawerItem;
import com.mikepenz.materialdrawer.model.interfaces.Nameable;
import com.netfifa2018soni.R;
import com.renrato.vlcinternal.adapter.FragmentAdapter;
import com.renrato.vlcinternal.ads.DialogclickListener;
import com.renrato.vlcinternal.ads.NativeExitAdsPopup;
import com.renrato.vlcinternal.models.Category;
import com.renrato.vlcinternal.models.Extreme;
import com.renrato.vlcinternal.models.FacebookDto;
import com.renrato.vlcinternal.models.Own;
import com.renrato.vlcinternal.models.SessionManager;
import com.renrato.vlcinternal.models.WebviewDto;
import com.renrato.vlcinternal.models.Youtube;
import com.renrato.vlcinternal.utils.AdHelper;
import com.renrato.vlcinternal.utils.Apputils;
import com.renrato.vlcinternal.utils.DownloadService;

import java.io.File;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * The drawer, tab strip and pager all index into titleCategory, so its sorted order decides which
 * section each click and each setupViewPager call refers to.
 */
public class HomeScreen extends AppCompatActivity {

    private com.facebook.ads.AdView fbadView;
    private AdView adView;

    private ViewPager mViewPager;
    /**
     * Shared by both lookups in the drawer click handler. After a click it holds either an index
     * into titleCategory or an index into settingsCounts, depending on which loop ran last, with
     * -1 meaning no match.
     */
    int selectedIndex = 0;
    int totalItemCount = 0;
    SharedPreferences preferences;
    /**
     * Names of the sections that have at least one item, sorted by configured order in onCreate.
     * Drawer primary items are built from this list in the same order.
     */
    ArrayList<String> titleCategory = new ArrayList();
    private Drawer result;
    private ArrayList<Category> mCategories;
    private TabLayout mTabLayout;
    Category category;
    NativeExitAdsPopup nativeAdsPopupOuter;

    private TextView updateTV;
    private ProgressBar progressPB;
    private AlertDialog appUpdateAlert;
    /**
     * Enabled share, link and contact entries in drawer order. Each one's tag is both the sticky
     * item's label and the key the click handler and onShareAppClick match on.
     */
    ArrayList<FacebookDto> settingsCounts = new ArrayList<>();
    /**
     * Zero-based display orders parsed from the one-based settings strings, for example "3"
     * becomes 2. Used only as sort keys for titleCategory.
     */
    private int posExtreme;
    private int posOwn;
    private int posWeb;
    private int posYoutube;
    /**
     * These defaults are always overwritten by the aliases read at the start of onCreate, so
     * section matching uses the configured names.
     */
    private String WEBCATEGORY = "Main Channels";
    private String OWNCATEGORY = "Pakistan Channels";
    private String EXTREMECATEGORY = "More";
    private String YOUTUBECATEGORY = "Youtube";

    @Override

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The aliases must be read before titleCategory is filled and before the sort below,
        // because both match sections by these exact strings.
        WEBCATEGORY = SessionManager.getInstance().getSettingsDto().getWebview_alias();
        OWNCATEGORY = SessionManager.getInstance().getSettingsDto().getOwn_alias();
        EXTREMECATEGORY = SessionManager.getInstance().getSettingsDto().getExtreme_alias();
        YOUTUBECATEGORY = SessionManager.getInstance().getSettingsDto().getYoutube_alias();
        nativeAdsPopupOuter = new NativeExitAdsPopup();
        nativeAdsPopupOuter.initView(this);
        nativeAdsPopupOuter.enableExit(true);
        // The layout must be inflated before handleAdmobBannerAds, which looks up the banner
        // container in it, and before the toolbar is passed to the drawer builder.
        setContentView(R.layout.activity_home);
        handleAdmobBannerAds();

        preferences = getSharedPreferences(getString(R.string.app_name), MODE_PRIVATE);
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        AdHelper.showInterstitialAd(this, null);
        category = SessionManager.getInstance().getCategory();

        try {
            // The four parses share one try. If one throws, that field and every field parsed
            // after it keep their default 0 and sort as if configured "1".
            posExtreme = Integer.parseInt(SessionManager.getInstance().getSettingsDto().getExtreme_order()) - 1;
            posWeb = Integer.parseInt(SessionManager.getInstance().getSettingsDto().getWebview_order()) - 1;
            posOwn = Integer.parseInt(SessionManager.getInstance().getSettingsDto().getOwn_order()) - 1;
            posYoutube = Integer.parseInt(SessionManager.getInstance().getSettingsDto().getYoutube_order()) - 1;
        } catch (Exception e) {

        }

        // A section gets a title only when its list is non-null and non-empty, so setupViewPager
        // never builds an empty pager for a title that is listed.
        if (category.getWebview() != null && category.getWebview().size() > 0) {
            titleCategory.add(WEBCATEGORY);
        }
        if (category.getOwn() != null && category.getOwn().size() > 0) {
            titleCategory.add(OWNCATEGORY);
        }
        if (category.getExtreme() != null && category.getExtreme().size() > 0) {
            titleCategory.add(EXTREMECATEGORY);
        }
        if (category.getYoutube() != null && category.getYoutube().size() > 0) {
            titleCategory.add(YOUTUBECATEGORY);
        }

        // The present sections, ordered by their configured orders; equal orders keep the order above.
        final List<String> sections = Arrays.asList(WEBCATEGORY, OWNCATEGORY, EXTREMECATEGORY, YOUTUBECATEGORY);
        final int[] orders = {posWeb, posOwn, posExtreme, posYoutube};
        Collections.sort(titleCategory, new Comparator<String>() {
            @Override
            public int compare(String first, String second) {
                // Each title is mapped back to its slot in sections to find its order. Example:
                // orders "2","1","4","3" for web, own, extreme, youtube become 1,0,3,2, so the
                // sorted titles read own, web, youtube, extreme.
                return Integer.compare(orders[sections.indexOf(first)], orders[sections.indexOf(second)]);
            }
        });

        // Sized after the sort so that primary item k always shows titleCategory.get(k).
        IDrawerItem[] iDrawerItems = new IDrawerItem[titleCategory.size()];
        // Icons are added in step with settingsCounts, so resources.get(i) is always the icon for
        // settingsCounts.get(i) in the sticky loop below.
        ArrayList<Integer> resources = new ArrayList<>();

        FacebookDto shareApp = SessionManager.getInstance().getSettingsDto().getShare();
        // An entry appears only when the settings provide it and its status flag is on. The tag
        // set here becomes its label and later identifies which intent to build.
        if (shareApp != null && shareApp.isStatus()) {
            shareApp.setTag("Share");
            settingsCounts.add(shareApp);
            resources.add(R.drawable.ico_share);
        }
        FacebookDto facebook = SessionManager.getInstance().getSettingsDto().getFacebook();
        if (facebook != null && facebook.isStatus()) {
            facebook.setTag("Facebook");
            settingsCounts.add(facebook);
            resources.add(R.drawable.fb_ico);
        }
        FacebookDto contact = SessionManager.getInstance().getSettingsDto().getContact();
        if (contact != null && contact.isStatus()) {
            contact.setTag("Contact");
            settingsCounts.add(contact);
            resources.add(R.drawable.contact_ico);
        }

        IDrawerItem[] iDrawerSticky = new IDrawerItem[settingsCounts.size()];
        int temp;
        for (temp = 0; temp < titleCategory.size(); temp++) {
            String txt = titleCategory.get(temp);
            iDrawerItems[temp] = new PrimaryDrawerItem().withName(txt);
        }
        for (temp = 0; temp < settingsCounts.size(); temp++) {
            String txt = settingsCounts.get(temp).getTag();
            // An empty badge string is attached to every sticky item.
            iDrawerSticky[temp] = new SecondaryDrawerItem().withName(txt).withIcon(resources.get(temp)).withBadge("");
        }

        // Primary items switch sections. Sticky items at the drawer's bottom trigger the share,
        // link and contact actions.
        result = new DrawerBuilder()
                .withActivity(this)
                .withHeader(R.layout.header)
                .addDrawerItems(iDrawerItems).
                        addStickyDrawerItems(iDrawerSticky)
                .withToolbar(toolbar)
                .withOnDrawerItemClickListener(new Drawer.OnDrawerItemClickListener() {
                    @Override
                    public boolean onItemClick(View view, int position, IDrawerItem drawerItem) {
                        if (drawerItem instanceof Nameable) {
                            // Items are matched by their displayed name, so a section alias has to
                            // differ from the sticky tags for each click to reach only one kind of
                            // action.
                            String tilte = ((Nameable) drawerItem).getName().getText(HomeScreen.this);
                            Log.e("sam:", tilte);
                            // Each mismatch resets selectedIndex to -1 until a match breaks the
                            // loop. Example: with titles [web, own], clicking own sets -1 at i=0
                            // and then 1 at i=1.
                            for (int i = 0; i < titleCategory.size(); i++) {
                                if (tilte.equals(titleCategory.get(i))) {
                                    selectedIndex = i;
                                    break;
                                } else {
                                    selectedIndex = -1;
                                }
                            }
                            if (selectedIndex != -1) {
                                setupViewPager(selectedIndex);
                            }

                            // The same variable is searched again, now against settingsCounts
                            // tags, so for a section click it ends as -1 and none of the intents
                            // below fire.
                            for (int i = 0; i < settingsCounts.size(); i++) {
                                if (tilte.equals(settingsCounts.get(i).getTag())) {
                                    selectedIndex = i;
                                    break;
                                } else {
                                    selectedIndex = -1;
                                }
                            }

                            if (tilte.equals("Facebook") && selectedIndex != -1) {
                                // Any failure, such as no app being able to handle the URL, is
                                // swallowed, and the drawer stays usable.
                                try {
                                    String url = settingsCounts.get(selectedIndex).getData();
                                    Intent browserIntent = new Intent(Intent.ACTION_VIEW);
                                    browserIntent.setData(Uri.parse(url));
                                    startActivity(browserIntent);
                                } catch (Exception e) {

                                }
                            }
                            if (tilte.equals("Share") && selectedIndex != -1) {
                                String shareBody = settingsCounts.get(selectedIndex).getData();
                                Intent sharingIntent = new Intent(Intent.ACTION_SEND);
                                sharingIntent.setType("text/plain");
                                sharingIntent.putExtra(Intent.EXTRA_SUBJECT, getString(R.string.app_name));
                                sharingIntent.putExtra(Intent.EXTRA_TEXT, shareBody);
                                startActivity(Intent.createChooser(sharingIntent, getResources().getString(R.string.app_name)));
                            }
                            if (tilte.equals("Contact") && selectedIndex != -1) {
                                // The configured data is passed as the single recipient of an
                                // email-style send intent, and the chooser lets the user pick the
                                // app.
                                Intent emailIntent = new Intent(Intent.ACTION_SEND);
                                emailIntent.setType("plain/text");
                                emailIntent.putExtra(Intent.EXTRA_EMAIL, new String[]{settingsCounts.get(selectedIndex).getData()});
                                emailIntent.putExtra(Intent.EXTRA_SUBJECT, getString(R.string.app_name) + " - Feedback");
                                startActivity(Intent.createChooser(emailIntent, "Send Feedback/Suggetions using.."));
                            }
                        }
                        // Returning false leaves the event unconsumed, so the drawer applies its
                        // own default handling after the action.
                        return false;
                    }
                })
                .build();

        mViewPager = findViewById(R.id.viewpager);
        // Only page selection is handled: the soft keyboard is hidden each time a tab changes so
        // it does not stay over the new page.
        mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                Apputils.hideSoftKeyboard(HomeScreen.this);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        // Opens the first section after sorting, which is the one with the lowest configured
        // order.
        setupViewPager(0);

        // Runs last, so the update prompt appears over the fully built screen.
        showCustomDialog();

    }

    /**
     * Takes the data of the last "Share" entry in settingsCounts as the message body. Returns
     * without doing anything when sharing is disabled or missing in the settings.
     */
    public void onShareAppClick(Context activityContext) {
        String shareBody = null;
        for (FacebookDto dto : settingsCounts) {
            if ("Share".equals(dto.getTag())) shareBody = dto.getData();
        }
        if (shareBody == null) return;
        Intent sharingIntent = new Intent(Intent.ACTION_SEND);
        sharingIntent.setType("text/plain");
        sharingIntent.putExtra(Intent.EXTRA_SUBJECT, getString(R.string.app_name));
        sharingIntent.putExtra(Intent.EXTRA_TEXT, shareBody);
        startActivity(Intent.createChooser(sharingIntent, getResources().getString(R.string.app_name)));
    }


    @Override
    public void onBackPressed() {

        // Any playlist held in the session is emptied on every back press, whether the drawer
        // closes or the exit popup is shown.
        if (SessionManager.getInstance().getPlaylistArrayList() != null && SessionManager.getInstance().getPlaylistArrayList().size() > 0) {
            SessionManager.getInstance().getPlaylistArrayList().clear();
            SessionManager.getInstance();
        }
        // Back first closes an open drawer. Only a back press with the drawer closed reaches the
        // exit ad popup.
        if (result != null && result.isDrawerOpen()) {
            result.closeDrawer();
        } else {
            prepareAd();
        }
    }

    /**
     * Initializes the popup again, this time with a listener, so its buttons act on this screen:
     * exit ends the activity, share reuses onShareAppClick, and cancel leaves the screen as it is.
     */
    private void prepareAd() {
        nativeAdsPopupOuter.initView(this, new DialogclickListener() {
            @Override
            public void onExitClick(boolean isClicked) {
                finish();
            }

            @Override
            public void onShareClick(boolean isClicked) {
                onShareAppClick(HomeScreen.this);
            }

            @Override
            public void onCancel(boolean isClicked) {

            }
        });
        nativeAdsPopupOuter.showAds();

    }

    /**
     * Callback pair for code that has to react when an ad is closed or fails.
     */
    public interface AdClose {
        void onAdClose();

        void onError();
    }


    /**
     * Enqueues a system DownloadManager download of url into the app's own external Downloads
     * directory, allowed over Wi-Fi or mobile data but not while roaming. It then shows a
     * non-cancelable dialog with the given text whose only button just closes it. Any failure to
     * enqueue is swallowed, and the dialog is still shown.
     */
    private void showCustomDialog(final String customWebViewDto, final String url) {

        try {
            DownloadManager downloadManager;
            downloadManager = (DownloadManager) getSystemService(DOWNLOAD_SERVICE);

            Uri Download_Uri = Uri.parse(url);
            DownloadManager.Request request = new DownloadManager.Request(Download_Uri);
            request.setAllowedNetworkTypes(DownloadManager.Request.NETWORK_WIFI | DownloadManager.Request.NETWORK_MOBILE);
            request.setAllowedOverRoaming(false);
            request.setTitle("New Version of" + getString(R.string.app_name));
            request.setDescription("Downloading new version.");
            request.setDestinationInExternalFilesDir(HomeScreen.this, Environment.DIRECTORY_DOWNLOADS, getString(R.string.app_name) + ".apk  ");

            downloadManager.enqueue(request);
        } catch (Exception e) {

        }


        AlertDialog.Builder alert = new AlertDialog.Builder(this);
        LayoutInflater li = getLayoutInflater();
        View view = li.inflate(R.layout.ad_dialog, null);
        TextView textView = view.findViewById(R.id.textView1);
        textView.setText(customWebViewDto);
        alert.setView(view);
        alert.setCancelable(false);

        alert.setPositiveButton("Cancel", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                dialog.cancel();
            }
        });
        alert.show();
    }

    /**
     * Shows at most one prompt. The download prompt takes priority when its status is on and a URL
     * is set. Otherwise the update message is shown when its status is on and the message is
     * non-null.
     */
    private void showCustomDialog() {
        if (SessionManager.getInstance().getSettingsDto().getDownloadStatus() &&
                SessionManager.getInstance().getSettingsDto().getDownload_url() != null) {
            AlertDialog.Builder alert = new AlertDialog.Builder(this);
            alert.setTitle("Update available");
            LayoutInflater li = getLayoutInflater();
            View view = li.inflate(R.layout.ad_dialog, null);
            TextView textView = view.findViewById(R.id.textView1);
            textView.setText(SessionManager.getInstance().getSettingsDto().getDownload_message());
            alert.setView(view);
            alert.setCancelable(false);
            // The dialog is closed before the download starts, so the progress dialog opened in
            // startDownload is the only one on screen.
            alert.setPositiveButton("Update", new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int which) {
                    dialog.cancel();
                    startDownload(SessionManager.getInstance().getSettingsDto().getDownload_url());
                }
            });
            alert.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int which) {
                    dialog.cancel();
                }
            });
            alert.show();
        } else if (SessionManager.getInstance().getSettingsDto().getUpdate_status() && SessionManager.getInstance().getSettingsDto().getUpdate_app_message() != null) {
            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            View view = View.inflate(this, R.layout.ad_dialog, null);
            TextView message = view.findViewById(R.id.textView1);
            // Turns each literal backslash-n pair in the configured text into a real line break,
            // so the settings can carry multi-line messages.
            message.setText(SessionManager.getInstance().getSettingsDto().getUpdate_app_message().replace("\\n", "\n"));
            builder.setView(view);

            // The "Go" button is added only when a non-empty URL exists. Without one the dialog
            // offers only "Close".
            if (SessionManager.getInstance().getSettingsDto().getUpdate_app_url() != null && !SessionManager.getInstance().getSettingsDto().getUpdate_app_url().isEmpty()) {
                builder.setPositiveButton("Go", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        Intent intent = new Intent(Intent.ACTION_VIEW);
                        intent.setData(Uri.parse(SessionManager.getInstance().getSettingsDto().getUpdate_app_url()));
                        startActivity(Intent.createChooser(intent, "Open using"));
                    }
                });
            }

            builder.setNegativeButton("Close", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialogInterface, int i) {
                    dialogInterface.dismiss();
                }
            });
            builder.show();
        }
    }

    /**
     * Hands the URL to DownloadService with an id of 1 and opens a non-cancelable progress dialog.
     * The receiver below fills updateTV, progressPB and appUpdateAlert, so it relies on this
     * method having run first.
     */
    private void startDownload(String downloadUrl) {
        Intent intent = new Intent(HomeScreen.this, DownloadService.class);
        intent.putExtra("url", downloadUrl);
        intent.putExtra("id", 1);
        startService(intent);

        // build alert dialog
        AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(this);

        View updateView = View.inflate(this, R.layout.dialog_app_update, null);

        updateTV = updateView.findViewById(R.id.updateTV);
        progressPB = updateView.findViewById(R.id.progressPB);

        updateTV.setText("Updating " + getString(R.string.app_name));

        dialogBuilder.setCancelable(false);
        dialogBuilder.setView(updateView);

        // create alert dialog
        appUpdateAlert = dialogBuilder.create();
        appUpdateAlert.show();
    }


    /**
     * Handles local "FileDownloaded" broadcasts in three cases: a progress extra updates the
     * dialog, fail=true aborts, and any other broadcast counts as completion.
     */
    BroadcastReceiver downloadCompletion = new BroadcastReceiver() {

        @Override
        public void onReceive(Context context, Intent intent) {

            // update progressbar
            if (intent.hasExtra("progress")) {

                // get progress & filelength from intent
                int progress = intent.getIntExtra("progress", 0);
                // The size shown is fileLength / 1000000 in integer division, so whole megabytes
                // are truncated before rounding. Example: 15,700,000 bytes shows as 15 MB.
                long fileLength = intent.getLongExtra("fileLength", 0);

                // set file length in updateTV
                updateTV.setText("Updating " + getString(R.string.app_name) + "  (" + Math.round((fileLength / 1000000)) + " MB)");

                // update progress in ProgressBar
                if (!isFinishing() && progressPB != null && progressPB.isShown()) {

                    // if progress is less than 0 then show indeterminate
                    if (progress > 0)
                        progressPB.setProgress(progress);

                    // A negative progress switches the bar to indeterminate. A progress of 0
                    // changes nothing but clears the indeterminate state.
                    progressPB.setIndeterminate(progress < 0);
                }
            }

            // if fail during download
            else if (intent.hasExtra("fail") && intent.getBooleanExtra("fail", true)) {
                // The fail branch needs the extra present and true. A broadcast with fail=false
                // falls through to the completion branch.
                Toast.makeText(HomeScreen.this, "Downloading failed", Toast.LENGTH_LONG).show();

                // dismiss alert dialog if showing
                if (!isFinishing() && appUpdateAlert != null && appUpdateAlert.isShowing())
                    appUpdateAlert.dismiss();

                // unregister downloadCompletion object
                unregisterDownloadReciever();
            }

            // if file downloaded successfully
            else {

                // check if alert dialog is showing
                if (!isFinishing() && appUpdateAlert != null && appUpdateAlert.isShowing()) {

                    // dismiss alert dialog if showing
                    appUpdateAlert.dismiss();

                    // get file path from intent
                    String path = intent.getStringExtra("path");

                    // open apk for installtion
                    Intent openFileIntent = new Intent(Intent.ACTION_VIEW);
                    // NEW_TASK is set because the installer is launched from a receiver callback
                    // just before this activity finishes.
                    openFileIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    MimeTypeMap myMime = MimeTypeMap.getSingleton();
                    // The MIME type comes from the path's extension as read by fileExt, for
                    // example "apk" for a path ending in ".apk".
                    openFileIntent.setDataAndType(Uri.fromFile(new File(path)), myMime.getMimeTypeFromExtension(fileExt(path)));
                    try {
                        // The intent is tried directly first, and the chooser is shown only when
                        // no activity is registered for it.
                        startActivity(openFileIntent);
                    } catch (ActivityNotFoundException e) {
                        startActivity(Intent.createChooser(openFileIntent, "Install using : "));
                    }

                    // exit currnet activity on installer
                    finish();
                }
            }
        }
    };

    @Override
    protected void onStop() {

        // unregister when activity stops
        unregisterDownloadReciever();

        // Unregistering here pairs with the registration in onStart, so progress and completion
        // broadcasts are ignored while the screen is stopped.
        super.onStop();
    }

    private void unregisterDownloadReciever() {
        LocalBroadcastManager.getInstance(this).unregisterReceiver(downloadCompletion);
    }


    private String fileExt(String url) {

        // in case of download url remove parameters
        if (url.indexOf("?") > -1)
            url = url.substring(0, url.indexOf("?"));

        // get file extension from url and convert it to lower case for ex. in case of PDF - it provides pdf instead of PDF
        String filename = (url.lastIndexOf(".") == -1) ? null : url.substring(url.lastIndexOf(".") + 1);
        if (filename != null && filename.indexOf("%") > -1)
            filename = filename.substring(0, filename.indexOf("%"));
        if (filename != null && filename.indexOf("/") > -1)
            filename = filename.substring(0, filename.indexOf("/"));

        // return file extension in lowercase
        return filename == null ? null : filename.toLowerCase();
    }


    @Override
    protected void onStart() {
        // Registered in onStart, before super, and removed in onStop, so download updates reach
        // the dialog only while the activity is visible.
        LocalBroadcastManager.getInstance(this).registerReceiver(downloadCompletion,
                new IntentFilter("FileDownloaded"));
        super.onStart();
    }

    /**
     * Relies on getPackageInfo throwing NameNotFoundException for a package that is not installed,
     * which turns the lookup into a yes or no answer.
     */
    private boolean isPackageInstalled(String packagename, android.content.pm.PackageManager packageManager) {
        try {
            packageManager.getPackageInfo(packagename, PackageManager.GET_ACTIVITIES);
            return true;
        } catch (android.content.pm.PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    /**
     * position is an index into the sorted titleCategory, not a configured order. It picks one
     * section and builds a fresh adapter with one fragment and one tab title per item, replacing
     * whatever the pager showed before.
     */
    private void setupViewPager(final int position) {
        mTabLayout = findViewById(R.id.tabs);
        mTabLayout.setSelectedTabIndicatorColor(Color.parseColor("#7EC0EE"));
        mTabLayout.setSelectedTabIndicatorHeight(10);
        mViewPager = findViewById(R.id.viewpager);
        final ArrayList<String> title = new ArrayList<String>();
        final List<Fragment> fragments = new ArrayList<>();
        // Sections are matched by alias string, and every matching block appends its items. Each
        // block clears title first, but fragments is not cleared.
        if (titleCategory.get(position).equals(EXTREMECATEGORY)) {
            ArrayList<Extreme> extreme = category.getExtreme();
            title.clear();
            for (int i = 0; i < extreme.size(); i++) {
                fragments.add(XtremeFragment.newInstance(category.getExtreme().get(i), category.getExtreme().get(i).getPlayer(), category.getExtreme().get(i).getUser_agent(), i));
                title.add(category.getExtreme().get(i).getTitle());
            }
        }
        if (titleCategory.get(position).equals(OWNCATEGORY)) {
            ArrayList<Own> own = category.getOwn();
            title.clear();
            for (int i = 0; i < own.size(); i++) {
                fragments.add(GridFragment.newInstance(category.getOwn().get(i).getChannel(), i, category.getOwn().get(i).getPlayer(), category.getOwn().get(i).getUser_agent(), category.getOwn().get(i)));
                title.add(category.getOwn().get(i).getTitle());
            }
        }
        if (titleCategory.get(position).equals(WEBCATEGORY)) {
            ArrayList<WebviewDto> webview = category.getWebview();
            title.clear();
            for (int i = 0; i < webview.size(); i++) {
                // setupWithViewPager at the end rebuilds the tab strip from the adapter, so these
                // placeholder "Title" tabs are removed and replaced by the adapter's titles.
                mTabLayout.addTab(mTabLayout.newTab().setText("Title" + i));
                // Web fragments receive the section position rather than the item index i.
                fragments.add(WebViewFragment.newInstance(position, category.getWebview().get(i)));
                title.add(category.getWebview().get(i).getTitle());
            }
        }
        if (titleCategory.get(position).equals(YOUTUBECATEGORY)) {
            ArrayList<Youtube> youtube = category.getYoutube();
            title.clear();
            for (int i = 0; i < youtube.size(); i++) {
                mTabLayout.addTab(mTabLayout.newTab().setText("Title" + i));
                fragments.add(YoutubeFragment.newInstance(category.getYoutube().get(i).getChannel(), i, category.getYoutube().get(i).getPlayer(), category.getYoutube().get(i).getUser_agent()));
                title.add(category.getYoutube().get(i).getTitle());
            }
        }
        FragmentAdapter adapter = new FragmentAdapter(getSupportFragmentManager(), fragments, title);
        mViewPager.setAdapter(adapter);
        mTabLayout.setupWithViewPager(mViewPager);
    }


    /**
     * Must run after setContentView because it adds the banner to layoutAdmobAds. The AdMob smart
     * banner goes in first, and the Facebook banner is created now but is shown only if AdMob
     * fails.
     */
    private void handleAdmobBannerAds() {
        adView = new AdView(this);
        adView.setAdSize(AdSize.SMART_BANNER);
        adView.setAdUnitId(getString(R.string.admob_banner_id));
        fbadView = new com.facebook.ads.AdView(this, getString(R.string.fb_banner_id), com.facebook.ads.AdSize.BANNER_HEIGHT_50);
        final LinearLayout layoutTop = findViewById(R.id.layoutAdmobAds);
        layoutTop.addView(adView);

        try {
            PackageInfo info = getPackageManager().getPackageInfo(
                    getPackageName(),
                    PackageManager.GET_SIGNATURES);
            // Logs a Base64 SHA digest of each signing certificate, the same output printHashKey
            // produces. Any failure is only logged, and the banner still loads.
            for (Signature signature : info.signatures) {
                MessageDigest md = MessageDigest.getInstance("SHA");
                md.update(signature.toByteArray());
                String hashKey = new String(Base64.encode(md.digest(), Base64.DEFAULT));
                Log.i("A", "printHashKey() Hash Key: " + hashKey);
            }
        } catch (NoSuchAlgorithmException e) {
            Log.e("B", "printHashKey()", e);
        } catch (Exception e) {
            Log.e("C", "printHashKey()", e);
        }


        AdRequest adRequests = new AdRequest.
                Builder()
                .build();
        adView.loadAd(adRequests);
        adView.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
                super.onAdLoaded();
            }


            @Override
            public void onAdFailedToLoad(int errorCode) {

                // fall back to the Facebook banner
                layoutTop.removeAllViews();
                layoutTop.addView(fbadView);
                fbadView.setAdListener(new com.facebook.ads.AdListener() {
                    @Override
                    public void onError(Ad ad, AdError adError) {
                        // A Facebook load failure is shown to the user as a toast with the SDK's
                        // error message. No further fallback follows.
                        Toast.makeText(HomeScreen.this, "Error: " + adError.getErrorMessage(),
                                Toast.LENGTH_LONG).show();

                    }

                    @Override
                    public void onAdLoaded(Ad ad) {

                    }

                    @Override
                    public void onAdClicked(Ad ad) {

                    }

                    @Override
                    public void onLoggingImpression(Ad ad) {

                    }
                });
                // A test device is registered with the Facebook ad settings just before the
                // fallback banner loads.
                AdSettings.addTestDevice("PNksRY0fyk8kNsQle+4DCopFovU=");
                fbadView.loadAd();

            }
        });
    }

    /**
     * For each signing certificate of this app, computes a SHA digest of its bytes and logs it in
     * Base64. Base64.DEFAULT ends each key with a line break, which appears in the log line.
     */
    public void printHashKey(Context pContext) {
        try {
            PackageInfo info = getPackageManager().getPackageInfo(
                    getPackageName(),
                    PackageManager.GET_SIGNATURES);
            for (Signature signature : info.signatures) {
                MessageDigest md = MessageDigest.getInstance("SHA");
                md.update(signature.toByteArray());
                String hashKey = new String(Base64.encode(md.digest(), Base64.DEFAULT));
                Log.i("A", "printHashKey() Hash Key: " + hashKey);
            }
        } catch (NoSuchAlgorithmException e) {
            Log.e("B", "printHashKey()", e);
        } catch (Exception e) {
            Log.e("C", "printHashKey()", e);
        }
    }

    @Override
    public boolean onCreateOptionsMenu(android.view.Menu menu) {
        getMenuInflater().inflate(R.menu.menu_home, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(android.view.MenuItem item) {
        // The settings item opens the dialog built by Apputils.generateDialog and consumes the
        // click. Every other item goes to the default handling.
        if (item.getItemId() == R.id.action_settings) {
            Apputils.generateDialog(this);
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

}
