/*
 * Landing screen with a sign-in button and a join button. One listener, onClick, picks an action
 * by view id for both the screen's buttons and the controls of the sign-in dialog.
 * showSignInDialog stores that dialog and its fields on the host CoreActivity, where loginAction
 * and forgotPasswordAction read them. Join asks the host's fragmentHelper to load the registration
 * wizard. onAttach, onCreateView and onActivityCreated run in turn to set mActivity, store
 * rootView, and wire views, fonts and analytics; every step needs mActivity and expects the host
 * to be a CoreActivity.
 */
package com.syratix.app.view.fragment;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.app.AppCompatDialog;
import androidx.fragment.app.Fragment;

import com.syratix.app.R;
import com.syratix.app.common.Util.AnalyticsUtil;
import com.syratix.app.common.Util.AppConstants;
import com.syratix.app.common.Util.AppUtils;
import com.syratix.app.common.Util.FontManager;
import com.syratix.app.common.core.CoreActivity;

public class HomeFragment extends Fragment {
    private String TAG = HomeFragment.class.getSimpleName();
    private TextView txtFundYourOwnDreems, txtFundOrOption, txtSyratixDetails, txtProgress;
    private Button btnSignin, btnJoinPlay;
    private AppCompatActivity mActivity;
    private View rootView;


    /**
     * The activity is stored directly so mActivity is set before onAttach runs.
     */
    public static HomeFragment newInstance(AppCompatActivity activity, int drawerType) {
        HomeFragment homeFragment = new HomeFragment();
        homeFragment.mActivity = activity;
        return homeFragment;
    }

