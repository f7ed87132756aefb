/*
 * Shows a ten-segment prize wheel whose values and winning segment come from the server, animates
 * the spin toward that winner, claims the reward and reports the result. onActivityCreated starts
 * SpinnerValuesTask, whose reply reaches iResponseCallback and then executeGenerateSpinnerValues;
 * that method draws the wheel, stores the start and winning segments, token and multiplier, then
 * either shows an AdMob full-screen ad first or calls showSpinner directly. showSpinner sets
 * isWheelSpinnerReady, which lets a tap call rotateWheel; the animation listener then runs
 * ClaimRewardTask, particles and showWinnerDialog, whose close button routes by returnToScreen.
 * The host must be a CoreActivity, and a HomeActivity on the ad paths; failures end in
 * showErrorDialog, which returns to the start screen.
 */
package com.syratix.app.view.fragment;

import app.model.GameRecord;
import app.model.AdScreen;
import app.model.LeaderboardData;
import app.model.RewardType;
import app.model.ScoreVO;
import app.model.ValueRange;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.Fragment;

import com.syratix.app.R;
import com.syratix.app.common.core.CoreActivity;
import com.syratix.app.common.Util.AppConstants;
import com.syratix.app.common.Util.AppUtils;
import com.syratix.app.common.Util.FontManager;
import com.syratix.app.common.Util.SharedPrefUtil;
import com.syratix.app.service.async.ClaimRewardTask;
import com.syratix.app.service.async.SpinnerValuesTask;
import com.syratix.app.view.HomeActivity;
import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.plattysoft.leonids.ParticleSystem;

import advertiser.Advertisement;
import app.callback2.ResponseCallback;

import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Set up only through the newInstance factories, which write fields directly instead of using
 * arguments, so those values are held only on this instance.
 */
public class SpinnerWheelFragment extends Fragment {
    private final String TAG = SpinnerWheelFragment.class.getSimpleName();

    private AppCompatActivity mActivity;
    private View mView;
    private ImageView imageViewBearHead;
    private ImageView imageViewPiePieces;

    private boolean mPlayAdFirst;
    private RewardType mRewardedTypeEnum;
    private int mLoiValue;

    /**
     * Both are filled by executeGenerateSpinnerValues and read by rotateWheel and the animation
     * listener, so a spin is only possible after the server reply has been parsed.
     */
    private ValueRange mStartingClove, mWinningClove;
    /**
     * Multiplies the landed segment's value in the winner dialog and appears in the header text.
     */
    private int mWinningMultiplier;
    /**
     * Passed to ClaimRewardTask when the animation ends.
     */
    private String mRewardToken;
    /**
     * When true the winner dialog grants one free-play credit instead of reporting points.
     */
    private boolean mIsCoinReward;

    //for game over information
    private int teamScore;
    /**
     * Game-over data is not used here; it is handed unchanged to the game-over or in-house
     * advertising fragment when the winner dialog closes.
     */
    private ArrayList<ScoreVO> scoreVOs = new ArrayList<>();
    private ArrayList<GameRecord> resultLeaderBoardPartnersVOs;
    private LeaderboardData gameOverVO;
    /**
     * Any value other than the three handled in the winner dialog's close handler, including this
     * default, leads back to the start screen.
     */
    private AdScreen returnToScreen = AdScreen.StartGameScreen;
    private Advertisement advertisement;

    /**
     * Set only after an ad was shown, dismissed, failed to show or was skipped; showSpinner sends
     * the user home when an ad was required and this is still false.
     */
    private boolean isRewardedAdValid = false;

    /**
     * Gates the wheel's click handler so taps before the spinner is shown, or before values
     * arrived, do nothing.
     */
    private boolean isWheelSpinnerReady = false;

    // AdMob Banner Ad
    private RelativeLayout bannerLayout;
    private TextView bannerHeader;

    /**
     * Start-screen entry: result dialog returns to the start screen, and mPlayAdFirst decides
     * whether an ad must play before the wheel is usable.
     */
    public static SpinnerWheelFragment newInstance(AppCompatActivity mActivity, boolean mPlayAdFirst, RewardType mRewardedTypeEnum, int mLoiValue) {
        SpinnerWheelFragment fragment = new SpinnerWheelFragment();
        fragment.mActivity = mActivity;
        fragment.mPlayAdFirst = mPlayAdFirst;
        fragment.mRewardedTypeEnum = mRewardedTypeEnum;
        fragment.mLoiValue = mLoiValue;
        fragment.returnToScreen = AdScreen.StartGameScreen;
        return fragment;
    }

