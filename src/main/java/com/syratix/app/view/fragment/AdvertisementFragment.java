/*
 * Shows an in-house advertisement after a game: first a full-screen video when showAdvertisement
 * is set, then an offer screen built from the advertisement's image, title, button text and steps.
 * newInstance hands in the game-over data so each exit can pass it on: to the game-over screen
 * from the close button, or to the spinner screen when the video completes, errors or fails to
 * prepare within ten seconds. onActivityCreated runs uiInitialize, which wires listeners, builds
 * the timer and offer, then picks video or offer. The view report's reply sets
 * advertisementTrackingDetailId, which gates click reporting.
 */
package com.syratix.app.view.fragment;

import app.model.GameRecord;
import app.model.AdScreen;
import app.model.RewardType;
import app.model.ScoreVO;
import app.model.LeaderboardData;
import advertiser.Advertisement;
import advertiser.AdvertisementOfferStep;
import app.callback2.ResponseCallback;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.MediaController;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.VideoView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;

import com.bumptech.glide.Glide;
import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.syratix.app.R;
import com.syratix.app.common.Util.AppConstants;
import com.syratix.app.common.Util.AppUtils;
import com.syratix.app.common.Util.FontManager;
import com.syratix.app.common.Util.SharedPrefUtil;
import com.syratix.app.common.core.CoreActivity;
import com.syratix.app.service.async.AdvertisementViewTask;
import com.syratix.app.service.async.InHouseAdClickTask;
import com.syratix.app.view.HomeActivity;

import java.text.DecimalFormat;
import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

public class AdvertisementFragment extends Fragment {
    //UI
    private View rootView;
    private RelativeLayout offerLayout;
    private RelativeLayout videoLayout;
    private VideoView videoView;
    private ImageView imageAdvertiser;
    private TextView textOffer;
    private ImageButton imageButtonClose;
    private ScrollView scrollViewSteps;
    private Button buttonOffer;

    //Dialog
    private AlertDialog loadingDialog;
    /**
     * Ten-second load watchdog built in uiInitialize; onResume starts it while the video has not
     * prepared, and it is cancelled once the video prepares, errors or the fragment pauses.
     */
    private CountDownTimer countDownTimer;

    private Advertisement advertisement;

    private AppCompatActivity mActivity;

    private ArrayList<ScoreVO> scoreVOs = new ArrayList<>();
    private int teamScore;
    private LeaderboardData gameOverVO;
    private ArrayList<GameRecord> resultLeaderBoardPartnersVOs;
    /**
     * Set only from the view report's reply; while it is still 0, offer clicks skip the
     * click-tracking task but still open the offer.
     */
    private int advertisementTrackingDetailId = 0;

    //For Video
    private int videoStopPosition = 0;
    /**
     * Becomes true in onPrepared; from then on onResume no longer restarts the watchdog and
     * onPause no longer cancels it.
     */
    private boolean videoLoadedSuccessfully = false;

    /**
     * Read only in uiInitialize to choose video-then-offer versus offer alone; every video exit
     * sets it false before moving to the spinner screen.
     */
    private boolean showAdvertisement;

    private DecimalFormat formatter = new DecimalFormat(AppConstants.STRING_DECIMAL_FORMAT);

