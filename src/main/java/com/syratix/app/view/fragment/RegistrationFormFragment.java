/*
 * Shows a sign-up form, checks its fields on the device and sends them to the server. uiInitialize
 * finds the widgets, fills them from static values held on CoreActivity, and wires the submit
 * button. It also wires key and editor-action listeners on five fields. Enter or an IME action in
 * one of those fields runs a check on that field alone: local errors are posted as numbered
 * messages to RegistrationHandler, and a valid email, nickname or phone starts a
 * DuplicateUserCheckTask. Submit checks every field in a fixed order and then starts a SignUpTask.
 * Every server reply reaches iResponseCallback, which uses the three duplicate-check flags to tell
 * which request it is answering; a successful sign-up opens a dialog whose OK button passes the
 * stored response on to CoreActivity.
 */
package com.syratix.app.view.fragment;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;

import app.callback2.ResponseCallback;
import com.syratix.app.R;
import com.syratix.app.common.Util.AnalyticsUtil;
import com.syratix.app.common.Util.AppConstants;
import com.syratix.app.common.Util.AppUtils;
import com.syratix.app.common.Util.FontManager;
import com.syratix.app.common.Util.SharedPrefUtil;
import com.syratix.app.common.core.CoreActivity;
import com.syratix.app.common.log.LogWrapper;
import com.syratix.app.service.async.DuplicateUserCheckTask;
import com.syratix.app.service.async.SignUpTask;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * this Fragment use use to fill the registration form
 *
 */
public class RegistrationFormFragment extends Fragment implements View.OnKeyListener {
    /**
     * Host activity, stored by newInstance and replaced in onAttach. Most methods do nothing when
     * it is null. The many casts to CoreActivity assume the host is one; if it is not, the cast
     * throws inside the surrounding try and that step is skipped.
     */
    private AppCompatActivity mActivity;
    /**
     * Set in onCreateView and kept so that onActivityCreated can hand it to uiInitialize, which
     * looks up every widget from it.
     */
    private View rootView;
    /**
     * Field labels; uiInitialize and setTypeface only look them up and set their fonts.
     */
    private TextView txtCreateYourAccount, txtFirstName, txtLastName, txtNickName, txtCellPhone,
            txtEmail, txtConfirmEmail, txtPassword, txtReTypePassword, txtTermsWarning, txtPromoCode, txtZipCode;
    /**
     * Shows the terms sentence, whose clickable link span is built in uiInitialize.
     */
    private TextView txtCondition;

    /**
     * Input fields; nickname, cell phone, email, confirm email and retype password also get the
     * per-field Enter checks in onKey.
     */
    private EditText edtFirstName, edtLastName, edtNickName, edtCellPhone, edtEmail, edtConfirmEmail, edtPassword, edtReTypePassword,
            edtPromoCode, edtZipCode;
    /**
     * Its clicks run the whole-form validation in onClick.
     */
    private Button btnRegistrationSubmit;
    /**
     * chkCondition must be checked before submit goes ahead; chkNews decides the newsletter value
     * sent to the server.
     */
    private CheckBox chkCondition, chkNews;

    /**
     * Copies of the field texts, taken on submit or on a per-field Enter. removeErrorFocus reads
     * these copies rather than the widgets, so they must all be filled before it runs; a null copy
     * throws there, and its catch swallows the error.
     */
    private String email;
    private String confirmEmail;
    private String password;
    private String reTypePassword;
    private String firstName;
    private String lastName;
    private String nickName;
    /**
     * Holds the number with whitespace, parentheses and hyphens removed, in the form that is
     * checked and sent to the server.
     */
    private String cellNumber;
    private String zipCode;
    private String promoCode;

    /**
     * Checkbox states captured at submit. isTopicFreeQueueStartingChecked is reset to false on
     * every submit.
     */
    private boolean isConditionChecked, isNewsLatterChecked, isTopicFreeQueueStartingChecked;

    /**
     * Sent to SignUpTask as the strings AppConstants.STRING_ONE or STRING_ZERO rather than as
     * booleans.
     */
    private String newsletter, topicFreeQueueStarting;

    /**
     * At most one of these three flags is true at a time. They tell the shared response callback
     * which request a success response belongs to. Each duplicate check sets only its own flag
     * before it starts, and its own callback sets that flag again when its response arrives.
     * Submit, the error callback and each finished check clear all three, so a sign-up response is
     * read as the registration result. Only the most recently started check is tracked.
     */
    private boolean isDuplicateNickNameCheck = false, isDuplicatePhoneCheck = false,
            isDuplicateEmailCheck = false;

    /**
     * The successful sign-up JSON, kept after the callback returns so that the success dialog's OK
     * button can pass it to CoreActivity.
     */
    private Object registrationResult;
    /**
     * Created in onActivityCreated. onKey posts numbered messages to it to show field errors; if
     * it is still null, the NullPointerException lands in onKey's catch.
     */
    private RegistrationHandler incomingHandler;


    /**
     * Stores the activity on the new fragment. onAttach overwrites it with getActivity(), which
     * also covers the case where the system recreates the fragment through its no-argument
     * constructor.
     */
    public static RegistrationFormFragment newInstance(AppCompatActivity activity) {
        RegistrationFormFragment fragment = new RegistrationFormFragment();
        fragment.mActivity = activity;
        return fragment;
    }

