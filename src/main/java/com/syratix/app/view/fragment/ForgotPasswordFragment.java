package com.syratix.app.view.fragment;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;

import app.callback2.ResponseCallback;

import com.syratix.app.R;
import com.syratix.app.common.Util.AnalyticsUtil;
import com.syratix.app.common.Util.AppConstants;
import com.syratix.app.common.Util.AppUtils;
import com.syratix.app.common.Util.FontManager;
import com.syratix.app.common.core.CoreActivity;
import com.syratix.app.service.async.PasswordResetTask;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Lets the user request a password reset e-mail.
 */

public class ForgotPasswordFragment extends Fragment {

    // UI Reference - TextView
    private TextView txtLostPassword, txtPlzEnterEmailAdd;

    // UI Reference - EditText
    private EditText edtEmailAddress;

    // UI Reference - Button
    private Button btnResetPassword;

    private View rootView;
    private String email;

    private AppCompatActivity mActivity;

    /**
     * Instantiates a new instance of this fragment
     */
    public static ForgotPasswordFragment newInstance(AppCompatActivity mActivity) {
        ForgotPasswordFragment fragment = new ForgotPasswordFragment();
        // Lets the callbacks work before onAttach runs. If the system recreates the fragment
        // through the no-argument constructor, onAttach is the only place this gets set.
        fragment.mActivity = mActivity;
        return fragment;
    }

