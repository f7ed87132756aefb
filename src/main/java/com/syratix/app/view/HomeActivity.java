/*
 * Runs the main screen after launch. onCreate builds the layout and picks the first fragment,
 * either from a notification's JSON extra or from the login state. It then starts the AppLovin,
 * AdMob and CPX survey SDKs, listens for a Firebase dynamic link and registers the notification
 * channel and FCM token. Each onResume registers the notification receiver and refreshes game info
 * on the Home screen. If preferences still hold an unfinished game, it prompts the user, and the
 * prompt's button sends an end-game request whose reply, like the splash-advert reply, goes
 * through iResponseCallback. Ads load in the background into fields that other screens read
 * through the public getters, and three static fields share visibility, the play count and the
 * survey client app-wide.
 */
package com.syratix.app.view;

import app.callback2.ResponseCallback;

import app.model.ChallengeStatusRequest;
import app.model.EndBadGamePlayRequest;
import app.model.EntryResponse;
import app.model.Notification;
import app.model.QuestionResponse;
import app.model.UserRequest;

import advertiser.SplashScreen;

import com.makeopinion.cpxresearchlib.models.SurveyConfig;
import com.makeopinion.cpxresearchlib.models.SurveyConfigBuilder;
import com.makeopinion.cpxresearchlib.models.SurveyPosition;
import com.makeopinion.cpxresearchlib.models.SurveyStyle;

import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;

import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.applovin.adview.AppLovinIncentivizedInterstitial;
import com.applovin.sdk.AppLovinAd;
import com.applovin.sdk.AppLovinAdLoadListener;
import com.applovin.sdk.AppLovinAdSize;
import com.applovin.sdk.AppLovinPrivacySettings;
import com.applovin.sdk.AppLovinSdk;
import com.syratix.app.R;
import com.syratix.app.common.Util.AppConstants;
import com.syratix.app.common.Util.AppUtils;
import com.syratix.app.common.Util.FontManager;
import com.syratix.app.common.Util.SharedPrefUtil;
import com.syratix.app.common.core.CoreActivity;
import com.syratix.app.common.log.LogWrapper;
import com.syratix.app.service.async.EndBadChallengeTask;
import com.syratix.app.service.async.EndBadGamePlayTask;
import com.syratix.app.service.async.GetSplashAdvertTask;
import com.google.ads.mediation.admob.AdMobAdapter;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.rewarded.RewardedAdLoadCallback;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.google.firebase.dynamiclinks.FirebaseDynamicLinks;
import com.google.firebase.dynamiclinks.PendingDynamicLinkData;
import com.google.firebase.messaging.FirebaseMessaging;
import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.makeopinion.cpxresearchlib.CPXResearch;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Back presses, permission results and returns from the settings screen are handled here as well,
 * on top of the fragment navigation provided by fragmentHelper.
 */