    /**
     * Click listener
     */
    private View.OnClickListener onClick = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            // With no attached activity a tap does nothing at all, not even closing the keyboard.
            if (mActivity != null) {
                try {
                    ((CoreActivity) mActivity).closeKeyboard(view);
                    // Only the submit button is handled; any other id falls to default. The checks
                    // below run top to bottom, so each tap shows at most one failing field with
                    // focus, even when several are wrong.
                    switch (view.getId()) {
                        /** 'SUBMIT' button */
                        case R.id.btnRegistrationSubmit:
                            /** initialize all values */
                            firstName = edtFirstName.getText().toString();
                            // Every value is read fresh from the widgets, so edits made since an
                            // earlier per-field check are included.
                            lastName = edtLastName.getText().toString();
                            nickName = edtNickName.getText().toString();
                            cellNumber = edtCellPhone.getText().toString();
                            // Strips formatting so that only the digits remain. For example,
                            // "(555) 123-4567" becomes "(555)123-4567" once whitespace is removed,
                            // then "555123-4567" without the parentheses, then "5551234567": ten
                            // characters, which passes the length check below.
                            cellNumber = cellNumber.replaceAll("\\s+", "");
                            cellNumber = cellNumber.replace("(", "");
                            cellNumber = cellNumber.replace(")", "");
                            cellNumber = cellNumber.replace("-", "");
                            email = edtEmail.getText().toString();
                            zipCode = edtZipCode.getText().toString();
                            confirmEmail = edtConfirmEmail.getText().toString();
                            password = edtPassword.getText().toString();
                            reTypePassword = edtReTypePassword.getText().toString();
                            promoCode = edtPromoCode.getText().toString();
                            isConditionChecked = chkCondition.isChecked();
                            // Stored for removeErrorFocus only; the newsletter value below reads
                            // chkNews directly again.
                            isNewsLatterChecked = chkNews.isChecked();
                            // No checkbox feeds this value, so topicFreeQueueStarting below is
                            // sent as STRING_ZERO on every submit.
                            isTopicFreeQueueStartingChecked = false;

                            /** validate all values as per the requirement*/
                            /** first name */
                            if (firstName.trim().length() == 0) {
                                // trim() makes whitespace-only input count as empty. Each failing
                                // branch focuses its field, sets the error text and then calls
                                // removeErrorFocus, which clears errors and focus on fields whose
                                // stored values pass that method's own tests.
                                edtFirstName.requestFocus();
                                edtFirstName.setError(getResources().getString(R.string.field_required));
                                removeErrorFocus();

                                /** last name */
                            } else if (lastName.trim().length() == 0) {
                                edtLastName.requestFocus();
                                edtLastName.setError(getResources().getString(R.string.field_required));
                                removeErrorFocus();

                                /** nick name    */
                            } else if (nickName.trim().length() == 0) {
                                // The nickname must be non-empty after trimming. The next branch
                                // applies the length limit.
                                edtNickName.requestFocus();
                                edtNickName.setError(getResources().getString(R.string.field_required));
                                removeErrorFocus();

                                /** for valid nick name*/
                            } else if (nickName.trim().length() >= 13) {
                                // A trimmed nickname of 13 or more characters is rejected, so 12
                                // is the longest accepted. onKey and removeErrorFocus use the same
                                // bound of 13.
                                edtNickName.requestFocus();
                                edtNickName.setError(getResources().getString(R.string.registration_nickname_too_long));
                                removeErrorFocus();

                                /** cell phone number */
                            } else if (cellNumber.trim().length() == 0) {
                                // Tested after stripping, so input made only of spaces,
                                // parentheses or hyphens, such as "()-", counts as empty.
                                edtCellPhone.requestFocus();
                                edtCellPhone.setError(getResources().getString(R.string.field_required));
                                removeErrorFocus();

                                /** for validate cell phone number */
                            } else if (cellNumber.trim().length() != 10) {
                                // Exactly 10 characters are required after stripping. For example,
                                // "555-1234" strips to 7 characters and fails here; any non-digit
                                // that survives stripping still counts toward the length.
                                edtCellPhone.requestFocus();
                                edtCellPhone.setError(getResources().getString(R.string.registration_cell_phone_length));
                                removeErrorFocus();
                                /** email */
                            } else if (email.trim().length() == 0) {
                                edtEmail.requestFocus();
                                edtEmail.setError(getResources().getString(R.string.field_required));
                                removeErrorFocus();

                                /** for validation email */
                            } else if (email.trim().length() != 0 && !AppUtils.isValidEmail(email)) {
                                // Reached only with a non-empty email; AppUtils.isValidEmail
                                // decides whether the format is accepted.
                                edtEmail.requestFocus();
                                edtEmail.setError(getResources().getString(R.string.registration_email_format));
                                removeErrorFocus();

                                // editConfirmEmail
                            } else if (confirmEmail.trim().length() == 0) {
                                edtConfirmEmail.requestFocus();
                                edtConfirmEmail.setError(getResources().getString(R.string.field_required));
                                removeErrorFocus();

                                /** confirm email */
                            } else if (confirmEmail.trim().length() != 0 && !AppUtils.isValidEmail(confirmEmail)) {
                                // The confirmation goes through the same format check on its own
                                // before the two are compared.
                                edtConfirmEmail.requestFocus();
                                edtConfirmEmail.setError(getResources().getString(R.string.registration_email_format));
                                removeErrorFocus();

                                /** email and confirm email */
                            } else if (!email.equals(confirmEmail)) {
                                // The comparison is exact and case-sensitive, so addresses that
                                // differ only in letter case count as a mismatch. Both fields get
                                // the error, and removeErrorFocus is not called here, so errors
                                // left on other fields stay visible.
                                edtConfirmEmail.requestFocus();
                                edtEmail.setError(getResources().getString(R.string.registration_emails_differ));
                                edtConfirmEmail.setError(getResources().getString(R.string.registration_emails_differ));

                                /** for validate password  */
                            } else if (password.trim().length() == 0) {
                                // A password of only spaces counts as empty here, but the values
                                // sent to the server and compared below are untrimmed.
                                edtPassword.requestFocus();
                                edtPassword.setError(getResources().getString(R.string.field_required));
                                removeErrorFocus();

                                /** for varify retypepassword */
                            } else if (reTypePassword.trim().length() == 0) {
                                edtReTypePassword.requestFocus();
                                edtReTypePassword.setError(getResources().getString(R.string.field_required));
                                removeErrorFocus();
                                /** for validate password and retype password */
                            } else if (!password.equals(reTypePassword)) {
                                // Exact comparison of the untrimmed strings; both password fields
                                // are flagged, and as with the email mismatch, removeErrorFocus is
                                // skipped.
                                edtReTypePassword.requestFocus();
                                edtPassword.setError(getResources().getString(R.string.registration_passwords_differ));
                                edtReTypePassword.setError(getResources().getString(R.string.registration_passwords_differ));

                                /** zipcode */
                            } else if (zipCode.trim().length() != 5) {
                                // The zip code needs exactly 5 trimmed characters. An empty field
                                // also fails here, since 0 is not 5, so this one check makes the
                                // field required.
                                edtZipCode.requestFocus();
                                edtZipCode.setError(getResources().getString(R.string.registration_zip_code_length));
                                removeErrorFocus();

                                /** promo code */
                            } else if (promoCode.trim().length() >= 11) {
                                // The promo code is optional and empty passes; 11 or more trimmed
                                // characters are rejected, so 10 is the longest accepted.
                                edtPromoCode.requestFocus();
                                edtPromoCode.setError(getResources().getString(R.string.registration_promo_code_too_long));
                                removeErrorFocus();
                                /** terms and conditions checkbox */
                            } else if (!isConditionChecked) {
                                // An unchecked terms box shows the warning text instead of a field
                                // error; removeErrorFocus hides it again on a later submit made
                                // with the box checked.
                                txtTermsWarning.setVisibility(View.VISIBLE);

                            } else {
                                // Every check passed. Focus moves to the button so that no input
                                // field keeps the cursor while the request runs.
                                btnRegistrationSubmit.requestFocus();
                                removeErrorFocus();
                                isDuplicateNickNameCheck = false;
                                isDuplicatePhoneCheck = false;
                                isDuplicateEmailCheck = false;

                                // Reads the checkbox directly rather than isNewsLatterChecked;
                                // both are taken at the same tap, so they agree.
                                if (chkNews.isChecked()) {
                                    newsletter = AppConstants.STRING_ONE;
                                } else {
                                    newsletter = AppConstants.STRING_ZERO;
                                }

                                if (isTopicFreeQueueStartingChecked) {
                                    topicFreeQueueStarting = AppConstants.STRING_ONE;
                                } else {
                                    topicFreeQueueStarting = AppConstants.STRING_ZERO;
                                }

                                // With a network, the activity's loading view is shown and
                                // SignUpTask is started with iResponseCallback. Both callback
                                // methods hide the loading view again, and onResume hides it as
                                // well.
                                removeErrorFocus();
                                /** internet connection check*/
                                if (AppUtils.isNetworkAvailable(mActivity)) {
                                    /** enable progress bar to show status */
                                    ((CoreActivity) mActivity).showLoadingView(true);
                                    /** call to api */
                                    new SignUpTask(mActivity, firstName, lastName, email, nickName,
                                            cellNumber, password, reTypePassword,
                                            newsletter,
                                            promoCode, zipCode,
                                            topicFreeQueueStarting, iResponseCallback).execute();
                                } else {
                                    // No request is made and the loading view was never turned on,
                                    // so nothing has to be undone.
                                    AppUtils.alertDialog(mActivity, R.string.registration_no_network, false);
                                }
                            }
                            break;


                        default:
                            break;
                    }
                } catch (Exception e) {
                    // Any exception, such as a widget lookup that failed in uiInitialize and left
                    // a field null, is printed and swallowed, so the tap shows nothing.
                    e.printStackTrace();
                }
            }
        }
    };

    /**
     * Receives SignUpTask replies directly and DuplicateUserCheckTask replies through
     * duplicateCheckCallback. Each method hides the loading view before doing anything else.
     */
    private ResponseCallback iResponseCallback = new ResponseCallback() {
        /**
         * Error Listener
         */
        @Override
        public void onResponseError(String apiName, String message, Object responseError) {
            // Every error, whatever the apiName, is shown as the same request_error text with
            // AppConstants.MESSAGE_TIMEOUT_ERROR.
            if (mActivity != null) {
                try {
                    ((CoreActivity) mActivity).showLoadingView(false);
                    ((CoreActivity) mActivity).showErrorView(getResources().getString(R.string.request_error),
                            AppConstants.MESSAGE_TIMEOUT_ERROR);
                    isDuplicateEmailCheck = false;
                    isDuplicateNickNameCheck = false;
                    isDuplicatePhoneCheck = false;
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }

        /**
         * Api response
         */
        @Override
        public void onResponseSuccess(String apiName, String message, Object response) {
            // The response must be a JSONObject with string values under JSON_RESPONSE and
            // JSON_MESSAGE. A missing key throws JSONException and is shown as a server data
            // error; a response of any other type fails the cast and reaches the generic catch.
            try {
                ((CoreActivity) mActivity).showLoadingView(false);
                JSONObject jsonObject = (JSONObject) response;
                // Holds the JSON_RESPONSE value. Every branch treats JSON_TRUE together with
                // JSON_OK as success.
                String failure = jsonObject.getString(AppConstants.JSON_RESPONSE);
                String responseMessage = jsonObject.getString(AppConstants.JSON_MESSAGE);
                LogWrapper.d("RegistrationFormFragment", "Registration Response:: " + failure);
                // Nickname check: on success the error and focus are cleared. Any other pair of
                // values, including unexpected ones, marks the nickname as taken.
                if (isDuplicateNickNameCheck) {
                    if (failure.equalsIgnoreCase(AppConstants.JSON_TRUE)
                            && responseMessage.equalsIgnoreCase(AppConstants.JSON_OK)) {
                        edtNickName.setError(null);
                        edtNickName.clearFocus();
                    } else {
                        edtNickName.requestFocus();
                        edtNickName.setError(getResources().getString(R.string.registration_nickname_taken));
                    }

                } else if (isDuplicatePhoneCheck) {
                    // Phone check has three outcomes. JSON_FALSE with JSON_INVALID means an
                    // invalid number; JSON_TRUE with JSON_OK clears the error; anything else marks
                    // the number as taken.
                    if (failure.equalsIgnoreCase(AppConstants.JSON_FALSE)
                            && responseMessage.equalsIgnoreCase(AppConstants.JSON_INVALID)) {
                        edtCellPhone.requestFocus();
                        edtCellPhone.setError(getResources().getString(R.string.registration_cell_phone_invalid));
                    } else if (failure.equalsIgnoreCase(AppConstants.JSON_TRUE)
                            && responseMessage.equalsIgnoreCase(AppConstants.JSON_OK)) {
                        edtCellPhone.setError(null);
                        edtCellPhone.clearFocus();
                    } else {
                        edtCellPhone.requestFocus();
                        edtCellPhone.setError(getResources().getString(R.string.registration_cell_phone_taken));
                    }
                } else if (isDuplicateEmailCheck) {
                    // Email check: success clears the error, and any other reply marks the address
                    // as taken.
                    if (failure.equalsIgnoreCase(AppConstants.JSON_TRUE)
                            && responseMessage.equalsIgnoreCase(AppConstants.JSON_OK)) {
                        edtEmail.setError(null);
                        edtEmail.clearFocus();
                    } else {
                        edtEmail.requestFocus();
                        edtEmail.setError(getResources().getString(R.string.registration_email_taken));
                    }
                } else {
                    // Registration result, reached when no flag is set. On success the response is
                    // kept for the dialog, the dialog is shown and addSignUpToCrashAnalytics is
                    // called. A pair that matches none of the branches below leaves the form as it
                    // was, with only the loading view hidden.
                    if (failure.equalsIgnoreCase(AppConstants.JSON_TRUE)
                            && responseMessage.equalsIgnoreCase(AppConstants.JSON_OK)) {
                        registrationResult = response;
                        showDialog();
                        addSignUpToCrashAnalytics();
                    } else if (failure.equalsIgnoreCase(AppConstants.JSON_FALSE)
                            && responseMessage.equalsIgnoreCase(AppConstants.JSON_NOT_LOGGED_IN)) {
                        ((CoreActivity) mActivity).showErrorView(getResources().getString(R.string.registration_not_logged_in),
                                AppConstants.JSON_NOT_LOGGED_IN);
                    } else if (failure.equalsIgnoreCase(AppConstants.JSON_FALSE)
                            && responseMessage.equalsIgnoreCase(AppConstants.JSON_VALIDATION_ERROR)) {
                        // JSON_OBJ holds an array of pairs: index 0 of each inner array is a field
                        // name and index 1 its state. For example, an entry whose name equals
                        // JSON_PHONE and whose state equals JSON_DUPLICATE puts the "taken" error
                        // on the phone field. Entries in any other state are ignored.
                        JSONArray jsonArray = jsonObject.getJSONArray(AppConstants.JSON_OBJ);
                        ArrayList<String> duplicateArray = new ArrayList<>();
                        ArrayList<String> invalidArray = new ArrayList<>();
                        for (int i = 0; i < jsonArray.length(); i++) {
                            JSONArray jsonArraySecond = jsonArray.getJSONArray(i);
                            String state = jsonArraySecond.getString(1);
                            if (state.equalsIgnoreCase(AppConstants.JSON_DUPLICATE)) {
                                duplicateArray.add(jsonArraySecond.getString(0));
                            } else if (state.equalsIgnoreCase(AppConstants.JSON_INVALID)) {
                                invalidArray.add(jsonArraySecond.getString(0));
                            }
                        }

                        // Duplicates are applied first and invalid entries after them. Each
                        // requestFocus moves focus, so the last error applied keeps it, and an
                        // invalid phone entry overwrites a "taken" error on the same field.
                        for (String name : duplicateArray) {
                            if (name.equalsIgnoreCase(AppConstants.JSON_PHONE)) {
                                edtCellPhone.requestFocus();
                                edtCellPhone.setError(getResources().getString(R.string.registration_cell_phone_taken));
                            } else if (name.equalsIgnoreCase(AppConstants.JSON_EMAIL_ADDRESS)) {
                                edtEmail.requestFocus();
                                edtEmail.setError(getResources().getString(R.string.registration_email_taken));
                            } else if (name.equalsIgnoreCase(AppConstants.JSON_NICKNAME)) {
                                edtNickName.requestFocus();
                                edtNickName.setError(getResources().getString(R.string.registration_nickname_taken));
                            }
                        }

                        // Only the phone field can be flagged as invalid; invalid entries with
                        // other names are ignored.
                        for (String name : invalidArray) {
                            if (name.equalsIgnoreCase(AppConstants.JSON_PHONE)) {
                                edtCellPhone.requestFocus();
                                edtCellPhone.setError(getResources().getString(R.string.registration_cell_phone_invalid));
                            }
                        }

                    } else if (failure.equalsIgnoreCase(AppConstants.JSON_FALSE)
                            && responseMessage.equalsIgnoreCase("invalidCode")) {
                        // "invalidCode" is compared without regard to case, and this error text is
                        // a literal rather than a string resource.
                        edtPromoCode.requestFocus();
                        edtPromoCode.setError("Invalid Invite Code");
                    }
                }
            } catch (JSONException e) {
                // The raw response text and the exception message go to AppUtils.logJsonException
                // before the server data error is shown.
                e.printStackTrace();
                AppUtils.logJsonException(mActivity, apiName, message, response.toString(), e.getMessage());
                ((CoreActivity) mActivity).showLoadingView(false);
                ((CoreActivity) mActivity).showErrorView(getResources().getString(R.string.server_data_error),
                        AppConstants.JSON_ERROR_SERVER);
            } catch (Exception e) {
                // Other failures, such as the response not being a JSONObject, show request_error
                // with AppConstants.MESSAGE_UNKNOWN_ERROR.
                e.printStackTrace();
                ((CoreActivity) mActivity).showLoadingView(false);
                ((CoreActivity) mActivity).showErrorView(mActivity.getResources().getString(R.string.request_error),
                        AppConstants.MESSAGE_UNKNOWN_ERROR);
            }
        }
    };

    /**
     * Wraps the shared callback for one duplicate check so its success response is read as that
     * check even when another request has changed the flags meanwhile.
     */
    private ResponseCallback duplicateCheckCallback(final boolean isNickNameCheck,
            final boolean isPhoneCheck, final boolean isEmailCheck) {
        return new ResponseCallback() {
            @Override
            public void onResponseError(String apiName, String message, Object responseError) {
                // Errors are forwarded unchanged; the shared handler shows the message and resets
                // the flags.
                iResponseCallback.onResponseError(apiName, message, responseError);
            }

            @Override
            public void onResponseSuccess(String apiName, String message, Object response) {
                // Putting back this check's own values is what routes the reply. For example, a
                // nickname check starts and then a phone check sets isDuplicatePhoneCheck; when
                // the nickname reply arrives, these lines make nickname true and phone false, so
                // the shared handler takes the nickname branch.
                isDuplicateNickNameCheck = isNickNameCheck;
                isDuplicatePhoneCheck = isPhoneCheck;
                isDuplicateEmailCheck = isEmailCheck;
                iResponseCallback.onResponseSuccess(apiName, message, response);
                // Cleared afterwards so that a later SignUpTask reply, which carries no flags of
                // its own, reaches the registration branch. This also wipes flags set by any check
                // still running, but that check's own wrapper sets them again when its reply
                // comes.
                isDuplicateNickNameCheck = false;
                isDuplicatePhoneCheck = false;
                isDuplicateEmailCheck = false;
            }
        };
    }

    /**
     * Runs the onKey checks when the keyboard's next, search or done action is pressed.
     */
    private TextView.OnEditorActionListener onEditorAction = new TextView.OnEditorActionListener() {
        @Override
        public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
            // A synthetic Enter key-down without Shift is sent to onKey, so IME actions run the
            // same per-field checks as a hardware Enter.
            if (actionId == EditorInfo.IME_ACTION_NEXT || actionId == EditorInfo.IME_ACTION_SEARCH
                    || actionId == EditorInfo.IME_ACTION_DONE) {
                onKey(v, KeyEvent.KEYCODE_ENTER, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER));
            }
            // Returning false lets the default IME handling, such as moving focus on "next", still
            // happen after the checks.
            return false;
        }
    };

    public void addSignUpToCrashAnalytics() {
    }


    /**
     * {@inheritDoc}
     */
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        // Runs after onCreateView, so rootView is already inflated when uiInitialize uses it.
        super.onActivityCreated(savedInstanceState);
        if (mActivity != null) {
            try {
                // ADJUST_RESIZE makes the window resize above the soft keyboard instead of
                // panning.
                mActivity.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
                uiInitialize(rootView);

                // Must follow uiInitialize because it styles the widgets found there; if any are
                // null, the exception is caught inside setTypeface.
                setTypeface();
                // Created only after the listeners are wired, and on the main thread, so the
                // handler's messages are handled on that thread.
                incomingHandler = new RegistrationHandler(this);
                // Log the screen name
                AnalyticsUtil.getInstance(mActivity).startTrackingScreen("RegistrationForm");
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void onAttach(Context context) {
        // After super.onAttach the activity is available, and it replaces whatever newInstance
        // stored. The cast assumes the host is an AppCompatActivity.
        super.onAttach(context);
        if (getActivity() != null) {
            mActivity = (AppCompatActivity) getActivity();
        }
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        rootView = inflater.inflate(R.layout.fragment_registration_form, container, false);
        return rootView;
    }

    @Override
    public boolean onKey(View v, int keyCode, KeyEvent event) {
        // Returns true, consuming the key, only for a plain Enter key-down while a network is
        // available. Every other path, including no network and a caught exception, returns false.
        if (mActivity != null) {
            try {
                // Fires on a plain Enter key-down, but not on Shift+Enter. IME actions arrive
                // through onEditorAction as an Enter key-down.
                if ((event.getAction() == KeyEvent.ACTION_DOWN && event.getKeyCode() == KeyEvent.KEYCODE_ENTER) &&
                        !event.isShiftPressed()) {

                    // The network test comes before the field checks, so without a network even
                    // the local empty-field checks are skipped and an alert is shown instead.
                    if (AppUtils.isNetworkAvailable(mActivity)) {
                        // Only the five fields given this listener in uiInitialize call this
                        // method; any other id leaves the switch without action and still returns
                        // true.
                        switch (v.getId()) {

                            case R.id.edtConfirmEmail:
                                // Both values are read fresh. The order is empty (message 4), then
                                // mismatch with the email (6), then format (5). A passing value
                                // sends nothing and leaves any earlier error in place.
                                confirmEmail = edtConfirmEmail.getText().toString();
                                email = edtEmail.getText().toString();
                                if (confirmEmail.trim().length() == 0) {
                                    // The number selects a case in
                                    // RegistrationHandler.handleMessage. sendEmptyMessage queues
                                    // it, so the error is shown after this key event has finished
                                    // rather than during it.
                                    incomingHandler.sendEmptyMessage(4);
                                } else if (!confirmEmail.equals(email)) {
                                    incomingHandler.sendEmptyMessage(6);
                                } else if (!AppUtils.isValidEmail(confirmEmail)) {
                                    incomingHandler.sendEmptyMessage(5);
                                }
                                break;

                            case R.id.edtEmail:
                                // Empty posts 2 and a bad format posts 3; only a valid address
                                // reaches the server check.
                                email = edtEmail.getText().toString();
                                if (email.trim().length() == 0) {
                                    incomingHandler.sendEmptyMessage(2);
                                } else if (!AppUtils.isValidEmail(email)) {
                                    incomingHandler.sendEmptyMessage(3);
                                } else {
                                    isDuplicateNickNameCheck = false;
                                    isDuplicateEmailCheck = true;
                                    isDuplicatePhoneCheck = false;
                                    // The arguments are positional: this case puts the email first
                                    // and blanks the other two, while the nickname and phone cases
                                    // fill the second and third places.
                                    new DuplicateUserCheckTask(mActivity, email, AppConstants.BLANK_STRING,
                                            AppConstants.BLANK_STRING, duplicateCheckCallback(false, false, true)).execute();
                                }
                                break;

                            case R.id.edtNickName:
                                // Empty posts 0 and 13 or more trimmed characters posts 1;
                                // otherwise the untrimmed nickname is sent for the duplicate
                                // check.
                                nickName = edtNickName.getText().toString();
                                if (nickName.trim().length() == 0) {
                                    incomingHandler.sendEmptyMessage(0);
                                } else if (nickName.trim().length() >= 13) {
                                    incomingHandler.sendEmptyMessage(1);
                                } else {
                                    isDuplicateNickNameCheck = true;
                                    isDuplicateEmailCheck = false;
                                    isDuplicatePhoneCheck = false;
                                    new DuplicateUserCheckTask(mActivity, AppConstants.BLANK_STRING, nickName,
                                            AppConstants.BLANK_STRING, duplicateCheckCallback(true, false, false)).execute();
                                }
                                break;

                            case R.id.edtCellPhone:
                                // Same stripping as on submit. Empty posts 7, a length other than
                                // 10 posts 8, and otherwise the stripped number is sent for the
                                // duplicate check.
                                cellNumber = edtCellPhone.getText().toString();
                                cellNumber = cellNumber.replaceAll("\\s+", "");
                                cellNumber = cellNumber.replace("(", "");
                                cellNumber = cellNumber.replace(")", "");
                                cellNumber = cellNumber.replace("-", "");
                                if (cellNumber.trim().length() == 0) {
                                    incomingHandler.sendEmptyMessage(7);
                                } else if (cellNumber.trim().length() != 10) {
                                    incomingHandler.sendEmptyMessage(8);
                                } else {
                                    isDuplicateNickNameCheck = false;
                                    isDuplicateEmailCheck = false;
                                    isDuplicatePhoneCheck = true;
                                    new DuplicateUserCheckTask(mActivity, AppConstants.BLANK_STRING, AppConstants.BLANK_STRING, cellNumber,
                                            duplicateCheckCallback(false, true, false)).execute();
                                }
                                break;

                            case R.id.edtReTypePassword:
                                // Local checks only, with no server call: empty posts 9 and a
                                // mismatch with the password posts 10. A matching value leaves any
                                // earlier error as it is.
                                reTypePassword = edtReTypePassword.getText().toString();
                                password = edtPassword.getText().toString();
                                if (reTypePassword.trim().length() == 0) {
                                    incomingHandler.sendEmptyMessage(9);
                                } else if (!reTypePassword.equals(password)) {
                                    incomingHandler.sendEmptyMessage(10);
                                }
                                break;

                        }
                        // Consumes the Enter, so the field does not also act on the key itself.
                        return true;
                    } else {
                        /*To show error*/
                        AppUtils.alertDialog(mActivity, R.string.registration_no_network, false);
                    }
                }
            } catch (Exception e) {
                // Any exception, including a null incomingHandler before onActivityCreated, is
                // printed, and the method returns false.
                e.printStackTrace();
            }
        }
        return false;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void onPause() {
        super.onPause();
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void onResume() {
        // Hides the activity's loading view each time the fragment resumes, so one left on by an
        // earlier request does not cover the form.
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
     * removeErrorIndicator
     */
    public void removeErrorIndicator() {
        // Clears the error and focus on every input field without any condition, unlike
        // removeErrorFocus, and leaves the terms warning as it is.
        if (mActivity != null) {
            try {

                edtFirstName.setError(null);
                edtFirstName.clearFocus();

                edtLastName.setError(null);
                edtLastName.clearFocus();

                edtNickName.setError(null);
                edtNickName.clearFocus();

                edtCellPhone.setError(null);
                edtCellPhone.clearFocus();

                edtEmail.setError(null);
                edtEmail.clearFocus();

                edtConfirmEmail.setError(null);
                edtConfirmEmail.clearFocus();

                edtPassword.setError(null);
                edtPassword.clearFocus();

                edtReTypePassword.setError(null);
                edtReTypePassword.clearFocus();

                edtPromoCode.setError(null);
                edtPromoCode.clearFocus();

                edtNickName.setError(null);
                edtNickName.clearFocus();

                edtZipCode.setError(null);
                edtZipCode.clearFocus();

            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Clears the error and focus only on fields whose stored value passes this method's tests. It
     * runs only from submit, after every stored value has been read.
     */
    private void removeErrorFocus() {
        if (mActivity != null) {
            try {
                // These tests use untrimmed lengths, while the submit checks trim first.
                if (firstName.length() != 0) {
                    edtFirstName.setError(null);
                    edtFirstName.clearFocus();
                }

                if (lastName.length() != 0) {
                    edtLastName.setError(null);
                    edtLastName.clearFocus();
                }

                // Both email fields are cleared together, and only when both are non-empty and
                // exactly equal; format is not checked here.
                if (email.length() != 0 && confirmEmail.length() != 0 && email.equals(confirmEmail)) {
                    edtEmail.setError(null);
                    edtEmail.clearFocus();

                    edtConfirmEmail.setError(null);
                    edtConfirmEmail.clearFocus();
                }

                // Passes for 1 to 12 characters, counting any surrounding spaces.
                if (nickName.length() != 0 && nickName.length() < 13) {
                    edtNickName.setError(null);
                    edtNickName.clearFocus();
                }

                // An empty promo code passes, since 0 is less than 11.
                if (promoCode.length() < 11) {
                    edtPromoCode.setError(null);
                    edtPromoCode.clearFocus();
                }

                // The stored stripped number must be exactly 10 characters, for example
                // "5551234567".
                if (cellNumber.length() == 10) {
                    edtCellPhone.setError(null);
                    edtCellPhone.clearFocus();
                }

                if (password.length() != 0) {
                    edtPassword.setError(null);
                    edtPassword.clearFocus();
                }

                if (reTypePassword.length() != 0) {
                    edtReTypePassword.setError(null);
                    edtReTypePassword.clearFocus();
                }

                // Reads the widget's current text length rather than the stored zipCode, without
                // trimming.
                if (edtZipCode.length() == 5) {
                    edtZipCode.setError(null);
                    edtZipCode.clearFocus();
                }

                // Uses the checkbox state captured at the start of this submit.
                if (isConditionChecked) {
                    txtTermsWarning.setVisibility(View.GONE);
                }

            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    private void setValues() {
        // Copies static values held on CoreActivity into the fields. The confirm field is filled
        // from the same email, so pre-filled values start out matching; both password fields are
        // pre-filled as well.
        edtFirstName.setText(CoreActivity.firstName);
        edtLastName.setText(CoreActivity.lastName);
        edtEmail.setText(CoreActivity.email);
        edtNickName.setText(CoreActivity.nickname);
        edtConfirmEmail.setText(CoreActivity.email);
        edtCellPhone.setText(CoreActivity.cellPhoneNumber);
        edtPromoCode.setText(CoreActivity.inviteCode);
        edtPassword.setText(CoreActivity.regPassword);
        edtReTypePassword.setText(CoreActivity.reTypePassword);
        edtZipCode.setText(CoreActivity.zipCode);
    }

    /**
     * uiInitialize
     *
     * @param rootView
     */
    private void uiInitialize(View rootView) {
        // Does nothing without an activity or an inflated view, in which case no listeners are
        // wired and the form stays inert.
        if (mActivity != null) {
            if (rootView != null) {
                try {

                    // Each lookup assumes the id exists in fragment_registration_form; a missing
                    // id leaves a null field, and later use of it throws inside the try blocks.
                    txtCreateYourAccount = (TextView) rootView.findViewById(R.id.txtCreateYourAccount);
                    txtTermsWarning = (TextView) rootView.findViewById(R.id.txtTermsWarning);
                    txtCondition = (TextView) rootView.findViewById(R.id.txtCondition);

                    btnRegistrationSubmit = (Button) rootView.findViewById(R.id.btnRegistrationSubmit);

                    edtFirstName = (EditText) rootView.findViewById(R.id.edtFirstName);
                    edtLastName = (EditText) rootView.findViewById(R.id.edtLastName);
                    edtNickName = (EditText) rootView.findViewById(R.id.edtNickName);
                    edtCellPhone = (EditText) rootView.findViewById(R.id.edtCellPhone);
                    edtEmail = (EditText) rootView.findViewById(R.id.edtEmail);
                    edtConfirmEmail = (EditText) rootView.findViewById(R.id.edtConfirmEmail);
                    edtPassword = (EditText) rootView.findViewById(R.id.edtPassword);
                    edtReTypePassword = (EditText) rootView.findViewById(R.id.edtReTypePassword);
                    edtPromoCode = (EditText) rootView.findViewById(R.id.edtPromoCode);

                    chkNews = (CheckBox) rootView.findViewById(R.id.chkNews);
                    chkCondition = (CheckBox) rootView.findViewById(R.id.chkCondition);
                    edtZipCode = (EditText) rootView.findViewById(R.id.edtZipCode);

                    txtPromoCode = (TextView) rootView.findViewById(R.id.txtPromoCode);
                    txtFirstName = (TextView) rootView.findViewById(R.id.txtFirstName);
                    txtLastName = (TextView) rootView.findViewById(R.id.txtLastName);
                    txtNickName = (TextView) rootView.findViewById(R.id.txtNickName);
                    txtCellPhone = (TextView) rootView.findViewById(R.id.txtCellPhone);
                    txtEmail = (TextView) rootView.findViewById(R.id.txtEmail);
                    txtConfirmEmail = (TextView) rootView.findViewById(R.id.txtConfirmEmail);
                    txtPassword = (TextView) rootView.findViewById(R.id.txtPassword);
                    txtReTypePassword = (TextView) rootView.findViewById(R.id.txtReTypePassword);
                    txtZipCode = (TextView) rootView.findViewById(R.id.txtZipCode);

                    // The key and editor listeners go on the same five fields; first name, last
                    // name, password, promo code and zip code are checked only on submit.
                    btnRegistrationSubmit.setOnClickListener(onClick);
                    edtNickName.setOnKeyListener(this);
                    edtCellPhone.setOnKeyListener(this);
                    edtEmail.setOnKeyListener(this);
                    edtConfirmEmail.setOnKeyListener(this);
                    edtReTypePassword.setOnKeyListener(this);
                    edtNickName.setOnEditorActionListener(onEditorAction);
                    edtCellPhone.setOnEditorActionListener(onEditorAction);
                    edtEmail.setOnEditorActionListener(onEditorAction);
                    edtConfirmEmail.setOnEditorActionListener(onEditorAction);
                    edtReTypePassword.setOnEditorActionListener(onEditorAction);

                    // Labels get BRANDON_BLACK here; setTypeface styles the heading, the inputs
                    // and the button.
                    FontManager.overrideFonts(mActivity, txtPromoCode, AppConstants.BRANDON_BLACK);
                    FontManager.overrideFonts(mActivity, txtFirstName, AppConstants.BRANDON_BLACK);
                    FontManager.overrideFonts(mActivity, txtLastName, AppConstants.BRANDON_BLACK);
                    FontManager.overrideFonts(mActivity, txtNickName, AppConstants.BRANDON_BLACK);
                    FontManager.overrideFonts(mActivity, txtCellPhone, AppConstants.BRANDON_BLACK);
                    FontManager.overrideFonts(mActivity, txtEmail, AppConstants.BRANDON_BLACK);
                    FontManager.overrideFonts(mActivity, txtConfirmEmail, AppConstants.BRANDON_BLACK);
                    FontManager.overrideFonts(mActivity, txtPassword, AppConstants.BRANDON_BLACK);
                    FontManager.overrideFonts(mActivity, txtReTypePassword, AppConstants.BRANDON_BLACK);
                    FontManager.overrideFonts(mActivity, txtZipCode, AppConstants.BRANDON_BLACK);


                    // The link, colour and bold spans cover the fixed character range 27 to 66
                    // (end exclusive) of this string resource. A rewording must keep that range on
                    // the link text. A string shorter than 66 characters makes setSpan throw
                    // IndexOutOfBoundsException, which is caught below and skips setValues.
                    SpannableString str = new SpannableString(getResources().getString(R.string.registration_terms_sentence));
                    ClickableSpan clickableSpanRulesPolicies = new ClickableSpan() {
                        @Override
                        public void onClick(View widget) {
                            ((CoreActivity) mActivity).fragmentHelper.loadGenericWebViewFragment(mActivity, AppConstants.URL_GAMERULESANDPOLICIES, true);

                        }
                    };


                    ClickableSpan clickableSpanPrivacyPolicy = new ClickableSpan() {
                        @Override
                        public void onClick(View widget) {
                            ((CoreActivity) mActivity).fragmentHelper.loadPrivacyPolicyFragment(mActivity, "");
                        }
                    };


                    ForegroundColorSpan to = new ForegroundColorSpan(getResources().getColor(R.color.terms_link));
                    ForegroundColorSpan to1 = new ForegroundColorSpan(getResources().getColor(R.color.terms_link));
                    // SPAN_EXCLUSIVE_EXCLUSIVE keeps the clickable area from growing if text is
                    // inserted at either edge of the range.
                    str.setSpan(clickableSpanRulesPolicies, 27, 66, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    str.setSpan(to, 27, 66, Spannable.SPAN_INCLUSIVE_INCLUSIVE);
                    str.setSpan(new StyleSpan(Typeface.BOLD), 27, 66, Spannable.SPAN_INCLUSIVE_INCLUSIVE);
                    txtCondition.setText(str);
                    // LinkMovementMethod is what sends taps inside the text to the ClickableSpan;
                    // without it the span would only be styled.
                    txtCondition.setMovementMethod(LinkMovementMethod.getInstance());
                    // Runs last, after every widget is found, and only when nothing above threw.
                    setValues();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * setTypeface
     */
    public void setTypeface() {
        // Heading, terms warning and button get BRANDON_BLACK; the inputs, both checkboxes and the
        // terms sentence get BRANDON_REGULAR. It needs uiInitialize to have run first.
        if (mActivity != null) {
            try {
                FontManager.overrideFonts(mActivity, txtCreateYourAccount, AppConstants.BRANDON_BLACK);
                FontManager.overrideFonts(mActivity, txtTermsWarning, AppConstants.BRANDON_BLACK);
                FontManager.overrideFonts(mActivity, btnRegistrationSubmit, AppConstants.BRANDON_BLACK);

                FontManager.overrideFonts(mActivity, edtFirstName, AppConstants.BRANDON_REGULAR);
                FontManager.overrideFonts(mActivity, edtLastName, AppConstants.BRANDON_REGULAR);
                FontManager.overrideFonts(mActivity, edtNickName, AppConstants.BRANDON_REGULAR);
                FontManager.overrideFonts(mActivity, edtEmail, AppConstants.BRANDON_REGULAR);
                FontManager.overrideFonts(mActivity, edtConfirmEmail, AppConstants.BRANDON_REGULAR);
                FontManager.overrideFonts(mActivity, edtCellPhone, AppConstants.BRANDON_REGULAR);
                FontManager.overrideFonts(mActivity, edtPassword, AppConstants.BRANDON_REGULAR);
                FontManager.overrideFonts(mActivity, edtReTypePassword, AppConstants.BRANDON_REGULAR);
                FontManager.overrideFonts(mActivity, edtPromoCode, AppConstants.BRANDON_REGULAR);
                FontManager.overrideFonts(mActivity, chkNews, AppConstants.BRANDON_REGULAR);
                FontManager.overrideFonts(mActivity, chkCondition, AppConstants.BRANDON_REGULAR);
                FontManager.overrideFonts(mActivity, txtCondition, AppConstants.BRANDON_REGULAR);
                FontManager.overrideFonts(mActivity, edtZipCode, AppConstants.BRANDON_REGULAR);

            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * alert dialog for varification
     *
     * @param activity
     * @param message
     */
    private void alertDialog(final AppCompatActivity activity, int message) {
        if (mActivity != null) {
            try {
                String messageSet = activity.getResources().getString(message);
                AlertDialog.Builder builder = new AlertDialog.Builder(activity);
                builder.setPositiveButton(getResources().getString(R.string.ok_button), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        ((CoreActivity) mActivity).loadLoginAgain();
                    }
                });

                AlertDialog dialog = builder.create();
                dialog.setMessage(messageSet);
                dialog.show();
                Button btn = dialog.getButton(AlertDialog.BUTTON_POSITIVE);
                btn.setFocusable(false);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * A static nested class holding only a WeakReference, so messages waiting in the queue do not
     * keep the fragment alive. The no-argument Handler constructor binds it to the looper of the
     * thread that creates it.
     */
    private static class RegistrationHandler extends Handler {

        private WeakReference<RegistrationFormFragment> yourActivityWeakReference;

        public RegistrationHandler(RegistrationFormFragment yourActivity) {
            this.yourActivityWeakReference = new WeakReference<RegistrationFormFragment>(yourActivity);
        }

        @Override
        public void handleMessage(Message msg) {
            // The reference itself is set in the constructor. get() can return null once the
            // fragment is collected; the resulting NullPointerException is caught, and the message
            // is dropped.
            if (yourActivityWeakReference != null) {
                try {
                    RegistrationFormFragment mFragment = yourActivityWeakReference.get();
                    // Message table: 0 and 1 are nickname empty and too long; 2 and 3 are email
                    // empty and bad format; 4, 5 and 6 are confirm email empty, bad format and
                    // different; 7 and 8 are phone empty and wrong length; 9 and 10 are retype
                    // empty and different. Unknown numbers are ignored.
                    switch (msg.what) {
                        case 0:
                            mFragment.edtNickName.requestFocus();
                            mFragment.edtNickName.setError(mFragment.mActivity.getResources().getString(R.string.field_required));
                            break;

                        case 1:
                            mFragment.edtNickName.requestFocus();
                            mFragment.edtNickName.setError(mFragment.mActivity.getResources().getString(R.string.registration_nickname_too_long));
                            break;

                        case 2:
                            // Cases 2 to 10 clear focus before requesting it again; the nickname
                            // cases only request it.
                            mFragment.edtEmail.clearFocus();
                            mFragment.edtEmail.requestFocus();
                            mFragment.edtEmail.setError(mFragment.mActivity.getResources().getString(R.string.field_required));
                            break;

                        case 3:
                            mFragment.edtEmail.clearFocus();
                            mFragment.edtEmail.requestFocus();
                            mFragment.edtEmail.setError(mFragment.mActivity.getResources().getString(R.string.registration_email_format));
                            break;

                        case 4:
                            mFragment.edtConfirmEmail.clearFocus();
                            mFragment.edtConfirmEmail.requestFocus();
                            mFragment.edtConfirmEmail.setError(mFragment.mActivity.getResources().getString(R.string.field_required));
                            break;

                        case 5:
                            mFragment.edtConfirmEmail.clearFocus();
                            mFragment.edtConfirmEmail.requestFocus();
                            mFragment.edtConfirmEmail.setError(mFragment.mActivity.getResources().getString(R.string.registration_email_format));
                            break;

                        case 6:
                            mFragment.edtConfirmEmail.clearFocus();
                            mFragment.edtConfirmEmail.requestFocus();
                            mFragment.edtConfirmEmail.setError(mFragment.mActivity.getResources().getString(R.string.registration_emails_differ));
                            break;

                        case 7:
                            mFragment.edtCellPhone.clearFocus();
                            mFragment.edtCellPhone.requestFocus();
                            mFragment.edtCellPhone.setError(mFragment.mActivity.getResources().getString(R.string.field_required));
                            break;

                        case 8:
                            mFragment.edtCellPhone.clearFocus();
                            mFragment.edtCellPhone.requestFocus();
                            mFragment.edtCellPhone.setError(mFragment.mActivity.getResources().getString(R.string.registration_cell_phone_length));
                            break;

                        case 9:
                            mFragment.edtReTypePassword.clearFocus();
                            mFragment.edtReTypePassword.requestFocus();
                            mFragment.edtReTypePassword.setError(mFragment.mActivity.getResources().getString(R.string.field_required));
                            break;

                        case 10:
                            mFragment.edtReTypePassword.clearFocus();
                            mFragment.edtReTypePassword.requestFocus();
                            // Uses registration_retype_password_mismatch, a different string from
                            // the registration_passwords_differ text used on submit.
                            mFragment.edtReTypePassword.setError(mFragment.mActivity.getResources().getString(R.string.registration_retype_password_mismatch));
                            break;

                        default:
                            break;

                    }


                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

    public void showDialog() {
        // With no activity, no dialog is shown and registrationResult is never used.
        if (mActivity != null) {
            // To show Alert
            Dialog dialog = new Dialog(mActivity, R.style.RoundCornersFullScreenDialog);
            // A full-screen dialog with no title that cannot be cancelled by back or an outside
            // touch, so OK is the only way to close it.
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.setContentView(R.layout.dialog_registration_success);
            dialog.setCanceledOnTouchOutside(false);
            dialog.setCancelable(false);
            // Assumes dialog_registration_success contains txt_message and btn_ok; the OK control
            // is looked up as a TextView.
            TextView txtEventName = (TextView) dialog.findViewById(R.id.txt_message);
            TextView btnOk = (TextView) dialog.findViewById(R.id.btn_ok);

            txtEventName.setText(mActivity.getString(R.string.registration_success_message));

            FontManager.overrideFonts(mActivity,
                    txtEventName, AppConstants.BRANDON_REGULAR);
            FontManager.overrideFonts(mActivity,
                    btnOk, AppConstants.BRANDON_REGULAR);


            btnOk.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    // After dismissing, the stored response decides the next step. A JSONObject
                    // with a JSON_OBJ value goes to CoreActivity.executeUserAuthentication;
                    // anything else opens the home fragment with 1.
                    dialog.dismiss();
                    //for landing in home page
                    if (registrationResult instanceof JSONObject) {
                        // isNull is true both for a missing key and for a JSON null value, so
                        // either one sends the user to the home fragment.
                        if (!((JSONObject) (registrationResult)).isNull(AppConstants.JSON_OBJ)) {
                            // Marks the new registration and sets the UPDATE_FIREBASE_TOKEN
                            // preference before authentication starts, so both are in place when
                            // CoreActivity handles the response.
                            CoreActivity.isNewRegistration = true;
                            SharedPrefUtil.setSharedPrefBoolean(mActivity,
                                    AppConstants.UPDATE_FIREBASE_TOKEN, true);
                            ((CoreActivity) mActivity).executeUserAuthentication(
                                    registrationResult, true, false);
                        } else {
                            ((CoreActivity) mActivity).fragmentHelper.loadHomeFragment(
                                    mActivity, 1);
                        }
                    } else {
                        ((CoreActivity) mActivity).fragmentHelper.loadHomeFragment(mActivity, 1);
                    }
                }
            });
            // Shown last, after the text, fonts and click listener are set.
            dialog.show();

        }
    }
}