    /**
     * This method is to initialize the UI components.
     */
    private void uiInitialize(View view) {
        if (mActivity != null) {
            try {
                // Initialize TextView
                txtLostPassword = (TextView) view.findViewById(R.id.txtLostPassword);
                txtPlzEnterEmailAdd = (TextView) view.findViewById(R.id.txtPlzEnterEmailAdd);

                // Initialize EditText
                edtEmailAddress = (EditText) view.findViewById(R.id.edtEmailAddress);

                // Initialize Button
                btnResetPassword = (Button) view.findViewById(R.id.btnResetPassword);

                btnResetPassword.setOnClickListener(onClick);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * On Click Listener
     */
    private View.OnClickListener onClick = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            if (mActivity != null) {
                try {
                    // Close Keyboard
                    ((CoreActivity) mActivity).closeKeyboard(view);
                    // Only the reset button is handled. Any other view id just closes the
                    // keyboard.
                    int id = view.getId();
                    if (id == R.id.btnResetPassword) {
                        // The text is used as typed, without trimming. A space-only entry is not
                        // treated as blank; it goes to isValidEmail instead.
                        email = edtEmailAddress.getText().toString();
                        // Validate email if they left it blank
                        if (email.length() == 0) {
                            edtEmailAddress.requestFocus();
                            edtEmailAddress.setError(getResources().getString(R.string.str_email_address_blank));
                        }
                        // Validate the email is a valid email address
                        else if (email.length() != 0 && !AppUtils.isValidEmail(email)) {
                            edtEmailAddress.requestFocus();
                            edtEmailAddress.setError(getResources().getString(R.string.str_invalid_email_address));
                        }
                        // Start background task to reset password if they email address is valid and not blank
                        else if (AppUtils.isNetworkAvailable(mActivity)) {
                            ((CoreActivity) mActivity).showLoadingView(true);

                            // Reached only when the address is non-empty, passes isValidEmail, and
                            // a network is available. The loading view shown just before is hidden
                            // by whichever callback path runs next.
                            PasswordResetTask passwordResetTask = new PasswordResetTask(mActivity, email, iResponseCallback);
                            passwordResetTask.execute();
                        }
                        // If there is no network connection
                        else {
                            AppUtils.alertDialog(mActivity, R.string.no_internet_connection, false);
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    };

    /**
     * This Response callback is used to get the response from asynchronous background
     * process.
     */
    private ResponseCallback iResponseCallback = new ResponseCallback() {
        @Override
        public void onResponseSuccess(String requestUrl, String requestType, Object response) {
            if (mActivity != null) {
                try {
                    if (requestUrl != null) {
                        // Only an exact match on the full request URL string sends the response to
                        // executeForgotPassword. Any other URL, even one differing only in its
                        // query, is treated as a network failure.
                        if (requestUrl.equals(AppConstants.URL_PASSWORD_RESET)) {
                            // Executing Forgot Password
                            executeForgotPassword(response);
                        } else {
                            // Hide Loading View
                            ((CoreActivity) mActivity).showLoadingView(false);

                            // Show Error View
                            String responseError = getResources().getString(R.string.str_network_message_error);
                            // The title and the message both come from the same string resource.
                            String responseMessage = getString(R.string.str_network_message_error);
                            ((CoreActivity) mActivity).showErrorView(responseError, responseMessage);
                        }
                    } else {
                        // Hide Loading View
                        ((CoreActivity) mActivity).showLoadingView(false);

                        // Show Error View
                        String responseError = getResources().getString(R.string.str_network_message_error);
                        String responseMessage = getString(R.string.str_network_message_error);
                        ((CoreActivity) mActivity).showErrorView(responseError, responseMessage);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    AppUtils.logJsonException(mActivity, requestUrl, requestType, response.toString(), e.getMessage());

                    // Hide Loading View
                    ((CoreActivity) mActivity).showLoadingView(false);

                    // Show Error View
                    String responseError = getResources().getString(R.string.error_server_response);
                    String responseMessage = AppConstants.JSON_ERROR_SERVER;
                    ((CoreActivity) mActivity).showErrorView(responseError, responseMessage);
                } catch (Exception e) {
                    e.printStackTrace();

                    // Show Error View
                    String responseError = getResources().getString(R.string.str_network_message_error);
                    // ClassCastException from executeForgotPassword lands here. In that case the
                    // loading view was already hidden there.
                    String responseMessage = AppConstants.MESSAGE_UNKNOWN_ERROR;
                    ((CoreActivity) mActivity).showErrorView(responseError, responseMessage);
                }
            }
        }

        @Override
        public void onResponseError(String requestUrl, String requestType, Object response) {
            if (mActivity != null) {
                try {
                    // Hide Loading View
                    ((CoreActivity) mActivity).showLoadingView(false);

                    // Show Error View
                    String responseError = getResources().getString(R.string.str_network_message_error);
                    // Every error callback shows the timeout message, whatever the requestUrl.
                    String responseMessage = AppConstants.MESSAGE_TIMEOUT_ERROR;
                    ((CoreActivity) mActivity).showErrorView(responseError, responseMessage);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    };

    /**
     * This method handles the response
     * of the password reset request.
     *
     * @param response is the reference of Object.
     */
    public void executeForgotPassword(Object response) throws JSONException {
        // Hide Loading View
        ((CoreActivity) mActivity).showLoadingView(false);

        // The loading view is already hidden above, so it stays hidden if anything below throws.
        // The cast assumes PasswordResetTask returns a JSONObject; any other type throws
        // ClassCastException, which reaches the general catch in onResponseSuccess.
        JSONObject jsonObject = (JSONObject) response;

        // getString throws JSONException when either key is missing. The caller's JSONException
        // branch then logs the raw response and shows the server-error view.
        String result = jsonObject.getString(AppConstants.JSON_RESPONSE);
        String message = jsonObject.getString(AppConstants.JSON_MESSAGE);

        // when Email successfully sent.
        if (result.equalsIgnoreCase(AppConstants.JSON_TRUE)
                && message.equalsIgnoreCase(AppConstants.JSON_OK)) {
            // Inform Successful Email
            AppUtils.alertDialog(mActivity, R.string.email_sent, false);

            // Set Email Name to Blank
            edtEmailAddress.setText(AppConstants.BLANK_STRING);
            // The field was cleared above, so the hint is set again to prompt for a new address.
            edtEmailAddress.setHint(getResources().getString(R.string.email_address));

            // Runs after the success dialog has been requested. It pops the top back-stack entry
            // synchronously, before this method returns.
            mActivity.getSupportFragmentManager().popBackStackImmediate();
        }
        // when user is not logged in.
        else if (result.equalsIgnoreCase(AppConstants.JSON_FALSE)
                && message.equalsIgnoreCase(AppConstants.JSON_NOT_LOGGED_IN)) {
            // Inform user is not logged in yet.
            AppUtils.alertDialog(mActivity, R.string.not_logged_in, false);
        }
        // when Email Id not exist.
        else if (result.equalsIgnoreCase(AppConstants.JSON_FALSE)
                && message.equalsIgnoreCase(AppConstants.JSON_EMAIL_NOT_EXIST)) {
            // Inform user Email Id is not exist.
            AppUtils.alertDialog(mActivity, R.string.email_not_exist, false);
        }
        // when Failed to sending Email.
        else if (result.equalsIgnoreCase(AppConstants.JSON_FALSE)
                && message.equalsIgnoreCase(AppConstants.JSON_FAILED_AT_SENDING_EMAIL)) {
            // Inform Failed to sending Email.
            AppUtils.alertDialog(mActivity, R.string.failed_to_send_email, false);
        }
        // when Email id is invalid
        else if (result.equalsIgnoreCase(AppConstants.JSON_FALSE)
                && message.equalsIgnoreCase(AppConstants.JSON_INVALID_EMAIL)) {
            // Inform user Email is invalid.
            AppUtils.alertDialog(mActivity, R.string.invalid_email, false);
        }
        // when Email id is blank
        else if (result.equalsIgnoreCase(AppConstants.JSON_FALSE)
                && message.equalsIgnoreCase(AppConstants.JSON_BLANK_EMAIL)) {
            // Inform user Email is invalid.
            AppUtils.alertDialog(mActivity, R.string.invalid_email, false);
        }
        // Some server error occurred
        else {
            // Hide Loading View
            ((CoreActivity) mActivity).showLoadingView(false);

            // Show Error View
            String responseError = getResources().getString(R.string.error_server_response);
            String responseMessage = AppConstants.JSON_ERROR_SERVER;
            ((CoreActivity) mActivity).showErrorView(responseError, responseMessage);
        }
    }

    /**
     * This method is to remove the error indicator from the email text box.
     */
    public void removeErrorIndicator() {
        if (mActivity != null) {
            try {
                // If this is called before uiInitialize has bound the field, the
                // NullPointerException is caught below.
                edtEmailAddress.setError(null);
                edtEmailAddress.clearFocus();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * On Attach
     */
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if (getActivity() != null) {
            // Replaces any activity passed to newInstance with the one the fragment is actually
            // attached to. Later casts to CoreActivity assume that activity extends it.
            mActivity = (AppCompatActivity) getActivity();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_forgot_password, container, false);

        return rootView;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        if (mActivity != null) {
            try {
                // UI initialize
                uiInitialize(rootView);

                // Set Typeface
                setTypeface();

                // Hide Loading View
                ((CoreActivity) mActivity).showLoadingView(false);

                AnalyticsUtil.getInstance(mActivity).startTrackingScreen("ForgotPassword");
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
                ((CoreActivity) mActivity).showLoadingView(false);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * This method is to set the Typeface for
     * all the controls in this fragment.
     */
    public void setTypeface() {
        if (mActivity != null) {
            try {
                // All four controls use the same black typeface.
                FontManager.overrideFonts(mActivity, txtLostPassword, AppConstants.BRANDON_BLACK);
                FontManager.overrideFonts(mActivity, txtPlzEnterEmailAdd, AppConstants.BRANDON_BLACK);
                FontManager.overrideFonts(mActivity, edtEmailAddress, AppConstants.BRANDON_BLACK);
                FontManager.overrideFonts(mActivity, btnResetPassword, AppConstants.BRANDON_BLACK);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
