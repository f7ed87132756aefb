/*
 * Shows the buy-coins screen, where the Free Play button plays a coin-burst animation and then
 * starts a free game. onCreateView inflates the layout, and onActivityCreated then finds the
 * views, attaches one shared click listener, sets fonts, hides the host's loading view and starts
 * screen tracking. onResume sets the sound toggle from the stored preference, and tapping the
 * toggle writes the preference back. The host activity is cast to CoreActivity throughout, so it
 * must be one.
 */
package com.syratix.app.view.fragment;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;
import android.widget.ToggleButton;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;

import com.syratix.app.R;
import com.syratix.app.common.Util.AnalyticsUtil;
import com.syratix.app.common.Util.AppConstants;
import com.syratix.app.common.Util.AppUtils;
import com.syratix.app.common.Util.FontManager;
import com.syratix.app.common.Util.SharedPrefUtil;
import com.syratix.app.common.core.CoreActivity;
import com.plattysoft.leonids.ParticleSystem;

public class BuyCoinsFragment2 extends Fragment {

    private AppCompatActivity mActivity;
    private View rootView;
    private String TAG = BuyCoinsFragment2.class.getSimpleName();
    private TextView txtUserName, txtTimeOut, txtOfSyratixCoins, txtSyratixSite;
    private Button imgBtnBuyCoins, imgBtnChallenge;

    private ToggleButton toggleBtnSound;
    private String from;

    /**
     * Activity and origin are set straight on the fields, with no arguments Bundle, so a fragment
     * recreated by the framework gets mActivity back from onAttach but from stays null.
     */
    public static BuyCoinsFragment2 newInstance(AppCompatActivity activity, String from) {
        BuyCoinsFragment2 buyCoinsFragment = new BuyCoinsFragment2();
        buyCoinsFragment.mActivity = activity;
        buyCoinsFragment.from = from;
        return buyCoinsFragment;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);

        // Replaces any activity passed to newInstance with the one actually hosting the fragment,
        // so later casts use the live host.
        if(getActivity() != null) {
            mActivity = (AppCompatActivity) getActivity();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_buy_coins_2, container, false);
        return rootView;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // uiInitialize must run before setTypeface, because setTypeface styles the TextView fields
        // that uiInitialize fills.
        if(mActivity != null) {
            mActivity.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);

            uiInitialize(rootView);
            setTypeface();

            ((CoreActivity) mActivity).showLoadingView(false);

