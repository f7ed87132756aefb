/*
 * Drives a screen where the user enters a friend's email or phone number, either to start a
 * challenge with that person (modes 1 and 3) or to invite them (mode 2); the mode is held in
 * fromWhere, set by newInstance. Once the activity is ready, the views are bound and styled, and
 * mode 2 first fetches the user's invite code before showDialogs picks between the one-time invite
 * info dialog and a contacts permission request. When that permission is held, onResume and the
 * permission result fill both fields' suggestion lists from the device contacts. The Next/Invite
 * button runs validateUser, which checks the input and passes it to executeClick to start one of
 * three async tasks, each reporting to iResponseCallback, which routes the reply by URL to
 * executeUserInfo, executeInviteCode or executeInviteUser. mActivity is cast to CoreActivity
 * throughout for loading views, error views and navigation, so the host activity has to be one.
 */
package com.syratix.app.view.fragment;

import app.callback2.ItemSelectionListener;
import app.callback2.ResponseCallback;
import app.model.AnyResponse;
import app.model.ChallengeAnswerEnvelope;
import app.model.ChallengeEnvelope;
import app.model.ChallengeInviteRequest;
import app.model.ChallengeResultData;
import app.model.Contact;
import app.model.InviteVOEnvelope;
import app.model.ScoreResponse;
import app.model.UserAccount;
import app.model.UserRequest;
import app.model.WalletResponse;

import android.Manifest;
import android.app.Dialog;
import android.content.Context;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.os.Bundle;
import android.provider.ContactsContract;
import android.provider.ContactsContract.CommonDataKinds.Email;
import android.provider.ContactsContract.CommonDataKinds.Phone;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.AutoCompleteTextView;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.ToggleButton;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import com.syratix.app.R;
import com.syratix.app.common.Util.AnalyticsUtil;
import com.syratix.app.common.Util.AppConstants;
import com.syratix.app.common.Util.AppUtils;
import com.syratix.app.common.Util.FontManager;
import com.syratix.app.common.Util.SharedPrefUtil;
import com.syratix.app.common.adapter.ContactSuggestionAdapter;
import com.syratix.app.common.adapter.ContactSuggestionAdapter2;
import com.syratix.app.common.core.CoreActivity;
import com.syratix.app.common.log.LogWrapper;
import com.syratix.app.service.async.InviteCodeTask;
import com.syratix.app.service.async.InviteUserTask;
import com.syratix.app.service.async.ValidateEmailTask;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import org.apache.commons.lang.math.NumberUtils;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Set;

import static com.syratix.app.common.Util.AppConstants.BLANK_STRING;
import static com.syratix.app.common.Util.AppConstants.BRANDON_BLACK;
import static com.syratix.app.common.Util.AppConstants.BRANDON_REGULAR;
import static com.syratix.app.common.Util.AppConstants.ERROR_STRING;
import static com.syratix.app.common.Util.AppConstants.JSON_ERROR_SERVER;
import static com.syratix.app.common.Util.AppConstants.JSON_USER_TOKEN;
import static com.syratix.app.common.Util.AppConstants.PREF_C_EMAIL_CHALLENGED_USER;
import static com.syratix.app.common.Util.AppConstants.PREF_C_FROM;
import static com.syratix.app.common.Util.AppConstants.PREF_IS_SHOWN_INFO;
import static com.syratix.app.common.Util.AppConstants.PREF_IS_SOUND_ON;
import static com.syratix.app.common.Util.AppConstants.PREF_PROMO_CODE;
import static com.syratix.app.common.Util.AppConstants.PREF_USER_EMAIL;
import static com.syratix.app.common.Util.AppConstants.PREF_USER_ID;
import static com.syratix.app.common.Util.AppConstants.PREF_USER_PHONE;

public class AddFriendFragment2 extends Fragment {


    private String TAG = AddFriendFragment2.class.getSimpleName();
    private View rootView;
    private AppCompatActivity mActivity;
    private TextView txtUserName, txtChallengeFriend, txtChallengeFriendDetail, txtOR, imgBtnNext;
    private ToggleButton toggleBtnSound;
    private ImageButton btnEmailClose, btnPhoneClose;
    private AutoCompleteTextView emailAutoCompleteView, phoneAutoCompleteView;
    private TextView txtPromoCOde, txtPromoCodeDetail;
    private RelativeLayout lnrPromoCOde, rltEmail, rltPhone;
    private ImageButton imgCoin;
    private String currentUserEmail, currentUserPhone;
    /**
     * The email and phone last read by validateUser, which removeErrorFocus checks again; both
     * start as ERROR_STRING until the first submission.
     */
    private String email = ERROR_STRING,phone = ERROR_STRING;
    /**
     * Static, so one value is shared by every instance of this fragment and survives a new
     * instance; set true when a contact is picked from the phone suggestions and set false only
     * after a phone submission passes every check.
     */
    private static boolean isAutoSelected;
    /**
     * Each flag is set true when its request starts and set false by the matching handler;
     * isUserInfo is also cleared by onResponseError.
     */
    private boolean isUserInfo = false, isInviteUser = false, isInviteCode = false;
    /**
     * Passed to requestPermissions and matched in onRequestPermissionsResult; results carrying any
     * other code are ignored.
     */
    private final int REQUEST_CODE_ASK_PERMISSIONS = 124;
    /**
     * isInfo mirrors PREF_IS_SHOWN_INFO; hasContactPermission is recomputed in onActivityCreated,
     * onResume and the permission result and decides whether suggestion adapters are built;
     * canRequestContactPermission must be true for showDialogs or the invite dialog to request the
     * permission.
     */
    private boolean isInfo = false, hasContactPermission = false, canRequestContactPermission = true;
    /**
     * 1 and 3 are challenge modes and 2 is invite mode; for any other value uiInitialize sets no
     * mode texts, executeClick does nothing and showDialogs only logs an error.
     */
    private int fromWhere;
    /**
     * Contact chosen from the phone suggestions; validateUser sends its number while the phone
     * field still shows exactly that contact's name.
     */
    private Contact selectedChallengeFriendNameVO;

    /**
     * Writes the activity and the mode straight into fields rather than an arguments Bundle;
     * onAttach later replaces mActivity with the activity the fragment is actually attached to,
     * when there is one.
     */
    public static AddFriendFragment2 newInstance(AppCompatActivity mActivity, int from) {
        AddFriendFragment2 fragment = new AddFriendFragment2();
        fragment.mActivity = mActivity;
        fragment.fromWhere = from;
        return fragment;
    }

