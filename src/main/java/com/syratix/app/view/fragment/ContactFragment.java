/*
 * Shows a contact-support form with name, e-mail, subject and message fields, checks them, and
 * sends them to the server through ContactSupportTask. The view lifecycle finds the widgets,
 * applies fonts and creates a message handler; onKey and the submit listener read the fields into
 * shared String fields that removeErrorFocus later rereads. The task reports back through
 * iResponseCallback, which passes contact-support replies to executeContactUs. That method reads
 * the JSON reply and either resets the form and navigates away or shows an error.
 */
package com.syratix.app.view.fragment;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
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
import com.syratix.app.service.async.ContactSupportTask;
import com.syratix.app.view.HomeActivity;

import java.lang.ref.WeakReference;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Also listens for key presses on the e-mail field so Enter can check that field before the user
 * taps submit.
 */
public class ContactFragment extends Fragment implements View.OnKeyListener {

    /**
     * Host activity used for resources, fonts and dialogs; many calls cast it to CoreActivity and
     * catch the exception if it is some other activity.
     */
    private AppCompatActivity mActivity;
    private View rootView;

    private TextView txtContact, txtPlzCompleteTheForm, txtAllFielsRequired;
    private Button btnSubmit;
    private EditText edtName, edtEmail, edtSubject, edtMessage;
    /**
     * Receives message codes 2 and 3 from onKey and turns them into error hints on the e-mail
     * field.
     */
    private ContactHandler incomingHandler;
    /**
     * Last values read from the fields; removeErrorFocus reads them, so a submit click must fill
     * them first.
     */
    private String name, email, message, subject;

    /**
     * Stores the activity in advance; onAttach replaces it with the attached activity whenever one
     * exists.
     */
    public static ContactFragment newInstance(AppCompatActivity activity) {
        ContactFragment contactFragment = new ContactFragment();
        contactFragment.mActivity = activity;
        return contactFragment;
    }

