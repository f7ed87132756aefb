/*
 * Lets the user enter another user's customer number and look that user up before starting a
 * challenge. The number is checked on the device first: it must be positive and must differ from
 * the signed-in user's id. A valid number starts a ValidateUserNumberTask, and iResponseCallback
 * receives the result. On success the account is handed to the host activity and the
 * challenge-friend screen is loaded, and any failure shows an error view or toast. The screen also
 * stores a sound on/off toggle in shared preferences. Every host call casts mActivity to
 * CoreActivity, so the host must be one.
 */
package com.syratix.app.view.fragment;

import app.callback2.ResponseCallback;
import app.model.UserAccount;
import app.model.WalletResponse;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;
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
import com.syratix.app.common.log.LogWrapper;
import com.syratix.app.service.async.ValidateUserNumberTask;
import com.google.gson.Gson;

public class AddFriendFragment extends Fragment {
    private String TAG = AddFriendFragment.class.getSimpleName();
    private AppCompatActivity mActivity;
    private TextView txtUserName, txtChallengeFriend, txtChallengeFriendDetail, imgBtnNext;
    private RelativeLayout rltCustomerNumber;
    private EditText txtCustomerNumber;
    private ToggleButton toggleBtnSound;
    private View rootView;
    /**
     * Chooses how the number field is prefilled in uiInitialize: 1 puts AppConstants.ERROR_STRING
     * in it, 3 puts the stored PREF_C_USER_ID value, and any other value leaves it empty.
     */
    private int fromWhere;
    /**
     * customerNumber holds the last value parsed by validateUser. currentUserId is read from
     * PREF_USER_ID with a default of -1, so a missing id can never equal a valid entry, which must
     * be above 0.
     */
    private Integer customerNumber = 0, currentUserId;
    private boolean isUserInfo = false;

    /**
     * Sets mActivity before the fragment is attached. onAttach later replaces it with the activity
     * the fragment is actually attached to.
     */
    public static AddFriendFragment newInstance(AppCompatActivity mActivity, int fromWhere) {
        AddFriendFragment mAddFriendFragment = new AddFriendFragment();
        mAddFriendFragment.mActivity = mActivity;
        mAddFriendFragment.fromWhere = fromWhere;
        return mAddFriendFragment;
    }