    /**
     * Same as the four-argument factory but lets the caller choose where the result dialog
     * returns.
     */
    public static SpinnerWheelFragment newInstance(AppCompatActivity mActivity, boolean mPlayAdFirst, RewardType mRewardedTypeEnum, int mLoiValue, AdScreen returnToScreen) {
        SpinnerWheelFragment fragment = new SpinnerWheelFragment();
        fragment.mActivity = mActivity;
        fragment.mPlayAdFirst = mPlayAdFirst;
        fragment.mRewardedTypeEnum = mRewardedTypeEnum;
        fragment.mLoiValue = mLoiValue;
        fragment.returnToScreen = returnToScreen;
        return fragment;
    }

    /**
     * Game-over entry: mPlayAdFirst is false and mLoiValue is 0, so the wheel is shown without an
     * ad, and the game data is kept for the return navigation.
     */
    public static SpinnerWheelFragment newInstance(AppCompatActivity mActivity, int teamScore, ArrayList<ScoreVO> scoreVOs, ArrayList<GameRecord> resultLeaderBoardPartnersVOs, LeaderboardData gameOverVO, Advertisement advertisement, RewardType mRewardedTypeEnum, AdScreen returnToScreen) {
        SpinnerWheelFragment fragment = new SpinnerWheelFragment();

        fragment.teamScore = teamScore;
        fragment.scoreVOs = scoreVOs;
        fragment.gameOverVO = gameOverVO;
        fragment.resultLeaderBoardPartnersVOs = resultLeaderBoardPartnersVOs;
        fragment.mActivity = mActivity;
        fragment.advertisement = advertisement;
        fragment.mPlayAdFirst = false;
        fragment.mRewardedTypeEnum = mRewardedTypeEnum;
        fragment.mLoiValue = 0;
        fragment.returnToScreen = returnToScreen;
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    /**
     * Inflates the layout and starts a banner ad request; the banner container stays hidden until
     * adMobBannerListener reports a load.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mView = inflater.inflate(R.layout.fragment_spinner_wheel, container, false);

        AdView adView = mView.findViewById(R.id.adView);
        adView.setAdListener(adMobBannerListener);
        bannerHeader = mView.findViewById(R.id.bannerHeader);
        bannerLayout = mView.findViewById(R.id.bannerLayout);

        // The AdView is visible only under CoreActivity.isAdmobMediation, yet the request below is
        // made either way.
        adView.setVisibility(CoreActivity.isAdmobMediation ? AdView.VISIBLE : AdView.GONE);
        bannerLayout.setVisibility(AdView.GONE);

        AdRequest adRequest = new AdRequest.Builder().build();
        adView.loadAd(adRequest);

        return mView;
    }

    /**
     * Replaces the activity passed to newInstance with the current host whenever one is available.
     */
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);

        if (getActivity() != null) {
            this.mActivity = (AppCompatActivity) getActivity();
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
    }

    /**
     * Wires fonts and tap listeners, shows the loading view, and starts the server request;
     * everything is wrapped so any exception is recorded to Crashlytics rather than thrown.
     */
    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // Without an activity none of the casts to CoreActivity below could run.
        if (mActivity == null)
            return;