public class HomeActivity extends CoreActivity {
    /**
     * Play count read from the launch extras in onCreate and passed to the home fragment for
     * logged-out users; being static, it keeps its last value when a later launch carries no
     * extras.
     */
    public static int SYRATIX_PLAY_COUNTS;
    /**
     * Set true in onResume and false in onPause, so other code can tell whether this screen is in
     * the foreground.
     */
    public static boolean isActivityVisible = false; // Visibility status
    /**
     * Survey client created in startSdks; it stays null until an onCreate has reached that step.
     */
    public static CPXResearch cpxResearch;
    /**
     * Request code for the runtime permission prompt, matched again in onRequestPermissionsResult.
     */
    private final int REQUEST_CODE_ASK_PERMISSIONS = 124;
    /**
     * Request code for the app-details settings screen, matched again in onActivityResult.
     */
    private final int REQUEST_CODE_SETTINGS_ASK_PERMISSIONS = 1010;
    private String TAG = HomeActivity.class.getSimpleName();
    private TextView txtDailyAward;
    private boolean isAnimShown;
    private Intent intent;
    /**
     * Stops onResume from stacking a second interrupted-game dialog; it turns true just before the
     * dialog shows and false only when its finish button is tapped.
     */
    private boolean isDialogVisible = false;
    /**
     * Kept as a field so onActivityResult can close it after the user returns from the settings
     * screen.
     */
    private Dialog dialogPermission;
    /**
     * The four ad fields below are filled by asynchronous load callbacks, so each may still be
     * null when another screen asks for it.
     */
    private AppLovinIncentivizedInterstitial mAppLovinIncentivizedAd;
    private AppLovinAd mAppLovinAd;
    private com.google.android.gms.ads.rewarded.RewardedAd adMobRewardedAd;
    private InterstitialAd adMobInterstitialAd;
    /**
     * Only changed and read through its setter and getter at the end of the class.
     */
    private boolean isInHouseVideoPointsAwarded = false;
    private BroadcastReceiver mMessageReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            intent.getStringExtra("message");
        }
    };

    /**
     * Builds the screen once; each step after the layout depends on the ones before it inside the
     * same try block.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Everything is skipped when the inherited activity reference is null.
        if (mActivity != null) {
            try {
                // Window features must be requested before setContentView, or Android throws.
                getWindow().requestFeature(Window.FEATURE_ACTION_BAR);
                setContentView(R.layout.activity_home);
                setDrawerLayout();
                setActionbar();
                txtDailyAward = findViewById(R.id.txtDailyAward);
                txtDailyAward.setVisibility(View.GONE);
                intent = getIntent();
                Bundle b = intent.getExtras();
                // Extras are null when the activity is started without any, and the play count
                // then stays at its previous static value.
                if (b != null) {
                    SYRATIX_PLAY_COUNTS = b.getInt(AppConstants.INTENT_SYRATIX_PLAY_COUNTS);
                }
                // A "json" extra marks a launch from a notification, and in that case the
                // notification, not the login state, chooses the first screen.
                if (intent.getStringExtra("json") == null) {
                    setFragmentView();
                } else {
                    String json = intent.getStringExtra("json");
                    Gson gson = new Gson();
                    // A malformed payload throws here, and the catch below then also skips SDK
                    // start, the link listener and channel creation.
                    Notification notification = gson.fromJson(json, Notification.class);
                    setNotificationFragments(notification);
                }
                // These run only after a first fragment has been loaded without an exception.
                startSdks();
                createDynamicLinkListener();
                createNotificationChannel();

            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Resolves a dynamic link from the launching intent asynchronously. Because the listeners are
     * bound to this activity, they are dropped once it stops.
     */
    private void createDynamicLinkListener() {
        FirebaseDynamicLinks.getInstance()
                .getDynamicLink(getIntent())
                .addOnSuccessListener(this, new OnSuccessListener<PendingDynamicLinkData>() {
                    @Override
                    public void onSuccess(PendingDynamicLinkData pendingDynamicLinkData) {
                        // Get deep link from result (may be null if no link is found)
                        Uri deepLink = null;
                        // The link data is null when the intent carries no dynamic link.
                        if (pendingDynamicLinkData != null) {
                            deepLink = pendingDynamicLinkData.getLink();
                        }
                        if (deepLink != null && deepLink.getPath() != null) {
                            // Each known path opens its screen and sets isAdvertSplashShown, which
                            // makes startGame skip fetching the splash advert. For example,
                            // "/leaderboard" opens the leaderboard with no advert fetch
                            // afterwards.
                            switch (deepLink.getPath()) {
                                case "/offers":
                                    startedFromDynamicLink=true;
                                    isAdvertSplashShown=true;
                                    fragmentHelper.loadGenericWebViewFragment(mActivity, AppConstants.URL_QUEUE_POINT_OFFERS, true);
                                    break;
                                case "/howitworks":
                                    startedFromDynamicLink=true;
                                    isAdvertSplashShown=true;
                                    fragmentHelper.loadHowItWorksFragment(mActivity);
                                    break;
                                case "/current":
                                    startedFromDynamicLink=true;
                                    isAdvertSplashShown=true;
                                    fragmentHelper.loadCurrentLoanFragment(mActivity);
                                    break;
                                case "/fundcoins":
                                    startedFromDynamicLink=true;
                                    isAdvertSplashShown=true;
                                    fragmentHelper.loadBuyCoinsFormFragment(mActivity, "BuyCoins");
                                    break;
                                case "/fundqueue":
                                    startedFromDynamicLink=true;
                                    isAdvertSplashShown=true;
                                    fragmentHelper.loadBuyCoinsFormFragment(mActivity, "DonateForm");
                                    break;
                                case "/leaderboard":
                                    startedFromDynamicLink=true;
                                    isAdvertSplashShown=true;
                                    fragmentHelper.loadQueueLeaderboardFragment(mActivity);
                                    break;
                                case "/editprofile":
                                    startedFromDynamicLink=true;
                                    isAdvertSplashShown=true;
                                    // This is the only path that calls maintainBackStack before
                                    // loading its fragment.
                                    fragmentHelper.maintainBackStack();
                                    fragmentHelper.loadEditFragment(mActivity);
                                    break;
                                case "/messages":
                                    startedFromDynamicLink=true;
                                    isAdvertSplashShown=true;
                                    fragmentHelper.loadMessageCardFragment(mActivity);
                                    break;
                                // An unknown path opens nothing and clears both flags, so the
                                // splash advert can still be fetched.
                                default:
                                    startedFromDynamicLink=false;
                                    isAdvertSplashShown=false;
                                    break;
                            }
                        }

                    }
                })
                .addOnFailureListener(this, new OnFailureListener() {
                    @Override
                    public void onFailure(@NonNull Exception e) {
                        // A failed lookup is only logged; the screen chosen in onCreate stays.
                        Log.w(TAG, "getDynamicLink:onFailure", e);
                    }
                });
    }

    /**
     * Registers the high-importance channel and then fetches the FCM token. Creating a channel
     * that already exists leaves the user's own settings on it unchanged, so running this on every
     * onCreate is harmless.
     */
    private void createNotificationChannel() {
        // FcmNotification channel
        String id = "com.syratix.app.common.fcm";
        NotificationChannel mChannel = new NotificationChannel(
                id, "App Notifications", NotificationManager.IMPORTANCE_HIGH
        );
        // Configure the notification channel.
        mChannel.setDescription("App Notifications");
        mChannel.enableLights(true);

        // Android reads this as alternating off and on times in milliseconds: wait 200, vibrate
        // 1000, wait 200, vibrate 1000.
        mChannel.setVibrationPattern(new long[]{200, 1000, 200, 1000});
        mChannel.enableVibration(true);
        NotificationManager mNotificationManager = (NotificationManager)
                getSystemService(Context.NOTIFICATION_SERVICE);
        mNotificationManager.createNotificationChannel(mChannel);
        mNotificationManager.getNotificationChannel(id).canBypassDnd();

        // The token arrives asynchronously. Nothing after this call waits for it.
        FirebaseMessaging.getInstance().getToken()
                .addOnCompleteListener(new OnCompleteListener<String>() {
                    @Override
                    public void onComplete(@NonNull Task<String> task) {
                        // On failure the device is not registered in this launch.
                        if (!task.isSuccessful()) {
                            Log.w(TAG, "getInstanceId failed", task.getException());
                            return;
                        }

                        // The token is sent through registerDevice only when this preference is
                        // true; it defaults to false when the key was never written.
                        boolean isTokenUpdated = SharedPrefUtil.getSharedPrefBoolean(mActivity, AppConstants.UPDATE_FIREBASE_TOKEN, false);

                        if (isTokenUpdated) {
                            String token = task.getResult();
                            registerDevice(token);
                        }

                    }
                });
    }

    /**
     * Reads the name of the top back-stack entry and looks up the fragment added under that same
     * tag, so it relies on fragments being added with matching back-stack names and tags. With an
     * empty back stack, index -1 throws, and onBackPressed catches that.
     */
    private Fragment getCurrentFragment() {
        FragmentManager fm = getSupportFragmentManager();
        int backStackCount = fm.getBackStackEntryCount();
        String fragmentTag = fm.getBackStackEntryAt(backStackCount - 1).getName();
        return fm.findFragmentByTag(fragmentTag);
    }

    /**
     * Creates the incentivized ad object once and preloads only when no ad is ready, so repeated
     * calls don't start overlapping loads.
     */
    private void loadIncentivizedAppLovinAd() {
        if (mAppLovinIncentivizedAd == null) {
            mAppLovinIncentivizedAd = AppLovinIncentivizedInterstitial.create(mActivity);
        }
        if (!mAppLovinIncentivizedAd.isAdReadyToDisplay()) {

            mAppLovinIncentivizedAd.preload(new AppLovinAdLoadListener() {
                @Override
                public void adReceived(AppLovinAd appLovinAd) {
                    // Stores the same instance already held in the field.
                    setAppLovinIncentivizedAd(mAppLovinIncentivizedAd);
                    LogWrapper.i("loadAppLovinAd:adReceived ", "Ad successfully loaded.");
                }

                @Override
                public void failedToReceiveAd(int i) {
                    // The raw error code is turned into a readable name; codes not in AdErrorCode
                    // log as UNDEFINED.
                    LogWrapper.e("loadAppLovinAd:failedToReceiveAd ", "Ad load failed with error code: " + AdErrorCode.fromId(i).name());
                }
            });
        }
    }

    /**
     * Requests an ad only while none is held. Once one arrives, further calls do nothing until
     * setAppLovinAd is given null.
     */
    private void loadInterstitialAppLovinAd() {
        if (mAppLovinAd == null) {

            AppLovinSdk.getInstance(mActivity).getAdService().loadNextAd(AppLovinAdSize.INTERSTITIAL, new AppLovinAdLoadListener() {
                @Override
                public void adReceived(AppLovinAd appLovinAd) {
                    // A popup ad is available and ready to be displayed
                    mAppLovinAd = appLovinAd;
                    setAppLovinAd(mAppLovinAd);
                    LogWrapper.i("loadAppLovinAd:adReceived ", "Ad successfully loaded.");
                }

                @Override
                public void failedToReceiveAd(int errorCode) {
                    // A popup ad failed to load
                    LogWrapper.e("loadAppLovinAd:failedToReceiveAd ", "Ad load failed with error code: " + AdErrorCode.fromId(errorCode).name());
                }
            });
        }
    }

    /**
     * Logged-out users get the home fragment with the play count; logged-in users go through
     * setPlayerGameInfo.
     */
    private void setFragmentView() {
        if (mActivity != null) {
            try {
                if (!AppUtils.isLoggedIn(mActivity)) {
                    fragmentHelper.loadHomeFragment(mActivity, SYRATIX_PLAY_COUNTS);
                } else {
                    setPlayerGameInfo();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Chooses the opening screen from a notification's type code instead of the normal login-based
     * flow.
     */
    private void setNotificationFragments(Notification notification) {
        if (mActivity != null) {
            try {
                // Opens the screen that belongs to the notification's type code
                switch (notification.getType()) {
                    case 1:
                        fragmentHelper.loadChallengesFragment(mActivity);
                        break;
                    case 2:
                    case 3:
                    case 4:
                    case 5:
                        fragmentHelper.loadChallengeHistoryFragment(mActivity);
                        break;
                    case 6:
                        setPlayerGameInfo();
                        break;
                    case 7:
                        fragmentHelper.loadStartFragment(mActivity);
                        // Type 7 loads the start screen first, so the notification's text is shown
                        // as an alert over it.
                        AppUtils.alertDialog(mActivity, notification.getText(), false);
                        break;

                    case 21:
                        fragmentHelper.loadBuyCoinsFormFragment(mActivity, "BuyCoins");
                        break;
                    case 22:
                        fragmentHelper.loadBuyCoinsFormFragment(mActivity, "DonateForm");
                        break;
                    case 24:
                        fragmentHelper.loadQueueLeaderboardFragment(mActivity);
                        break;
                    case 25:
                        fragmentHelper.loadGenericWebViewFragment(mActivity, AppConstants.URL_QUEUE_POINT_OFFERS, true);
                        break;
                    case 23:
                        fragmentHelper.loadCurrentLoanFragment(mActivity);
                        break;
                    case 26:
                        fragmentHelper.loadMessageCardFragment(mActivity);
                        break;
                    default:
                        fragmentHelper.loadStartFragment(mActivity);
                        break;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Order matters here. AppLovin is initialised before its ad preload, and the AdMob ads load
     * only from the completion listener passed to MobileAds.initialize. The survey config is built
     * last from stored user data.
     */
    private void startSdks() {
        AppLovinSdk.initializeSdk(mActivity);//Initialize Applovin library
        loadAppLovinAd();
        // The consent flag is passed as true every time, with no user choice read here.
        AppLovinPrivacySettings.setHasUserConsent(true, mActivity);
        MobileAds.initialize(this, onInitializationCompleteListener);
        // Arguments are the widget position, its text, a size of 20, two hex colours and a final
        // flag.
        SurveyStyle surveyStyle = new SurveyStyle(
                SurveyPosition.ScreenCenterBottom,
                "Take surveys, earn spins.",
                20,
                "#ffffff",
                "#ee8630",
                true
        );
        // The stored user id falls back to 0 and the email to BLANK_STRING when not saved.
        SurveyConfig surveyConfig = new SurveyConfigBuilder("YOUR_CPX_APP_ID", String.valueOf(SharedPrefUtil.getSharedPrefInteger(mActivity, AppConstants.PREF_USER_ID, 0)), "<Your secure hash>", surveyStyle)
                .withEmail(SharedPrefUtil.getSharedPrefString(mActivity, AppConstants.PREF_USER_EMAIL, AppConstants.BLANK_STRING)).build();
        cpxResearch = CPXResearch.Companion.init(surveyConfig);
    }

    /**
     * Handles the splash-advert reply. Input that is not a JSONObject is silently ignored. When
     * the response flag matches JSON_TRUE, ignoring case, the nested object is mapped to
     * SplashScreen and shown as a fragment. Missing keys throw JSONException to the caller.
     */
    public void getAdvertisementValues(Object jsonObject) throws JSONException {
        if (jsonObject instanceof JSONObject) {
            Gson gson = new Gson();
            JSONObject jObj = (JSONObject) jsonObject;
            if (jObj.getString(AppConstants.JSON_RESPONSE).equalsIgnoreCase(AppConstants.JSON_TRUE)) {

                JSONObject obj = jObj.getJSONObject(AppConstants.JSON_OBJ);
                // getJSONObject throws JSONException when the key is missing or not an object.
                if (obj != null) {
                    SplashScreen advert = gson.fromJson(obj.toString(), SplashScreen.class);
                    fragmentHelper.loadAdvertiserSplashFragment(mActivity, advert);
                }
            }
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        LogWrapper.i(TAG, "Activity onStop");
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    @Override
    public void onRestart() {
        super.onRestart();
    }

    @Override
    protected void onPostResume() {
        super.onPostResume();
    }

    /**
     * Runs on every return to the foreground, including right after onCreate.
     */
    @Override
    public void onResume() {
        super.onResume();
        LogWrapper.i(TAG, "onResume called");
        if (mActivity != null) {
            try {
                isActivityVisible = true;
                LogWrapper.i(TAG, "Activity onResume");
                // The receiver is registered as not exported, so only broadcasts from inside the
                // app reach it. It is paired with the unregister call in onPause.
                registerReceiver(notificationReceiver, intentFilter, Context.RECEIVER_NOT_EXPORTED);
                // Skipped for notification launches, because that path already chose its screen.
                if (intent != null && intent.getStringExtra("json") == null) {
                    boolean bool = SharedPrefUtil.getSharedPrefBoolean(mActivity, AppConstants.PREF_IS_LOGIN, false);
                    // Refreshes game info only when the current fragment is named "Home" and the
                    // login preference is true.
                    if (fragmentHelper.getCurrentFragmentName() != null && fragmentHelper.getCurrentFragmentName().trim().equals("Home") && bool) {
                        setPlayerGameInfo();
                    }
                }

                // PREF_GAME falls back to ERROR_STRING. A successful end-game reply writes
                // ERROR_STRING back here and clears the bad-game flag.
                String currentGame = SharedPrefUtil.getSharedPrefString(mActivity, AppConstants.PREF_GAME, AppConstants.ERROR_STRING);
                boolean status = SharedPrefUtil.getSharedPrefBoolean(mActivity, AppConstants.PREF_BAD_GAME_AVAILABLE, false);
                if (!currentGame.equals(AppConstants.BLANK_STRING)) {
                    if (status || !currentGame.equals(AppConstants.BLANK_STRING)) {
                        // Shows the prompt only when the stored game is not BLANK_STRING and no
                        // prompt is already on screen.
                        if (!isDialogVisible) {
                            showGameInterruptedDialog(currentGame);
                        }
                    }
                }

                // The unread count falls back to -1 when it was never stored.
                setUnreadCount(SharedPrefUtil.getSharedPrefInteger(mActivity, AppConstants.PREF_UNREAD_NOTIFICATION, -1));

            } catch (Exception e) {
                e.printStackTrace();
            }
        }

    }

    /**
     * Undoes the visibility flag and the receiver registration made in onResume.
     */
    @Override
    protected void onPause() {
        super.onPause();
        if (mActivity != null) {
            try {
                isActivityVisible = false;
                // Unregistering a receiver that was never registered throws
                // IllegalArgumentException, for example when onResume failed before registering
                // it; the catch absorbs it.
                unregisterReceiver(notificationReceiver);
                LogWrapper.i(TAG, "Activity onPause");
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Full-screen prompt about an interrupted game. Because setCancelable(false) runs last, back
     * and outside touches don't close it, and only the finish button does, which then ends the
     * stored game on the server.
     */
    public void showGameInterruptedDialog(final String gameType) {
        final Dialog dialog = new Dialog(mActivity,
                R.style.FullScreenDialogTheme);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.dialog_interrupted);
        dialog.setCanceledOnTouchOutside(true);
        dialog.setCancelable(false);
        TextView txtMessage = dialog.findViewById(R.id.txtMessage);
        txtMessage.setText(mActivity.getResources().getString(R.string.continue_game));
        FontManager.overrideFonts(mActivity, txtMessage, AppConstants.BRANDON_REGULAR);
        ImageButton btnFinish = dialog.findViewById(R.id.btnFinish);
        btnFinish.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                dialog.dismiss();
                dialog.dismiss();
                isDialogVisible = false;
                LogWrapper.e(TAG, "Bad game was : " + gameType);
                // gameType is the game name read from preferences in onResume.
                setBadGame(gameType);

            }
        });

        // Set before show so a quick second onResume sees the dialog as already present.
        isDialogVisible = true;
        dialog.show();
    }

    /**
     * Asks for the permission only when it is not granted yet; the answer comes back in
     * onRequestPermissionsResult under REQUEST_CODE_ASK_PERMISSIONS.
     */
    public void setLocationPermission() {
        if (mActivity != null) {
            try {
                if (checkSelfPermission(Manifest.permission.READ_CONTACTS) != PackageManager.PERMISSION_GRANTED) {
                    requestPermissions(new String[]{Manifest.permission.READ_CONTACTS}, REQUEST_CODE_ASK_PERMISSIONS);
                }
            } catch (Exception e) {
                e.printStackTrace();

            }
        }


    }

    /**
     * A grant needs no action. A denial, or an empty result array, which Android returns when the
     * request is interrupted, builds an explanation dialog that can't be dismissed without one of
     * its buttons.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {

        try {
            if (requestCode == REQUEST_CODE_ASK_PERMISSIONS) {
                if (grantResults.length <= 0 || grantResults[0] != PackageManager.PERMISSION_GRANTED) {
                    dialogPermission = new Dialog(mActivity);
                    dialogPermission.requestWindowFeature(Window.FEATURE_NO_TITLE);
                    dialogPermission.setContentView(R.layout.dialog_permission_policy);
                    dialogPermission.setCanceledOnTouchOutside(false);
                    dialogPermission.setCancelable(false);

                    TextView txtHeader = dialogPermission.findViewById(R.id.txtHeader);
                    TextView txtMessage = dialogPermission.findViewById(R.id.txtDescription);
                    Button btnBack = dialogPermission.findViewById(R.id.btnBack);
                    Button btnOpenBrowser = dialogPermission.findViewById(R.id.btnOpenBrowser);

                    FontManager.overrideFonts(mActivity, txtHeader, AppConstants.BRANDON_BLACK);
                    FontManager.overrideFonts(mActivity, txtMessage, AppConstants.BRANDON_REGULAR);
                    FontManager.overrideFonts(mActivity, btnBack, AppConstants.BRANDON_BLACK);
                    FontManager.overrideFonts(mActivity, btnOpenBrowser, AppConstants.BRANDON_BLACK);

                    // The back button asks for the permission again through setLocationPermission.
                    btnBack.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            dialogPermission.dismiss();
                            setLocationPermission();
                        }
                    });

                    // Opens this app's details page in system settings; the return goes to
                    // onActivityResult under REQUEST_CODE_SETTINGS_ASK_PERMISSIONS.
                    btnOpenBrowser.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            dialogPermission.dismiss();
                            Intent settingsIntent = new Intent();
                            settingsIntent.setAction(android.provider.Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                            settingsIntent.setData(Uri.parse("package:" + getApplicationContext().getPackageName()));
                            startActivityForResult(settingsIntent, REQUEST_CODE_SETTINGS_ASK_PERMISSIONS);
                        }
                    });

                    // Android returns false here after the user has chosen not to be asked again.
                    // Only the settings route can grant it then, so the retry button is hidden,
                    // and otherwise the retry button replaces the settings one.
                    if (!shouldShowRequestPermissionRationale(Manifest.permission.READ_CONTACTS)) {
                        btnBack.setVisibility(View.GONE);
                        btnOpenBrowser.setVisibility(View.VISIBLE);
                        txtMessage.setText(getResources().getString(R.string.setting_permissions_allow_permission));
                    } else {
                        btnBack.setVisibility(View.VISIBLE);
                        btnOpenBrowser.setVisibility(View.GONE);
                        txtMessage.setText(getResources().getString(R.string.setting_permissions_allow_ignore));
                    }
                    if (dialogPermission != null) {
                        if (!dialogPermission.isShowing()) {
                            dialogPermission.show();
                        }
                    }
                }
            } else {
                // Results for other request codes go to the base class.
                super.onRequestPermissionsResult(requestCode, permissions, grantResults);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * After the settings screen, RESULT_OK closes the explanation dialog. Any other result runs
     * the permission check again, which asks only if the permission is still missing.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_CODE_SETTINGS_ASK_PERMISSIONS) {
            try {
                if (resultCode == Activity.RESULT_OK) {
                    LogWrapper.i(TAG, "1010 called");
                    if (dialogPermission != null) {
                        if (dialogPermission.isShowing()) {
                            dialogPermission.dismiss();
                        }
                    }
                } else {
                    setLocationPermission();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

    }

    /**
     * Back is ignored on the game, advertising, spinner and splash screens. With one back-stack
     * entry left the activity finishes instead of popping to an empty container. Otherwise the top
     * entry is popped and the bar is shown and enabled again.
     */
    @Override
    public void onBackPressed() {
        try {
            Fragment currentFragment = getCurrentFragment();
            if (currentFragment.getTag() == "PlayGame" || currentFragment.getTag() == "InHouseAdvertising" || currentFragment.getTag() == "GameOver" || currentFragment.getTag() == "Spinner" || currentFragment.getTag() == "advertiser_splash") {
                // Back is ignored on these screens
            } else {
                int backStackEntryCount = getSupportFragmentManager().getBackStackEntryCount();

                // For example, a count of 1 finishes the activity, and a count of 3 pops to the
                // second entry.
                if (backStackEntryCount == 1) {
                    mActivity.finish();
                } else {
                    super.onBackPressed();
                    ((CoreActivity) mActivity).setBarVisibility(true);
                    ((CoreActivity) mActivity).enableBar(true);
                }
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Turns AppLovin's integer load-failure codes into constant names for the log lines in the
     * load listeners.
     */
    private enum AdErrorCode {
        FETCH_AD_TIMEOUT(-102),
        NO_NETWORK(-103),
        NO_FILL(204),

        UNABLE_TO_RENDER_AD(-6),

        INVALID_ZONE(-7),
        INVALID_AD_TOKEN(-8),
        UNSPECIFIED_ERROR(-1),
        INCENTIVIZED_NO_AD_PRELOADED(-300),
        INCENTIVIZED_UNKNOWN_SERVER_ERROR(-400),
        INCENTIVIZED_SERVER_TIMEOUT(-500),
        INCENTIVIZED_USER_CLOSED_VIDEO(-600),
        INVALID_RESPONSE(-800),
        INVALID_URL(-900),

        UNABLE_TO_PREPARE_NATIVE_AD(-700),
        NATIVE_AD_IMPRESSION_ALREADY_TRACKED(-702),

        UNABLE_TO_PRECACHE_RESOURCES(-200),
        UNABLE_TO_PRECACHE_IMAGE_RESOURCES(-201),
        UNABLE_TO_PRECACHE_VIDEO_RESOURCES(-202),

        MEDIATION_ADAPTER_LOAD_FAILED(-5001),
        MEDIATION_ADAPTER_LOAD_FAILED_ON_RENDER(-5002),
        MEDIATION_ADAPTER_RENDER_NOT_READY_AD(-5003),
        MEDIATION_ADAPTER_TIMEOUT(-5101),
        MEDIATION_ADAPTER_IMMEDIATE_TIMEOUT(-5102),
        MEDIATION_ADAPTER_DISABLED(-5103),
        MEDIATION_ADAPTER_READY_AD(-5104),

        /**
         * Fallback constant returned for any code that matches no other entry.
         */
        UNDEFINED(0);

        private int value;

        AdErrorCode(int value) {
            this.value = value;
        }

        public int id() {
            return value;
        }

        /**
         * Linear search over all constants: fromId(-103) returns NO_NETWORK, and fromId(42)
         * matches nothing and returns UNDEFINED.
         */
        public static AdErrorCode fromId(int value) {
            for (AdErrorCode code : AdErrorCode.values()) {
                if (code.id() == value) {
                    return code;
                }
            }
            return UNDEFINED;
        }

        /**
         * Keeps an unmatched raw value in the text: descriptionFromId(42) returns "UNDEFINED_42",
         * while a known code returns just its name.
         */
        public static String descriptionFromId(int value) {
            for (AdErrorCode code : AdErrorCode.values()) {
                if (code.id() == value) {
                    return code.name();
                }
            }
            return UNDEFINED.name() + "_" + value;
        }
    }

    /**
     * Shared by the splash-advert task and both end-game tasks, which is why the reply handler
     * branches on the tag.
     */
    ResponseCallback iResponseCallback = new ResponseCallback() {

        @Override
        public void onResponseSuccess(String tag, String command, Object responseObject) {
            if (mActivity != null) {
                // Replies tagged with the splash-advert URL go to advert parsing, and every other
                // reply is treated as an end-game result.
                if (tag == AppConstants.URL_GET_SPLASH_ADVERT) {
                    try {
                        getAdvertisementValues(responseObject);
                    } catch (JSONException e) {
                        FirebaseCrashlytics.getInstance().recordException(e);
                        e.printStackTrace();
                    }
                } else {
                    try {
                        // A reply that is not a JSONObject fails the cast and lands in the generic
                        // catch below.
                        QuestionResponse response = new Gson().fromJson(((JSONObject) responseObject).toString(),
                                QuestionResponse.class);


                        // On success the bad-game flag is cleared and the game name reset, so the
                        // next onResume stops prompting, and game info is reloaded.
                        if (response.isResponse()) {
                            SharedPrefUtil.setSharedPrefBoolean(mActivity, AppConstants.PREF_BAD_GAME_AVAILABLE, false);
                            SharedPrefUtil.setSharedPrefString(mActivity, AppConstants.PREF_GAME, AppConstants.ERROR_STRING);
                            setPlayerGameInfo();
                        } else {
                            showLoadingView(false);
                            showServerError(response.getMessage());
                        }
                    } catch (JsonParseException e) {
                        FirebaseCrashlytics.getInstance().recordException(e);
                        showErrorView(getResources().getString(R.string.checking_game_status), AppConstants.JSON_ERROR_SERVER);

                    } catch (Exception e) {
                        FirebaseCrashlytics.getInstance().recordException(e);
                        e.printStackTrace();
                        showLoadingView(false);
                        showErrorView(getResources().getString(R.string.updating_difficulty_level), mActivity.getResources().getString(R.string.updating_difficulty_level));
                    }
                }
            }
        }

        // Any failure, whatever its tag, shows the timeout error view.
        @Override
        public void onResponseError(String tag, String command, Object responseObject) {

            if (mActivity != null) {
                try {
                    ((CoreActivity) mActivity).showErrorView(getResources().getString(R.string.updating_difficulty_level),
                            AppConstants.MESSAGE_TIMEOUT_ERROR);

                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

        }
    };

    /**
     * Called from the preload callback with the instance this field already holds.
     */
    public void setAppLovinIncentivizedAd(AppLovinIncentivizedInterstitial appLovinIncentivizedAd) {
        this.mAppLovinIncentivizedAd = appLovinIncentivizedAd;
    }

    public void setAppLovinAd(AppLovinAd appLovinAd) {
        this.mAppLovinAd = appLovinAd;
    }

    public AppLovinAd getAppLovinAd() {
        return this.mAppLovinAd;
    }

    public AppLovinIncentivizedInterstitial getAppLovinIncentivizedAd() {
        return this.mAppLovinIncentivizedAd;
    }

    public com.google.android.gms.ads.rewarded.RewardedAd getAdMobRewardedAd() {
        return this.adMobRewardedAd;
    }

    public InterstitialAd getAdMobInterstitialAd() {
        return this.adMobInterstitialAd;
    }

    /**
     * Sends the request that closes an unfinished game on the server. Trivia ends the gameplay,
     * and a challenge also sends the stored challenge id. Missing preferences fall back to -1 for
     * ids and an empty token. The reply arrives in iResponseCallback, which reloads game info or
     * shows an error.
     */
    public void setBadGame(String game) {
        if (mActivity != null) {
            try {
                if (AppUtils.isNetworkAvailable(mActivity)) {
                    // The loading view goes up before the request, and the offline, error and
                    // exception paths take it down again.
                    showLoadingView(true);

                    if (game.equals(AppConstants.GAME_TRIVIA)) {

                        EndBadGamePlayRequest endBadGamePlayRequest = new EndBadGamePlayRequest();
                        UserRequest userRequest = new UserRequest();

                        int userId = SharedPrefUtil.getSharedPrefInteger(mActivity, AppConstants.PREF_USER_ID, -1);
                        userRequest.setUserId(userId);
                        String userToken = SharedPrefUtil.getSharedPrefString(mActivity, AppConstants.JSON_USER_TOKEN, "");
                        userRequest.setUserToken(userToken);

                        endBadGamePlayRequest.setJson(userRequest);

                        new EndBadGamePlayTask(mActivity,endBadGamePlayRequest,iResponseCallback).execute();

                    } else if (game.equals(AppConstants.GAME_CHALLENGE)) {

                        EntryResponse entryResponse = new EntryResponse();
                        ChallengeStatusRequest challengeStatusRequest = new ChallengeStatusRequest();

                        int userId = SharedPrefUtil.getSharedPrefInteger(mActivity, AppConstants.PREF_USER_ID, -1);
                        challengeStatusRequest.setUserId(userId);
                        String userToken = SharedPrefUtil.getSharedPrefString(mActivity, AppConstants.JSON_USER_TOKEN, "");
                        challengeStatusRequest.setUserToken(userToken);
                        int challengeId = SharedPrefUtil.getSharedPrefInteger(mActivity, AppConstants.PREF_CHALLENGE_ID, -1);
                        challengeStatusRequest.setChallengeId(challengeId);

                        entryResponse.setJson(challengeStatusRequest);

                        new EndBadChallengeTask(mActivity,entryResponse,iResponseCallback).execute();


                    }

                } else {
                    // Offline: the request is not sent and the user is told to check the
                    // connection; the stored game stays, so the next onResume prompts again.
                    showLoadingView(false);
                    AppUtils.alertDialog(mActivity, R.string.internet_error_message, false);
                }
            } catch (Exception e) {
                e.printStackTrace();
                showLoadingView(false);
            }


        }


    }

    /**
     * Only the incentivized AppLovin ad is loaded from here.
     */
    public void loadAppLovinAd() {
        loadIncentivizedAppLovinAd();
    }

    /**
     * Returns false while the incentivized ad object has not been created yet.
     */
    public boolean isAppLovinAdReadyToPlay() {
        if (getAppLovinIncentivizedAd() != null) {
            return getAppLovinIncentivizedAd().isAdReadyToDisplay();
        }
        return false;
    }

    /**
     * Clears the field first so getAdMobRewardedAd returns null until a new ad arrives. Setting
     * "npa" to "0" means non-personalized ads are not requested. The analytics event logs the
     * stored user id, or ERROR_INDICATOR when none is stored.
     */
    public void loadAdMobRewardedAd() {

        adMobRewardedAd = null;
        Bundle extras = new Bundle();
        extras.putString("npa", "0");

        Bundle bundle = new Bundle();
        bundle.putInt("userid", SharedPrefUtil.getSharedPrefInteger(
                mActivity, AppConstants.PREF_USER_ID, AppConstants.ERROR_INDICATOR));
        FirebaseAnalytics.getInstance(mActivity).logEvent("vendor_google_accepted_yes", bundle);

        AdRequest adRequest = new AdRequest.Builder().addNetworkExtrasBundle(AdMobAdapter.class, extras).build();
        com.google.android.gms.ads.rewarded.RewardedAd.load(this, "YOUR_ADMOB_REWARDED_AD_UNIT_ID",
                adRequest, new RewardedAdLoadCallback() {
                    @Override
                    public void onAdLoaded(com.google.android.gms.ads.rewarded.RewardedAd rewardedAd) {
                        LogWrapper.i("loadAdMobRewardedAd:onRewardedAdLoaded ", "Ad successfully loaded.");
                        // The callback fills the field later; callers must check for null before
                        // showing.
                        adMobRewardedAd = rewardedAd;
                    }

                    @Override
                    public void onAdFailedToLoad(LoadAdError loadAdError) {
                        LogWrapper.e("loadAdMobRewardedAd:onRewardedAdFailedToLoad ", "Ad load failed with error: " + loadAdError.getMessage());
                        adMobRewardedAd = null;
                    }

                });

    }

    /**
     * The field is cleared every time, but a new load starts only when at least one of the three
     * inherited interstitial flags is set.
     */
    public void loadAdMobInterstitialAd() {
        adMobInterstitialAd = null;
        if (!showFreePlayInterstitial && !showPaidInterstitial && !showSponsorRewardsInterstitial) {
            return;
        }
        AdRequest adRequest = new AdRequest.Builder().build();
        InterstitialAd.load(this, "YOUR_ADMOB_INTERSTITIAL_AD_UNIT_ID", adRequest,
                new InterstitialAdLoadCallback() {
                    @Override
                    public void onAdLoaded(@NonNull InterstitialAd interstitialAd) {
                        LogWrapper.i("loadAdMobInterstitialAd:onAdLoaded ", "Ad successfully loaded.");
                        adMobInterstitialAd = interstitialAd;
                    }

                    @Override
                    public void onAdFailedToLoad(@NonNull LoadAdError loadAdError) {
                        LogWrapper.e("loadAdMobInterstitialAd:onAdFailedToLoad ", "Ad load failed with error: " + loadAdError.getMessage());
                        adMobInterstitialAd = null;
                    }
                });
    }

    public void setIsInHouseVideoPointsAwarded(boolean isInHouseVideoPointsAwarded) {
        this.isInHouseVideoPointsAwarded = isInHouseVideoPointsAwarded;

    }

    public boolean getIsInHouseVideoPointsAwarded() {
        return isInHouseVideoPointsAwarded;
    }

    /**
     * Runs when MobileAds.initialize completes, so both AdMob loads wait for the SDK to be ready.
     */
    private final OnInitializationCompleteListener onInitializationCompleteListener = initializationStatus -> {
        loadAdMobRewardedAd();
        loadAdMobInterstitialAd();
    };

    /**
     * A new registration opens the how-it-works page once and clears its flag. Otherwise the
     * splash advert is fetched only if neither isAdvertSplashShown nor the intent's "shownSplash"
     * extra is set, and both are set before the fetch, so a later call won't fetch again.
     */
    @Override
    public void startGame() {
        super.startGame();
        Intent startIntent = getIntent();
        boolean splashShown = startIntent.getBooleanExtra("shownSplash", false);
        if (CoreActivity.isNewRegistration) {
            CoreActivity.isNewRegistration = false;
            ((CoreActivity) mActivity).fragmentHelper.loadGenericWebViewFragment(mActivity, AppConstants.URL_HOWITWORKS, true);
        } else if (!isAdvertSplashShown && !splashShown) {
            isAdvertSplashShown = true;
            // Written to the launching intent, so a later startGame on this activity reads it as
            // true even when the flag has been reset.
            startIntent.putExtra("shownSplash", true);
            new GetSplashAdvertTask(mActivity, iResponseCallback).execute();
        }
    }
}
