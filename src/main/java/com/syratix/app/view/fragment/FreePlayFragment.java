package com.syratix.app.view.fragment;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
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

/**
 * This class is used for to show the fragment of free play screen.
 */
public class FreePlayFragment extends Fragment {

    /**
     * Passed to setNewGameData to identify this screen as the caller.
     */
    private String TAG = FreePlayFragment.class.getSimpleName();

    // UI Reference - TextView
    private TextView txtUserName, txtFreePlayOverview, txtCode, imgBtnFreePlay;

    // UI Reference - EditText
    private EditText edtRedeemCode;

    // UI Reference - Button
    private Button btnRedeemFreePlay, btnRedeemCancel;

    // UI Reference - ToggleButton
    private ToggleButton toggleBtnSound;

    private View rootView;
    private AppCompatActivity mActivity;

    /**
     * Instantiates a new instance
     * of this fragment.
     */
    public static FreePlayFragment newInstance(AppCompatActivity mActivity) {
        FreePlayFragment fragment = new FreePlayFragment();
        fragment.mActivity = mActivity;
        return fragment;
    }

    /**
     * This is to set the typeface on
     * the text views, edit text and buttons.
     */
    private void setTypeface() {
        if (mActivity != null) {
            try {
                // Set Typeface Textview
                FontManager.overrideFonts(mActivity, txtUserName, AppConstants.BRANDON_BLACK);
                FontManager.overrideFonts(mActivity, txtFreePlayOverview, AppConstants.BRANDON_REGULAR);
                FontManager.overrideFonts(mActivity, txtCode, AppConstants.BRANDON_REGULAR);

                // Set Typeface Edit Text
                FontManager.overrideFonts(mActivity, edtRedeemCode, AppConstants.BRANDON_REGULAR);

                // Set Typeface Button
                FontManager.overrideFonts(mActivity, btnRedeemFreePlay, AppConstants.BRANDON_BLACK);
                FontManager.overrideFonts(mActivity, btnRedeemCancel, AppConstants.BRANDON_BLACK);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * This is to initialize all the UI Elements present in
     * the given view.
     *
     * @param view is the reference of View
     */
    private void uiInitialize(View view) {
        if (mActivity != null) {
            try {
                // Initialize TextView
                txtUserName = (TextView) view.findViewById(R.id.txtUserName);
                txtFreePlayOverview = (TextView) view.findViewById(R.id.txtFreePlayOverview);
                txtCode = (TextView) view.findViewById(R.id.txtCode);

                // Initialize EditText
                edtRedeemCode = (EditText) view.findViewById(R.id.edtRedeemCode);

                // Initialize free play button
                imgBtnFreePlay = (TextView) view.findViewById(R.id.imgBtnFreePlay);

                // Initialize Button
                btnRedeemFreePlay = (Button) view.findViewById(R.id.btnRedeemFreePlay);
                btnRedeemCancel = (Button) view.findViewById(R.id.btnRedeemCancel);

                // Initialize ToggleButton
                toggleBtnSound = (ToggleButton) view.findViewById(R.id.toggleBtnSound);

                // Set Click
                btnRedeemFreePlay.setOnClickListener(onClick);
                btnRedeemCancel.setOnClickListener(onClick);
                toggleBtnSound.setOnClickListener(onClick);
                imgBtnFreePlay.setOnClickListener(onClick);

                // The free-play button is wired above but hidden here. Its click case can only
                // fire if something makes it visible again.
                imgBtnFreePlay.setVisibility(View.GONE);

                // Set Username
                AppUtils.setUsername(mActivity, txtUserName);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    // Handle button clicks.
    private View.OnClickListener onClick = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            if (mActivity != null) {
                try {
                    // Close Keyboard
                    ((CoreActivity) mActivity).closeKeyboard(view);
                    // Process the button press.
                    switch (view.getId()) {
                        // Click on free play button
                        case R.id.imgBtnFreePlay:
                            ((CoreActivity) mActivity).setFreePlayGameData(mActivity);
                            break;
                        // Click on redeem button
                        case R.id.btnRedeemFreePlay:
                            // Display error to the user if no redeem code.
                            if (edtRedeemCode.getText().toString().equalsIgnoreCase(AppConstants.BLANK_STRING)) {
                                // Pressing OK on this dialog only closes it, so the user stays
                                // on the redeem step to enter a code.
                                alertDialog(mActivity, R.string.enter_redeem_code);
                            } else {
                                ((CoreActivity) mActivity).setNewGameData(mActivity, true, TAG);
                            }
                            break;
                        // Click on "Cancel" button
                        case R.id.btnRedeemCancel:
                            ((CoreActivity) mActivity).setPlayerGameInfo();
                            break;
                        // Click on sound toggle button
                        case R.id.toggleBtnSound:
                            if (toggleBtnSound.isChecked()) {
                                // Stores the toggle's new checked state. onResume reads it back
                                // with a default of true, so sound shows as on until the user
                                // turns it off.
                                SharedPrefUtil.setSharedPrefBoolean(mActivity, AppConstants.PREF_IS_SOUND_ON, true);
                            } else {
                                SharedPrefUtil.setSharedPrefBoolean(mActivity, AppConstants.PREF_IS_SOUND_ON, false);
                            }
                            break;
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    };

    /**
     * Shows a message to the user; pressing OK
     * closes the dialog and returns focus to the code field.
     *
     * @param mContext is the activity that shows the dialog.
     * @param message  is the string resource of the message to show.
     */
    private void alertDialog(AppCompatActivity mContext, int message) {
        // The message text and the dialog come from mContext. Callers here pass mActivity.
        if (mActivity != null) {
            try {
                // Get the case message as a string.
                String dialogMessage = mContext.getResources().getString(message);
                // Holds AlertDialog.
                AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
                // Set the OK button.
                builder.setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int id) {
                        // Close Dialog.
                        dialog.dismiss();
                        // Return focus to the redeem code field.
                        edtRedeemCode.requestFocus();
                    }
                });
                // Create the dialog.
                AlertDialog dialog = builder.create();
                // Set Message.
                dialog.setMessage(dialogMessage);
                dialog.show();

                // Disable Button Focus.
                Button btnPositive = dialog.getButton(AlertDialog.BUTTON_POSITIVE);
                // getButton can only run after show(), because the dialog's buttons are created
                // when it is shown.
                btnPositive.setFocusable(false);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if (getActivity() != null) {
            // Replaces the activity given to newInstance with the attached one, which is the only
            // source after the system recreates the fragment.
            mActivity = (AppCompatActivity) getActivity();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        try {
            // If inflation throws, rootView keeps whatever it held before and is returned as is.
            // uiInitialize then fails inside its own try.
            rootView = inflater.inflate(R.layout.fragment_free_play, container, false);
        } catch (Exception e) {
            e.printStackTrace();
        }

        return rootView;
    }

    /**
     * On Activity Created
     */
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Check the Activity Reference Not Null.
        if (mActivity != null) {
            try {
                // Set SoftInputMode.
                mActivity.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);

                // Initialize UI
                uiInitialize(rootView);

                // Set Typeface
                setTypeface();

                // Call Analytics
                AnalyticsUtil.getInstance(mActivity).startTrackingScreen("FreePlay");
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * On Resume
     */
    @Override
    public void onResume() {
        super.onResume();
        if (mActivity != null) {
            try {
                // Reflect the stored sound preference on the toggle button.
                boolean isSoundOn = SharedPrefUtil.getSharedPrefBoolean(mActivity,
                        AppConstants.PREF_IS_SOUND_ON, true);
                // Syncs the toggle with the stored preference each time the screen resumes.
                if (isSoundOn) {
                    toggleBtnSound.setChecked(true);
                } else {
                    toggleBtnSound.setChecked(false);
                }

                // Hide Loading View
                ((CoreActivity) mActivity).showLoadingView(false);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * On Pause
     */
    @Override
    public void onPause() {
        // Only calls super; nothing is saved or reset on pause.
        super.onPause();
    }
}
