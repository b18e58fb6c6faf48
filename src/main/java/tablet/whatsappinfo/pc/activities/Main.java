/*
 * An activity that hosts a stack of fragments, with ads, a language refresh and a prompt to
 * install a companion package. onCreate applies the language, inflates the layout, then
 * getWidgetsReference wires the header clicks, a local broadcast receiver, the interstitial and
 * banner ads, and pushes the main fragment; init may reschedule an alarm. Fragments report user
 * actions through onActionPerformed, which either pushes fragments or starts AsyncGetJson
 * downloads. Results come back in onAsyncTaskFinished, which caches the JSON per tutorial slot and
 * opens the tutorial list. mFragmentStack is the shared state: the receiver, back handling and
 * both callbacks read its top entry.
 */
package tablet.whatsappinfo.pc.activities;

import android.content.ActivityNotFoundException;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.content.LocalBroadcastManager;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import lanvaria.lib.ServerUtilities;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.telsara.tablet.R;

import java.util.Stack;

import org.json.JSONException;
import org.json.JSONObject;

import tablet.whatsappinfo.pc.application.WhatsAppTabletPC;
import tablet.whatsappinfo.pc.asynctasks.AsyncGetJson;
import tablet.whatsappinfo.pc.constants.FRAGMENT_ACTIONS;
import tablet.whatsappinfo.pc.constants.FRAGMENT_IDS;
import tablet.whatsappinfo.pc.constants.REQUESTS_IDS;
import tablet.whatsappinfo.pc.fragments.FragmentMain;
import tablet.whatsappinfo.pc.fragments.FragmentTutorials;
import tablet.whatsappinfo.pc.fragments.FragmentWebview;
import tablet.whatsappinfo.pc.fragments.dialogs.WarningDialogFragment;
import tablet.whatsappinfo.pc.interfaces.OnActionPerformed;
import tablet.whatsappinfo.pc.interfaces.OnAsyncTaskFinished;
import tablet.whatsappinfo.pc.utils.HandleSharePref;
import tablet.whatsappinfo.pc.utils.UpdateUI;
import tablet.whatsappinfo.pc.utils.Utils;

/**
 * Implements three callbacks (fragment actions, download results and header clicks), and all three
 * route through mFragmentStack.
 */