        try {
            TextView textView = mView.findViewById(R.id.topHeader);
            FontManager.overrideFonts(this.mActivity, textView, AppConstants.BRANDON_BLACK);
            FontManager.overrideFonts(this.mActivity, bannerHeader, AppConstants.BRANDON_REGULAR);

            imageViewBearHead = mView.findViewById(R.id.imageViewBearHead);
            imageViewBearHead.setOnClickListener(onClickListener);

            imageViewPiePieces = mView.findViewById(R.id.imageViewPiePieces);
            imageViewPiePieces.setOnClickListener(onClickListener);

            ((CoreActivity) this.mActivity).showLoadingView(true);
            ((CoreActivity) this.mActivity).enableBar(false);

            // Obtain values of spinner from the server.
            new SpinnerValuesTask(mActivity, mRewardedTypeEnum, mLoiValue, iResponseCallback).execute();

            // Clears the stored PREF_GAME string by writing the blank constant.
            SharedPrefUtil.setSharedPrefString(this.mActivity, AppConstants.PREF_GAME, AppConstants.BLANK_STRING);

        } catch (Exception e) {
            FirebaseCrashlytics.getInstance().recordException(e);
            e.printStackTrace();
        }
    }

    /**
     * Listener for the spin animation; only the end event does work.
     */
    Animation.AnimationListener rotateAnimationListener = new Animation.AnimationListener() {
        @Override
        public void onAnimationStart(Animation animation) {
        }

        // Brightens the winning segment image, looked up by the same "SpinnerValue_N" tag
        // drawWheel uses with N equal to index plus one, then claims the reward with the token,
        // plays applause and particles.
        @Override
        public void onAnimationEnd(Animation animation) {
            // Update UI
            ((ImageView) mView.findViewWithTag("SpinnerValue_" + (mWinningClove.getIndex() + 1))).setAlpha(1.0f);

            // Claim reward
            new ClaimRewardTask(mActivity, mRewardedTypeEnum, iResponseCallback).execute(mRewardToken);

            // Set emission
            AppUtils.playSound(getActivity(), R.raw.applause);
            showEmission();

            // Display congrats
            Handler handler = new Handler();
            // Two-second delay lets the applause and particles run before the congratulations
            // dialog covers the screen.
            handler.postDelayed(new Runnable() {
                public void run() {
                    showWinnerDialog(mWinningClove.getValue());
                }
            }, 2000);
        }

        @Override
        public void onAnimationRepeat(Animation animation) {
        }
    };

    /**
     * Shared by SpinnerValuesTask and ClaimRewardTask; only the spinner-values flag is handled, so
     * replies carrying any other flag are ignored.
     */
    private ResponseCallback iResponseCallback = new ResponseCallback() {
        @Override
        public void onResponseSuccess(String flag, String jsonString, Object jsonData) {
            // Any exception while parsing or drawing, including the JSONExceptions thrown on
            // purpose, becomes a Crashlytics record plus an error dialog through logError.
            switch (flag) {
                case AppConstants.URL_GENERATE_SPINNER_VALUES:
                    try {
                        executeGenerateSpinnerValues(jsonData);
                    } catch (Exception e) {
                        logError(e, getActivity().getResources().getString(R.string.curl_message_error_spinner));
                    }
                    break;
            }
        }

        @Override
        public void onResponseError(String flag, String errorMessage, Object data) {
            // Network errors for the spinner request show the error dialog, which leads back to
            // the start screen.
            if (AppConstants.URL_GENERATE_SPINNER_VALUES.equals(flag) && mActivity != null) {
                showErrorDialog(mActivity.getResources().getString(R.string.curl_message_error_spinner));
            }
        }
    };

    /**
     * Shows the banner container only once an ad has actually loaded, so no empty frame appears.
     */
    private AdListener adMobBannerListener = new AdListener() {
        @Override
        public void onAdLoaded() {
            bannerLayout.setVisibility(AdView.VISIBLE);
        }

        @Override
        public void onAdFailedToLoad(LoadAdError loadAdError) {
            bannerLayout.setVisibility(AdView.GONE);
        }
    };

    /**
     * Both the bear head and the pie image start the spin; the check on isWheelSpinnerReady drops
     * taps made before showSpinner ran.
     */
    private View.OnClickListener onClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (getActivity() == null)
                return;

            switch (v.getId()) {
                case R.id.imageViewBearHead:
                case R.id.imageViewPiePieces:
                    if (isWheelSpinnerReady)
                        rotateWheel();
                    break;

            }
        }
    };

    /**
     * Copies a JSON array into an int array of the same length; org.json's optInt yields 0 for
     * entries that are not numbers.
     */
    public static int[] convertJSonArray2IntArray(JSONArray array1) {
        int numberOfValues = array1.length();
        int[] values = new int[numberOfValues];

        for (int index = 0; index < numberOfValues; index++)
            values[index] = array1.optInt(index);

        return values;
    }

    /**
     * Validates the server reply, stores multiplier, token and coin flag, sets the header, draws
     * the wheel and picks the next step; every failure is thrown as JSONException so the
     * callback's catch reports it.
     */
    private void executeGenerateSpinnerValues(Object jsonData) throws JSONException {
        int[] values;
        int winningIndex;

        // Guards the cast below; any other payload type is treated as a malformed reply.
        if (!(jsonData instanceof JSONObject))
            throw new JSONException("executeGenerateSpinnerValues: " + "JSON Object not valid");

        JSONObject jsonObject = (JSONObject) jsonData;
        String response = jsonObject.getString(AppConstants.JSON_RESPONSE);
        String message = jsonObject.getString(AppConstants.JSON_MESSAGE);

        // Both the response flag and the message must match, compared without case; otherwise the
        // server message becomes the exception text.
        if (!response.equalsIgnoreCase(AppConstants.JSON_TRUE) || !message.equalsIgnoreCase(AppConstants.JSON_OK)) {
            throw new JSONException("executeGenerateSpinnerValues: " + message);
        }

        // All wheel data sits in the nested object under the JSON_OBJ key.
        jsonObject = jsonObject.getJSONObject(AppConstants.JSON_OBJ);
        values = convertJSonArray2IntArray(jsonObject.getJSONArray("spinner_values"));
        // Must be 0 to 9 to address a segment; a value outside that range throws from the list
        // lookup below and is reported like any other parse error.
        winningIndex = jsonObject.getInt("winning_index");

        // Property to get the winning multiplier
        mWinningMultiplier = jsonObject.getInt("winning_multiplier");

        // Token sent back when claiming the reward
        mRewardToken = jsonObject.getString("reward_token");

        // Indicates if reward is coin. If false then it is points.
        mIsCoinReward = jsonObject.getBoolean("is_coin");

        String headerText;

        TextView header = mView.findViewById(R.id.topHeader);
        // Three reward types get the "Super Spinner" wording; every other type gets the activation
        // wording. Example: multiplier 3 on a survey reward gives "Super Spinner! 3x Queue Point
        // Award".
        if (mRewardedTypeEnum == RewardType.TookSuperSurvey || mRewardedTypeEnum == RewardType.SponsorReward || mRewardedTypeEnum == RewardType.WatchedSuperInHouseVideo) {
            headerText = "Super Spinner! " + this.mWinningMultiplier + "x Queue Point Award";
        } else {
            headerText = "Spin to Activate " + this.mWinningMultiplier + "x Queue Point Award";
        }
        header.setText(headerText);

        // The layout has exactly ten segment images, so any other count is rejected.
        if (values != null && values.length == 10) {
            List<ValueRange> valRanges = drawWheel(values);
            mStartingClove = valRanges.get(0);
            // The start segment is always index 0, whose middle angle is 0 degrees.
            mWinningClove = valRanges.get(winningIndex);
            // With an ad required, only the two ad reward types can continue; any other type shows
            // a generic error and never reaches the spinner.
            if (mPlayAdFirst) {
                switch (mRewardedTypeEnum) {
                    case WatchedAdvertisement:
                        try {
                            displayAdmobAdForWatchedAdvertisement();
                        } catch (Exception e) {
                            logError(e, getActivity().getResources().getString(R.string.curl_message_error_spinner));
                        }
                        break;

                    case SponsorReward:
                        try {
                            displayAdmobAdForSponsorReward();
                        } catch (Exception e) {
                            logError(e, getActivity().getResources().getString(R.string.curl_message_error_spinner));
                        }
                        break;

                    default:
                        showErrorDialog("An error has occurred.  Please try again later.");
                        break;
                }
            } else {
                showSpinner();
            }

        } else {
            // Records the missing values against the stored user id before failing, with
            // ERROR_INDICATOR used when no id is stored.
            Bundle params = new Bundle();
            params.putInt("userid", SharedPrefUtil.getSharedPrefInteger(mActivity, AppConstants.PREF_USER_ID, AppConstants.ERROR_INDICATOR));

            FirebaseAnalytics firebaseAnalytics = FirebaseAnalytics.getInstance(mActivity);
            firebaseAnalytics.logEvent("no_spinner_values", params);

            // Also raised for a null array; the callback's catch turns this into the spinner error
            // dialog.
            throw new JSONException("Spinner values are null or less than 10.");
        }
    }

    /**
     * Uses an interstitial prepared by HomeActivity when one exists; otherwise it requests a new
     * one, logs the miss and still lets the user spin.
     */
    private void displayAdmobAdForSponsorReward() {
        // Check to see if we have an InterstitialAd prepared.
        if (((HomeActivity) mActivity).getAdMobInterstitialAd() != null) {
            // showAdMobInterstitialAd relies on this non-null check before it dereferences the ad.
            showAdMobInterstitialAd();
        } else {
            // InterstitialAd is null, load a new one.
            ((HomeActivity) mActivity).loadAdMobInterstitialAd();

            Bundle params = new Bundle();
            params.putInt("userid", SharedPrefUtil.getSharedPrefInteger(mActivity, AppConstants.PREF_USER_ID, AppConstants.ERROR_INDICATOR));
            params.putString("zipcode", SharedPrefUtil.getSharedPrefString(mActivity, AppConstants.PREF_USER_ZIP_CODE, AppConstants.BLANK_STRING));

            FirebaseAnalytics firebaseAnalytics = FirebaseAnalytics.getInstance(mActivity);
            firebaseAnalytics.logEvent("no_video_available", params);

            // Marks the ad requirement as met even though no ad ran, so showSpinner does not send
            // the user home.
            isRewardedAdValid = true;
            showSpinner();
        }
    }

    /**
     * Uses a rewarded ad prepared by HomeActivity when one exists; otherwise it requests one, and
     * whether the user may spin without an ad depends on CoreActivity.skipAds.
     */
    private void displayAdmobAdForWatchedAdvertisement() {
        // Check to see if we have a RewardedAd prepared.
        if (((HomeActivity) mActivity).getAdMobRewardedAd() != null) {
            showAdMobRewardedAd();
        } else {
            // RewardedAd is null, load a new one.
            ((HomeActivity) mActivity).loadAdMobRewardedAd();

            // With skipAds set the missing video is logged and the wheel is unlocked as if the ad
            // had played.
            if (CoreActivity.skipAds) {
                Bundle params = new Bundle();
                params.putInt("userid", SharedPrefUtil.getSharedPrefInteger(mActivity, AppConstants.PREF_USER_ID, AppConstants.ERROR_INDICATOR));
                params.putString("zipcode", SharedPrefUtil.getSharedPrefString(mActivity, AppConstants.PREF_USER_ZIP_CODE, AppConstants.BLANK_STRING));

                FirebaseAnalytics firebaseAnalytics = FirebaseAnalytics.getInstance(mActivity);
                firebaseAnalytics.logEvent("no_video_available", params);

                // Needed so showSpinner treats the ad requirement as satisfied.
                isRewardedAdValid = true;
                showSpinner();
            } else {
                Bundle params = new Bundle();
                params.putInt("userid", SharedPrefUtil.getSharedPrefInteger(mActivity, AppConstants.PREF_USER_ID, AppConstants.ERROR_INDICATOR));
                params.putString("zipcode", SharedPrefUtil.getSharedPrefString(mActivity, AppConstants.PREF_USER_ZIP_CODE, AppConstants.BLANK_STRING));

                FirebaseAnalytics firebaseAnalytics = FirebaseAnalytics.getInstance(mActivity);
                firebaseAnalytics.logEvent("no_video_available", params);

                // Without skipAds the spin is refused; closing this dialog leads back to the start
                // screen.
                showErrorDialog(getActivity().getResources().getString(R.string.curl_message_error_watchedadvertisement));
            }
        }
    }

    /**
     * Builds one segment's angle range and value; example: index 3 gives middle 108, range 90 to
     * 126.
     */
    private ValueRange buildClove(int index, int value) {
        // Each of the 10 cloves spans 36 degrees, centered on its mid value
        float midValue = (36.0f * index);
        ValueRange valRange = new ValueRange();

        valRange.setMidValue(midValue);
        valRange.setMinValue(midValue - 18.0f);
        valRange.setMaxValue(midValue + 18.0f);
        valRange.setValue(value);
        valRange.setIndex(index);

        // Only index 0 goes below zero (middle 0, minimum -18); its minimum becomes 342, the same
        // angle as 360 minus 18.
        if (valRange.getMinValue() < 0)
            valRange.setMinValue(337 + 5);

        return valRange;
    }

    /**
     * Sets each of the ten segment images from its value at full opacity and returns the ranges in
     * index order, so list position equals segment index.
     */
    private List<ValueRange> drawWheel(int[] values) {
        ImageView spinnerValue;
        List<ValueRange> valRanges = new ArrayList<>();
        for (int valIndex = 0; valIndex < 10; valIndex++) {
            int value = values[valIndex];
            // Segment images are found by tag, numbered 1 to 10, which is why the index is shifted
            // by one.
            spinnerValue = mView.findViewWithTag("SpinnerValue_" + (valIndex + 1));
            spinnerValue.setImageResource(getNumberImageResourceId(value));
            spinnerValue.setAlpha(1.0f);

            valRanges.add(buildClove(valIndex, value));
        }
        return valRanges;
    }

    /**
     * Maps each supported value, positive or negative, to its number drawable.
     */
    private int getNumberImageResourceId(int value) {
        switch (value) {
            case 1:
                return R.drawable.ic_num_ai1;
            case 5:
                return R.drawable.ic_num_ai5;
            case 10:
                return R.drawable.ic_num_ai10;
            case 20:
                return R.drawable.ic_num_ai20;
            case 30:
                return R.drawable.ic_num_ai30;
            case 40:
                return R.drawable.ic_num_ai40;
            case 50:
                return R.drawable.ic_num_ai50;
            case 75:
                return R.drawable.ic_num_ai75;
            case 100:
                return R.drawable.ic_num_ai100;
            case 500:
                return R.drawable.ic_num_ai500;
            case -1:
                return R.drawable.ic_num_niu1;
            case -5:
                return R.drawable.ic_num_niu5;
            case -10:
                return R.drawable.ic_num_niu10;
            case -20:
                return R.drawable.ic_num_niu20;
            case -30:
                return R.drawable.ic_num_niu30;
            case -40:
                return R.drawable.ic_num_niu40;
            case -50:
                return R.drawable.ic_num_niu50;
            case -75:
                return R.drawable.ic_num_niu75;
            case -100:
                return R.drawable.ic_num_niu100;
            case -500:
                return R.drawable.ic_num_niu500;
        }

        // Any value outside the twenty listed ones yields 0 rather than a drawable id.
        return 0;
    }

    /**
     * Spins the segment container to the server-chosen winner; the result is fixed beforehand, the
     * animation only shows it.
     */
    private void rotateWheel() {
        ConstraintLayout constraintLayout = mView.findViewById(R.id.spinnerValues);

        // Disabling both tap targets keeps a second tap from restarting the animation and claiming
        // twice.
        imageViewBearHead.setEnabled(false);
        imageViewPiePieces.setEnabled(false);

        // Adds two full turns so the wheel visibly spins. Example: winning index 3 has middle 108,
        // so the target is -828 degrees, which is two turns plus 108 degrees counterclockwise from
        // the start at 0.
        float midValue = 720f + mWinningClove.getMidValue();

        //rotate the container so that the result is at the top (12 o'clock position)
        Animation rotate = new RotateAnimation(mStartingClove.getMidValue(), (-1) * midValue, Animation.RELATIVE_TO_SELF,
                0.5f, Animation.RELATIVE_TO_SELF, 0.5f);

        rotate.setAnimationListener(rotateAnimationListener);

        // Four seconds with deceleration makes the wheel slow down before stopping on the winner.
        rotate.setDuration(4000);
        rotate.setInterpolator(new DecelerateInterpolator());
        rotate.setFillEnabled(true);
        rotate.setFillAfter(true);

        // Fill-after keeps the container at its final angle once the animation ends instead of
        // snapping back.
        constraintLayout.startAnimation(rotate);

        playSpinnerSound();
    }

    private void playSpinnerSound() {
        AppUtils.playSound(mActivity, R.raw.wheel_spin);
    }

    /**
     * Non-cancelable dialog with one close button; every error path of this screen ends here.
     */
    private void showErrorDialog(String message) {
        // Skipped when the fragment is no longer attached, since the dialog needs a live activity.
        if (mActivity == null || !isAdded())
            return;

        final Dialog dialog = new Dialog(mActivity, R.style.DialogTheme);

        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.fragment_dialog);

        // Touches outside and the back key are blocked, so the close button is the only exit and
        // the navigation home always runs.
        dialog.setCanceledOnTouchOutside(false);
        dialog.setCancelable(false);

        TextView textView = dialog.findViewById(R.id.textViewDialog);
        ImageButton imageButton = dialog.findViewById(R.id.imageButtonClose);

        textView.setText(message);

        FontManager.overrideFonts(mActivity, textView, AppConstants.BRANDON_REGULAR);

        //set OnClick Listener on close button
        imageButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                returnToHomeScreen();
            }
        });

        dialog.show();
    }

    /**
     * Loads the start fragment through the host CoreActivity's fragment helper.
     */
    private void returnToHomeScreen() {
        AppCompatActivity activity = this.mActivity;
        ((CoreActivity) mActivity).fragmentHelper.loadStartFragment(activity);
    }

    /**
     * Loads the sponsor rewards fragment through the same helper.
     */
    private void returnToSponsorRewardScreen() {
        AppCompatActivity activity = this.mActivity;
        ((CoreActivity) mActivity).fragmentHelper.loadSponsorRewardsFragment(activity);
    }

    /**
     * Reports the win and routes on close; runs two seconds after the spin, so it first checks the
     * fragment is still attached.
     */
    private void showWinnerDialog(int value) {
        if (this.mActivity == null || !isAdded())
            return;
        String messageStr;
        // A coin reward adds one to the stored free-play credit, starting from 0 when none is
        // stored, and ignores the segment value.
        if (mIsCoinReward) {
            AppCompatActivity activity = this.mActivity;
            SharedPrefUtil.setSharedPrefInteger(activity, AppConstants.PREF_USER_FREE_PLAY_CREDIT, SharedPrefUtil.getSharedPrefInteger(activity, AppConstants.PREF_USER_FREE_PLAY_CREDIT, 0) + 1);
            messageStr = String.format("You're a Force for Good!\nSince this was your first '1' on the spinner wheel today, you get one Kindquiz coin.");
        } else {
            NumberFormat myFormat = NumberFormat.getIntegerInstance();
            // Points equal value times multiplier, formatted with the default locale's integer
            // grouping. Example: value 500 with multiplier 3 gives 1500, shown as "1,500" under a
            // US locale.
            String valueStr = myFormat.format(value * this.mWinningMultiplier);
            messageStr = String.format(Locale.US, "You're a Force for Good!\nYour multiplier was %dx and \nYou received %s points.", this.mWinningMultiplier, valueStr);
        }

        // Decremented on every win dialog, whichever reward type was given.
        CoreActivity.AdClicksLeft--;

        final Dialog dialog = new Dialog(this.mActivity, R.style.DialogTheme);

        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.fragment_dialog);

        dialog.setCanceledOnTouchOutside(false);
        dialog.setCancelable(false);

        TextView textView = dialog.findViewById(R.id.textViewDialog);
        ImageButton imageButton = dialog.findViewById(R.id.imageButtonClose);

        textView.setText(messageStr);

        FontManager.overrideFonts(this.mActivity, textView, AppConstants.BRANDON_REGULAR);

        //set OnClick Listener on close button
        imageButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();

                // returnToScreen picks the destination; the game-over and in-house routes pass the
                // stored game data along, and the in-house route also passes the advertisement.
                if (returnToScreen == AdScreen.GameOverScreen) {
                    // Go to Game Over screen
                    ((CoreActivity) mActivity).fragmentHelper.loadGameOverFragment(mActivity, teamScore, scoreVOs, resultLeaderBoardPartnersVOs, gameOverVO, true);
                } else if (returnToScreen == AdScreen.InHouseAdvertisingScreen) {
                    // In-house advertising screen
                    ((CoreActivity) mActivity).fragmentHelper.loadInHouseAdvertisingFragment(mActivity, teamScore, scoreVOs, resultLeaderBoardPartnersVOs, gameOverVO, advertisement, false);
                } else if (returnToScreen == AdScreen.SponsorRewardsScreen) {
                    // Sponsor Rewards screen
                    returnToSponsorRewardScreen();
                } else {
                    // Go to the start game screen (Default screen)
                    returnToHomeScreen();
                }
            }
        });
        dialog.show();
    }

    /**
     * Final gate before the wheel can be tapped: if an ad was required but never marked valid the
     * user is sent home; otherwise the loading view is hidden and taps are allowed.
     */
    private void showSpinner() {
        if (mPlayAdFirst && !isRewardedAdValid) {
            returnToHomeScreen();
        } else {
            // Show Spinner Wheel
            ((CoreActivity) mActivity).showLoadingView(false);
            ((CoreActivity) mActivity).setBarVisibility(true);
            ((CoreActivity) mActivity).enableBar(false);

            // From here on taps on the bear head or pie call rotateWheel.
            isWheelSpinnerReady = true;
        }
    }

    /**
     * Fires three one-shot bursts of 70 particles each, from the logo, menu and user views of the
     * host CoreActivity, with a 100-particle cap and 3000 ms lifetime per system.
     */
    private void showEmission() {
        ParticleSystem particleSystem = new ParticleSystem(mActivity, 100, R.drawable.ic_emission_syratix, 3000);

        particleSystem.setScaleRange(0.7f, 1.3f);
        particleSystem.setSpeedRange(0.1f, 0.25f);
        particleSystem.setScaleRange(1f, 3f);
        particleSystem.setFadeOut(200, new AccelerateInterpolator());
        particleSystem.oneShot(((CoreActivity) mActivity).imgBtnSyratixLogo, 70);

        particleSystem = new ParticleSystem(mActivity, 100, R.drawable.ic_emission_top, 3000);

        particleSystem.setScaleRange(0.7f, 1.3f);
        particleSystem.setSpeedRange(0.1f, 0.25f);
        particleSystem.setScaleRange(1f, 3f);
        particleSystem.setFadeOut(200, new AccelerateInterpolator());
        particleSystem.oneShot(((CoreActivity) mActivity).btnMenu, 70);

        particleSystem = new ParticleSystem(mActivity, 100, R.drawable.ic_emission_bottom, 3000);

        particleSystem.setScaleRange(0.7f, 1.3f);
        particleSystem.setSpeedRange(0.1f, 0.25f);
        particleSystem.setScaleRange(1f, 3f);
        particleSystem.setFadeOut(200, new AccelerateInterpolator());
        particleSystem.oneShot(((CoreActivity) mActivity).btnUser, 70);
    }

    /**
     * Registers callbacks before showing the interstitial; dismissal and a failure to show both
     * preload the next ad and unlock the wheel, so a broken ad never blocks the spin.
     */
    private void showAdMobInterstitialAd() {
        ((HomeActivity) mActivity).getAdMobInterstitialAd().setFullScreenContentCallback(new FullScreenContentCallback() {
            @Override
            public void onAdClicked() {
                // Called when a click is recorded for an ad.
                Log.d(TAG, "Ad was clicked.");
            }

            // Preloading here replaces the ad that was just used, so the next visit finds one
            // prepared.
            @Override
            public void onAdDismissedFullScreenContent() {
                // Called when ad is dismissed.
                ((HomeActivity) mActivity).loadAdMobInterstitialAd();

                // Show the spinner wheel
                isRewardedAdValid = true;
                showSpinner();
            }

            @Override
            public void onAdFailedToShowFullScreenContent(@NonNull AdError adError) {
                // Called when ad fails to show.
                ((HomeActivity) mActivity).loadAdMobInterstitialAd();

                // Show the spinner wheel
                isRewardedAdValid = true;
                showSpinner();
            }

            @Override
            public void onAdImpression() {
                // Called when an impression is recorded for an ad.
                Log.d(TAG, "Ad recorded an impression.");
            }

            @Override
            public void onAdShowedFullScreenContent() {
                // Called when ad is shown.
                Log.d(TAG, "Ad showed fullscreen content.");
            }
        });

        ((HomeActivity) mActivity).getAdMobInterstitialAd().show(mActivity);
    }

    /**
     * Unlocks the wheel only inside the earned-reward callback, and preloads the next rewarded ad
     * there.
     */
    private void showAdMobRewardedAd() {
        ((HomeActivity) mActivity).getAdMobRewardedAd().show(mActivity, rewardItem -> {
            // Handle the reward.

            isRewardedAdValid = true;
            ((HomeActivity) mActivity).loadAdMobRewardedAd();

            // Show the spinner wheel
            showSpinner();
        });
    }

    /**
     * Prints and records the exception, then shows the error dialog, which returns the user to the
     * start screen.
     */
    private void logError(Exception e, String errorMessage) {
        e.printStackTrace();
        FirebaseCrashlytics.getInstance().recordException(e);
        this.showErrorDialog(errorMessage);
    }
}