            AnalyticsUtil.getInstance(mActivity).startTrackingScreen("BuyCoins");
        }
    }

    @Override
    public void onResume() {
        super.onResume();

        if(mActivity != null) {
            // The default is true, so sound counts as on until the preference has been written
            // once.
            boolean isSoundOn = SharedPrefUtil.getSharedPrefBoolean(mActivity, AppConstants.PREF_IS_SOUND_ON, true);

            if(isSoundOn) {
                toggleBtnSound.setChecked(true);
            }
            else {
                toggleBtnSound.setChecked(false);
            }

            ((CoreActivity) mActivity).showLoadingView(false);
        }
    }

    private void uiInitialize(View view) {
        if(mActivity != null && view != null) {
            txtUserName = view.findViewById(R.id.txtUserName);
            txtTimeOut = view.findViewById(R.id.txtTimeOut);
            txtOfSyratixCoins = view.findViewById(R.id.txtOfSyratixCoins);
            txtSyratixSite = view.findViewById(R.id.txtSyratixSite);
            imgBtnBuyCoins = view.findViewById(R.id.imgBtnBuyCoins);
            toggleBtnSound = view.findViewById(R.id.toggleBtnSound);
            imgBtnChallenge = view.findViewById(R.id.imgBtnChallenge);

            // imgBtnChallenge is looked up but gets no listener here; it is only disabled and
            // re-enabled around the Free Play animation.
            imgBtnBuyCoins.setOnClickListener(onClick);
            toggleBtnSound.setOnClickListener(onClick);
            view.findViewById(R.id.imgBtnFreePlay).setOnClickListener(onClick);

            AppUtils.setUsername(mActivity, txtUserName);
        }
    }

    private View.OnClickListener onClick = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            // The keyboard is closed before any action, whichever button was tapped.
            if(mActivity != null) {
                ((CoreActivity) mActivity).closeKeyboard(view);

                switch (view.getId()) {
                    case R.id.imgBtnBuyCoins:
                        ((CoreActivity) mActivity).fragmentHelper.loadBuyCoinsFormFragment(mActivity, BuyCoinsFragment2.class.getSimpleName());
                        break;
                    case R.id.imgBtnFreePlay:
                        // startAnimation disables six controls and fires particles that live 2000
                        // ms, and the Runnable waits the same 2000 ms before re-enabling those
                        // controls and starting the game, so the coins finish first.
                        startAnimation((Button) view);
                        // new Handler() binds to the calling thread's looper, which is the main
                        // thread because click callbacks run there.
                        new Handler().postDelayed(new Runnable() {
                            public void run() {
                                imgBtnBuyCoins.setEnabled(true);
                                imgBtnChallenge.setEnabled(true);
                                ((CoreActivity) mActivity).btnMenu.setEnabled(true);
                                ((CoreActivity) mActivity).btnUser.setEnabled(true);
                                ((CoreActivity) mActivity).imgBtnSyratixLogo.setEnabled(true);
                                ((CoreActivity) mActivity).btnAccountClose.setEnabled(true);

                                // The game is started with the flag true and the label "FreePlay".
                                if (mActivity != null) {
                                    ((CoreActivity) mActivity).setNewGameData(mActivity, true, "FreePlay");
                                }
                            }
                        }, 2000);
                        break;
                    case R.id.toggleBtnSound:
                        // ToggleButton flips its checked state before calling the click listener,
                        // so isChecked() is already the new state to store.
                        if (toggleBtnSound.isChecked()) {
                            SharedPrefUtil.setSharedPrefBoolean(mActivity, AppConstants.PREF_IS_SOUND_ON, true);
                        } else {
                            SharedPrefUtil.setSharedPrefBoolean(mActivity, AppConstants.PREF_IS_SOUND_ON, false);
                        }
                        break;
                    default:
                        break;
                }
            }
        }
    };

    private void setTypeface() {
        if(mActivity != null) {
            // The user name, timeout and coin texts use the black weight; only the site text uses
            // the regular weight.
            FontManager.overrideFonts(mActivity, txtUserName, AppConstants.BRANDON_BLACK);
            FontManager.overrideFonts(mActivity, txtTimeOut, AppConstants.BRANDON_BLACK);
            FontManager.overrideFonts(mActivity, txtOfSyratixCoins, AppConstants.BRANDON_BLACK);
            FontManager.overrideFonts(mActivity, txtSyratixSite, AppConstants.BRANDON_REGULAR);
        }
    }

    private void startAnimation(Button button) {
        // Disables the fragment's two buttons and four header buttons on the host, so nothing else
        // can be tapped while the coins fly.
        imgBtnBuyCoins.setEnabled(false);
        imgBtnChallenge.setEnabled(false);
        ((CoreActivity) getActivity()).btnMenu.setEnabled(false);
        ((CoreActivity) getActivity()).btnUser.setEnabled(false);
        ((CoreActivity) getActivity()).imgBtnSyratixLogo.setEnabled(false);
        ((CoreActivity) getActivity()).btnAccountClose.setEnabled(false);

        AppUtils.playSound(getActivity(), R.raw.button_click_sound);
        // Three bursts are fired, one per coin drawable. Each has 50 particles with a 2000 ms
        // lifetime, speeds from 0.1 to 0.5 and scales from 1x to 3x, and oneShot emits all 50 at
        // once from the tapped button, so 150 coins appear together.
        ParticleSystem ps = new ParticleSystem(mActivity, 50, R.drawable.coin_toss_coin_2, 2000);
        ps.setSpeedRange(0.1f, 0.5f)
                .setScaleRange(1f, 3f)
                .oneShot(button, 50);
        ps = new ParticleSystem(mActivity, 50, R.drawable.coin_toss_coin_4, 2000);
        ps.setSpeedRange(0.1f, 0.5f)
                .setScaleRange(1f, 3f)
                .oneShot(button, 50);
        ps = new ParticleSystem(mActivity, 50, R.drawable.coin_toss_coin_6, 2000);
        ps.setSpeedRange(0.1f, 0.5f)
                .setScaleRange(1f, 3f)
                .oneShot(button, 50);

    }
}