    /**
     * Sets mActivity from the attached host, so a fragment built without newInstance still gets an
     * activity.
     */
    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        if (getActivity() != null) {
            mActivity = (AppCompatActivity) getActivity();
        }
    }

    /**
     * Keeps the inflated view in rootView because onActivityCreated needs it to find the widgets.
     */
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return rootView = inflater.inflate(R.layout.fragment_contact_us, container, false);
    }

    /**
     * Runs only when an activity is known; widgets are found before fonts are set because
     * setTypeface styles the fields that uiInitialize assigns.
     */
    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        if (mActivity != null) {
            try {
                // With adjust-resize, the window shrinks when the soft keyboard opens, so lower
                // fields stay in view.
                mActivity.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
                uiInitialize(rootView);
                setTypeface();
                // The handler is created last; onKey sends messages to it.
                incomingHandler = new ContactHandler(this);
                AnalyticsUtil.getInstance(mActivity).startTrackingScreen("Contact Us");
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Finds every form widget in the inflated layout and wires the submit button and the e-mail
     * key listener.
     */
    private void uiInitialize(View view) {
        try {
            txtContact = view.findViewById(R.id.context_view);
            txtPlzCompleteTheForm = view.findViewById(R.id.plz_complete_the_form);
            txtAllFielsRequired = view.findViewById(R.id.txt_all_fields_are_required);
            btnSubmit = view.findViewById(R.id.send_message_button);
            edtName = view.findViewById(R.id.nameText);
            edtEmail = view.findViewById(R.id.emailText);
            edtSubject = view.findViewById(R.id.subjectText);
            edtMessage = view.findViewById(R.id.messageText);

            btnSubmit.setOnClickListener(onClick);
            // Only the e-mail field gets this fragment as its key listener, so onKey always sees
            // the e-mail view.
            edtEmail.setOnKeyListener(this);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     *  Set Font Type
     */
    public void setTypeface() {
         // Skipped when no activity is known; fonts are loaded through the activity context.
         if(mActivity != null) {
            try {
                FontManager.overrideFonts(mActivity, txtContact, AppConstants.BRANDON_BLACK);
                FontManager.overrideFonts(mActivity, txtPlzCompleteTheForm, AppConstants.BRANDON_BLACK);
                FontManager.overrideFonts(mActivity, txtAllFielsRequired, AppConstants.BRANDON_REGULAR);
                FontManager.overrideFonts(mActivity, btnSubmit, AppConstants.BRANDON_BLACK);

                FontManager.overrideFonts(mActivity, edtName, AppConstants.BRANDON_REGULAR);
                FontManager.overrideFonts(mActivity, edtEmail, AppConstants.BRANDON_REGULAR);
                FontManager.overrideFonts(mActivity, edtSubject, AppConstants.BRANDON_REGULAR);
                FontManager.overrideFonts(mActivity, edtMessage, AppConstants.BRANDON_REGULAR);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Hides any loading view left showing from an earlier request when the form comes back into
     * view.
     */
    @Override
    public void onResume() {
        super.onResume();
        try {
            ((CoreActivity) mActivity).showLoadingView(false);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    /**
     * Handles call, home and end-call key codes in any action, and Enter only on key-down.
     */
    @Override
    public boolean onKey(View view, int keyCode, KeyEvent event) {
        try {
            if ((keyCode == KeyEvent.KEYCODE_CALL) || (keyCode == KeyEvent.KEYCODE_HOME)|| (keyCode == KeyEvent.KEYCODE_ENDCALL)
                    || ((event.getAction() == KeyEvent.ACTION_DOWN) && (event.getKeyCode() == KeyEvent.KEYCODE_ENTER))) {

                // Holding Shift does nothing here, and the method falls through to return false so
                // the key is handled as usual.
                if ((event.isShiftPressed())) {

                } else {
                    // Without a network it shows an alert and returns false; with one it checks
                    // the e-mail and consumes the key.
                    if (AppUtils.isNetworkAvailable(mActivity)) {
                        // Reads the e-mail text: a blank entry (for example "   ") sends code 2,
                        // and a non-blank entry that fails isValidEmail sends code 3. A valid
                        // address sends nothing.
                        if (view.getId() == R.id.emailText) {
                            email = edtEmail.getText().toString();
                            if ((email.trim().length() == 0)) {
                                // 2: empty e-mail
                                incomingHandler.sendEmptyMessage(2);
                            } else if (!AppUtils.isValidEmail(email)) {
                                // 3: invalid e-mail
                                incomingHandler.sendEmptyMessage(3);
                            }
                        }
                        // Returns true whenever the network is available, even for a valid e-mail,
                        // so the key goes no further.
                        return true;
                    } else {
                        AppUtils.alertDialog(mActivity, R.string.strNetworkError, false);
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Reached when the key is not one of the handled codes, when Shift is held, when there is
        // no network, or after an exception.
        return false;
    }

    /**
     * A static nested class, so it holds no hidden reference to the fragment; it reaches the
     * fragment only through the weak reference.
     */
    private static class ContactHandler extends Handler {
        /**
         * Weak, so messages still in the queue do not keep the fragment strongly reachable.
         */
        private WeakReference<ContactFragment> yourActivityWeakReference;

        public ContactHandler(final ContactFragment fragment) {
            yourActivityWeakReference = new WeakReference<ContactFragment>(fragment);
        }

        /**
         * Runs on the handler's looper and puts an error on the e-mail field; any exception, such
         * as a cleared reference, is caught and printed.
         */
        @Override
        public void handleMessage(Message msg) {
            try {
                ContactFragment theActivity = null;
                if (yourActivityWeakReference != null) {
                    theActivity = yourActivityWeakReference.get();
                    // Code 2 shows the "enter e-mail" text and code 3 shows the "invalid e-mail"
                    // text. Other codes are ignored.
                    switch (msg.what) {
                        case 2:
                            // Focus is cleared and then requested again so the field regains focus
                            // and shows the error.
                            theActivity.edtEmail.clearFocus();
                            theActivity.edtEmail.requestFocus();
                            theActivity.edtEmail.setError(theActivity.mActivity.getResources().getString(R.string.strEnterEmail));
                            break;
                        case 3:
                            theActivity.edtEmail.clearFocus();
                            theActivity.edtEmail.requestFocus();
                            theActivity.edtEmail.setError(theActivity.mActivity.getResources().getString(R.string.strError_invalid_Email));
                            break;
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Send message button click
     */
    private View.OnClickListener onClick = new View.OnClickListener() {
        // Does nothing without an activity; it closes the keyboard before validating so error
        // popups are not covered.
        @Override
        public void onClick(View v) {
            if(mActivity != null) {
                try {
                    ((CoreActivity) mActivity).closeKeyboard(v);
                    switch (v.getId()) {
                        case R.id.send_message_button:
                            // The network is checked here, before any field is read, and again
                            // just before the request is sent.
                            if (AppUtils.isNetworkAvailable(mActivity)) {

                                // Stores the field texts in the shared fields so removeErrorFocus
                                // can test the same values.
                                name = edtName.getText().toString();
                                email = edtEmail.getText().toString();
                                subject = edtSubject.getText().toString();
                                message = edtMessage.getText().toString();

                                // Validation stops at the first failure in this order: name, empty
                                // e-mail, invalid e-mail, subject, message. For example, name
                                // "Ann" with e-mail "x" stops at the invalid-e-mail branch.
                                if (name.trim().length() == 0) {
                                    edtName.requestFocus();
                                    edtName.setError(getResources().getString(R.string.strEnterEmail));
                                    removeErrorFocus();
                                } else if (email.trim().length() == 0) {
                                    edtEmail.requestFocus();
                                    edtEmail.setError(getResources().getString(R.string.strEnterEmail));
                                    removeErrorFocus();
                                } else if ((email.trim().length() != 0) && (!AppUtils.isValidEmail(email))) {
                                    edtEmail.requestFocus();
                                    edtEmail.setError(getResources().getString(R.string.strError_invalid_Email));
                                    removeErrorFocus();
                                } else if (subject.trim().length() == 0) {
                                    edtSubject.requestFocus();
                                    edtSubject.setError(getResources().getString(R.string.strEnterEmail));
                                    removeErrorFocus();
                                } else if (message.trim().length() == 0) {
                                    edtMessage.requestFocus();
                                    edtMessage.setError(getResources().getString(R.string.strEnterEmail));
                                    removeErrorFocus();
                                } else {
                                    btnSubmit.requestFocus();
                                    removeErrorFocus();

                                    if (AppUtils.isNetworkAvailable(mActivity)) {
                                        ((CoreActivity) mActivity).showLoadingView(true);
                                        // Shows the loading view before starting the task; each
                                        // path in iResponseCallback hides it again.
                                        new ContactSupportTask(mActivity,name, email, message, subject, iResponseCallback).execute();
                                    } else {
                                        AppUtils.alertDialog(mActivity, R.string.strNetworkError, false);
                                    }
                                }
                            } else {
                                AppUtils.alertDialog(mActivity, R.string.strNetworkError, false);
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
     *  Remove Error & Focus
     */
    private void removeErrorFocus() {
        // Clears the error and focus only on fields whose current value is acceptable, so the
        // field that just failed keeps its hint. For example, name "Ann" with an empty subject
        // clears the name hint, while the subject hint stays.
        try {
            if (name.trim().length() != 0) {
                edtName.setError(null);
                edtName.clearFocus();
            }
            if (subject.trim().length() != 0) {
                edtSubject.setError(null);
                edtSubject.clearFocus();
            }
            if (message.trim().length() != 0) {
                edtMessage.setError(null);
                edtMessage.clearFocus();
            }

            // E-mail counts as acceptable only when it is non-empty and passes isValidEmail.
            if ((email.length() != 0) && (AppUtils.isValidEmail(email))) {
                edtEmail.setError(null);
                edtEmail.clearFocus();
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     *  Clear errors and focus from all fields
     */
    public void removeErrorIndicator() {
        // Clears every field without checking content; it is public, so callers outside this class
        // can use it.
        if(mActivity != null) {
            try {
                edtName.setError(null);
                edtName.clearFocus();

                edtEmail.setError(null);
                edtEmail.clearFocus();

                edtMessage.setError(null);
                edtMessage.clearFocus();

                edtSubject.setError(null);
                edtSubject.clearFocus();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     *  JSONObject Response from Contact Support API
     * @param myObj
     * @throws JSONException
     */
    private void executeContactUs(Object myObj) throws JSONException {
        // Handles only JSONObject replies; anything else hides the loader and shows a generic
        // error.
        if (myObj instanceof JSONObject) {
            JSONObject jObjResponse = (JSONObject) myObj;
            // getString throws JSONException if either key is missing, and onResponseSuccess shows
            // a parse-failure error for that.
            String responseString = jObjResponse.getString(AppConstants.JSON_RESPONSE);
            String responseMsg = jObjResponse.getString(AppConstants.JSON_MESSAGE);

            ((CoreActivity) mActivity).showLoadingView(false);
            // Success needs both the response and message values to match, ignoring case; the
            // loader is already hidden on every branch.
            if (responseString.equalsIgnoreCase(AppConstants.JSON_TRUE) && responseMsg.equalsIgnoreCase(AppConstants.JSON_OK)) {
                Toast.makeText(mActivity, R.string.strContactSuccess, Toast.LENGTH_LONG).show();
                resetAllFields();

                // After a successful send, logged-in users go to the start fragment; other users
                // go to the home fragment with SYRATIX_PLAY_COUNTS.
                if (AppUtils.isLoggedIn(mActivity)) {
                    ((CoreActivity) mActivity).fragmentHelper.loadStartFragment(mActivity);
                } else {
                    ((CoreActivity) mActivity).fragmentHelper.loadHomeFragment(mActivity, HomeActivity.SYRATIX_PLAY_COUNTS);
                }
            } else if (responseString.equalsIgnoreCase(AppConstants.JSON_FALSE) && responseMsg.equalsIgnoreCase(AppConstants.JSON_NOT_LOGGED_IN)) {
                ((CoreActivity) mActivity).showErrorView(getResources().getString(R.string.strNotLoggedIn), AppConstants.JSON_NOT_LOGGED_IN);
            } else {
                // Any other response and message pair, for example true with a non-OK message,
                // shows only a failure toast and keeps the form filled.
                Toast.makeText(mActivity, getString(R.string.strContactFailure), Toast.LENGTH_LONG).show();
            }
        } else {
            ((CoreActivity) mActivity).showLoadingView(false);
            ((CoreActivity) mActivity).showErrorView(getResources().getString(R.string.strSomethingWentWrong), getString(R.string.strException));
        }
    }

    /**
     * Empties all four fields after a successful send; it is skipped when there is no activity.
     */
    private void resetAllFields() {
        if(mActivity != null) {
            try {
                edtName.setText(AppConstants.BLANK_STRING);
                edtEmail.setText(AppConstants.BLANK_STRING);
                edtMessage.setText(AppConstants.BLANK_STRING);
                edtSubject.setText(AppConstants.BLANK_STRING);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Receives the result of ContactSupportTask; both methods do nothing if the activity is gone.
     */
    private ResponseCallback iResponseCallback = new ResponseCallback() {
        @Override
        public void onResponseError(String requestCode, String requestName, Object val) {
            if(mActivity != null) {
                try {
                    ((CoreActivity) mActivity).showLoadingView(false);
                    ((CoreActivity) mActivity).showErrorView(getResources().getString(R.string.strSomethingWentWrong), AppConstants.MESSAGE_TIMEOUT_ERROR);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }

        @Override
        public void onResponseSuccess(String requestCode, String requestName, Object val) {
            if(mActivity != null) {
                try {
                    // Only the contact-support request code is handled; a null or any other code
                    // hides the loader and shows a generic error.
                    if (requestCode != null) {
                        switch (requestCode) {
                            case AppConstants.URL_CONTACT_SUPPORT:
                                executeContactUs(val);
                                break;
                            default:
                                ((CoreActivity) mActivity).showLoadingView(false);
                                ((CoreActivity) mActivity).showErrorView(getResources().getString(R.string.strSomethingWentWrong), getString(R.string.strSomethingWentWrong));
                                break;
                        }
                    } else {
                        ((CoreActivity) mActivity).showLoadingView(false);
                        ((CoreActivity) mActivity).showErrorView(getResources().getString(R.string.strSomethingWentWrong), getString(R.string.strSomethingWentWrong));
                    }
                } catch (JSONException e) {
                    // Parse failures show a separate error and log the raw reply with the request
                    // code and name.
                    e.printStackTrace();
                    ((CoreActivity) mActivity).showLoadingView(false);
                    ((CoreActivity) mActivity).showErrorView(getResources().getString(R.string.strFailedToParseData), AppConstants.JSON_ERROR_SERVER);
                    AppUtils.logJsonException(mActivity, requestCode, requestName, val.toString(), e.getMessage());
                } catch (Exception e) {
                    // Any other exception, including a failed CoreActivity cast, falls back to the
                    // generic error view.
                    e.printStackTrace();
                    ((CoreActivity) mActivity).showLoadingView(false);
                    ((CoreActivity) mActivity).showErrorView(getResources().getString(R.string.strSomethingWentWrong), getString(R.string.strException));
                }
            }
        }
    };
}