    /**
     * Only inflates and keeps the root view; binding happens later in uiInitialize, which reads
     * rootView, so this must run first.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.layout_add_friend2, container, false);
        return rootView;
    }

    /**
     * Setup order matters: views are bound before fonts are applied and before showDialogs, which
     * reads fromWhere and permission state; every step is skipped when mActivity is null and any
     * exception is only logged.
     */
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        if (mActivity != null) {
            // ADJUST_RESIZE resizes the window when the soft keyboard opens, so the input fields
            // are not left underneath it.
            mActivity.getWindow().setSoftInputMode(
                    WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
            try {
                uiInitialize(rootView);
                setTypeface();
                isInfo = SharedPrefUtil.getSharedPrefBoolean(mActivity,
                        PREF_IS_SHOWN_INFO,
                        false);
                // Sets the initial permission state that showDialogs uses to decide whether to
                // request contacts access.
                if (ContextCompat.checkSelfPermission(mActivity,
                        Manifest.permission.READ_CONTACTS) == PackageManager.PERMISSION_GRANTED) {
                    hasContactPermission = true;
                } else {
                    hasContactPermission = false;
                }
                // In mode 2 the dialogs wait for the invite code reply, because executeInviteCode,
                // or the offline branch of getUserInviteCode, calls showDialogs; other modes show
                // them straight away.
                if (fromWhere == 2)
                    getUserInviteCode();
                else
                    showDialogs();

                // Reports the screen to analytics under the fixed name "AddFriend" for every mode.
                AnalyticsUtil.getInstance(mActivity).startTrackingScreen("AddFriend");
            } catch (Exception e) {
                LogWrapper.e(TAG, "Error at onCreateView");
                e.printStackTrace();
            }
        }

    }

    /**
     * One listener for both fields, told apart by view id, that keeps only one field holding a
     * value: gaining focus wipes the other field's text and error and highlights the focused
     * container, and losing focus wipes the field's own text. Because setText triggers this on
     * focus moves, code that moves focus also changes field contents.
     */
    private View.OnFocusChangeListener onFocusChangeListener = new View.OnFocusChangeListener() {
        @Override
        public void onFocusChange(final View v, final boolean hasFocus) {
            switch (v.getId()) {
                case R.id.AutoCompleteEmail: {
                    if (hasFocus) {
                        rltEmail.setBackgroundResource(R.drawable.layout_main_color);
                        rltPhone.setBackgroundResource(R.drawable.layout_round_corner);
                        phoneAutoCompleteView.setText(ERROR_STRING);
                        phoneAutoCompleteView.setError(null);
                        phoneAutoCompleteView.clearFocus();
                    } else {
                        // When the email field loses focus its text is replaced and the highlight
                        // swaps to the phone container, mirroring the phone case below.
                        rltEmail.setBackgroundResource(R.drawable.layout_round_corner);
                        rltPhone.setBackgroundResource(R.drawable.layout_main_color);
                        emailAutoCompleteView.setText(ERROR_STRING);
                    }
                }
                break;
                case R.id.AutoCompletePhone: {
                    if (hasFocus) {
                        rltEmail.setBackgroundResource(R.drawable.layout_round_corner);
                        rltPhone.setBackgroundResource(R.drawable.layout_main_color);
                        emailAutoCompleteView.setText(ERROR_STRING);
                        emailAutoCompleteView.setError(null);
                        emailAutoCompleteView.clearFocus();
                    } else {
                        rltEmail.setBackgroundResource(R.drawable.layout_main_color);
                        rltPhone.setBackgroundResource(R.drawable.layout_round_corner);
                        phoneAutoCompleteView.setText(ERROR_STRING);
                    }
                }
                break;
                default:
                    break;
            }
        }
    };

    /**
     * Handles the invite code reply: on success the loader is hidden and the code is stored under
     * PREF_PROMO_CODE and shown; a false response shows the server message, and a null parse
     * result shows the generic error view.
     */
    private void executeInviteCode(Object result) {
        Gson json = new Gson();
        ScoreResponse scoreResponse;
        isInviteCode = false;
        // A malformed body makes Gson throw JsonSyntaxException, which is not caught here but in
        // onResponseSuccess, so the lines below are then skipped.
        scoreResponse = json.fromJson(result.toString(), ScoreResponse.class);
        if (scoreResponse != null) {
            if (scoreResponse.isResponse()) {
                ((CoreActivity) mActivity).showLoadingView(false);
                LogWrapper.e(TAG, "Invite User Code : " + scoreResponse.getJson().getCode());
                // Storing the code lets the offline branch of getUserInviteCode show the last
                // fetched code later.
                SharedPrefUtil.setSharedPrefString(mActivity,
                        PREF_PROMO_CODE, scoreResponse.getJson().getCode());
                txtPromoCodeDetail.setText(scoreResponse.getJson().getCode());
            } else {
                ((CoreActivity) mActivity).showLoadingView(false);
                ((CoreActivity) mActivity).showServerError(scoreResponse.getMessage());
            }
        } else {
            ((CoreActivity) mActivity).showLoadingView(false);
            ((CoreActivity) mActivity).showErrorView(getResources()
                            .getString(R.string.internal_server_error),
                    getString(R.string.internal_server_error));
        }
        // Runs after success and after failure alike, so in mode 2 the info dialog or permission
        // request follows the invite code round trip whatever its result.
        showDialogs();
    }

    /**
     * Handles the invite reply: success hides the loader and opens the success dialog; a false
     * response passes the message to showServerError, with the two already-exists messages matched
     * case-insensitively and sent on as fixed lowercase-first keys.
     */
    private void executeInviteUser(Object result) {
        Gson json = new Gson();
        AnyResponse anyResponse;
        isInviteUser = false;
        // Parse errors propagate to the JsonSyntaxException handler in onResponseSuccess.
        anyResponse = json.fromJson(result.toString(), AnyResponse.class);
        if (anyResponse != null) {
            if (anyResponse.isResponse()) {
                LogWrapper.e(TAG, "Invite User : " + result.toString());
                ((CoreActivity) mActivity).showLoadingView(false);
                showSuccesInviteDialog();
            } else if (!anyResponse.isResponse() &&
                    anyResponse.getMessage().equalsIgnoreCase("emailAddressAlreadyExists")) {
                ((CoreActivity) mActivity).showLoadingView(false);
                ((CoreActivity) mActivity).showServerError("emailAddressAlreadyExists");

            } else if (!anyResponse.isResponse() &&
                    anyResponse.getMessage().equalsIgnoreCase("phoneNumberAlreadyExists")) {
                ((CoreActivity) mActivity).showLoadingView(false);
                ((CoreActivity) mActivity).showServerError("phoneNumberAlreadyExists");

            } else {
                ((CoreActivity) mActivity).showLoadingView(false);
                ((CoreActivity) mActivity).showServerError(anyResponse.getMessage());
            }
        } else {
            ((CoreActivity) mActivity).showLoadingView(false);
            ((CoreActivity) mActivity).showErrorView(getResources()
                            .getString(R.string.internal_server_error),
                    getString(R.string.internal_server_error));
        }
    }

