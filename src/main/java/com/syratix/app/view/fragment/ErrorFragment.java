/*
 * Shows an error screen whose Continue button does different things depending on the raw error
 * text. There are two strings: errorDisplayMessage is shown to the user, and errorMessage mostly
 * decides what Continue does. Both come from newInstance, or from the arguments Bundle after
 * recreation. onActivityCreated then builds the view: uiInitialize finds views and wires the
 * shared listener, setUsername shows or hides the logged-in parts, setErrorText sets the message
 * and button label, and setTypeface applies fonts. Almost every step is wrapped in try/catch and
 * only prints the exception, so a failure leaves the screen partly set up instead of crashing. The
 * host must be a CoreActivity.
 */
package com.syratix.app.view.fragment;

import android.content.Context;
import android.os.Bundle;
import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.ToggleButton;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;

import com.syratix.app.R;
import com.syratix.app.common.Util.AnalyticsUtil;
import com.syratix.app.common.Util.AppConstants;
import com.syratix.app.common.Util.AppUtils;
import com.syratix.app.common.Util.FontManager;
import com.syratix.app.common.Util.SharedPrefUtil;
import com.syratix.app.common.core.CoreActivity;

public class ErrorFragment extends Fragment {

    private AppCompatActivity mActivity;
    private View rootView;
    private String TAG = ErrorFragment.class.getSimpleName();
    private TextView txtError, txtUserName;
    private Button btnContinue;
    private String errorDisplayMessage, errorMessage;
    private ToggleButton toggleBtnSound;

    /**
     * Both strings are set directly and also kept in the arguments Bundle, so a recreated fragment
     * gets them back. Each is later used with contains or equalsIgnoreCase, and a null one throws
     * inside the surrounding try, so it is only printed.
     */
    public static ErrorFragment newInstance(AppCompatActivity activity, String errorDisplayMessage, String errorMessage) {
        ErrorFragment errorFragment = new ErrorFragment();
        errorFragment.mActivity = activity;
        errorFragment.errorDisplayMessage = errorDisplayMessage;
        errorFragment.errorMessage = errorMessage;
        Bundle args = new Bundle();
        args.putString("errorDisplayMessage", errorDisplayMessage);
        args.putString("errorMessage", errorMessage);
        errorFragment.setArguments(args);
        return errorFragment;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);

        if(getActivity() != null) {
            mActivity = (AppCompatActivity) getActivity();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_error, container, false);
        return rootView;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // The fields are null only on an instance the framework recreated; values set by
        // newInstance are kept, and only missing ones are read back from the arguments.
        if (getArguments() != null) {
            if (errorDisplayMessage == null)
                errorDisplayMessage = getArguments().getString("errorDisplayMessage");
            if (errorMessage == null)
                errorMessage = getArguments().getString("errorMessage");
        }

