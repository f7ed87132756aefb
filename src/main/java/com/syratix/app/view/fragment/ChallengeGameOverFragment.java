/*
 * Shows the end screen of a challenge match and lets the player challenge the same opponent again.
 * The factory stores the host activity and the match result in fields. onActivityCreated then
 * binds the views and applies fonts, fills the texts from that result, writes a stored game
 * preference, plays an ending sound and starts screen tracking. Tapping the challenge-again button
 * sends the opponent's email through getChallengedUserInfo to a ValidateEmailTask, and its reply
 * comes back through iResponseCallback into executeUserInfo. The host activity must be a
 * CoreActivity, since every loading, error and navigation call casts to it.
 */
package com.syratix.app.view.fragment;

import app.model.WalletResponse;
import app.model.MatchResult;
import app.model.UserAccount;
import app.model.ChallengeAnswerEnvelope;
import app.model.ChallengeInviteRequest;
import app.callback2.ResponseCallback;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageButton;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.ToggleButton;

import androidx.annotation.NonNull;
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
import com.syratix.app.common.log.LogWrapper;
import com.syratix.app.service.async.ValidateEmailTask;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;

import org.json.JSONException;
import org.json.JSONObject;

public class ChallengeGameOverFragment extends Fragment {
    /**
     * Log tag used by each LogWrapper.e call in the catch blocks.
     */
    private String TAG = ChallengeGameOverFragment.class.getSimpleName();
    /**
     * isDestroyed turns true in onPause and is checked before the ending sound plays. isUserInfo
     * is raised when a lookup starts and lowered when it ends in an error or a JSON response.
     */
    private boolean isDestroyed = false,isUserInfo=false;
    /**
     * Set by newInstance and set again from getActivity in onAttach, so a fragment the system
     * recreates without the factory still gets it. Most methods do nothing while it is null.
     */
    private AppCompatActivity mActivity;
    private View rootView;
    private TextView txtUserName, txtWonText, txtWonTextDetails, txtUser1Name, txtUser2Name, txtUser1Score, txtUser2Score;
    private ImageButton imgChallengeAgain;
    private ToggleButton toggleBtnSound;
    /**
     * Match outcome read by setData, and the source of the opponent's email for the
     * challenge-again button. It is kept only in this field, not in the fragment's arguments
     * Bundle.
     */
    private MatchResult jsonResChallengeGameOverVO;
    /**
     * Generic layout view that setData hides when the challenge is still pending.
     */
    private View view;