    /**
     * Shared by the close and offer buttons; any exception from navigation or the browser intent
     * is recorded to Crashlytics instead of propagating.
     */
    private View.OnClickListener onClick = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (mActivity != null) {
                try {
                    switch (v.getId()) {
                        case R.id.imgBtnClose:
                            ((HomeActivity) mActivity).setIsInHouseVideoPointsAwarded(false);
                            ((CoreActivity) mActivity).fragmentHelper.loadGameOverFragment(mActivity, teamScore, scoreVOs, resultLeaderBoardPartnersVOs, gameOverVO, true);
                            // Disabling the button after starting the transition stops a second
                            // tap from loading the game-over screen again.
                            imageButtonClose.setEnabled(false);
                            break;

                        case R.id.button_offer:
                            // Click reporting needs the id returned by the earlier view report;
                            // without it the click goes unreported, but the offer URL below still
                            // opens.
                            if (advertisementTrackingDetailId > 0) {
                                new InHouseAdClickTask(mActivity, advertisementTrackingDetailId, iResponseCallback).execute();
                            }
                            // ACTION_VIEW hands the offer's submit URL to whatever app on the
                            // device handles that URI.
                            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(advertisement.getAdvertisementOffer().getSubmitUrl()));
                            startActivity(intent);
                            break;

                    }
                } catch (Exception e) {
                    FirebaseCrashlytics.getInstance().recordException(e);
                    e.printStackTrace();
                }

            }
        }
    };
    /**
     * Only the view-report URL is acted on; other successful replies and all errors are ignored.
     */
    private ResponseCallback iResponseCallback = new ResponseCallback() {
        @Override
        public void onResponseSuccess(String uri, String method, Object result) {
            switch (uri) {
                case AppConstants.URL_VIEWED_IN_HOUSE_ADVERTISEMENT:
                    executeViewedInHouseAdvertisement(result);
                    break;
            }
        }

        @Override
        public void onResponseError(String uri, String method, Object message) {

        }
    };

    /**
     * Reads the tracking id only when the response field equals JSON_TRUE and the message equals
     * JSON_SUCCESS, both ignoring case. A missing key throws JSONException, which is swallowed, so
     * the id keeps its previous value.
     */
    private void executeViewedInHouseAdvertisement(Object result) {
        try {
            if (result instanceof JSONObject) {
                AppUtils.getGson();
                JSONObject jsonObject = (JSONObject) result;
                String isResponse = jsonObject.getString(AppConstants.JSON_RESPONSE);
                String isMessage = jsonObject.getString(AppConstants.JSON_MESSAGE);
                if (isResponse.equalsIgnoreCase(AppConstants.JSON_TRUE) && isMessage.equalsIgnoreCase(AppConstants.JSON_SUCCESS)) {
                    JSONObject jObj = jsonObject.getJSONObject(AppConstants.JSON_OBJ);
                    if (jObj != null) {
                        this.advertisementTrackingDetailId = jObj.getInt("advertisement_tracking_detail_id");
                    }
                }
            }
        } catch (JSONException jse) {
        }
    }

    public AdvertisementFragment() {
        // Required empty public constructor
    }

    /**
     * Fields are assigned straight onto the new instance rather than through a Bundle, so this
     * data lives only on this object.
     */
    public static AdvertisementFragment newInstance(AppCompatActivity mActivity, int teamScore, ArrayList<ScoreVO> scoreVOs, ArrayList<GameRecord> resultLeaderBoardPartnersVOs, LeaderboardData gameOverVO, Advertisement advertisement,boolean showAdvertisement) {
        AdvertisementFragment advertisementFragment = new AdvertisementFragment();
        advertisementFragment.teamScore = teamScore;
        advertisementFragment.scoreVOs = scoreVOs;
        advertisementFragment.gameOverVO = gameOverVO;
        advertisementFragment.resultLeaderBoardPartnersVOs = resultLeaderBoardPartnersVOs;
        advertisementFragment.mActivity = mActivity;
        advertisementFragment.advertisement = advertisement;
        advertisementFragment.showAdvertisement = showAdvertisement;
        return advertisementFragment;
    }

    /**
     * Shows the offer screen with the bar visible but disabled. The view report runs only while
     * the HomeActivity flag is false, and the flag is set true before the task starts, so repeated
     * calls report once until the flag is cleared, as the close button does.
     */
    private void resetScreenFromVideoToOffer() {
        ((CoreActivity) mActivity).setBarVisibility(true);
        ((CoreActivity) mActivity).enableBar(false);
        offerLayout.setVisibility(View.VISIBLE);
        videoLayout.setVisibility(View.GONE);
        if (!((HomeActivity) mActivity).getIsInHouseVideoPointsAwarded()) {
            ((HomeActivity) mActivity).setIsInHouseVideoPointsAwarded(true);
            new AdvertisementViewTask(mActivity, advertisement.getAdvertisementId(), iResponseCallback).execute();
        }

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    // Inflate the layout for this fragment
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Kept in a field because the child views are looked up later, in onActivityCreated, not
        // here.
        rootView = inflater.inflate(R.layout.fragment_advertisement, container, false);
        return rootView;
    }

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        // Replaces the activity passed to newInstance with the one this fragment is actually
        // attached to.
        if (getActivity() != null) {
            mActivity = (AppCompatActivity) this.getActivity();
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();

    }

    /**
     * Fills the offer header and builds one row per step inside a new vertical LinearLayout that
     * becomes the scroll view's content. Rows whose step has isDisplayNumber get a 150 by 150
     * number image, and their text is placed to its right.
     */
    private void setUpOffer() {
        Glide.with(this).load(advertisement.getAdvertiserImageUrl()).into(imageAdvertiser);
        textOffer.setText(advertisement.getAdvertisementOffer().getOfferTitle());
        buttonOffer.setText(advertisement.getAdvertisementOffer().getSubmitText());
        LinearLayout linearLayout = new LinearLayout(getContext());
        linearLayout.setOrientation(LinearLayout.VERTICAL);
        linearLayout.setWeightSum(1);
        linearLayout.setGravity(Gravity.START);
        LinearLayout.LayoutParams textViewParam = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        for (AdvertisementOfferStep step : advertisement.getAdvertisementOffer().getAdvertisementOfferStepList()) {
            RelativeLayout relativeLayout = new RelativeLayout(getContext());
            relativeLayout.setLayoutParams(textViewParam);
            ImageView imageView = new ImageView(getContext());
            if (step.isDisplayNumber()) {
                // Resolves a drawable by name from the step order; step order 2, for example,
                // looks up the drawable named number2 in this package, and getIdentifier returns 0
                // when no such resource exists.
                imageView.setImageResource(getContext().getResources().getIdentifier("number" + step.getStepOrder(), "drawable", getContext().getPackageName()));
                // The generated id lets the text's RIGHT_OF rule below refer to this image.
                imageView.setId(View.generateViewId());
                ViewGroup.MarginLayoutParams imageParam = new RelativeLayout.LayoutParams(150, 150);
                imageParam.setMargins(25, 20, 10, 10);
                imageView.setLayoutParams(imageParam);
                relativeLayout.addView(imageView);
            }

            TextView textView = new TextView(getContext());
            textView.setText(step.getStepText());
            FontManager.overrideFonts(mActivity, textView, AppConstants.BRANDON_REGULAR);
            textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,ViewGroup.LayoutParams.WRAP_CONTENT);
            params.setMargins(25, 20, 25, 10);
            params.setLayoutDirection(View.LAYOUT_DIRECTION_INHERIT);
            // Without a number image the text keeps only its margins and sits at the row's
            // top-left.
            if(step.isDisplayNumber()){
                params.addRule(RelativeLayout.RIGHT_OF, imageView.getId());
                params.addRule(RelativeLayout.ALIGN_PARENT_TOP, imageView.getId());
            }
            textView.setLayoutParams(params);
            relativeLayout.addView(textView);
            linearLayout.addView(relativeLayout);
        }
        // A ScrollView takes a single direct child, which is why every row is gathered into one
        // LinearLayout first.
        scrollViewSteps.addView(linearLayout);

    }

    /**
     * Hides and disables the bar, swaps to the video layout and sets the video URI; playback
     * itself begins in onResume. The MediaController is attached but hidden, so no playback
     * controls appear.
     */
    private void setUpVideoView() {
        ((CoreActivity) mActivity).enableBar(false);
        ((CoreActivity) mActivity).setBarVisibility(false);

        offerLayout.setVisibility(View.GONE);
        videoLayout.setVisibility(View.VISIBLE);

        MediaController mediaController = new MediaController(getContext());
        mediaController.setVisibility(View.GONE);
        mediaController.setAnchorView(videoView);

        Uri video = Uri.parse(advertisement.getVideoUrl());
        videoView.setVideoURI(video);
        videoView.setMediaController(mediaController);
        videoView.requestFocus();

    }

    /*Initialise UI Components*/
    private void uiInitialize(View rootView) {
        // Every view and listener below depends on this block, so with no host activity the screen
        // stays unwired.
        if (mActivity != null) {
            try {
                // Shown while the video prepares; onPrepared, onError or the watchdog's onFinish
                // dismisses it.
                AlertDialog.Builder builder = new AlertDialog.Builder(mActivity);
                builder.setMessage("Loading Advertisement...");
                loadingDialog = builder.create();

                offerLayout = rootView.findViewById(R.id.offer_layout);
                videoLayout = rootView.findViewById(R.id.videoViewLayout);
                videoView = rootView.findViewById(R.id.video_view);
                imageAdvertiser = rootView.findViewById(R.id.imgAdvertiser);
                textOffer = rootView.findViewById(R.id.text_offer);
                imageButtonClose = rootView.findViewById(R.id.imgBtnClose);
                scrollViewSteps = rootView.findViewById(R.id.scroll_view_steps);
                buttonOffer = rootView.findViewById(R.id.button_offer);
                scrollViewSteps = rootView.findViewById(R.id.scroll_view_steps);

                FontManager.overrideFonts(mActivity, textOffer, AppConstants.BRANDON_BLACK);
                FontManager.overrideFonts(mActivity, buttonOffer, AppConstants.BRANDON_BLACK);

                imageButtonClose.setOnClickListener(onClick);
                buttonOffer.setOnClickListener(onClick);

                // After a full play, moves to the spinner screen with WatchedInHouseVideo when
                // CoreActivity.isFreePlayAvailable is true, otherwise WatchedSuperInHouseVideo.
                videoView.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                    @Override
                    public void onCompletion(MediaPlayer mp) {
                        showAdvertisement = false;
                        RewardType rewardType = CoreActivity.isFreePlayAvailable ? RewardType.WatchedInHouseVideo: RewardType.WatchedSuperInHouseVideo;
                        ((CoreActivity) mActivity).fragmentHelper.loadSpinnerFragment(mActivity, teamScore, scoreVOs, resultLeaderBoardPartnersVOs, gameOverVO, advertisement,rewardType,AdScreen.InHouseAdvertisingScreen);
                    }
                });

                // On a playback error, stops the watchdog and dialog and moves to the spinner
                // screen; here the reward is WatchedInHouseVideo only when
                // CoreActivity.AdClicksLeft equals 1. Returning true marks the error handled, so
                // the completion listener is not also called.
                videoView.setOnErrorListener(new MediaPlayer.OnErrorListener() {
                    @Override
                    public boolean onError(MediaPlayer mp, int what, int extra) {
                        countDownTimer.cancel();
                        loadingDialog.dismiss();
                        showAdvertisement = false;
                        RewardType rewardType = CoreActivity.AdClicksLeft == 1 ? RewardType.WatchedInHouseVideo: RewardType.WatchedSuperInHouseVideo;
                        ((CoreActivity) mActivity).fragmentHelper.loadSpinnerFragment(mActivity, teamScore, scoreVOs, resultLeaderBoardPartnersVOs, gameOverVO, advertisement,rewardType,AdScreen.InHouseAdvertisingScreen);
                        return true;
                    }
                });

                // Once prepared, the video can play, so the watchdog and dialog stop; the flag
                // then keeps onPause and onResume away from the timer.
                videoView.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                    @Override
                    public void onPrepared(MediaPlayer mp) {
                        countDownTimer.cancel();
                        loadingDialog.dismiss();
                        videoLoadedSuccessfully = true;
                    }
                });

                // We wait for only 10 seconds for the video to be played.
                countDownTimer = new CountDownTimer(10000, 1000) {
                    @Override
                    public void onTick(long l) {

                    }

                    // Runs 10000 ms after the timer starts if nothing cancelled it: it stops
                    // playback and goes to the spinner screen, choosing the reward by the same
                    // AdClicksLeft rule as onError. onTick is empty, so the 1000 ms interval has
                    // no visible effect.
                    @Override
                    public void onFinish() {
                        videoView.stopPlayback();
                        loadingDialog.dismiss();
                        showAdvertisement = false;
                        RewardType rewardType = CoreActivity.AdClicksLeft == 1 ? RewardType.WatchedInHouseVideo: RewardType.WatchedSuperInHouseVideo;
                        ((CoreActivity) mActivity).fragmentHelper.loadSpinnerFragment(mActivity, teamScore, scoreVOs, resultLeaderBoardPartnersVOs, gameOverVO, advertisement,rewardType,AdScreen.InHouseAdvertisingScreen);
                    }
                };
                // The offer is always built first, so it is ready both when no video is shown and
                // when the video ends.
                setUpOffer();
                // With a video, the loading dialog shows and the video layout is set up; otherwise
                // the offer shows at once and the view is reported.
                if(showAdvertisement) {
                    loadingDialog.show();
                    setUpVideoView();
                }else{
                    resetScreenFromVideoToOffer();
                }



            } catch (Exception e) {
                FirebaseCrashlytics.getInstance().recordException(e);
                e.printStackTrace();
            }
        }

    }


    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        if (mActivity != null) {
            try {
                uiInitialize(rootView);
                // Runs after setup and overwrites the stored PREF_GAME value with
                // AppConstants.BLANK_STRING.
                SharedPrefUtil.setSharedPrefString(mActivity, AppConstants.PREF_GAME, AppConstants.BLANK_STRING);
            } catch (Exception e) {
                FirebaseCrashlytics.getInstance().recordException(e);
                e.printStackTrace();
            }
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // The saved position lets onResume seek back to where playback stopped; it is taken only
        // while the video layout is showing.
        if (videoLayout.getVisibility() == View.VISIBLE) {
            if (videoView != null && videoView.isPlaying()) {
                videoStopPosition = videoView.getCurrentPosition();
                videoView.pause();
            }
        }
        if(videoLayout.getVisibility() == View.VISIBLE){
            // Cancelling while unprepared keeps time spent in the background from counting;
            // onResume then restarts the watchdog with a full ten seconds.
            if(videoView != null && !videoLoadedSuccessfully){
                countDownTimer.cancel();
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Also starts the first playback: the first time it seeks to 0, then starts. The watchdog
        // restarts only while the video has not yet prepared.
        if (videoLayout.getVisibility() == View.VISIBLE) {
            if (videoView != null) {
                videoView.seekTo(videoStopPosition);
                videoView.requestFocus();
                if (!videoLoadedSuccessfully)
                    countDownTimer.start();
                videoView.start();
            }
        }
    }
}