    private View.OnClickListener onClick = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            ((CoreActivity) mActivity).closeKeyboard(v);
            switch (v.getId()) {
                case R.id.txtNext:
                    validateUser();
                    break;
                case R.id.toggleBtnSound:
                    if (mActivity != null) {
                        // The click has already flipped the toggle, so its new checked state is
                        // what gets stored. onResume reads the value back to restore the toggle.
                        if (toggleBtnSound.isChecked()) {
                            SharedPrefUtil.setSharedPrefBoolean(mActivity, AppConstants.PREF_IS_SOUND_ON, true);
                        } else {
                            SharedPrefUtil.setSharedPrefBoolean(mActivity, AppConstants.PREF_IS_SOUND_ON, false);
                        }
                    }
                    break;
                default:
                    break;
            }
        }
    };

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if (getActivity() != null) {
            // Refreshing the reference here gives a fragment recreated by the system a usable
            // activity even when newInstance was not used.
            mActivity = (AppCompatActivity) getActivity();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The view is inflated with attachToRoot false because the fragment manager adds it to the
        // container. It is kept in rootView because the views are looked up later, in
        // onActivityCreated.
        View view = inflater.inflate(R.layout.add_friend_layout, container, false);
        rootView = view;
        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        if (mActivity != null) {
            // ADJUST_RESIZE shrinks the window when the soft keyboard opens, so the number field
            // and Next button stay reachable.
            mActivity.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
            try {
                // uiInitialize must run before setTypeface, because setTypeface styles the views
                // that uiInitialize finds.
                uiInitialize(rootView);
                setTypeface();
                AnalyticsUtil.getInstance(mActivity).startTrackingScreen("AddFriend");
            } catch (Exception e) {
                LogWrapper.e(TAG, "Error at onCreateView");
                e.printStackTrace();
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (mActivity != null) {
            try {
                // The default true means sound counts as on until the user turns it off.
                boolean isSoundOn = SharedPrefUtil.getSharedPrefBoolean(mActivity, AppConstants.PREF_IS_SOUND_ON, true);
                if (isSoundOn) {
                    // toggleBtnSound is only assigned in uiInitialize. If that step failed, this
                    // call throws and the catch below logs it.
                    toggleBtnSound.setChecked(true);
                } else {
                    toggleBtnSound.setChecked(false);
                }
                ((CoreActivity) mActivity).showLoadingView(false);
            } catch (Exception e) {
                LogWrapper.e(TAG, "Error at onResume");
                e.printStackTrace();
            }
        }
    }

    private void setTypeface() {
        if (mActivity != null) {
            FontManager.overrideFonts(mActivity, txtUserName, AppConstants.BRANDON_BLACK);
            FontManager.overrideFonts(mActivity, txtChallengeFriend, AppConstants.BRANDON_BLACK);
            FontManager.overrideFonts(mActivity, txtChallengeFriendDetail, AppConstants.BRANDON_REGULAR);
            FontManager.overrideFonts(mActivity, txtCustomerNumber, AppConstants.BRANDON_REGULAR);
            FontManager.overrideFonts(mActivity, imgBtnNext, AppConstants.BRANDON_BLACK);
        }
    }

    private void uiInitialize(View rootView) {
        if (mActivity != null) {
            try {
                currentUserId = SharedPrefUtil.getSharedPrefInteger(mActivity, AppConstants.PREF_USER_ID, -1);
                txtUserName = rootView.findViewById(R.id.txtUserName);
                txtChallengeFriend = rootView.findViewById(R.id.txtChallengeFriend);
                txtChallengeFriendDetail = rootView.findViewById(R.id.txtChallengeFriendDetail);
                imgBtnNext = rootView.findViewById(R.id.txtNext);
                toggleBtnSound = rootView.findViewById(R.id.toggleBtnSound);
                txtCustomerNumber = rootView.findViewById(R.id.txtCustomerNumber);

                rltCustomerNumber = rootView.findViewById(R.id.rltCustomerNumber);
                rltCustomerNumber.setBackgroundResource(R.drawable.txt_box_gray_bg);

                if (fromWhere == 1) {
                    txtCustomerNumber.setText(AppConstants.ERROR_STRING);
                    txtCustomerNumber.setError(null);
                    txtCustomerNumber.requestFocus();
                } else if (fromWhere == 3) {
                    // This local variable hides the customerNumber field, so the field stays
                    // unchanged until validateUser parses the text. When no id is stored, the
                    // field shows "-1".
                    Integer customerNumber = SharedPrefUtil.getSharedPrefInteger(mActivity, AppConstants.PREF_C_USER_ID, -1);
                    txtCustomerNumber.setText(customerNumber.toString());
                    txtCustomerNumber.requestFocus();
                }
                AppUtils.setUsername(mActivity, txtUserName);
                imgBtnNext.setOnClickListener(onClick);
                toggleBtnSound.setOnClickListener(onClick);
            } catch (Exception e) {
                LogWrapper.e(TAG, "Error at uiInitialize");
                e.printStackTrace();
            }
        }
    }

    private void removeErrorFocus() {

    }

    public void removeErrorIndicator() {

    }

    public void validateUser() {
        if (mActivity != null) {
            try {
                // An empty field skips parsing and sets customerNumber to 0, which fails the check
                // below. Non-numeric input, or a value beyond int
                // range, throws NumberFormatException, which is caught and logged below.
                if (txtCustomerNumber.length() > 0) {
                    customerNumber = Integer.parseInt(txtCustomerNumber.getText().toString());
                } else {
                    customerNumber = 0;
                }

                // Example: with currentUserId 42, entering "42" sets the error text, "0" or an
                // empty field also sets it, and "57" calls executeClick(57). equals compares the
                // boxed values, not the references.
                if (customerNumber > 0 && !customerNumber.equals(currentUserId)) {
                    executeClick(customerNumber);
                } else {
                    txtCustomerNumber.setError(getResources().getString(R.string.error_msg_for_customer_number));
                }
            } catch (Exception e) {
                LogWrapper.e(TAG, "exception at validateUser");
                e.printStackTrace();
            }
        }
    }

    /**
     * Forwards only while an activity is held, because the lookup needs it for the network check,
     * the loading view and the task.
     */
    public void executeClick(int customerNumber) {
        if (mActivity != null) {
            getChallengedUserInfo(customerNumber);
        }
    }

    /**
     * isUserInfo marks a lookup in flight, and a second lookup waits for it. It is cleared when a
     * response is parsed or an error arrives. Without network no request is made, and only the
     * no-internet dialog is shown.
     */
    public void getChallengedUserInfo(int challengedNumber) {
        if (mActivity != null && !isUserInfo) {
            try {
                if (AppUtils.isNetworkAvailable(mActivity)) {
                    isUserInfo = true;
                    ((CoreActivity) mActivity).showLoadingView(true);
                    // The task reports back through iResponseCallback, so the result arrives in
                    // onResponseSuccess or onResponseError and not here.
                    ValidateUserNumberTask validateUserNumberTask = new ValidateUserNumberTask(mActivity, challengedNumber, iResponseCallback);
                    validateUserNumberTask.execute();
                } else {
                    ((CoreActivity) mActivity).showLoadingView(false);
                    AppUtils.alertDialog(mActivity, R.string.label_str_no_internet, false);
                }
            } catch (Exception e) {
                e.printStackTrace();
                // Clearing the flag after a failed start lets the user retry. Without it, the
                // guard above would block every later lookup.
                isUserInfo = false;
                ((CoreActivity) mActivity).showLoadingView(false);
            }
        }
    }

    public void executeUserInfo(Object jsonObject) {
        // The flag is cleared before parsing, so a malformed response that throws in Gson still
        // lets a new lookup start.
        isUserInfo = false;
        Gson gson = new Gson();
        // The response object is turned back into text and parsed into a WalletResponse. A syntax
        // error here throws JsonSyntaxException, which the catch in onResponseSuccess handles.
        WalletResponse walletResponse = gson.fromJson(jsonObject.toString(), WalletResponse.class);
        // When the server flags failure, the loading view is hidden and the server's own message
        // is shown. On success the account is saved through the host before the next screen is
        // loaded, so that screen can read it.
        if (walletResponse.isResponse()) {
            UserAccount userAccount = walletResponse.getJson();
            ((CoreActivity) mActivity).saveChallengedUserInfo(mActivity, userAccount);
            ((CoreActivity) mActivity).fragmentHelper.loadChallengeFriendFragment(mActivity);
        } else {
            ((CoreActivity) mActivity).showLoadingView(false);
            ((CoreActivity) mActivity).showServerError(walletResponse.getMessage());
        }
    }

    /**
     * Routes replies by request URL. Only URL_VALIDATE_USER_NUMBER leads to executeUserInfo, and
     * any other URL, or a null one, shows a generic error view.
     */
    ResponseCallback iResponseCallback = new ResponseCallback() {
        @Override
        public void onResponseSuccess(String requestUrl, String requestJson, Object jsonObject) {
            if (mActivity != null) {
                try {
                    if (requestUrl != null) {
                        switch (requestUrl) {
                            case AppConstants.URL_VALIDATE_USER_NUMBER:
                                executeUserInfo(jsonObject);
                                break;

                            default:
                                ((CoreActivity) mActivity).showLoadingView(false);
                                ((CoreActivity) mActivity).showErrorView(getResources().getString(R.string.dialog_title_error), getString(R.string.dialog_title_error));
                                break;
                        }
                    } else {
                        ((CoreActivity) mActivity).showLoadingView(false);
                        ((CoreActivity) mActivity).showErrorView(getResources().getString(R.string.dialog_title_error), getString(R.string.dialog_title_error));

                    }
                } catch (com.google.gson.JsonSyntaxException jsonException) {
                    // The request and raw response are logged together with the parser message
                    // before a server JSON error is shown.
                    AppUtils.logJsonException(mActivity, requestUrl, requestJson, jsonObject.toString(), jsonException.getMessage());
                    ((CoreActivity) mActivity).showErrorView(getResources().getString(R.string.label_error), AppConstants.JSON_ERROR_SERVER);
                } catch (Exception e) {
                    e.printStackTrace();
                    ((CoreActivity) mActivity).showLoadingView(false);
                    ((CoreActivity) mActivity).showErrorView(getResources().getString(R.string.dialog_title_error), getString(R.string.dialog_title_error));
                }
            }
        }

        @Override
        public void onResponseError(String requestUrl, String requestJson, Object error) {
            if (mActivity != null) {
                try {
                    // getResources needs the fragment to be attached, so a detached fragment falls
                    // back to a toast that takes its text from the activity. Both branches clear
                    // isUserInfo so later lookups are not blocked.
                    if (isAdded()) {
                        ((CoreActivity) mActivity).showErrorView(getResources().getString(R.string.dialog_title_error), AppConstants.MESSAGE_TIMEOUT_ERROR);
                        ((CoreActivity) mActivity).showLoadingView(false);
                        isUserInfo = false;
                    } else {
                        isUserInfo = false;
                        Toast.makeText(mActivity, mActivity.getString(R.string.dialog_title_error), Toast.LENGTH_SHORT).show();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    };
}
