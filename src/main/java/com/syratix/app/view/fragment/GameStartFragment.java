/*
 * Shows the game start screen: onCreateView keeps the inflated layout in rootView, and
 * onActivityCreated then binds its widgets, sets fonts and hides the host's loading view, so it
 * depends on that lifecycle order. Clicks on buy coins, free play and the sound toggle all go
 * through one shared listener that casts the activity to CoreActivity. Free play disables the
 * buy-coins and challenge buttons and four host controls, plays a beep with particle bursts, and
 * two seconds later re-enables them and starts a new game. The sound toggle writes a boolean
 * preference that onResume reads back, with on as the default.
 */
package com.syratix.app.view.fragment;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;
import android.widget.ToggleButton;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;

import com.syratix.app.R;
import com.syratix.app.common.Util.FontManager;
import com.syratix.app.common.Util.AnalyticsUtil;
import com.syratix.app.common.Util.AppConstants;
import com.syratix.app.common.Util.AppUtils;
import com.syratix.app.common.Util.SharedPrefUtil;
import com.syratix.app.common.core.CoreActivity;
import com.plattysoft.leonids.ParticleSystem;

public class GameStartFragment extends Fragment {
    private String TAG = GameStartFragment.class.getSimpleName();
    private Button imgBtnBuyCoins, imgBtnChallenge;
    /**
     * Host activity, set by newInstance and replaced in onAttach whenever getActivity() returns
     * one; the null checks below cover the case where neither has happened.
     */
    private AppCompatActivity mActivity;
    private String from;
    private TextView txtUserName, txtTimeOut, txtOfSyratixCoins, txtSyratixSite;
    private ToggleButton toggleBtnSound;
    private View rootView;

    /**
     * Arguments go straight into fields, not into a Bundle, so a fragment the framework recreates
     * gets mActivity only through onAttach.
     */
    public static GameStartFragment newInstance(AppCompatActivity mActivity, String from) {
        GameStartFragment fragment = new GameStartFragment();
        fragment.mActivity = mActivity;
        fragment.from = from;
        return fragment;
    }

    /**
     * Must run after uiInitialize, because it styles the TextView fields that method assigns. The
     * three headline texts get the black weight and the site text gets the regular one.
     */
    private void setTypeface() {
        if (mActivity != null) {
            FontManager.overrideFonts(mActivity, txtUserName, AppConstants.BRANDON_BLACK);
            FontManager.overrideFonts(mActivity, txtTimeOut, AppConstants.BRANDON_BLACK);
            FontManager.overrideFonts(mActivity, txtOfSyratixCoins, AppConstants.BRANDON_BLACK);
            FontManager.overrideFonts(mActivity, txtSyratixSite, AppConstants.BRANDON_REGULAR);
        }
    }

