/*
 * Shows the signed-in user's coin balance and the challenged opponent's stored details, and lets
 * the user stake coins against that opponent. Once the activity is created, the views are bound,
 * fonts are applied and a player-info request goes out; its reply saves the profile and fills the
 * views from shared preferences. Pressing invite runs local checks in inviteUser, then
 * validateCoin asks the server for a credit check, and a successful check calls startChallengeGame
 * with the checked amount, whose reply opens the challenge play screen. All three requests report
 * to the one iResponseCallback, which dispatches on the request URL. A separate Play Store page
 * fetch compares a scraped version string with a fixed one and either blocks play or requests
 * player info.
 */
package com.syratix.app.view.fragment;

import app.callback2.ResponseCallback;
import app.model.ItemResponse;
import app.model.ProfileResponse;
import app.model.UserProfile2;
import app.model.FundersEnvelope;
import app.model.InviteEnvelope;
import app.model.UserAccount;
import app.model.CreditCheckRequest;
import app.model.ChallengeRequest;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.ToggleButton;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.syratix.app.R;
import com.syratix.app.common.Util.AnalyticsUtil;
import com.syratix.app.common.Util.AppConstants;
import com.syratix.app.common.Util.AppUtils;
import com.syratix.app.common.Util.FontManager;
import com.syratix.app.common.Util.FragmentNavigator;
import com.syratix.app.common.Util.SharedPrefUtil;
import com.syratix.app.common.core.CoreActivity;
import com.syratix.app.common.customcomponent.CircularImageView;
import com.syratix.app.common.log.LogWrapper;
import com.syratix.app.service.async.CheckUserCreditTask;
import com.syratix.app.service.async.PlayerGameInfoTask;
import com.syratix.app.service.async.StartChallengeGameTask;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.squareup.picasso.Picasso;

import org.json.JSONException;
import org.json.JSONObject;
import org.jsoup.Jsoup;
import org.jsoup.nodes.Document;

import static com.syratix.app.common.Util.AppConstants.BLANK_STRING;
import static com.syratix.app.common.Util.AppConstants.ERROR_INDICATOR;
import static com.syratix.app.common.Util.AppConstants.ERROR_STRING;
import static com.syratix.app.common.Util.AppConstants.JSON_ERROR_SERVER;
import static com.syratix.app.common.Util.AppConstants.JSON_OBJ;
import static com.syratix.app.common.Util.AppConstants.JSON_RESPONSE;
import static com.syratix.app.common.Util.AppConstants.JSON_TRUE;
import static com.syratix.app.common.Util.AppConstants.JSON_USER_TOKEN;
import static com.syratix.app.common.Util.AppConstants.MESSAGE_TIMEOUT_ERROR;
import static com.syratix.app.common.Util.AppConstants.PREF_C_AVATAR_URL;
import static com.syratix.app.common.Util.AppConstants.PREF_C_EMAIL_CHALLENGED_USER;
import static com.syratix.app.common.Util.AppConstants.PREF_C_FROM;
import static com.syratix.app.common.Util.AppConstants.PREF_C_FULL_NAME;
import static com.syratix.app.common.Util.AppConstants.PREF_C_NICKNAME;
import static com.syratix.app.common.Util.AppConstants.PREF_C_USER_ID;
import static com.syratix.app.common.Util.AppConstants.PREF_IS_SOUND_ON;
import static com.syratix.app.common.Util.AppConstants.PREF_USER_CREDIT;
import static com.syratix.app.common.Util.AppConstants.PREF_USER_ID;
import static com.syratix.app.common.Util.AppConstants.PREF_USER_NICKNAME;

/**
 * In the fragment class the primary user can send invitation to play game to
 * the other user. Primary user will send invitation at the stake of coins.
 *
 */
public class ChallengeFriendFragment extends Fragment {

    // Declare variables
    private AppCompatActivity mActivity;

    /**
     * Used as the log tag and also passed to setNewGameData to identify this screen as the caller.
     */
    private String             TAG    = ChallengeFriendFragment.class.getSimpleName();
    /**
     * All seven labels get the same font in setTypeface; txtUserEmail shows the challenged user's
     * numeric id from getUserInfo rather than an email.
     */
    private TextView           txtUserName, txtNoCoins, txtChallengeCoin,
                               txtFullName, txtUserEmail, txtChallenge,
                               txtCoin;
    private ImageButton        imgBtnInvitenPlay;
    private Button             btnBuyCoins;
    private ToggleButton       toggleBtnSound;
    /**
     * Filled by setUsername from the signed-in user's preferences after each player-info reply.
     */
    private String             strUserId, strUserName;
    private EditText           edtCoin;
    private View               rootView;
    /**
     * Shows the challenged user's avatar through Picasso, or the transparent avatar drawable when
     * the stored URL is blank.
     */
    private CircularImageView  imgUser;

