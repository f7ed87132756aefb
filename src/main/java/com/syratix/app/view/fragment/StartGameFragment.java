/*
 * Wires the start screen's seven buttons to actions on the host, which is cast to CoreActivity. It
 * also keeps the watch-video and survey buttons visible only while CoreActivity's static flags
 * allow them. The host comes from newInstance, or from onAttach, which replaces it. The click
 * handler, the toast and the lifecycle steps do nothing while the host is null. onCreateView
 * inflates the layout, and onActivityCreated then finds and wires the buttons, hides the loading
 * view and starts screen tracking. onResume and showVideoAvailableToast refresh the two reward
 * buttons from the flags' current values.
 */
package com.syratix.app.view.fragment;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;

import app.model.AdScreen;
import app.model.RewardType;

import com.syratix.app.R;
import com.syratix.app.common.Util.AnalyticsUtil;
import com.syratix.app.common.core.CoreActivity;
import com.syratix.app.common.log.LogWrapper;
import com.syratix.app.view.HomeActivity;

/**
 * Start screen shown after every login: a new game (free while the user has free plays), buying
 * or donating coins, the sponsor rewards, a spin for watching a video (while one is available) or
 * for taking a survey (while surveys are on and one is available), and a free-play code.
 */
public class StartGameFragment extends Fragment {
    /**
     * Besides naming log lines, this tag is passed to setNewGameData and to the buy-coins and
     * donate loaders.
     */
    private final String TAG = StartGameFragment.class.getSimpleName();
    /**
     * The host is cast to CoreActivity wherever it is used, so it must be a CoreActivity.
     */
    private AppCompatActivity mActivity;
    private View rootView;
    /**
     * These are kept so showRewardButtons can change their visibility later. They stay null until
     * uiInitialize runs.
     */
    private Button btnWatchAd, btnSurvey;

    /**
     * A fragment the system re-creates skips this method, so in that case mActivity is set only in
     * onAttach.
     */
    public static StartGameFragment newInstance(AppCompatActivity mActivity) {
        StartGameFragment fragment = new StartGameFragment();
        fragment.mActivity = mActivity;
        return fragment;
    }

    /**
     * Tells the user a rewarded video has become available and shows its button.
     */
    public void showVideoAvailableToast() {
        if (mActivity != null) {
            Toast.makeText(mActivity, "A video is ready: watch it for a spin.", Toast.LENGTH_LONG).show();
            showRewardButtons();
        }
    }

    /**
     * One listener serves all seven buttons, and the view id picks the action. An id not listed
     * does nothing.
     */
    private OnClickListener onClick = new OnClickListener() {
        @Override
        public void onClick(View v) {
            if (mActivity != null) {
                CoreActivity coreActivity = (CoreActivity) mActivity;
                switch (v.getId()) {
                    case R.id.btnStartNewGame:
                        // The static free-play flag is read as it stands at the moment of the tap.
                        coreActivity.setNewGameData(mActivity, CoreActivity.isFreePlayAvailable, TAG);
                        break;
                    case R.id.btnStartBuyCoins:
                        coreActivity.fragmentHelper.loadBuyCoinsFormFragment(mActivity, TAG);
                        break;
                    case R.id.btnStartDonate:
                        coreActivity.fragmentHelper.loadDonateFormFragment(mActivity, TAG);
                        break;
                    case R.id.btnStartSponsorRewards:
                        coreActivity.fragmentHelper.loadSponsorRewardsFragment(mActivity);
                        break;
                    case R.id.btnStartWatchAd:
                        // The wheel plays the video first and spins once it has been watched.
                        coreActivity.fragmentHelper.loadSpinnerFragment(mActivity, true,
                                RewardType.WatchedAdvertisement, 0, AdScreen.StartGameScreen);
                        break;
                    case R.id.btnStartSurvey:
                        // cpxResearch is a static field on HomeActivity. While it is null, the tap
                        // only logs an error and the user sees nothing.
                        if (HomeActivity.cpxResearch != null) {
                            HomeActivity.cpxResearch.openSurveyList(mActivity);
                        } else {
                            LogWrapper.e(TAG, "Surveys not started");
                        }
                        break;
                    case R.id.btnStartFreePlayCode:
                        coreActivity.setFreePlayGameData(mActivity);
                        break;
                }
            }
        }
    };

    /**
     * Checking btnWatchAd covers both buttons, because uiInitialize sets the two together. Before
     * uiInitialize runs, the method does nothing.
     */
    private void showRewardButtons() {
        if (btnWatchAd != null) {
            btnWatchAd.setVisibility(CoreActivity.isAdAvailable ? View.VISIBLE : View.GONE);
            // The survey button needs both flags: surveys switched on, and a survey available.
            btnSurvey.setVisibility(CoreActivity.isSurveysTurnedOn && CoreActivity.isSurveyAvailable
                    ? View.VISIBLE : View.GONE);
        }
    }

    private void uiInitialize(View view) {
        if (mActivity != null && view != null) {
            btnWatchAd = (Button) view.findViewById(R.id.btnStartWatchAd);
            btnSurvey = (Button) view.findViewById(R.id.btnStartSurvey);
            // Each id must be in the inflated layout for the loop to set its listener.
            int[] buttons = {R.id.btnStartNewGame, R.id.btnStartBuyCoins, R.id.btnStartDonate,
                    R.id.btnStartSponsorRewards, R.id.btnStartWatchAd, R.id.btnStartSurvey, R.id.btnStartFreePlayCode};
            for (int id : buttons) {
                view.findViewById(id).setOnClickListener(onClick);
            }
            // Sets the reward buttons' first visibility from the flags as they are now.
            showRewardButtons();
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // On attach, the activity the fragment joins replaces any activity given to newInstance.
        if (getActivity() != null) {
            mActivity = (AppCompatActivity) getActivity();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        rootView = inflater.inflate(R.layout.fragment_start_game, container, false);
        return rootView;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        if (mActivity != null) {
            uiInitialize(rootView);
            ((CoreActivity) mActivity).showLoadingView(false);
            AnalyticsUtil.getInstance(mActivity).startTrackingScreen("StartGame");
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (mActivity != null) {
            // Refreshes the two buttons on each return, because the flags may have changed while
            // another screen was in front.
            showRewardButtons();
        }
    }
}