    /**
     * One listener for every clickable view bound in uiInitialize. It dispatches on the view id
     * and does nothing while no activity is attached.
     */
    private OnClickListener onClick = new OnClickListener() {

        @Override
        public void onClick(View v) {
            if (mActivity != null) {
                ((CoreActivity) mActivity).closeKeyboard(v);
                switch (v.getId()) {
                    case R.id.imgBtnBuyCoins:
                        ((CoreActivity) mActivity).fragmentHelper
                                .loadBuyCoinsFormFragment(mActivity, GameStartFragment.class.getSimpleName());
                        break;

                    case R.id.imgBtnFreePlay:
                        // Disabling and the particle effect start at once. The delayed task below
                        // re-enables the controls after 2000 ms, which matches the 2000 ms
                        // particle lifetime set in startAnimation.
                        startAnimation((Button) v);
                        // The Handler is created on the UI thread during a click, so the Runnable
                        // also runs there, as the view calls inside it require.
                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                imgBtnBuyCoins.setEnabled(true);
                                imgBtnChallenge.setEnabled(true);
                                ((CoreActivity) mActivity).btnMenu.setEnabled(true);
                                ((CoreActivity) mActivity).btnUser.setEnabled(true);
                                ((CoreActivity) mActivity).imgBtnSyratixLogo.setEnabled(true);
                                ((CoreActivity) mActivity).btnAccountClose.setEnabled(true);

                                if (mActivity != null) {
                                    ((CoreActivity) mActivity).setNewGameData(mActivity,
                                            true, "FreePlay");
                                }
                            }
                        }, 2000);
                        break;

                    case R.id.toggleBtnSound:
                        // A ToggleButton has already flipped its checked state when onClick runs,
                        // so the stored preference follows the new state.
                        if (toggleBtnSound.isChecked()) {
                            SharedPrefUtil.setSharedPrefBoolean(mActivity,
                                    AppConstants.PREF_IS_SOUND_ON, true);
                        } else {
                            SharedPrefUtil.setSharedPrefBoolean(mActivity,
                                    AppConstants.PREF_IS_SOUND_ON, false);
                        }
                        break;
                }
            }
        }
    };

    /**
     * Locks this screen's buttons and the host's navigation controls so nothing else starts during
     * the free-play launch. It then plays a beep and fires three one-shot bursts (circle, diamond,
     * squiggle) from the clicked button. Each ParticleSystem allows at most 50 particles living
     * 2000 ms, and each oneShot emits 50 of them.
     */
    private void startAnimation(Button btnChallenge) {
        imgBtnBuyCoins.setEnabled(false);
        imgBtnChallenge.setEnabled(false);

        ((CoreActivity) getActivity()).btnMenu.setEnabled(false);
        ((CoreActivity) getActivity()).btnUser.setEnabled(false);
        ((CoreActivity) getActivity()).imgBtnSyratixLogo.setEnabled(false);
        ((CoreActivity) getActivity()).btnAccountClose.setEnabled(false);
        AppUtils.playSound(getActivity(), R.raw.robot_beep);

        ParticleSystem ps = new ParticleSystem(mActivity, 50, R.drawable.circle, 2000);
        ps.setSpeedRange(0.1f, 0.5f)
                .setScaleRange(1f, 3f)
                .oneShot(btnChallenge, 50);

        ps = new ParticleSystem(mActivity, 50, R.drawable.diamond, 2000);
        ps.setSpeedRange(0.1f, 0.5f)
                .setScaleRange(1f, 3f)
                .oneShot(btnChallenge, 50);

        ps = new ParticleSystem(mActivity, 50, R.drawable.squiggle, 2000);
        ps.setSpeedRange(0.1f, 0.5f)
                .setScaleRange(1f, 3f)
                .oneShot(btnChallenge, 50);
    }

    /**
     * Skipped entirely when the activity or the view is missing, which leaves every widget field
     * null. Only buy coins, free play and the sound toggle get the listener; imgBtnChallenge is
     * looked up so it can be enabled and disabled.
     */
    private void uiInitialize(View view) {
        if (mActivity != null && view != null) {
            txtUserName = (TextView) view.findViewById(R.id.txtUserName);
            txtTimeOut = (TextView) view.findViewById(R.id.txtTimeOut);
            txtOfSyratixCoins = (TextView) view.findViewById(R.id.txtOfSyratixCoins);
            txtSyratixSite = (TextView) view.findViewById(R.id.txtSyratixSite);

            imgBtnBuyCoins = (Button) view.findViewById(R.id.imgBtnBuyCoins);
            toggleBtnSound = (ToggleButton) view.findViewById(R.id.toggleBtnSound);
            imgBtnChallenge = (Button) view.findViewById(R.id.imgBtnChallenge);

            imgBtnBuyCoins.setOnClickListener(onClick);
            view.findViewById(R.id.imgBtnFreePlay).setOnClickListener(onClick);
            toggleBtnSound.setOnClickListener(onClick);

            AppUtils.setUsername(mActivity, txtUserName);
        }
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        if (mActivity != null) {
            // Resize mode lets the window shrink when the soft keyboard opens instead of covering
            // the layout.
            mActivity.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
            uiInitialize(rootView);
            setTypeface();
            if(mActivity!=null) {
                ((CoreActivity)mActivity).showLoadingView(false);
            }
            AnalyticsUtil.getInstance(mActivity).startTrackingScreen("BuyCoins");
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if (getActivity() != null) {
            mActivity = (AppCompatActivity) getActivity();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to container
        // itself.
        rootView = inflater.inflate(R.layout.fragment_game_start, container, false);
        return this.rootView;
    }

    @Override
    public void onResume() {
        super.onResume();
        if(mActivity !=null) {
            // The preference defaults to true, so sound counts as on until the user switches it
            // off. It is read on every resume rather than once, so the toggle shows the stored
            // value each time the screen returns.
            if (SharedPrefUtil.getSharedPrefBoolean(mActivity, AppConstants.PREF_IS_SOUND_ON, true)) {
                toggleBtnSound.setChecked(true);
            } else {
                toggleBtnSound.setChecked(false);
            }
            ((CoreActivity) mActivity).showLoadingView(false);
        }
    }
}