    // Declare method variables
    private String             coin                = "0";
    /**
     * coin is overwritten from the edit field by inviteUser and removeErrorFocus, but
     * validatedCoin changes only in validateCoin, so editing the field while a credit check is
     * pending does not change the amount staked.
     */
    private String             validatedCoin       = "0";
    /**
     * Each flag is set true when its request is sent; isValidateCoin and isStartChallenge are
     * cleared by their reply handlers or by onResponseError, and isAuthentication only when a
     * JSONObject player-info reply is handled.
     */
    private boolean            isValidateCoin      = false, isStartChallenge = false, isAuthentication = false;

    /**
     * Use this factory method to create a new instance of this fragment.
     *
     * @return A new instance of fragment ChallengeFriendFragment.
     */
    public static ChallengeFriendFragment newInstance(AppCompatActivity mActivity) {
        // The activity is stored directly here; onAttach overwrites it with the host activity, so
        // a fragment rebuilt through the empty constructor still gets the field set.
        ChallengeFriendFragment fragment = new ChallengeFriendFragment();
        fragment.mActivity = mActivity;
        return fragment;
    }

    /**
     * Android rebuilds fragments through a public no-argument constructor, so this must stay even
     * though newInstance is the normal entry point.
     */
    public ChallengeFriendFragment() {
        // Required empty public constructor
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The cast assumes the host is an AppCompatActivity; later code further casts it to
        // CoreActivity for the loading view, errors and navigation.
        if (getActivity() != null)
            mActivity = (AppCompatActivity) getActivity();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        rootView = inflater.inflate(R.layout.fragment_challenge_friend, container, false);
        // The view is kept in a field because binding happens later, in onActivityCreated, not
        // here.
        return rootView;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        if (mActivity != null) {
            // With adjust-resize, the window layout shrinks instead of being covered when the
            // keyboard opens for the coin field.
            mActivity.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
            // Order matters: uiInitialize must bind the views before setTypeface styles them and
            // before the player-info reply reaches setUsername, which writes into them. An
            // exception skips the remaining steps and is only logged.
            try {
                /** Initialize all UI component */
                uiInitialize(rootView);

                /** Set font on all TextView */
                setTypeface();

                /** Get player info from server */
                setPlayerInfo();

                /** Enable tracking analytics data */
                AnalyticsUtil.getInstance(mActivity).startTrackingScreen("ChallengeFriend");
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
                // The stored sound flag defaults to true when it was never saved; it is re-read on
                // every resume so the toggle matches the preference after returning from another
                // screen. Hiding the loading view here also clears any overlay left by the
                // previous screen.
                if (SharedPrefUtil.getSharedPrefBoolean(mActivity, PREF_IS_SOUND_ON, true)) {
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

    /**
    * Get player information from server and parse received json object
    */
    private void setPlayerInfo() {
        if (mActivity != null) {
            if (AppUtils.isNetworkAvailable(mActivity)) {
                // When there is no network, nothing is requested and only a log line is written,
                // so the labels keep their layout values. Otherwise the loading view shown here is
                // hidden by executePlayerInfo or by onResponseError.
                isAuthentication = true;
                ((CoreActivity) mActivity).showLoadingView(true);
                // The reply arrives in iResponseCallback under URL_PLAYER_GAME_INFO.
                new PlayerGameInfoTask(mActivity, iResponseCallback).execute();
            } else {
                LogWrapper.e(TAG, "Network is not available");
            }
        }
    }

    /**
     * Initialize all UI components which are define at XML layout file.
     *
     * @param rootView
     *            View present current sub screen
     */
    private void uiInitialize(View rootView) {
        if (mActivity == null || rootView == null)
            return;
        try {
            // Initialize TextView
            txtUserName = (TextView) rootView.findViewById(R.id.txtUserNameInSideMenu);
            txtNoCoins = (TextView) rootView.findViewById(R.id.txtNoCoins);
            txtChallengeCoin = (TextView) rootView.findViewById(R.id.txtChallengeCoin);
            txtFullName = (TextView) rootView.findViewById(R.id.txtFullName);
            txtUserEmail = (TextView) rootView.findViewById(R.id.txtUserEmail);
            txtChallenge = (TextView) rootView.findViewById(R.id.txtChallenge);
            txtCoin = (TextView) rootView.findViewById(R.id.txtCoin);

            // Initialize ImageButton, ToggleButton, EditText
            imgBtnInvitenPlay = (ImageButton) rootView.findViewById(R.id.imgBtnInvitenPlay);
            btnBuyCoins = (Button) rootView.findViewById(R.id.btnBuyCoins);
            toggleBtnSound = (ToggleButton) rootView.findViewById(R.id.toggleBtnSound);
            edtCoin = (EditText) rootView.findViewById(R.id.edtCoin);
            imgUser = (CircularImageView) rootView.findViewById(R.id.imgUser);

            // Set click listener
            imgBtnInvitenPlay.setOnClickListener(onClick);
            btnBuyCoins.setOnClickListener(onClick);
            toggleBtnSound.setOnClickListener(onClick);

        } catch (Exception e) {
            e.printStackTrace();
            LogWrapper.e(TAG, "error at uiInitialize");
        }
    }

    /**
     * Fetch user information from shared preferences and set data to
     * TextViews.
     *
     */
    private void setUsername() {
        // Runs after a successful player-info reply. It mixes the signed-in user's own values
        // (nickname, credit, id) with the challenged user's values read through getUserInfo.
        if (mActivity == null)
            return;
         try {
            // The reply can arrive after the fragment is detached, and getResources below needs an
            // attached fragment, so nothing is written then.
            if (isAdded()) {
                strUserName = SharedPrefUtil.getSharedPrefString(mActivity, PREF_USER_NICKNAME, BLANK_STRING);
                // The stored credit defaults to -1, so a missing value shows as "x -1"; a credit
                // of 50 shows as "x 50".
                int intUserCredit = SharedPrefUtil.getSharedPrefInteger(mActivity, PREF_USER_CREDIT, -1);
                strUserId = String.valueOf(SharedPrefUtil.getSharedPrefInteger(mActivity, PREF_USER_ID, ERROR_INDICATOR));
                AppUtils.setUsername(mActivity, txtUserName);

                UserAccount ua = getUserInfo(mActivity);
                Integer intTemp = ua.getUserId();
                // getUserInfo returns -1 for a missing opponent id, so any id of zero or less
                // blanks the label instead of showing a number.
                if (intTemp > 0) {
                    txtUserEmail.setText(intTemp.toString());
                } else {
                    txtUserEmail.setText(BLANK_STRING);
                }

                txtFullName.setText(ua.getUserFullname());
                txtNoCoins.setText("x " + intUserCredit + BLANK_STRING);

                // A missing avatar URL comes back as ERROR_STRING rather than blank, so it still
                // goes to Picasso, which then falls back to the error drawable.
                if (!ua.getAvatarURL().equalsIgnoreCase(BLANK_STRING)) {
                    Picasso.get()
                            .load(ua.getAvatarURL())
                            .fit()
                            .error(R.drawable.ic_space_avatar_transparent)
                            .placeholder(R.drawable.ic_space_avatar_transparent)
                            .into(imgUser);
                } else {
                    imgUser.setBackground(getResources().getDrawable(R.drawable.ic_space_avatar_transparent));
                }
            } else {
                LogWrapper.e(TAG, "Activity not attached");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
    * Set custom font to TextView at static and dynamic way
    */
    private void setTypeface() {
        // Must run after uiInitialize, since it styles the bound label fields.
        if (mActivity != null) {
            FontManager.overrideFonts(mActivity, txtUserName, AppConstants.BRANDON_BLACK);
            FontManager.overrideFonts(mActivity, txtNoCoins, AppConstants.BRANDON_BLACK);
            FontManager.overrideFonts(mActivity, txtChallengeCoin, AppConstants.BRANDON_BLACK);
            FontManager.overrideFonts(mActivity, txtFullName, AppConstants.BRANDON_BLACK);
            FontManager.overrideFonts(mActivity, txtUserEmail, AppConstants.BRANDON_BLACK);
            FontManager.overrideFonts(mActivity, txtChallenge, AppConstants.BRANDON_BLACK);
            FontManager.overrideFonts(mActivity, txtCoin, AppConstants.BRANDON_BLACK);
        }
    }

    /**
     * This method will trigger when click on UI component
     */
    private View.OnClickListener onClick = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            // The keyboard is closed before any action, so it does not stay open over a newly
            // loaded fragment.
            if (mActivity != null) {
                /** To hide virtual keyboard */
                ((CoreActivity) mActivity).closeKeyboard(view);
                switch (view.getId()) {
                    case R.id.btnBuyCoins:
                        new FragmentNavigator((CoreActivity)getActivity()).loadBuyCoinsFormFragment(mActivity, "BuyCoins");
                        break;
                    case R.id.imgBtnNewGame:
                        ((CoreActivity) mActivity).setNewGameData(mActivity, true, TAG);
                        break;
                    case R.id.imgBtnInvitenPlay:
                        inviteUser();
                        break;
                    case R.id.toggleBtnSound:
                        // A ToggleButton flips its checked state before calling its click
                        // listener, so isChecked here is the new state, and that is what gets
                        // stored.
                        if (toggleBtnSound.isChecked()) {
                            SharedPrefUtil.setSharedPrefBoolean(mActivity, PREF_IS_SOUND_ON, true);
                        } else {
                            SharedPrefUtil.setSharedPrefBoolean(mActivity, PREF_IS_SOUND_ON, false);
                        }
                        break;
                    default:
                        break;
                }
            }
        }
    };

    /**
     * Input is checked in this order. Empty or "0" shows the zero error, and an amount above the
     * stored credit shows the coins error. Anything else goes to the server credit check, whose
     * success starts the challenge. For example, with a stored credit of 50, entering 60 is
     * refused locally, while entering 50 is sent to the server. Input that does not parse as an
     * int is refused locally with an error shown on the field.
     */
    private void inviteUser() {
        if (mActivity != null) {
            try {
                coin = edtCoin.getText().toString();
                int intUserCredit = SharedPrefUtil.getSharedPrefInteger(mActivity, PREF_USER_CREDIT, -1);
                int enteredCoin = 0;
                // Blank text is not parsed and leaves enteredCoin at 0, so it falls into the zero
                // check below.
                if (coin != null && !coin.equalsIgnoreCase(BLANK_STRING)) {
                    try {
                        enteredCoin = Integer.parseInt(coin);
                    } catch (NumberFormatException e) {
                        edtCoin.requestFocus();
                        edtCoin.setError(getResources().getString(R.string.txt_ooh_error));
                        return;
                    }
                }
                if (coin.trim().length() == 0 || coin.trim().equals("0")) {
                    edtCoin.requestFocus();
                    edtCoin.setError(getResources().getString(R.string.txt_error_zero_might));
                    // removeErrorFocus clears the error only when the field is non-blank, not "0"
                    // and within credit. Right after a failure here those checks still fail, so
                    // the error set above stays visible.
                    removeErrorFocus();

                } else if (enteredCoin > intUserCredit) {
                    edtCoin.requestFocus();
                    edtCoin.setError(getResources().getString(R.string.txt_error_coins));
                    removeErrorFocus();

                } else {
                    if (edtCoin.getText() == null || edtCoin.getText().toString().equals("0")) {
                        Toast.makeText(mActivity, mActivity.getString(R.string.txt_ooh_error), Toast.LENGTH_SHORT).show();
                    } else {
                        // The field is re-read, and this text becomes the amount the credit check
                        // covers and, if it passes, the amount staked.
                        coin = edtCoin.getText().toString();
                        validateCoin(coin);
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
                LogWrapper.e(TAG, "error at inviteUser");
            }
        }
    }

    /**
     * Ask the server whether the user has enough credit for the entered
     * number of coins.
     *
     * @param coin
     *            number of coins
     */
    public void validateCoin(String coin) {
        if (mActivity != null) {
            try {
                // The flag and amount are recorded before the network check, so validatedCoin
                // always holds the latest amount asked for, even when no request goes out.
                isValidateCoin = true;
                validatedCoin = coin;
                /** Check that network in available ot not */
                if (AppUtils.isNetworkAvailable(mActivity)) {
                    ((CoreActivity) mActivity).showLoadingView(true);
                    // Text that is not a number throws here; the catch below hides the loading
                    // view and nothing is sent.
                    int _amount = Integer.parseInt(coin);
                    FundersEnvelope request = new FundersEnvelope();
                    CreditCheckRequest data = new CreditCheckRequest();
                    // The user id falls back to -1 and the token to an empty string when they are
                    // not stored; the envelope carries the request body through setJson.
                    data.setUserId(SharedPrefUtil.getSharedPrefInteger(mActivity, PREF_USER_ID, -1));
                    data.setUserToken(SharedPrefUtil.getSharedPrefString(mActivity, JSON_USER_TOKEN, ""));
                    data.setCreditToCheck(_amount);
                    request.setJson(data);
                    // The reply arrives in iResponseCallback under URL_CHECK_USER_CREDIT and is
                    // handled by executeValidateCoin.
                    new CheckUserCreditTask(mActivity, request, iResponseCallback).execute();

                } else {
                    ((CoreActivity) mActivity).showLoadingView(false);
                    AppUtils.alertDialog(mActivity, R.string.message_no_internet, false);
                }
            } catch (Exception e) {
                e.printStackTrace();
                ((CoreActivity) mActivity).showLoadingView(false);
            }
        }
    }

    /**
     * To start game send invite to the opponent user for the particular
     * amount of coins.
     *
     * @param coin
     *            number of coins
     */
    public void startChallengeGame(String coin) {
        if (mActivity != null) {
            try {
                isStartChallenge = true;
                /** Check that network in available ot not */
                if (AppUtils.isNetworkAvailable(mActivity)) {
                    ((CoreActivity) mActivity).showLoadingView(true);

                    // The amount was already checked numerically by validateCoin, since this runs
                    // from executeValidateCoin with the same validatedCoin text.
                    int _amount = Integer.parseInt(coin);
                    InviteEnvelope request = new InviteEnvelope();
                    ChallengeRequest data = new ChallengeRequest();

                    // Despite the variable name, this reads the PREF_C_FROM value; it is sent as
                    // the initiated-with field only when it differs from ERROR_INDICATOR,
                    // otherwise that field is not set.
                    int intUserCredit = SharedPrefUtil.getSharedPrefInteger(mActivity, PREF_C_FROM, -1);
                    UserAccount ua = getUserInfo(mActivity);
                    data.setUserId(SharedPrefUtil.getSharedPrefInteger(mActivity, PREF_USER_ID, -1));
                    data.setUserToken(SharedPrefUtil.getSharedPrefString(mActivity, JSON_USER_TOKEN, ""));
                    data.setChallengedCredit(_amount);
                    // The opponent id comes from the challenged-user preferences and is -1 when
                    // none is stored.
                    data.setChallengedId(ua.getUserId());
                    if (intUserCredit != ERROR_INDICATOR)
                        data.setInitiatedWith(intUserCredit);
                    request.setJson(data);
                    // The reply arrives in iResponseCallback under URL_START_CHALLENGE_GAME and is
                    // handled by executeStartChallenge.
                    new StartChallengeGameTask(mActivity, request, iResponseCallback).execute();
                } else {
                    ((CoreActivity) mActivity).showLoadingView(false);
                    AppUtils.alertDialog(mActivity, R.string.message_no_internet, false);
                }
            } catch (Exception e) {
                e.printStackTrace();
                ((CoreActivity) mActivity).showLoadingView(false);
            }
        }
    }

    /**
     * To fetch user information from shared preferences
     *
     * @param context
     * @return UserAccount
     */
    public UserAccount getUserInfo(Context context) {
        // Each call builds a fresh UserAccount from the challenged-user keys. It reads through the
        // given context but is gated on mActivity, so with no activity the account comes back with
        // none of its fields set.
        UserAccount ua = new UserAccount();
        if (mActivity != null) {
            try {
                // Missing values default to -1 for the id and ERROR_STRING for the text fields,
                // and callers such as setUsername test against these defaults.
                ua.setUserId(SharedPrefUtil.getSharedPrefInteger(context, PREF_C_USER_ID, -1));
                ua.setAvatarURL(SharedPrefUtil.getSharedPrefString(context, PREF_C_AVATAR_URL, ERROR_STRING));
                ua.setUserFullname(SharedPrefUtil.getSharedPrefString(context, PREF_C_FULL_NAME, ERROR_STRING));
                ua.setUserNickname(SharedPrefUtil.getSharedPrefString(context, PREF_C_NICKNAME, ERROR_STRING));
                ua.setUserEmail(SharedPrefUtil.getSharedPrefString(context, PREF_C_EMAIL_CHALLENGED_USER, ERROR_STRING));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return ua;
    }

    /**
     * To remove error from TextView and set focus.
     */
    private void removeErrorFocus() {
        // Only called from inviteUser right after an error is set; it re-validates the current
        // field text with the same rules and clears the error and focus only when the text passes.
        if (mActivity != null) {
            int intUserCredit = SharedPrefUtil.getSharedPrefInteger(mActivity, PREF_USER_CREDIT, -1);
            coin = edtCoin.getText().toString();
            int enteredCoin = 0;
            if (coin != null && !coin.equalsIgnoreCase(BLANK_STRING)) {
                // The parse has no catch here; it relies on inviteUser having parsed the same text
                // successfully just before.
                enteredCoin = Integer.parseInt(coin);
            }
            if (coin.length() != 0 && !coin.trim().equals("0") && enteredCoin <= intUserCredit) {
                edtCoin.setError(null);
                edtCoin.clearFocus();
            }
        }
    }

    /** To clear error from Edit text */
    public void removeErrorIndicator() {
        // Clears the error unconditionally, with no validation and no activity check, so it needs
        // uiInitialize to have bound edtCoin.
        edtCoin.setError(null);
        edtCoin.clearFocus();
    }


    /**
     * Response listener for the app's Google Play Store page; compares the
     * published version with the current one.
     */
    Response.Listener responseListener = new Response.Listener() {
        @Override
        public void onResponse(Object response) {
            // Volley delivers this on the main thread, so the view and activity calls below are
            // allowed here.
            System.out.println("Response: " + response);

            // The response is the HTML of the store page; Jsoup parses it so the version element
            // can be found with a CSS selector.
            Document doc = Jsoup.parse(response.toString());

            // The own text of the first element whose itemprop is softwareVersion is taken as the
            // published version.
            String newVer = doc.select("div[itemprop=softwareVersion]").first().ownText();

            // A negative result means the fixed version is older than the page version, for
            // example against "1.22.1" the third parts "0" and "1" differ and give -1, so play is
            // blocked and the bar disabled. Otherwise player info is requested, without showing
            // the loading view or setting isAuthentication as setPlayerInfo does.
            if (versionCompare("1.22.0.0", newVer) < 0) {
                ((CoreActivity) mActivity).showLoadingView(false);
                ((CoreActivity) mActivity).showErrorView("In order to play, you must have latest version of QuizStar.", "versionUpdate");
                ((CoreActivity) mActivity).enableBar(false);
            } else {
                new PlayerGameInfoTask(mActivity, iResponseCallback).execute();
            }

            System.out.println("New Version: " + newVer);
        };
    };

    /**
     * Error listener for the Google Play Store page request.
     */
    Response.ErrorListener errorListener = new Response.ErrorListener() {

        @Override
        public void onErrorResponse(VolleyError error) {
            // Only logs; the screen and the loading view are left as they are.
            System.out.println("Error: " + error.getLocalizedMessage());
        }
    };

    /**
     * This method is used to compares version strings.
     */
    public static int versionCompare(String str1, String str2) {
        // The split is on a literal dot, because a bare "." would be a regex matching any
        // character.
        String[] vals1 = str1.split("\\.");
        String[] vals2 = str2.split("\\.");
        int i = 0;
        // Leading parts are skipped while they match as text, so "01" and "1" are treated as
        // different and go on to a numeric compare, which then gives 0.
        while (i < vals1.length && i < vals2.length && vals1[i].equals(vals2[i])) {
            i++;
        }

        if (i < vals1.length && i < vals2.length) {
            // The first differing part is compared as an integer, so "1.10" against "1.9" gives 1
            // (10 > 9), whereas a text compare would give the opposite. A non-numeric part throws
            // NumberFormatException.
            int diff = Integer.valueOf(vals1[i]).compareTo(Integer.valueOf(vals2[i]));
            return Integer.signum(diff);
        }
        // When one string is a prefix of the other, the longer one counts as greater, so "1.2"
        // against "1.2.0" gives -1 even though the extra part is zero.
        return Integer.signum(vals1.length - vals2.length);
    }

    /**
     * This method is used to get data from google play store.
     */
    public void checkVersion() {
        // A new request queue is created on every call; the page reply goes to responseListener
        // and failures go to errorListener.
        RequestQueue requestQueue = Volley.newRequestQueue(mActivity);
        StringRequest request = new StringRequest(Request.Method.GET,
                "https://play.google.com/store/apps/details?id=com.syratix.app&hl=en",
                responseListener, errorListener);
        requestQueue.add(request);
    }

    /**
     * This callback for getting response from server
     */
    ResponseCallback iResponseCallback = new ResponseCallback() {
        @Override
        public void onResponseSuccess(String strUrl, String strResponseURL, Object objResponse) {
            // The URL argument identifies which task replied, so this one callback serves player
            // info, the credit check and the challenge start alike.
            if (mActivity == null)
                return;
            try {
                if (strUrl != null) {
                    // Any URL that is not one of the three is ignored apart from hiding the
                    // loading view.
                    switch (strUrl) {
                        case AppConstants.URL_PLAYER_GAME_INFO:
                            executePlayerInfo(objResponse);
                            break;
                        case AppConstants.URL_START_CHALLENGE_GAME:
                            executeStartChallenge(objResponse);
                            break;
                        case AppConstants.URL_CHECK_USER_CREDIT:
                            executeValidateCoin(objResponse);
                            break;
                        default:
                            ((CoreActivity) mActivity).showLoadingView(false);
                            break;
                    }
                } else {
                    ((CoreActivity) mActivity).showLoadingView(false);
                    ((CoreActivity) mActivity).showErrorView(getResources().getString(R.string.txt_ooh_error), getString(R.string.txt_ooh_error));
                }
            } catch (JsonSyntaxException e) {
                ((CoreActivity) mActivity).showErrorView(getResources().getString(R.string.txt_server_error), JSON_ERROR_SERVER);
                // A JsonSyntaxException comes from the Gson parsing in the execute methods; the
                // raw response is logged alongside the URLs to help trace the bad payload.
                AppUtils.logJsonException(mActivity, strUrl, strResponseURL, objResponse.toString(), e.getMessage());
            } catch (Exception e) {
                e.printStackTrace();
                ((CoreActivity) mActivity).showLoadingView(false);
                ((CoreActivity) mActivity).showErrorView(getResources().getString(R.string.txt_ooh_error), getString(R.string.txt_ooh_error));
            }
        }

        @Override
        public void onResponseError(String strUrl, String strResponseUrl, Object objResponse) {
            if (mActivity == null)
                return;
            try {
                // When attached, the error view is shown and both request flags are reset so a new
                // invite can run. When detached, getResources would fail, so only a toast built
                // from the activity is shown.
                if (isAdded()) {
                    ((CoreActivity) mActivity).showErrorView(getResources().getString(R.string.txt_ooh_error), MESSAGE_TIMEOUT_ERROR);
                    ((CoreActivity) mActivity).showLoadingView(false);
                    /** Reset values of variables */
                    isValidateCoin = false;
                    isStartChallenge = false;
                } else {
                    ((CoreActivity) mActivity).showLoadingView(false);
                    Toast.makeText(mActivity, mActivity.getString(R.string.txt_ooh_error), Toast.LENGTH_SHORT).show();
                }

            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    };

    /**
     * To execute player info and set the values to the corresponding view components.
     */
    private void executePlayerInfo(Object objResponse) throws JSONException {
        // A reply that is not a JSONObject only hides the loading view. A missing response key
        // throws JSONException from getString, which the callback's general catch turns into the
        // error view.
        if (objResponse instanceof JSONObject) {
            isAuthentication = false;
            Gson gson = new Gson();
            /** Parse whole json in json object */
            JSONObject jsonObject = (JSONObject) objResponse;
            String strResult = jsonObject.getString(JSON_RESPONSE);
            // The response flag is compared case-insensitively with JSON_TRUE; the profile is read
            // only when it matches.
            if (strResult.equalsIgnoreCase(JSON_TRUE)) {
                JSONObject tempJsonObject = jsonObject.getJSONObject(JSON_OBJ);
                if (tempJsonObject != null) {

                    /** Parse user info in UserProfile2 */
                    UserProfile2 userPro = gson.fromJson(tempJsonObject.toString(), UserProfile2.class);

                    // The static CoreActivity flags are shared with other screens; free play is
                    // marked available only when the free play count is exactly zero.
                    if (userPro.getSyratix_free_play_counts() == 0) {
                        CoreActivity.isFreePlayAvailable = true;
                    } else {
                        CoreActivity.isFreePlayAvailable = false;
                    }

                    CoreActivity.AdClicksLeft = userPro.getAdClicksLeft();

                    ((CoreActivity) mActivity).saveUserProfile(userPro);
                    setUsername();
                }
            } else {
                LogWrapper.e(TAG, "Json response is false");
            }
            ((CoreActivity) mActivity).showLoadingView(false);
        } else {
            ((CoreActivity) mActivity).showLoadingView(false);
        }
    }

    /**
     * To execute start challenge game information and internally use to start the challenge play game fragment.
     */
    private void executeStartChallenge(Object objResponse) {
        // The cast assumes a JSONObject reply; any other type throws, and the callback's general
        // catch shows the error view.
        Gson gson = new Gson();
        isStartChallenge = false;
        /** Parse whole json in json object */
        ProfileResponse profileResponse = gson.fromJson(((JSONObject) objResponse).toString(), ProfileResponse.class);
        if (profileResponse.isResponse()) {
            // Both branches open the challenge play fragment with the returned profile; only the
            // detached branch hides the loading view first.
            if (isAdded()) {
                ((CoreActivity) mActivity).fragmentHelper.loadChallengePlayGameFragment(mActivity, profileResponse.getJson());
            } else {
                ((CoreActivity) mActivity).showLoadingView(false);
                ((CoreActivity) mActivity).fragmentHelper.loadChallengePlayGameFragment(mActivity, profileResponse.getJson());
            }
        } else {
            if (profileResponse.getJson() != null) {
                // An error code of "108" shows the version-update error and disables the bar, a
                // user status code of 3 shows the out-of-play message, and any other failure shows
                // the server's message.
                if (profileResponse.getJson().getErrorCode().equals("108")) {
                    ((CoreActivity) mActivity).showLoadingView(false);
                    ((CoreActivity) mActivity).showErrorView(profileResponse.getMessage(), "versionUpdate");
                    ((CoreActivity) mActivity).enableBar(false);
                } else if (profileResponse.getJson().getUserStatusCode() == 3) {
                    ((CoreActivity) mActivity).showLoadingView(false);
                    ((CoreActivity) mActivity).showErrorView("Congratulations on winning First Place! First Place winners can win once every 30 days. Your account will now be put to sleep for 30 days.", "outOfPlay");

                } else {
                    /** Show error message as server error */
                    ((CoreActivity) mActivity).showLoadingView(false);
                    ((CoreActivity) mActivity).showServerError(profileResponse.getMessage());
                }
            } else {
                /** Show error message as server error */
                ((CoreActivity) mActivity).showLoadingView(false);
                ((CoreActivity) mActivity).showServerError(profileResponse.getMessage());
            }
        }
    }

    /**
     * To check whether the particular user is having the proper balance of given coin in his account or not.
     *
     * @param objResponse json response received from server
     */
    private void executeValidateCoin(Object objResponse) {
        Gson gson = new Gson();
        isValidateCoin = false;
        // The reply is parsed from its string form, so unlike executeStartChallenge no cast to
        // JSONObject is needed.
        ItemResponse itemResponse = gson.fromJson(objResponse.toString(), ItemResponse.class);
        if (itemResponse != null) {
            if (itemResponse.isResponse()) {
                if (itemResponse.isResponse()) {
                    // The amount staked is the value passed to validateCoin, so the amount
                    // startChallengeGame sends is the one the credit check covered.
                    if (validatedCoin == null ||
                            validatedCoin.equals("0")) {
                        ((CoreActivity) mActivity).showLoadingView(false);
                        Toast.makeText(mActivity, mActivity.getString(R.string.txt_ooh_error), Toast.LENGTH_SHORT).show();
                    } else {
                        // coin is synced to the checked amount before the call, so both fields
                        // agree; the loading view stays up because startChallengeGame shows it
                        // again for its own request.
                        coin = validatedCoin;
                        startChallengeGame(coin);
                    }
                } else {
                    ((CoreActivity) mActivity).showLoadingView(false);
                    // When the server reports the check as failed, its own message is shown as a
                    // server error in the branch below.
                    Toast.makeText(mActivity, "Response false", Toast.LENGTH_SHORT).show();
                }
            } else {
                ((CoreActivity) mActivity).showLoadingView(false);
                ((CoreActivity) mActivity).showServerError(itemResponse.getMessage());
            }
        } else {
            /** Show error message as server error */
            ((CoreActivity) mActivity).showLoadingView(false);
            ((CoreActivity) mActivity).showErrorView(getResources().getString(R.string.txt_ooh_error), getString(R.string.txt_ooh_error));
        }
    }
}