    /**
     * Clears the error and focus of a field only when its last submitted value would pass
     * validation, so the field that just failed keeps its error. Example: email "abc" fails
     * isValidEmail, so its error stays; phone "5551234567" that is not the user's own number gets
     * its error cleared.
     */
    private void removeErrorFocus() {
        if (mActivity != null) {
            // The length check comes first, so an empty value never reaches isValidEmail;
            // currentUserEmail was read with a BLANK_STRING default.
            if (email.length() != 0 && AppUtils.isValidEmail(email) &&
                    !currentUserEmail.equalsIgnoreCase(email)) {
                emailAutoCompleteView.setError(null);
                emailAutoCompleteView.clearFocus();
            }
            // Same rule as validateUser: exactly 10 characters, all digits, and not the user's own
            // phone.
            if (phone.length() != 0 && phone.length() == 10 && NumberUtils.isDigits(phone) &&
                    !currentUserPhone.equalsIgnoreCase(phone)) {
                phoneAutoCompleteView.setError(null);
                phoneAutoCompleteView.clearFocus();
            }
        }
    }


    /**
     * Shared callback for every task this fragment starts; it does nothing once mActivity is null.
     */
    ResponseCallback iResponseCallback = new ResponseCallback() {

        // On a failed request with the fragment still added, shows a timeout error view and hides
        // the loader; when detached, only a toast is shown, because getResources on a detached
        // fragment would throw.
        @Override
        public void onResponseError(String url, String toeken, Object result) {
            if (mActivity != null) {
                try {
                    if (isAdded()) {
                        ((CoreActivity) mActivity).showErrorView(getResources()
                                        .getString(R.string.internal_server_error),
                                AppConstants.MESSAGE_TIMEOUT_ERROR);
                        ((CoreActivity) mActivity).showLoadingView(false);
                        isUserInfo = false;
                    } else {
                        Toast.makeText(mActivity, mActivity.getString(R.string.internal_server_error), Toast.LENGTH_SHORT).show();
                    }
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
            }
        }

        // Routes a successful reply by the request URL; a null or unknown URL hides the loader and
        // shows the generic error view.
        @Override
        public void onResponseSuccess(String url, String toeken, Object result) {
            if (mActivity != null) {
                try {

                    if (url != null) {
                        // A switch on String compares with equals, so url must match a constant
                        // exactly.
                        switch (url) {
                            case AppConstants.URL_VALIDATE_USER_EMAIL:
                                executeUserInfo(result);
                                break;
                            case AppConstants.URL_GET_USER_INVITECODE:
                                executeInviteCode(result);
                                break;

                            case AppConstants.URL_INVITE_USER:
                                executeInviteUser(result);
                                break;
                            default:
                                ((CoreActivity) mActivity).showLoadingView(false);
                                ((CoreActivity) mActivity).showErrorView(getResources()
                                                .getString(R.string.internal_server_error),
                                        getString(R.string.internal_server_error));
                                break;
                        }
                    } else {
                        ((CoreActivity) mActivity).showLoadingView(false);
                        ((CoreActivity) mActivity).showErrorView(getResources()
                                        .getString(R.string.internal_server_error),
                                getString(R.string.internal_server_error));
                    }

                } catch (JsonSyntaxException jsonException) {
                    // Malformed JSON from any handler is logged with its URL, token and raw body,
                    // then a JSON error view is shown.
                    AppUtils.logJsonException(mActivity, url, toeken, result.toString(), jsonException.getMessage());
                    ((CoreActivity) mActivity).showErrorView(getResources()
                                    .getString(R.string.alert_json_error_title),
                            JSON_ERROR_SERVER);
                } catch (Exception ex) {
                    ex.printStackTrace();
                    ((CoreActivity) mActivity).showLoadingView(false);
                    ((CoreActivity) mActivity).showErrorView(getResources()
                                    .getString(R.string.internal_server_error),
                            getString(R.string.internal_server_error));
                }
            }
        }
    };

    /**
     * Asks for READ_CONTACTS only when it is not already granted; the answer arrives in
     * onRequestPermissionsResult.
     */
    private void setLocationPermission() {
        if (mActivity != null) {
            try {
                if (ContextCompat.checkSelfPermission(mActivity, Manifest.permission.READ_CONTACTS)
                        != PackageManager.PERMISSION_GRANTED) {
                    // Requesting through the fragment rather than the activity routes the result
                    // to this fragment's onRequestPermissionsResult.
                    this.requestPermissions(new String[]{Manifest.permission.READ_CONTACTS}, REQUEST_CODE_ASK_PERMISSIONS);
                }

            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }
    }

    /**
     * Either answer rebuilds both suggestion adapters: a grant fills them from contacts and a
     * denial sets them to null.
     */
    @Override
    public void onRequestPermissionsResult(final int requestCode, @NonNull final String[] permissions, @NonNull final int[] grantResults) {
        if (requestCode == REQUEST_CODE_ASK_PERMISSIONS) {
            // An empty grantResults array, which happens when the request is interrupted, counts
            // as a denial.
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                hasContactPermission = true;
                autocompleteEmail();
                autocompletePhone();

            } else {
                hasContactPermission = false;
                autocompleteEmail();
                autocompletePhone();
            }
        }
    }


    /**
     * Needs the views bound by uiInitialize, so it must run after it.
     */
    private void setTypeface() {
        if (mActivity != null) {
            FontManager.overrideFonts(mActivity, txtUserName, BRANDON_BLACK);
            FontManager.overrideFonts(mActivity, txtChallengeFriend, BRANDON_BLACK);
            FontManager.overrideFonts(mActivity, txtChallengeFriendDetail, BRANDON_REGULAR);
            FontManager.overrideFonts(mActivity, txtOR, BRANDON_REGULAR);
            FontManager.overrideFonts(mActivity, emailAutoCompleteView, BRANDON_REGULAR);
            FontManager.overrideFonts(mActivity, phoneAutoCompleteView, BRANDON_REGULAR);
            FontManager.overrideFonts(mActivity, txtPromoCOde, BRANDON_REGULAR);
            FontManager.overrideFonts(mActivity, txtPromoCodeDetail, BRANDON_BLACK);
            FontManager.overrideFonts(mActivity, imgBtnNext, BRANDON_BLACK);
        }
    }

    /**
     * Binds every view, fills in the mode-specific texts and attaches listeners; any failure is
     * only logged, which can leave later fields null.
     */
    private void uiInitialize(View rootView) {
        if (mActivity != null) {
            try {
                // The user's own email and phone, used by validateUser and removeErrorFocus to
                // block targeting oneself; the BLANK_STRING default keeps them non-null.
                currentUserEmail = SharedPrefUtil.getSharedPrefString(mActivity,
                        PREF_USER_EMAIL, BLANK_STRING);
                currentUserPhone = SharedPrefUtil.getSharedPrefString(mActivity,
                        PREF_USER_PHONE, BLANK_STRING);
                txtUserName = (TextView) rootView.findViewById(R.id.txtUserName);
                txtChallengeFriend = (TextView) rootView.findViewById(R.id.txtChallengeFriend);
                txtChallengeFriendDetail = (TextView) rootView.findViewById(R.id.txtChallengeFriendDetail);
                txtOR = (TextView) rootView.findViewById(R.id.txtOR);
                imgBtnNext = (TextView) rootView.findViewById(R.id.imgBtnNext);
                toggleBtnSound = (ToggleButton) rootView.findViewById(R.id.toggleBtnSound);
                btnEmailClose = (ImageButton) rootView.findViewById(R.id.btnEmailClose);
                btnPhoneClose = (ImageButton) rootView.findViewById(R.id.btnPhoneClose);
                emailAutoCompleteView = (AutoCompleteTextView) rootView.findViewById(R.id.AutoCompleteEmail);
                phoneAutoCompleteView = (AutoCompleteTextView) rootView.findViewById(R.id.AutoCompletePhone);
                rltEmail = (RelativeLayout) rootView.findViewById(R.id.rltEmail);
                rltPhone = (RelativeLayout) rootView.findViewById(R.id.rltPhone);
                txtPromoCOde = (TextView) rootView.findViewById(R.id.txtPromoCOde);
                txtPromoCodeDetail = (TextView) rootView.findViewById(R.id.txtPromoCodeDetail);
                lnrPromoCOde = (RelativeLayout) rootView.findViewById(R.id.lnrPromoCOde);
                imgCoin = (ImageButton) rootView.findViewById(R.id.imgCoin);

                // Modes 1 and 3 show challenge texts with a NEXT button, while mode 2 shows invite
                // texts, the promo code row and an INVITE button.
                switch (fromWhere) {
                    case 3:
                        txtChallengeFriend.setText(getString(R.string.friendly_challenge_hint_id));
                        txtChallengeFriendDetail.setText(getString(R.string.friendly_challenge_hint_detail_id));
                        lnrPromoCOde.setVisibility(View.GONE);
                        imgCoin.setVisibility(View.GONE);
                        imgBtnNext.setText("NEXT");
                        SharedPrefUtil.getSharedPrefString(mActivity, "select", ERROR_STRING);
                        // Mode 3 pre-fills the email from the stored challenged user; this happens
                        // before the focus listener is attached at the end, so moving focus now
                        // does not wipe it.
                        String emailSelected = SharedPrefUtil.getSharedPrefString(mActivity, PREF_C_EMAIL_CHALLENGED_USER, ERROR_STRING);
                        emailAutoCompleteView.setText(emailSelected);
                        emailAutoCompleteView.requestFocus();
                        break;
                    case 2:
                        txtChallengeFriend.setText(getString(R.string.invite_friend));
                        txtChallengeFriendDetail.setText(getString(R.string.invite_friend_detail));
                        lnrPromoCOde.setVisibility(View.VISIBLE);
                        imgCoin.setVisibility(View.GONE);
                        imgBtnNext.setText("INVITE");
                        break;
                    case 1:
                        txtChallengeFriend.setText(getString(R.string.friendly_challenge_hint_id));
                        txtChallengeFriendDetail.setText(getString(R.string.friendly_challenge_hint_detail_id));
                        lnrPromoCOde.setVisibility(View.GONE);
                        imgCoin.setVisibility(View.GONE);
                        imgBtnNext.setText("NEXT");
                        break;
                }
                // Fills the user-name header through AppUtils.
                AppUtils.setUsername(mActivity, txtUserName);

                // All four clickable views share one listener that dispatches on view id.
                imgBtnNext.setOnClickListener(onClick);
                toggleBtnSound.setOnClickListener(onClick);
                btnEmailClose.setOnClickListener(onClick);
                btnPhoneClose.setOnClickListener(onClick);
                // Opens the keyboard on every touch event, not only on release.
                emailAutoCompleteView.setOnTouchListener(new View.OnTouchListener() {
                    @Override
                    public boolean onTouch(View view, MotionEvent motionEvent) {
                        InputMethodManager imm = (InputMethodManager) mActivity.getSystemService(Context.INPUT_METHOD_SERVICE);
                        imm.showSoftInput(emailAutoCompleteView, InputMethodManager.SHOW_IMPLICIT);

                        // A tap on the right-hand drawable clears the field
                        if (motionEvent.getAction() == MotionEvent.ACTION_UP) {
                            // getCompoundDrawables returns left, top, right, bottom, so index 2 is
                            // the right drawable; a release whose raw X lies within that
                            // drawable's width from the view's right edge counts as a tap on it.
                            // Returning true consumes that release; any other touch returns false
                            // and gets the view's normal handling.
                            if (motionEvent.getRawX() >= (emailAutoCompleteView.getRight() -
                                    emailAutoCompleteView.getCompoundDrawables()[2].getBounds().width())) {
                                emailAutoCompleteView.setText(BLANK_STRING);
                                return true;
                            }
                        }
                        return false;
                    }
                });

                // Same keyboard and clear-on-icon handling as the email field.
                phoneAutoCompleteView.setOnTouchListener(new View.OnTouchListener() {
                    @Override
                    public boolean onTouch(View view, MotionEvent motionEvent) {
                        InputMethodManager imm = (InputMethodManager) mActivity.getSystemService(Context.INPUT_METHOD_SERVICE);
                        imm.showSoftInput(phoneAutoCompleteView, InputMethodManager.SHOW_IMPLICIT);

                        // A tap on the right-hand drawable clears the field
                        if (motionEvent.getAction() == MotionEvent.ACTION_UP) {
                            if (motionEvent.getRawX() >= (phoneAutoCompleteView.getRight() -
                                    phoneAutoCompleteView.getCompoundDrawables()[2].getBounds().width())) {
                                phoneAutoCompleteView.setText(BLANK_STRING);
                                return true;
                            }
                        }
                        return false;
                    }
                });

                // Starts with the email container focused and highlighted, matching what the focus
                // listener shows when the email field has focus.
                rltEmail.requestFocus();
                rltEmail.setBackgroundResource(R.drawable.layout_main_color);
                // Attached last, so the setText and focus calls above do not trigger the
                // listener's text clearing.
                emailAutoCompleteView.setOnFocusChangeListener(onFocusChangeListener);
                phoneAutoCompleteView.setOnFocusChangeListener(onFocusChangeListener);
            } catch (Exception ex) {
                LogWrapper.e(TAG, "Error at uiInitialize");
                ex.printStackTrace();
            }
        }
    }

    /**
     * Builds email suggestions from every contact email row when permission is held, otherwise
     * removes suggestions; called from onResume and after every permission answer.
     */
    public void autocompleteEmail() {
        if (mActivity != null) {
            if (hasContactPermission) {
                Cursor cur = mActivity.getContentResolver().query(Email.CONTENT_URI,
                        null, null, null, null);
                // A HashSet drops duplicate addresses, so an email stored on two contacts appears
                // once; the resulting list has no defined order.
                Set<String> uniqueContacts = new HashSet<String>();
                cur.moveToFirst();
                while (!cur.isAfterLast()) {
                    uniqueContacts.add(cur.getString(cur.getColumnIndex(Email.DATA)));
                    cur.moveToNext();
                }
                cur.close();
                ArrayList<String> list = new ArrayList<String>(uniqueContacts);
                ContactSuggestionAdapter emailAdapter = new ContactSuggestionAdapter(mActivity,
                        R.layout.layout_auto_complete, list);
                // AutoCompleteTextView treats a threshold of zero or less as 1, so suggestions
                // appear after the first typed character.
                emailAutoCompleteView.setThreshold(0);
                // Picking a suggestion only closes the keyboard; the adapter supplies the text
                // placed in the field.
                emailAutoCompleteView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                        CoreActivity coreActivity = ((CoreActivity) mActivity);
                        coreActivity.closeKeyboard(emailAutoCompleteView);
                    }
                });
                emailAutoCompleteView.setAdapter(emailAdapter);
            } else {
                // A null adapter removes any suggestions a previous build left behind.
                emailAutoCompleteView.setAdapter(null);
            }
        }
    }

    /**
     * Builds phone suggestions: the dropdown lists contact names while numbersList keeps each name
     * with its normalized number, and picking a name goes through itemSelectionListener instead of
     * typing a number.
     */
    public void autocompletePhone() {
        if (mActivity != null) {
            if (hasContactPermission) {
                Cursor cur = mActivity.getContentResolver().query(Phone.CONTENT_URI,
                        null, null, null, null);
                // Names go into a set, so two contacts with the same display name produce one
                // entry, while numbersList keeps one Contact per row with a number, duplicates
                // included.
                Set<String> uniqueContactsPhone = new HashSet<String>();
                ArrayList<Contact> numbersList = new ArrayList<Contact>();
                cur.moveToFirst();
                while (!cur.isAfterLast()) {
                    String phoneNo = cur.getString(cur.getColumnIndex(Phone.DATA));
                    String name = cur.getString(cur.getColumnIndex(ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME));
                    // A row without a display name adds no dropdown entry, but its number is still
                    // kept below with a null name.
                    if (name != null) {
                        uniqueContactsPhone.add(name);
                    }
                    if (phoneNo != null) {
                        // Only dashes, parentheses and spaces are removed; other characters such
                        // as a leading plus are left in.
                        phoneNo = phoneNo.replaceAll("-", "");
                        phoneNo = phoneNo.replaceAll("\\(", "");
                        phoneNo = phoneNo.replaceAll("\\)", "");
                        phoneNo = phoneNo.replaceAll(" ", "");
                        // Keep only the last ten digits
                        if (phoneNo.length() >= 10) {
                            // Example: "+1 (555) 123-4567" becomes "+15551234567" (12 characters)
                            // and then "5551234567"; a number shorter than 10 characters is kept
                            // as is.
                            phoneNo = phoneNo.substring(phoneNo.length() - 10, phoneNo.length());
                        } else
                            phoneNo = phoneNo.substring(0, phoneNo.length());
                        Contact contacts = new Contact();
                        contacts.setContactName(name);
                        contacts.setContactPhone(phoneNo);

                        numbersList.add(contacts);
                    }
                    cur.moveToNext();

                }
                cur.close();
                ArrayList<String> list = new ArrayList<String>(uniqueContactsPhone);
                // Puts the contact's name, not the number, in the field and remembers the Contact
                // so validateUser can send the number.
                ItemSelectionListener itemSelectionListener = new ItemSelectionListener() {
                    @Override
                    public void onSelected(Contact challengeFriendNameVO) {
                        // Set before setText so validateUser can tell that the field holds a
                        // picked name.
                        isAutoSelected = true;
                        phoneAutoCompleteView.setText(challengeFriendNameVO.getContactName());
                        selectedChallengeFriendNameVO = challengeFriendNameVO;
                        phoneAutoCompleteView.dismissDropDown();
                    }
                };
                // The adapter gets both the name list and numbersList and reports picks through
                // itemSelectionListener.
                ContactSuggestionAdapter2 phoneAdapter = new ContactSuggestionAdapter2(mActivity,
                        R.layout.layout_auto_complete, list, numbersList, itemSelectionListener);
                phoneAutoCompleteView.setThreshold(0);
                phoneAutoCompleteView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                        CoreActivity coreActivity = ((CoreActivity) mActivity);
                        coreActivity.closeKeyboard(phoneAutoCompleteView);
                    }
                });
                phoneAutoCompleteView.setAdapter(phoneAdapter);
            } else {
                phoneAutoCompleteView.setAdapter(null);
            }
        }
    }

    /**
     * Shared click handler for the submit button, sound toggle and the two close buttons.
     */
    private View.OnClickListener onClick = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            CoreActivity coreActivity = ((CoreActivity) mActivity);
            // Closes the keyboard before acting on any click.
            coreActivity.closeKeyboard(view);
            switch (view.getId()) {
                case R.id.imgBtnNext:
                    validateUser();
                    break;
                case R.id.toggleBtnSound:
                    if (mActivity != null) {
                        // Stores the toggle's new state; onResume reads it back, defaulting to on.
                        if (toggleBtnSound.isChecked()) {
                            SharedPrefUtil.setSharedPrefBoolean(mActivity, PREF_IS_SOUND_ON, true);
                        } else
                            SharedPrefUtil.setSharedPrefBoolean(mActivity, PREF_IS_SOUND_ON, false);
                    }

                    break;
                case R.id.btnEmailClose:
                    emailAutoCompleteView.setText(BLANK_STRING);
                    break;
                case R.id.btnPhoneClose:
                    phoneAutoCompleteView.setText(BLANK_STRING);
                    break;
            }
        }
    };

    /**
     * Starts the challenge lookup for modes 1 and 3: shows the loader, builds the request and runs
     * ValidateEmailTask, whose reply comes back through iResponseCallback under
     * URL_VALIDATE_USER_EMAIL; offline, only an alert is shown.
     */
    public void getChallengedUserInfo(String email, String phone) {
        if (mActivity != null) {
            try {
                isUserInfo = true;
                if (AppUtils.isNetworkAvailable(mActivity)) {
                    ((CoreActivity) mActivity).showLoadingView(true);
                    SharedPrefUtil.getSharedPrefInteger(mActivity,
                            PREF_USER_ID, -1);
                    ChallengeAnswerEnvelope challengeAnswerEnvelope = new ChallengeAnswerEnvelope();

                    ChallengeInviteRequest challengeInviteRequest = new ChallengeInviteRequest();
                    // An empty value is sent as null rather than an empty string; validateUser
                    // fills only one of the two fields, so one of these is normally null.
                    if (!email.equalsIgnoreCase(BLANK_STRING))
                        challengeInviteRequest.setChallengedEmail(email);
                    else
                        challengeInviteRequest.setChallengedEmail(null);

                    if (!phone.equalsIgnoreCase(BLANK_STRING))
                        challengeInviteRequest.setChallengedPhone(phone);
                    else
                        challengeInviteRequest.setChallengedPhone(null);

                    // Records which field was used: 0 when an email was given, 1 otherwise.
                    if (!email.equalsIgnoreCase(BLANK_STRING))
                        SharedPrefUtil.setSharedPrefInteger(mActivity, PREF_C_FROM, 0);
                    else
                        SharedPrefUtil.setSharedPrefInteger(mActivity, PREF_C_FROM, 1);

                    // The stored user id defaults to -1 and the token to an empty string when
                    // missing.
                    challengeInviteRequest.setUserId(SharedPrefUtil.getSharedPrefInteger(mActivity,
                            PREF_USER_ID, -1));
                    challengeInviteRequest.setUserToken(SharedPrefUtil.getSharedPrefString(mActivity,
                            JSON_USER_TOKEN, ""));
                    challengeAnswerEnvelope.setJson(challengeInviteRequest);
                    // Runs asynchronously; this method returns at once and the loader stays
                    // visible until a handler hides it.
                    new ValidateEmailTask(mActivity, challengeAnswerEnvelope,
                            iResponseCallback).execute();

                } else {
                    ((CoreActivity) mActivity).showLoadingView(false);
                    AppUtils.alertDialog(mActivity, R.string.alert_check_internet_connection, false);
                }
            } catch (Exception ex) {
                ex.printStackTrace();
                ((CoreActivity) mActivity).showLoadingView(false);
            }
        }
    }

    /**
     * Starts the invite code fetch for mode 2 and runs InviteCodeTask, whose reply reaches
     * executeInviteCode.
     */
    public void getUserInviteCode() {
        if (mActivity != null) {
            try {
                isInviteCode = true;
                if (AppUtils.isNetworkAvailable(mActivity)) {
                    ((CoreActivity) mActivity).showLoadingView(true);


                    InviteVOEnvelope inviteVOEnvelope = new InviteVOEnvelope();
                    UserRequest userRequest = new UserRequest();

                    userRequest.setUserId(SharedPrefUtil.getSharedPrefInteger(mActivity,
                            PREF_USER_ID, -1));
                    userRequest.setUserToken(SharedPrefUtil.getSharedPrefString(mActivity,
                            JSON_USER_TOKEN, ""));
                    inviteVOEnvelope.setJson(userRequest);
                    new InviteCodeTask(mActivity, inviteVOEnvelope,
                            iResponseCallback).execute();

                } else {
                    ((CoreActivity) mActivity).showLoadingView(false);
                    // Offline, the dialogs are still shown and the last stored promo code is
                    // displayed, so the screen works without the round trip.
                    AppUtils.alertDialog(mActivity, R.string.alert_check_internet_connection, false);
                    showDialogs();
                    // Falls back to ERROR_STRING when no code was ever stored.
                    String promoCode = SharedPrefUtil.getSharedPrefString(mActivity,
                            PREF_PROMO_CODE, ERROR_STRING);
                    txtPromoCodeDetail.setText(promoCode.trim());
                }
            } catch (Exception ex) {
                ex.printStackTrace();
                ((CoreActivity) mActivity).showLoadingView(false);
            }
        }
    }

    /**
     * Sends the invite for mode 2 through InviteUserTask; executeInviteUser shows the outcome.
     */
    public void inviteUser(String email, String phone) {
        if (mActivity != null) {
            try {
                isInviteUser = true;
                if (AppUtils.isNetworkAvailable(mActivity)) {
                    ((CoreActivity) mActivity).showLoadingView(true);


                    ChallengeEnvelope challengeEnvelope = new ChallengeEnvelope();
                    ChallengeResultData data = new ChallengeResultData();
                    // Empty values are sent as null, matching getChallengedUserInfo.
                    if (!email.equalsIgnoreCase(BLANK_STRING))
                        data.setEmail(email);
                    else
                        data.setEmail(null);

                    if (!phone.equalsIgnoreCase(BLANK_STRING))
                        data.setPhone(phone);
                    else
                        data.setPhone(null);

                    data.setUserId(SharedPrefUtil.getSharedPrefInteger(mActivity,
                            PREF_USER_ID, -1));
                    data.setUserToken(SharedPrefUtil.getSharedPrefString(mActivity,
                            JSON_USER_TOKEN, ""));
                    challengeEnvelope.setJson(data);
                    new InviteUserTask(mActivity, challengeEnvelope,
                            iResponseCallback).execute();

                } else {
                    ((CoreActivity) mActivity).showLoadingView(false);
                    AppUtils.alertDialog(mActivity, R.string.alert_check_internet_connection, false);
                }
            } catch (Exception ex) {
                ex.printStackTrace();
                ((CoreActivity) mActivity).showLoadingView(false);
            }
        }
    }

    /**
     * Reads both fields and checks them in a fixed order: a non-empty email wins and the phone
     * field is only checked when the email is empty; the first passing value goes to executeClick,
     * and a failing one puts an error on its field.
     */
    public void validateUser() {
        if (mActivity != null) {

            try {
                email = emailAutoCompleteView.getText().toString().trim();
                // After a contact is picked, the phone field shows the contact's name, so the
                // number comes from the selected Contact instead of the field text. If no contact
                // is held or the field no longer shows its name, the field text is used.
                if (isAutoSelected && selectedChallengeFriendNameVO != null
                        && phoneAutoCompleteView.getText().toString().equals(selectedChallengeFriendNameVO.getContactName()))
                    phone = selectedChallengeFriendNameVO.getContactPhone().trim();
                else
                    phone = phoneAutoCompleteView.getText().toString().trim();


                // With an email present, phone is still passed along to executeClick, so both may
                // be sent.
                if (email.trim().length() != 0) { //Check for email
                    // Format errors keep focus on the email field; removeErrorFocus then leaves
                    // this error because the value is invalid.
                    if (!AppUtils.isValidEmail(email)) {
                        emailAutoCompleteView.requestFocus();
                        emailAutoCompleteView.setError(getResources().getString(R.string.alert_email_error_msg));
                        removeErrorFocus();
                    } else if (currentUserEmail.equalsIgnoreCase(email)) {
                        emailAutoCompleteView.requestFocus();
                        switch (fromWhere) {
                            case 3:
                                emailAutoCompleteView.setError(getResources().getString(R.string.alert_email_self));
                                break;
                            case 2:
                                emailAutoCompleteView.setError(getResources().getString(R.string.alert_invite_email_self));
                                break;
                            case 1:
                                emailAutoCompleteView.setError(getResources().getString(R.string.alert_email_self));
                                break;
                        }

                        removeErrorFocus();
                    } else if (emailAutoCompleteView.getText() != null) {
                        SharedPrefUtil.setSharedPrefString(mActivity,
                                "select", "email");
                        executeClick(email, phone);
                    }
                } else if (phone.trim().length() != 0) {
                    // Requires exactly 10 digits after trimming; "555123456" (9) and "55512345a7"
                    // both fail.
                    if (phone.trim().length() != 10 || !NumberUtils.isDigits(phone)) {
                        phoneAutoCompleteView.requestFocus();
                        phoneAutoCompleteView.setError(getResources().getString(R.string.alert_phone_error_msg));
                        removeErrorFocus();
                    } else if (currentUserPhone.equalsIgnoreCase(phone)) {
                        phoneAutoCompleteView.requestFocus();
                        switch (fromWhere) {
                            case 3:
                                phoneAutoCompleteView.setError(getResources().getString(R.string.alert_email_self));
                                break;
                            case 2:
                                phoneAutoCompleteView.setError(getResources().getString(R.string.alert_invite_email_self));
                                break;
                            case 1:
                                phoneAutoCompleteView.setError(getResources().getString(R.string.alert_email_self));
                                break;
                        }

                        removeErrorFocus();
                    } else if (phoneAutoCompleteView.getText() != null) {
                        // Clears the picked-contact marker so a later typed number is not replaced
                        // by the stale contact's number.
                        isAutoSelected = false;
                        SharedPrefUtil.setSharedPrefString(mActivity,
                                "select", "phone");
                        executeClick(email, phone);
                    }
                } else if (emailAutoCompleteView.hasFocus()) {
                    // Both fields empty: the error goes on whichever field has focus; with neither
                    // focused, nothing is shown.
                    if (email.trim().length() == 0 && phone.trim().length() == 0) {
                        emailAutoCompleteView.requestFocus();
                        emailAutoCompleteView.setError(getResources().getString(R.string.alert_email_phone_both));
                        removeErrorFocus();
                        phoneAutoCompleteView.setError(null);
                        phoneAutoCompleteView.clearFocus();
                    }
                } else if (phoneAutoCompleteView.hasFocus()) {

                    // Shows the both-empty error on the phone field and clears the email field's
                    // error and focus.
                    if (phone.trim().length() == 0 && phone.trim().length() == 0) {
                        phoneAutoCompleteView.requestFocus();
                        phoneAutoCompleteView.setError(getResources().getString(R.string.alert_email_phone_both));
                        removeErrorFocus();
                        emailAutoCompleteView.setError(null);
                        emailAutoCompleteView.clearFocus();
                    }
                }

            } catch (Exception ex) {
                LogWrapper.e(TAG, "exception at validateUser");
                ex.printStackTrace();
            }

        }
    }

    /**
     * Mode 1 and 3 run the challenge lookup, mode 2 the invite; other modes do nothing.
     */
    public void executeClick(String email, String phone) {
        if (mActivity != null) {
            switch (fromWhere) {
                case 3:
                case 1:
                    getChallengedUserInfo(email, phone);
                    break;
                case 2:
                    inviteUser(email, phone);
                    break;
            }
        }
    }

    /**
     * On success, stores the challenged account through CoreActivity and moves to the challenge
     * friend screen; a false response hides the loader and shows the server message.
     */
    public void executeUserInfo(Object result) {
        isUserInfo = false;
        Gson json = new Gson();
        WalletResponse response = json.fromJson(result.toString(), WalletResponse.class);
        // There is no null check here, unlike the other handlers; parse errors go to the
        // JsonSyntaxException handler in onResponseSuccess.
        if (response.isResponse()) {
            UserAccount account = response.getJson();
            ((CoreActivity) mActivity).saveChallengedUserInfo(mActivity, account);
            ((CoreActivity) mActivity).fragmentHelper.loadChallengeFriendFragment(mActivity);
        } else {
            ((CoreActivity) mActivity).showLoadingView(false);
            ((CoreActivity) mActivity).showServerError(response.getMessage());
        }
    }


    /**
     * Refreshes state that may change while the screen is away: the sound toggle, the info flag,
     * the contacts permission and both suggestion lists, then hides any leftover loader.
     */
    @Override
    public void onResume() {
        super.onResume();
        if (mActivity != null) {
            try {
                boolean isSoundOn = SharedPrefUtil.getSharedPrefBoolean(mActivity,
                        PREF_IS_SOUND_ON, true);
                isInfo = SharedPrefUtil.getSharedPrefBoolean(mActivity,
                        PREF_IS_SHOWN_INFO,
                        false);
                if (ContextCompat.checkSelfPermission(mActivity,
                        Manifest.permission.READ_CONTACTS) == PackageManager.PERMISSION_GRANTED) {
                    hasContactPermission = true;
                } else {
                    hasContactPermission = false;
                }
                if (isSoundOn) {
                    toggleBtnSound.setChecked(true);
                } else
                    toggleBtnSound.setChecked(false);
                // Rebuilding here picks up permission changes made outside the app and contacts
                // added meanwhile.
                autocompleteEmail();
                autocompletePhone();
                // Focuses the phone field when it holds text, otherwise the email field; through
                // onFocusChangeListener this focus move also wipes the other field's text.
                if (phoneAutoCompleteView.getText() != null && phoneAutoCompleteView.getText().length() > 0) {
                    emailAutoCompleteView.clearFocus();
                    phoneAutoCompleteView.requestFocus();
                } else {
                    phoneAutoCompleteView.clearFocus();
                    emailAutoCompleteView.requestFocus();
                }

                ((CoreActivity) mActivity).showLoadingView(false);
            } catch (Exception e) {
                LogWrapper.e(TAG, "Error at onResume");
                e.printStackTrace();
            }
        }
    }

    /**
     * Takes the host activity at attach time, replacing what newInstance stored.
     */
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if (getActivity() != null)
            mActivity = (AppCompatActivity) getActivity();
    }

    /**
     * Removes errors and focus from both fields at once, without looking at their contents.
     */
    public void removeErrorIndicator() {
        if (mActivity != null) {
            emailAutoCompleteView.setError(null);
            emailAutoCompleteView.clearFocus();
            phoneAutoCompleteView.setError(null);
            phoneAutoCompleteView.clearFocus();
        }
    }

    /**
     * Decides what to show after setup: modes 1 and 3 may request contacts permission, while mode
     * 2 shows the info dialog until it has been dismissed once and after that may request
     * permission.
     */
    public void showDialogs() {
        // Does nothing unless the fragment is visible, so a call made before the view is shown or
        // after it is hidden is dropped.
        if (mActivity != null && this.isVisible()) {
            switch (fromWhere) {
                case 3:
                    if (!hasContactPermission && canRequestContactPermission)
                        setLocationPermission();
                    break;
                case 1:
                    if (!hasContactPermission && canRequestContactPermission)
                        setLocationPermission();
                    break;
                // While the info dialog is pending, the permission request waits until that
                // dialog's close button is tapped.
                case 2:
                    if (!isInfo)
                        showInviteDialog();
                    else if (!hasContactPermission && canRequestContactPermission)
                        setLocationPermission();
                    break;
                default:
                    LogWrapper.e(TAG, "Error at showing dialogs");
                    break;
            }
        }
    }

    /**
     * One-time info dialog for mode 2; closing it records that it was shown and may then request
     * contacts permission.
     */
    public void showInviteDialog() {
        if (mActivity != null) {
            final Dialog dialog = new Dialog(mActivity, R.style.Theme_Dialog_Translucent);
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.setContentView(R.layout.layout_invite_score_dialog);
            // Cannot be dismissed by back press or outside taps, so the close button is the only
            // way out and its follow-up always runs.
            dialog.setCanceledOnTouchOutside(false);
            dialog.setCancelable(false);
            TextView txtTitle = (TextView) dialog.findViewById(R.id.txtInviteDetail);
            ImageButton imgClose = (ImageButton) dialog.findViewById(R.id.imgClose);
            FontManager.overrideFonts(mActivity, txtTitle,
                    BRANDON_REGULAR);
            imgClose.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                    boolean isPermited = SharedPrefUtil.getSharedPrefBoolean(mActivity,
                            AppConstants.PREF_IS_PERMITTED,
                            false);

                    // Saved before reading back, so isInfo is true afterwards and showDialogs will
                    // not show this dialog again.
                    SharedPrefUtil.setSharedPrefBoolean(mActivity, PREF_IS_SHOWN_INFO, true);
                    isInfo = SharedPrefUtil.getSharedPrefBoolean(mActivity,
                            PREF_IS_SHOWN_INFO,
                            false);
                    // Skips the request when PREF_IS_PERMITTED is set; setLocationPermission also
                    // skips it if contacts access is already granted.
                    if (!isPermited && canRequestContactPermission)
                        setLocationPermission();


                }
            });
            dialog.show();
        }
    }

    /**
     * Shown after a successful invite; the close button dismisses it and reloads the game through
     * CoreActivity.
     */
    public void showSuccesInviteDialog() {
        if (mActivity != null) {
            final Dialog dialog = new Dialog(mActivity, R.style.Theme_Dialog_Translucent);
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.setContentView(R.layout.layout_invite_score_success_dialog);
            // This dialog can be dismissed by back press or an outside tap, and then reloadGame is
            // not called.
            dialog.setCanceledOnTouchOutside(true);
            dialog.setCancelable(true);
            TextView txtTitle = (TextView) dialog.findViewById(R.id.txtInviteDetail);
            ImageButton imgClose = (ImageButton) dialog.findViewById(R.id.imgClose);
            // The reload is tied to the close button only.
            imgClose.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                    ((CoreActivity) mActivity).reloadGame();
                }
            });

            FontManager.overrideFonts(mActivity, txtTitle,
                    BRANDON_REGULAR);
            dialog.show();
        }
    }
}