        try {
            if (mActivity != null) {
                uiInitialize(rootView);
                setTypeface();
                AnalyticsUtil.getInstance(mActivity).startTrackingScreen("ErrorGame");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onResume() {
        super.onResume();

        if(mActivity != null) {
            try {
                // Sound defaults to on when the preference has never been written.
                boolean isSoundOn = SharedPrefUtil.getSharedPrefBoolean(mActivity, AppConstants.PREF_IS_SOUND_ON, true);

                if(mActivity != null)
                    ((CoreActivity) mActivity).showLoadingView(false);

                if (isSoundOn) {
                    toggleBtnSound.setChecked(true);
                } else {
                    toggleBtnSound.setChecked(false);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * If any lookup or listener call throws, the remaining steps in the block are skipped,
     * including setUsername and setErrorText.
     */
    private void uiInitialize(View view) {
        if(mActivity != null) {
            try {
                txtError = view.findViewById(R.id.txtError);
                txtUserName = view.findViewById(R.id.txtUserName);
                btnContinue = view.findViewById(R.id.btnContinue);
                toggleBtnSound = view.findViewById(R.id.toggleBtnSound);

                btnContinue.setOnClickListener(onClick);
                toggleBtnSound.setOnClickListener(onClick);

                setUsername();
                setErrorText();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    private View.OnClickListener onClick = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            if(mActivity != null) {
                try {
                    int id = view.getId();
                    // Continue takes the first match in errorMessage, checked in this order: the
                    // not-logged-in marker reloads login, "Please contact support" opens the
                    // contact screen, "versionUpdate" opens the Play Store, and anything else
                    // reloads the game. For example, "versionUpdate needed" opens the store, but a
                    // text holding both the support phrase and "versionUpdate" opens contact.
                    if (id == R.id.btnContinue) {
                        if (errorMessage.contains(AppConstants.JSON_NOT_LOGGED_IN)) {
                            ((CoreActivity) mActivity).loadLoginAgain();
                        } else if (errorMessage.contains("Please contact support")) {
                            ((CoreActivity) mActivity).fragmentHelper.loadContactFragment(mActivity);
                        } else if (errorMessage.contains("versionUpdate")) {
                            ((CoreActivity) mActivity).fragmentHelper.openAppInGooglePlay(mActivity);
                        } else {
                            ((CoreActivity) mActivity).reloadGame();
                        }
                    } else if (id == R.id.toggleBtnSound) {
                        // The checked state has already flipped when this runs, so the stored
                        // value matches what the user now sees.
                        if (toggleBtnSound.isChecked()) {
                            SharedPrefUtil.setSharedPrefBoolean(mActivity, AppConstants.PREF_IS_SOUND_ON, true);
                        } else {
                            SharedPrefUtil.setSharedPrefBoolean(mActivity, AppConstants.PREF_IS_SOUND_ON, false);
                        }
                    }
                }
                catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    };

    private void setTypeface() {
        if(mActivity != null) {
            try {
                // The error text uses the regular weight and the user name the black weight.
                FontManager.overrideFonts(mActivity, txtError, AppConstants.BRANDON_REGULAR);
                FontManager.overrideFonts(mActivity, txtUserName, AppConstants.BRANDON_BLACK);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    private void setErrorText() {
        if(mActivity != null) {
            try {
                // The button is first reset to visible with the default label, so only the support
                // case below changes it.
                txtError.setText(errorDisplayMessage);
                btnContinue.setVisibility(View.VISIBLE);
                btnContinue.setText(getResources().getString(R.string.label_continue));

                // The timeout case needs an exact match, ignoring case. The alert dialog appears
                // only when the network is up and the fragment is added and visible; otherwise a
                // short no-network toast is shown.
                if (errorMessage.equalsIgnoreCase(AppConstants.MESSAGE_TIMEOUT_ERROR)) {
                    if (AppUtils.isNetworkAvailable(mActivity) && isAdded() && isVisible())
                        AppUtils.showErrorAlertDialog(mActivity, AppConstants.LOG_FILE_NAME, mActivity.getString(R.string.app_error_alert_msg), getString(R.string.contact_support));
                    else
                        Toast.makeText(mActivity, mActivity.getString(R.string.net_off_error), Toast.LENGTH_SHORT).show();
                } else if (errorDisplayMessage.contains("Please contact support")) {
                    // The label is chosen from errorDisplayMessage, while the click handler checks
                    // errorMessage for the same phrase, so the label and the action follow
                    // different strings.
                    btnContinue.setText("SUPPORT");
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    public void setUsername() {
        if(mActivity != null) {
            try {
                // When logged in, the toggle and name are shown. When logged out, the toggle
                // becomes INVISIBLE and keeps its space, while the name becomes GONE and frees its
                // space.
                if (AppUtils.isLoggedIn(mActivity)) {
                    toggleBtnSound.setVisibility(View.VISIBLE);
                    txtUserName.setVisibility(View.VISIBLE);

                    AppUtils.setUsername(mActivity, txtUserName);
                } else {
                    toggleBtnSound.setVisibility(View.INVISIBLE);
                    txtUserName.setVisibility(View.GONE);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Opens the contact screen only when the clicked view is txtError.
     */
    ClickableSpan clickableSpan = new ClickableSpan() {
        @Override
        public void onClick(View v) {
            if(mActivity != null) {
                try {
                    int viewId = v.getId();

                    if(viewId == R.id.txtError) {
                        ((CoreActivity) mActivity).fragmentHelper.loadContactFragment(mActivity);
                    }
                }
                catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }

        @Override
        public void updateDrawState(TextPaint ds) {
            super.updateDrawState(ds);
            // The span keeps the link styling that super applies and only removes the underline.
            ds.setUnderlineText(false);
        }
    };
}