    /**
     * Runs after uiInitialize so the fields already hold the looked-up views; the two buttons
     * share the headings' black font.
     */
    private void setTypeface() {
        if (null != mActivity) {
            try {
                FontManager.overrideFonts(mActivity, txtFundYourOwnDreems, AppConstants.BRANDON_BLACK);
                FontManager.overrideFonts(mActivity, txtFundOrOption, AppConstants.BRANDON_BLACK);
                FontManager.overrideFonts(mActivity, txtSyratixDetails, AppConstants.BITTER_REGULAR);
                FontManager.overrideFonts(mActivity, btnSignin, AppConstants.BRANDON_BLACK);
                FontManager.overrideFonts(mActivity, btnJoinPlay, AppConstants.BRANDON_BLACK);
                FontManager.overrideFonts(mActivity, txtProgress, AppConstants.BRANDON_BLACK);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Serves views from two places: the home layout's buttons and the login dialog's buttons and
     * outside area. Ids without a case, and any click while mActivity is null, are ignored. A
     * ClassCastException from a host that is not a CoreActivity is caught and printed.
     */
    private View.OnClickListener onClick = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            if (null != mActivity) {
                try {
                    switch (view.getId()) {
                        case R.id.btnSignin:
                            showSignInDialog();
                            break;
                        case R.id.btnJoinPlay:
                            ((CoreActivity) mActivity).fragmentHelper.loadRegistrationWizardFragment(mActivity);

                            break;
                        case R.id.btnLogin:
                            ((CoreActivity) mActivity).loginAction();
                            break;
                        case R.id.btnForgotPassword:
                            ((CoreActivity) mActivity).forgotPasswordAction();
                            break;
                        // Dismisses whichever dialog showSignInDialog last stored on the host.
                        case R.id.rlOutSideClick:
                            ((CoreActivity) mActivity).signInDialog.dismiss();
                            break;
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    };

    /**
     * Builds the sign-in dialog only when no user is logged in. Its views are stored on the
     * CoreActivity so loginAction and forgotPasswordAction can reach them. Each call replaces the
     * stored dialog. Exceptions here are caught and printed.
     */
    private void showSignInDialog() {
        if (null != mActivity) {
            try {
                // A logged-in user gets no dialog, so the sign-in button then has no visible
                // effect.
                if (! AppUtils.isLoggedIn(mActivity)) {
                    ((CoreActivity) mActivity).signInDialog = new AppCompatDialog(mActivity, R.style.RoundCornersFullScreenDialog);
                    (((CoreActivity) mActivity).signInDialog).setContentView(R.layout.layout_login);
                    (((CoreActivity) mActivity).signInDialog).setCanceledOnTouchOutside(true);
                    // The outside-click area only needs a listener, so it stays a local rather
                    // than a host field.
                    RelativeLayout rlOutSideClick = (RelativeLayout) (((CoreActivity) mActivity).signInDialog).findViewById(R.id.rlOutSideClick);
                    ((CoreActivity) mActivity).txtLogin = (TextView) ((CoreActivity) mActivity).signInDialog.findViewById(R.id.txtLogin);
                    ((CoreActivity) mActivity).edtUsername = (EditText) ((CoreActivity) mActivity).signInDialog.findViewById(R.id.edtUsername);
                    ((CoreActivity) mActivity).edtPassword = (EditText) ((CoreActivity) mActivity).signInDialog.findViewById(R.id.edtPassword);
                    ((CoreActivity) mActivity).btnLogin = (Button) ((CoreActivity) mActivity).signInDialog.findViewById(R.id.btnLogin);
                    ((CoreActivity) mActivity).btnFBLogin = (Button) ((CoreActivity) mActivity).signInDialog.findViewById(R.id.btnFBLogin);
                    ((CoreActivity) mActivity).btnForgotPassword = (Button) ((CoreActivity) mActivity).signInDialog.findViewById(R.id.btnForgotPassword);
                    ((CoreActivity) mActivity).setSignInTypeface();
                    ((CoreActivity) mActivity).signInDialog.show();

                    ((CoreActivity) mActivity).btnForgotPassword.setOnClickListener(onClick);
                    ((CoreActivity) mActivity).btnLogin.setOnClickListener(onClick);
                    // Every listener attached here routes to onClick, where the view id picks the
                    // action.
                    rlOutSideClick.setOnClickListener(onClick);
                    ((CoreActivity) mActivity).btnFBLogin.setOnClickListener(onClick);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }


    /**
     * Looks up the home views, shows the zero-percent progress text, attaches onClick to both
     * buttons and asks the host to toggle its menu icon. A missing view throws at its first use,
     * and every step after it is skipped.
     */
    private void uiInitialize(View rootView) {
        if (null != mActivity) {
            try {
                txtFundYourOwnDreems = (TextView) rootView.findViewById(R.id.txtFundYourOwnDreems);
                txtFundOrOption = (TextView) rootView.findViewById(R.id.txtFundOrOption);
                txtSyratixDetails = (TextView) rootView.findViewById(R.id.txtSyratixDetails);
                btnSignin = (Button) rootView.findViewById(R.id.btnSignin);
                btnJoinPlay = (Button) rootView.findViewById(R.id.btnJoinPlay);
                txtProgress = (TextView) rootView.findViewById(R.id.txtProgress);
                txtProgress.setText(AppConstants.STRING_ZERO_PERCENT);

                btnSignin.setOnClickListener(onClick);
                btnJoinPlay.setOnClickListener(onClick);

                ((CoreActivity) mActivity).toggleMenuIcon();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        if (null != mActivity) {
            try {
                uiInitialize(rootView);
                setTypeface();

                AnalyticsUtil.getInstance(mActivity).startTrackingScreen("Home");
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Refreshes mActivity from the host. This is its only source when the system recreates the
        // fragment without newInstance.
        if (null != getActivity()) {
            mActivity = (AppCompatActivity) getActivity();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        this.rootView = inflater.inflate(R.layout.layout_home, container, false);
        return rootView;
    }


    @Override
    public void onResume() {
        super.onResume();

        // Hides the host's loading view on each resume; a failed cast is caught and printed.
        if (null != mActivity) {
            try {
                ((CoreActivity) mActivity).showLoadingView(false);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

}