    /**
     * Builds the fragment with its activity and result already in fields, so both exist before any
     * lifecycle callback runs.
     */
    public static ChallengeGameOverFragment newInstance(AppCompatActivity mActivity, MatchResult jsonResChallengeGameOverVO) {
        ChallengeGameOverFragment challengeGameOverFragment = new ChallengeGameOverFragment();
        challengeGameOverFragment.mActivity = mActivity;
        challengeGameOverFragment.jsonResChallengeGameOverVO = jsonResChallengeGameOverVO;
        return challengeGameOverFragment;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        rootView = inflater.inflate(R.layout.fragment_challenge_over, container, false);

        return rootView;
    }

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        // Replaces any activity given to the factory with the one the fragment is actually
        // attached to.
        if (getActivity() != null) {
            mActivity = (AppCompatActivity) getActivity();
        }
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        if (mActivity != null) {
            // Makes the window resize, rather than pan, when the soft keyboard opens.
            mActivity.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
            try {
                // Must run before anything that touches the view fields, because it is the only
                // place they are bound.
                uiInitialize(rootView);
                // Overwrites the PREF_GAME preference with AppConstants.ERROR_STRING each time
                // this screen is set up.
                SharedPrefUtil.setSharedPrefString(mActivity, AppConstants.PREF_GAME, AppConstants.ERROR_STRING);
                // On first creation isDestroyed is still false, so the sound plays. If the same
                // instance paused and then rebuilt its view, the sound is skipped.
                if (!isDestroyed) {
                    AppUtils.playSound(mActivity, R.raw.ending);
                }
                AnalyticsUtil.getInstance(mActivity).startTrackingScreen("ChallengeGameOver");

            } catch (Exception e) {
                LogWrapper.e(TAG, "Error at onCreateView");
                e.printStackTrace();
            }
        }
    }

    private void uiInitialize(View rootView) {
        if (mActivity != null && rootView != null) {
            //Get View Objects
            txtUserName = rootView.findViewById(R.id.txt_user_name);
            txtWonText = rootView.findViewById(R.id.txt_won_text);
            txtWonTextDetails = rootView.findViewById(R.id.txt_won_text_details);
            txtUser1Name = rootView.findViewById(R.id.txt_user1_player);
            txtUser2Name = rootView.findViewById(R.id.txt_user2_player);
            txtUser1Score = rootView.findViewById(R.id.txt_user1_score);
            txtUser2Score = rootView.findViewById(R.id.txt_user2_score);
            imgChallengeAgain = rootView.findViewById(R.id.img_challenge_again);
            toggleBtnSound = rootView.findViewById(R.id.toggleBtn_sound);
            view = rootView.findViewById(R.id.view);

            imgChallengeAgain.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The button does nothing unless both the result and the opponent's info
                    // exist, so validateUser never receives a null result here.
                    if (jsonResChallengeGameOverVO != null && jsonResChallengeGameOverVO.getOtheruserInfo() != null) {
                        validateUser(jsonResChallengeGameOverVO.getOtheruserInfo().getUserEmail());
                    }
                }
            });
            //USer Name TextView
            AppUtils.setUsername(mActivity, txtUserName);
            //Typeface
            setTypeface();
            //Output
            setData();
        }
    }

    /**
     * FontManager needs the view fields bound by uiInitialize, so this must be called after the
     * findViewById calls.
     */
    private void setTypeface() {
        if (mActivity != null) {
            FontManager.overrideFonts(mActivity, txtUserName, AppConstants.BRANDON_BLACK);
            FontManager.overrideFonts(mActivity, txtWonText, AppConstants.BRANDON_BLACK);
            FontManager.overrideFonts(mActivity, txtWonTextDetails, AppConstants.BRANDON_REGULAR);
            FontManager.overrideFonts(mActivity, txtUser1Name, AppConstants.BRANDON_BLACK);
            FontManager.overrideFonts(mActivity, txtUser2Name, AppConstants.BRANDON_BLACK);
            FontManager.overrideFonts(mActivity, txtUser1Score, AppConstants.BRANDON_REGULAR);
            FontManager.overrideFonts(mActivity, txtUser2Score, AppConstants.BRANDON_REGULAR);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (mActivity != null) {
            try {
                // A player who never changed the setting counts as sound on, because the default
                // is true.
                if (SharedPrefUtil.getSharedPrefBoolean(mActivity, AppConstants.PREF_IS_SOUND_ON, true)) {
                    toggleBtnSound.setChecked(true);
                } else {
                    toggleBtnSound.setChecked(false);
                }
                ((CoreActivity) mActivity).showLoadingView(false);
            } catch (Exception e) {
                LogWrapper.e(TAG, "Error at onResume");
                ((CoreActivity) mActivity).showLoadingView(false);
                e.printStackTrace();
            }
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Setting this here means a later onActivityCreated on the same instance will not replay
        // the ending sound.
        isDestroyed = true;
        AppUtils.playSound(mActivity, 0);
    }

    @Override
    public void onStop() {
        super.onStop();
        // Makes the same playSound call as onPause, so the call runs again when the fragment
        // stops.
        AppUtils.playSound(mActivity, 0);
    }

    public void setData() {
        if (mActivity != null) {
            try {
                // The winner flag picks the texts: 0 pending, 1 current user won, 2 opponent won,
                // 3 rejected, 4 tie. Any other value leaves the layout's default texts. For flag 1
                // with a credit of 50, the details read "You won 50 x coins in the challenge a
                // friend game!". Only case 0 sets no names or scores. A null result or null user
                // info throws inside the try block, so only the texts set before the throw remain.
                switch (jsonResChallengeGameOverVO.getWinnerFlag()) {
                    case 0: // pending
                        txtWonText.setText("Pending");
                        txtWonTextDetails.setText("Your challenge is pending right now");
                        // A pending challenge has no scores to compare, so this view is hidden in
                        // that case only.
                        view.setVisibility(View.GONE);
                        break;
                    case 1: // me
                        txtWonText.setText("Congratulations");
                        txtWonTextDetails.setText("You won " + jsonResChallengeGameOverVO.getCredit() + " x coins in the challenge a friend game!");
                        txtUser1Name.setText(jsonResChallengeGameOverVO.getCurrentuserInfo().getUserNickname());
                        txtUser1Score.setText(jsonResChallengeGameOverVO.getCurrentuserInfo().getGameScore() + AppConstants.BLANK_STRING);
                        txtUser2Name.setText(jsonResChallengeGameOverVO.getOtheruserInfo().getUserNickname());
                        txtUser2Score.setText(jsonResChallengeGameOverVO.getOtheruserInfo().getGameScore() + AppConstants.BLANK_STRING);
                        break;
                    case 2: // opponent
                        txtWonText.setText(jsonResChallengeGameOverVO.getOtheruserInfo().getUserNickname() + " Won!");
                        txtWonTextDetails.setText("Better luck next time!\nWhy not challenge again?");
                        txtUser1Name.setText(jsonResChallengeGameOverVO.getCurrentuserInfo().getUserNickname());
                        txtUser1Score.setText(jsonResChallengeGameOverVO.getCurrentuserInfo().getGameScore() + AppConstants.BLANK_STRING);
                        txtUser2Name.setText(jsonResChallengeGameOverVO.getOtheruserInfo().getUserNickname());
                        txtUser2Score.setText(jsonResChallengeGameOverVO.getOtheruserInfo().getGameScore() + AppConstants.BLANK_STRING);
                        break;
                    case 3: // rejected
                        txtWonText.setText("Rejected challenge!");
                        txtWonTextDetails.setText("Your challenge is rejected!");
                        txtUser1Name.setText(jsonResChallengeGameOverVO.getCurrentuserInfo().getUserNickname());
                        txtUser1Score.setText(jsonResChallengeGameOverVO.getCurrentuserInfo().getGameScore() + AppConstants.BLANK_STRING);
                        txtUser2Name.setText(jsonResChallengeGameOverVO.getOtheruserInfo().getUserNickname());
                        txtUser2Score.setText(jsonResChallengeGameOverVO.getOtheruserInfo().getGameScore() + AppConstants.BLANK_STRING);
                        break;
                    case 4: // draw
                        txtWonText.setText("It's a Tie!");
                        txtWonTextDetails.setVisibility(View.GONE);
                        txtWonTextDetails.setText("Oopes,It's a tie!\nWhy not challenge again?");
                        txtUser1Name.setText(jsonResChallengeGameOverVO.getCurrentuserInfo().getUserNickname());
                        txtUser1Score.setText(jsonResChallengeGameOverVO.getCurrentuserInfo().getGameScore() + AppConstants.BLANK_STRING);
                        txtUser2Name.setText(jsonResChallengeGameOverVO.getOtheruserInfo().getUserNickname());
                        txtUser2Score.setText(jsonResChallengeGameOverVO.getOtheruserInfo().getGameScore() + AppConstants.BLANK_STRING);
                        break;
                }
            } catch (Exception e) {
                e.printStackTrace();
                LogWrapper.e(TAG, "error at setDat()");
            }
        }
    }

    /**
     * The click handler passes the opponent's email in as this parameter. A null value is only
     * logged, and no request is sent.
     */
    public void validateUser(String getCategoryId) {
        if (mActivity != null) {
            try {
                if (getCategoryId != null) {
                    getChallengedUserInfo(getCategoryId);
                } else {
                    LogWrapper.e(TAG, "Email is null at validateUser");
                }
            } catch (Exception e) {
                LogWrapper.e(TAG, "exception at validateUser");
                e.printStackTrace();
            }
        }
    }

    /**
     * Receives the asynchronous outcome of the lookup started in getChallengedUserInfo. Success
     * replies are routed by request URL, and only URL_VALIDATE_USER_EMAIL is handled; any other
     * URL, or a null one, hides the loading view and shows the generic error.
     */
    ResponseCallback iResponseCallback = new ResponseCallback() {
        @Override
        public void onResponseSuccess(String requestUrl, String requestName, Object response) {
            if (mActivity != null) {
                try {
                    if (requestUrl != null) {
                        switch (requestUrl) {
                            case AppConstants.URL_VALIDATE_USER_EMAIL:
                                executeUserInfo(response);
                                break;
                            default:
                                ((CoreActivity) mActivity).showLoadingView(false);
                                ((CoreActivity) mActivity).showErrorView(getResources().getString(R.string.text_error_title), getString(R.string.text_error_title));
                                break;
                        }
                    } else {
                        ((CoreActivity) mActivity).showLoadingView(false);
                        ((CoreActivity) mActivity).showErrorView(getResources().getString(R.string.text_error_title), getString(R.string.text_error_title));
                    }
                } catch (JsonSyntaxException e) {
                    // A Gson parse failure in executeUserInfo lands here. The request and the raw
                    // response text are logged through logJsonException before the server-error
                    // view is shown.
                    AppUtils.logJsonException(mActivity, requestUrl, requestName, response.toString(), e.getMessage());
                    ((CoreActivity) mActivity).showErrorView(getResources().getString(R.string.title_server_error), AppConstants.JSON_ERROR_SERVER);
                } catch (Exception e) {
                    e.printStackTrace();
                    ((CoreActivity) mActivity).showLoadingView(false);
                    ((CoreActivity) mActivity).showErrorView(getResources().getString(R.string.text_error_title), getString(R.string.text_error_title));
                }
            }
        }

        @Override
        public void onResponseError(String requestUrl, String requestName, Object errorResponse) {
            if (mActivity != null) {
                try {
                    // getResources only works while the fragment is attached. When it is detached,
                    // the error falls back to a Toast built from the activity's own strings.
                    if (isAdded()) {
                        ((CoreActivity) mActivity).showErrorView(getResources().getString(R.string.text_error_title), AppConstants.MESSAGE_TIMEOUT_ERROR);
                        ((CoreActivity) mActivity).showLoadingView(false);
                        isUserInfo = false;
                    } else {
                        ((CoreActivity) mActivity).showLoadingView(false);
                        Toast.makeText(mActivity, mActivity.getString(R.string.text_error_title), Toast.LENGTH_SHORT).show();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    };

    public void getChallengedUserInfo(String email) {
        if (mActivity != null) {    // check activity not null
            try {
                // Marks a lookup as started before the network check, so this flag is raised even
                // when no request goes out.
                isUserInfo = true;
                // With no connection no task starts, and the player gets an alert instead.
                if (AppUtils.isNetworkAvailable(mActivity)) {   // Network Connected
                    ((CoreActivity) mActivity).showLoadingView(true);
                    ChallengeAnswerEnvelope jsonReqChallengeAnswerVO = new ChallengeAnswerEnvelope();
                    ChallengeInviteRequest challengeInviteRequestVO = new ChallengeInviteRequest();
                    challengeInviteRequestVO.setChallengedEmail(email);
                    // The current user's id and token come from shared preferences, with -1 and an
                    // empty default when they were never stored.
                    challengeInviteRequestVO.setUserId(SharedPrefUtil.getSharedPrefInteger(mActivity, AppConstants.PREF_USER_ID, -1));
                    challengeInviteRequestVO.setUserToken(SharedPrefUtil.getSharedPrefString(mActivity, AppConstants.JSON_USER_TOKEN, ""));
                    // The invite request is wrapped in an envelope, and ValidateEmailTask sends
                    // that envelope.
                    jsonReqChallengeAnswerVO.setJson(challengeInviteRequestVO);
                    // The task runs asynchronously, and its reply arrives through
                    // iResponseCallback tagged with URL_VALIDATE_USER_EMAIL.
                    new ValidateEmailTask(mActivity, jsonReqChallengeAnswerVO, iResponseCallback).execute();
                } else {   // Network disconnected
                    ((CoreActivity) mActivity).showLoadingView(false);
                    AppUtils.alertDialog(mActivity, R.string.internet_alert_error, false);
                }
            } catch (Exception e) {
                e.printStackTrace();
                ((CoreActivity) mActivity).showLoadingView(false);
            }
        }
    }

    /**
     * Runs only from the success callback for the email lookup, which also catches any JSON or
     * Gson exception thrown here.
     */
    private void executeUserInfo(@NonNull Object response) throws JSONException {
        // Only JSONObject replies are parsed. Any other response type hides the loading view and
        // shows the generic error.
        if (response instanceof JSONObject) {
            isUserInfo = false;
            // The JSON object is turned back into text and parsed by Gson into a WalletResponse.
            // Malformed content throws JsonSyntaxException up to the callback.
            WalletResponse walletResponse = new Gson().fromJson(((JSONObject) response).toString(), WalletResponse.class);
            if (walletResponse != null) {
                // When the response flag is true, the account in the reply is saved on the
                // activity and the challenge fragment is opened with mode 3. When it is false, the
                // server's message is shown instead.
                if (walletResponse.isResponse()) {
                    UserAccount userAccount = walletResponse.getJson();
                    ((CoreActivity) mActivity).saveChallengedUserInfo(mActivity, userAccount);
                    ((CoreActivity) mActivity).fragmentHelper.loadAddChallengeFragment(mActivity, 3);
                } else {
                    ((CoreActivity) mActivity).showLoadingView(false);
                    ((CoreActivity) mActivity).showServerError(walletResponse.getMessage());
                }
            } else {
                ((CoreActivity) mActivity).showLoadingView(false);
                ((CoreActivity) mActivity).showErrorView(getResources().getString(R.string.text_error_title), getString(R.string.text_error_title));
            }
        } else {
            ((CoreActivity) mActivity).showLoadingView(false);
            ((CoreActivity) mActivity).showErrorView(getResources().getString(R.string.text_error_title), getString(R.string.text_error_title));
        }
    }
}