public class Main extends FragmentActivity implements OnActionPerformed, OnAsyncTaskFinished,
        View.OnClickListener {

    String tag = "Main";
    BroadcastReceiver receiver;
    public TextView textViewTitle;
    RelativeLayout bannerLayout1, bannerLayout2;
    /**
     * Language code captured when the labels were last set; onResume compares it with the stored
     * code to decide whether to refresh them.
     */
    String languageOnCreate = "";
    /**
     * The top entry is the visible fragment. peek() throws EmptyStackException on an empty stack,
     * so the receiver and action handlers assume a fragment is present.
     */
    private Stack<Fragment> mFragmentStack = new Stack<Fragment>();

    /**
     * Loaded in getWidgetsReference and shown on back or close; its close listener ends the
     * activity.
     */
    private InterstitialAd interstitialAds;
    private AdView mAdView;
    /**
     * Package checked at startup and opened in the store when the user accepts the prompt.
     */
    private final String PKG_STICKERS = "com.wapp.stickers";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Called before setContentView so any locale change it makes applies to the views that are
        // inflated next.
        Preferences.changeApplicationLanguage(this);
        setContentView(R.layout.activity_main);
        // Remembered so that onResume can detect a language change made while another screen, such
        // as Preferences, was open.
        languageOnCreate = HandleSharePref.getLanguageCode(this);
        // Must follow setContentView because it looks up views, and it creates the banner that
        // onResume, onPause and onDestroy later use.
        getWidgetsReference(savedInstanceState);
        init();

        // The prompt appears only when the package is absent and the stored preference still
        // allows it.
        if (!isStickersAppInstalled()) {
            if (HandleSharePref.showDialogStickers(this)) {
                WarningDialogFragment dialog = new WarningDialogFragment();
                dialog.setOnAcceptDialogListener(new WarningDialogFragment.OnAcceptDialogListener() {
                    @Override
                    public void onAcceptDialog() {
                        showInPlayStore();
                    }
                });
                dialog.setOnCancelDialogListener(new WarningDialogFragment.OnCancelDialogListener() {
                    @Override
                    public void onCancelDialog(boolean dontShowAgain) {
                        // Stores the inverse of the checkbox: ticking the opt-out passes true and
                        // saves false, and leaving it unticked saves true.
                        HandleSharePref.updateShowStickerStatus(Main.this, !dontShowAgain);
                    }
                });
                dialog.show(getSupportFragmentManager(), WarningDialogFragment.class.getName());
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Labels are rewritten only when the stored language differs from the one captured at
        // creation or by the last setUpTexts call.
        if (!languageOnCreate.equals(HandleSharePref.getLanguageCode(this)))
            setUpTexts();

        mAdView.resume();
    }

    @Override
    protected void onPause() {
        // Pauses the banner before the superclass pause, the reverse of the order in onResume.
        mAdView.pause();
        super.onPause();
    }

    // Called before the activity is destroyed
    @Override
    protected void onDestroy() {
        // Removes the receiver registered in getWidgetsReference so it does not outlive the
        // activity.
        LocalBroadcastManager.getInstance(this).unregisterReceiver(receiver);
        mAdView.destroy();
        super.onDestroy();
    }

    @Override
    public void onBackPressed() {
        // A true result from removeFragmentFromStack ends the handling here. On false, a loaded
        // interstitial is shown and its close listener calls finish(); otherwise the default back
        // behaviour runs.
        if (!Utils.removeFragmentFromStack(this, mFragmentStack, bannerLayout1, bannerLayout2)) {
            if (interstitialAds.isLoaded()) {
                interstitialAds.show();
            } else {
                super.onBackPressed();
            }
        }
    }

    public void init() {
        // Runs on the first launch or while the stored version is still the dash. Because of the
        // dash check, this branch repeats on every onCreate until a different version string is
        // stored, even after the first-run flag is cleared.
        if (HandleSharePref.getFirstTimeWhatsappRequest(this)
                || HandleSharePref.getWhatsAppWhatsAppComVersion(this).equals("-")) {
            Utils.cancelAlarm(this);
            Utils.startAlarm(this);
            HandleSharePref.saveFirstTimeWhatsappRequest(this, false);
        }
    }

    public void getWidgetsReference(Bundle savedInstanceState) {
        bannerLayout1 = (RelativeLayout) findViewById(R.id.bannerLayout1);
        bannerLayout2 = (RelativeLayout) findViewById(R.id.bannerLayout2);
        textViewTitle = (TextView) findViewById(R.id.textViewTitle);

        findViewById(R.id.layoutGoBack).setOnClickListener(this);
        findViewById(R.id.imageViewClose).setOnClickListener(this);
        findViewById(R.id.imageViewAppWall).setOnClickListener(this);
        findViewById(R.id.imageViewPreferences).setOnClickListener(this);

        // Other fragments on top ignore the broadcast, and peek() throws if the stack is empty
        // when a broadcast arrives.
        receiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                /*Only the main fragment shows the WhatsApp version*/
                if (mFragmentStack.peek() instanceof FragmentMain) {
                    ((FragmentMain) mFragmentStack.peek()).updateWhatsappComVersion();
                }
            }
        };

        // Registered here and unregistered in onDestroy. LocalBroadcastManager delivers only
        // broadcasts sent within this process.
        LocalBroadcastManager.getInstance(this).registerReceiver(receiver,
                new IntentFilter("com.whatsapp.update.service.REQUEST_PROCESSED"));

        // Loading starts at creation so the ad can be ready by the time the user backs out or
        // presses close.
        interstitialAds = new InterstitialAd(this);
        interstitialAds.setAdUnitId(getResources().getString(R.string.interstitialAd));

        // Create ad request.
        AdRequest adRequest = new AdRequest.Builder().build();

        // Begin loading your interstitial.
        interstitialAds.loadAd(adRequest);
        // Closing the interstitial ends the activity, so showing it takes the place of the
        // finish() or default back that would otherwise run.
        interstitialAds.setAdListener(new AdListener() {
            @Override
            public void onAdClosed() {
                super.onAdClosed();
                finish();
            }
        });

        mAdView = (AdView) findViewById(R.id.adView);
        // Create ad request.
        AdRequest mAdRequest = new AdRequest.Builder().build();
        // Begin loading the banner.
        mAdView.loadAd(mAdRequest);
        // The banner becomes visible only once an ad has loaded.
        mAdView.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
                super.onAdLoaded();
                mAdView.setVisibility(View.VISIBLE);
            }
        });

        ServerUtilities.registerWithGCM(getApplicationContext());
        // Pushes the main fragment; the receiver and the action handlers peek at the stack, so
        // they assume this has already run.
        UpdateUI.setUpFragment(this, FRAGMENT_IDS.MAIN_FRAGMENT, mFragmentStack, bannerLayout1,
                bannerLayout2, 0);
    }

    /**
     * Dispatches action codes sent by fragments; codes not listed do nothing.
     */
    @Override
    public void onActionPerformed(int action) {
        switch (action) {
            case FRAGMENT_ACTIONS.GO_BACK:
                Utils.removeFragmentFromStack(this, mFragmentStack, bannerLayout1, bannerLayout2);
                break;
            case FRAGMENT_ACTIONS.SHOW_LIST_OF_TUTORIALS:
                UpdateUI.setUpFragment(this, FRAGMENT_IDS.LIST_OF_TUTORIALS_FRAGMENT, mFragmentStack, bannerLayout1,
                        bannerLayout2, 3);
                break;
            case FRAGMENT_ACTIONS.SHOW_TUTORIAL:
                // The tutorial set is chosen from the main fragment's pager page; if any other
                // fragment is on top, it stays 0.
                Fragment fragment = mFragmentStack.peek();
                int viewpagerItem = 0;
                if (fragment instanceof FragmentMain) {
                    viewpagerItem = ((FragmentMain) fragment).viewPager.getCurrentItem();
                }

                // A stored update time for that page, or no connection, opens the list from stored
                // data without downloading. Example: page 1 with time 0 and a connection falls
                // through and fetches the PC URL with LOAD_TUTORIALS_PC.
                if (HandleSharePref.getTimeLastUpdate(this, String.valueOf(viewpagerItem)) != 0
                        || !WhatsAppTabletPC.thereIsConnection(this)) {
                    UpdateUI.setUpFragment(this, FRAGMENT_IDS.LIST_OF_TUTORIALS_FRAGMENT, mFragmentStack,
                            bannerLayout1, bannerLayout2, viewpagerItem);
                    return;
                }
                String url = "";
                int request = 0;

                // Page 0 loads the tablet URL as the tablet request; any other page loads the PC
                // URL as the PC request.
                if (viewpagerItem == 0) {
                    url = getResources().getString(R.string.app_url_tablet);
                    request = REQUESTS_IDS.LOAD_TUTORIALS_TABLET;
                } else {
                    url = getResources().getString(R.string.app_url_pc);
                    request = REQUESTS_IDS.LOAD_TUTORIALS_PC;
                }

                // The result is handled by onAsyncTaskFinished under this request id; the from ==
                // 0 branch there opens the tutorial list.
                AsyncGetJson get = new AsyncGetJson(this, url, R.string.loading, request, 0);
                get.execute();
                break;
            case FRAGMENT_ACTIONS.LOAD_VIDEO:
                // Precondition: the top fragment is a FragmentTutorials, whose content is handed
                // to the player; any other type throws ClassCastException.
                Utils.playVideo(this, mFragmentStack,
                        ((FragmentTutorials) mFragmentStack.peek()).content, bannerLayout1,
                        bannerLayout2);
                break;
            case FRAGMENT_ACTIONS.SHOW_TUTORIAL_CONTENT:
                Fragment fr = mFragmentStack.peek();
                // Copies the tutorial's content and name into the web view fragment's arguments,
                // then pushes that fragment through UpdateUI.
                FragmentWebview fragmentWebview = new FragmentWebview();
                Bundle bundle = new Bundle();
                bundle.putString("content", ((FragmentTutorials) fr).content);
                bundle.putString("name", ((FragmentTutorials) fr).name);

                fragmentWebview.setArguments(bundle);
                UpdateUI.updateMainActivity(this, fragmentWebview, mFragmentStack, bannerLayout1,
                        bannerLayout2);
                break;
        }

    }

    @Override
    public void onAsyncTaskFinished(String content, int id, int from) {
        switch (id) {
            case REQUESTS_IDS.LOAD_TUTORIALS_TABLET:
                if (content != null) {
                    try {
                        HandleSharePref.saveJson(this, String.valueOf(0),
                                new JSONObject(content));
                    } catch (JSONException e) {
                        e.printStackTrace();
                        Toast.makeText(this, R.string.error_loading_data, Toast.LENGTH_LONG).show();
                        return;
                    }
                    HandleSharePref.saveContentInCache(this,
                            HandleSharePref.getLanguageCode(this), 0);
                    // A non-zero time stored here is what later lets SHOW_TUTORIAL skip the
                    // network for page 0.
                    HandleSharePref.saveTimeLastUpdate(this,
                            String.valueOf(0), System.currentTimeMillis());

                    // When from is 0, the list opens at the main fragment's current page, or at 0
                    // if another fragment is on top; other values only refresh the stored data.
                    if (from == 0) {
                        int position = 0;
                        if (mFragmentStack.peek() instanceof FragmentMain) {
                            position = ((FragmentMain) mFragmentStack.peek()).viewPager
                                    .getCurrentItem();
                        }
                        UpdateUI.setUpFragment(this, FRAGMENT_IDS.LIST_OF_TUTORIALS_FRAGMENT, mFragmentStack,
                                bannerLayout1, bannerLayout2, position);
                    }
                }
                break;
            case REQUESTS_IDS.LOAD_TUTORIALS_PC:
                if (content != null) {
                    try {
                        HandleSharePref.saveJson(this,
                                String.valueOf(1), new JSONObject(
                                        content));
                    } catch (JSONException e) {
                        e.printStackTrace();
                        Toast.makeText(this, R.string.error_loading_data, Toast.LENGTH_LONG).show();
                        return;
                    }
                    HandleSharePref.saveContentInCache(this,
                            HandleSharePref.getLanguageCode(this),
                            1);
                    HandleSharePref.saveTimeLastUpdate(this,
                            String.valueOf(1),
                            System.currentTimeMillis());

                    // Same rule as the tablet case, using slot 1 for storage.
                    if (from == 0) {
                        int position = 0;
                        if (mFragmentStack.peek() instanceof FragmentMain) {
                            position = ((FragmentMain) mFragmentStack.peek()).viewPager
                                    .getCurrentItem();
                        }
                        UpdateUI.setUpFragment(this, FRAGMENT_IDS.LIST_OF_TUTORIALS_FRAGMENT, mFragmentStack,
                                bannerLayout1, bannerLayout2, position);
                    }
                }
                break;
            case REQUESTS_IDS.LOAD_TUTORIALS_INFOWHATSAPP:
                if (content != null) {
                    try {
                        HandleSharePref.saveJson(this,
                                String.valueOf(3), new JSONObject(
                                        content));
                    } catch (JSONException e) {
                        e.printStackTrace();
                        Toast.makeText(this, R.string.error_loading_data, Toast.LENGTH_LONG).show();
                        return;
                    }
                    HandleSharePref.saveContentInCache(this,
                            HandleSharePref.getLanguageCode(this),
                            3);
                    HandleSharePref.saveTimeLastUpdate(this,
                            String.valueOf(3),
                            System.currentTimeMillis());

                    // This set always opens the list at index 3, the same index that
                    // SHOW_LIST_OF_TUTORIALS passes.
                    if (from == 0) {
                        UpdateUI.setUpFragment(this, FRAGMENT_IDS.LIST_OF_TUTORIALS_FRAGMENT, mFragmentStack,
                                bannerLayout1, bannerLayout2, 3);
                    }
                }
                break;
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.layoutGoBack:
                Utils.removeFragmentFromStack(this, mFragmentStack, bannerLayout1, bannerLayout2);
                break;
            case R.id.imageViewClose:
                // Closing goes through the interstitial when it is ready, and its listener then
                // calls finish(); otherwise the activity finishes at once.
                if (interstitialAds.isLoaded()) {
                    interstitialAds.show();
                } else {
                    finish();
                }
                break;
            case R.id.imageViewAppWall:
                startActivity(new Intent(this, MoreApps.class));
                break;
            case R.id.imageViewPreferences:
                startActivity(new Intent(this, Preferences.class));
                break;
        }
    }

    public void setUpTexts() {
        // Updates the captured language so that onResume does not refresh again until the language
        // changes once more.
        languageOnCreate = HandleSharePref.getLanguageCode(this);
        ((TextView) findViewById(R.id.textView2)).setText(R.string.for_tablet_and_pc);
        ((TextView) findViewById(R.id.textViewGoBack)).setText(R.string.go_back);
    }

    private boolean isStickersAppInstalled() {
        PackageManager pm = getPackageManager();
        boolean app_installed = false;
        try {
            // getPackageInfo throws NameNotFoundException when the package is absent, which is the
            // only way the flag stays false.
            pm.getPackageInfo(PKG_STICKERS, PackageManager.GET_ACTIVITIES);
            app_installed = true;
        } catch (PackageManager.NameNotFoundException e) {
            app_installed = false;

        }
        return app_installed;
    }

    public void showInPlayStore() {
        try {
            // Tries the store app first and falls back to the web store page when no activity
            // handles the market scheme.
            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id="
                    + PKG_STICKERS)));
        } catch (ActivityNotFoundException anfe) {
            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("http://play.google.com/store/apps/details?id="
                    + PKG_STICKERS)));
        }
    }
}
