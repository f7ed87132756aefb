/*
 * Runs one player's true/false challenge round. Each question is shown with a countdown, and the
 * player answers with a button, with a horizontal fling, or by letting the timer run out; a result
 * card then leads to the next question or to the game over request. Every step follows one cycle:
 * a call method checks the network and sets one of isAnswerQuestion, isQuestionStatement or
 * isGameOver to true, invisibleViewAnimation hides the current card and posts runnable, and
 * runnable builds the matching request and starts its async task with iResponseCallback. The
 * callback routes the reply by request URL to executeAnswerChallenge, executeQuestionStatement or
 * executeGameOver, which redraw the cards and start the timer again. One Timer ticks once a second
 * on mTimerHandler, and isAnswerClicked decides whether a tick counts down the answer time or the
 * wait before the next question. The strike count lives in a static field, and the server's third
 * strike turns the next step into game over.
 */
package com.syratix.app.view.fragment;

import app.model.ChallengeResponse;
import app.model.GameRecord;
import app.model.UserProfile2;
import app.model.LeaderboardResponse;
import app.model.SessionResponse;
import app.model.ChallengeStatusEnvelope;
import app.model.ChallengeScoreEnvelope;
import app.model.ChallengeAnswerRequest;
import app.model.ChallengeResponse2;
import app.model.SummaryResponse;
import app.model.LastAnswerRequest;
import app.model.ChallengeScoreRequest;
import app.model.AnswerResult;
import app.callback2.ResponseCallback;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Handler;
import android.view.GestureDetector;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.ToggleButton;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;

import com.syratix.app.R;
import com.syratix.app.common.core.CoreActivity;
import com.syratix.app.common.customcomponent.CircularImageView;
import com.syratix.app.common.customcomponent.CustomTooltipPopup;
import com.syratix.app.common.log.LogWrapper;
import com.syratix.app.common.Util.AnalyticsUtil;
import com.syratix.app.common.Util.AppConstants;
import com.syratix.app.common.Util.FontManager;
import com.syratix.app.common.Util.SharedPrefUtil;
import com.syratix.app.common.Util.AppUtils;
import com.syratix.app.service.async.AnswerChallengeTask;
import com.syratix.app.service.async.ChallengeGameOverTask;
import com.syratix.app.service.async.ChallengeQuestionStatementTask;
import com.plattysoft.leonids.ParticleSystem;

import com.google.gson.Gson;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONException;
import org.json.JSONObject;

import static com.syratix.app.common.Util.AppConstants.ANSWER_FALSE;
import static com.syratix.app.common.Util.AppConstants.ANSWER_TRUE;
import static com.syratix.app.common.Util.AppConstants.BRANDON_BLACK;
import static com.syratix.app.common.Util.AppConstants.BRANDON_REGULAR;
import static com.syratix.app.common.Util.AppConstants.JSON_STATEMENT;
import static com.syratix.app.common.Util.AppConstants.JSON_USER_TOKEN;
import static com.syratix.app.common.Util.AppConstants.MESSAGE_LEAVE_GAME;
import static com.syratix.app.common.Util.AppConstants.MESSAGE_TRY_AGAIN;
import static com.syratix.app.common.Util.AppConstants.PREF_C_FROM;
import static com.syratix.app.common.Util.AppConstants.PREF_IS_SOUND_ON;
import static com.syratix.app.common.Util.AppConstants.PREF_USER_ID;
import static com.syratix.app.common.Util.AppConstants.STRING_DECIMAL_FORMAT;

/**
 * Fragment that plays a true/false challenge game: it shows each question with a countdown,
 * sends the given answer to the server and moves on to the next question or to the game over screen.
 */

public class ChallengePlayGameFragment extends Fragment {
    /**
     * Tag passed to LogWrapper when uiInitialize or onResume catch an exception.
     */
    private String TAG = ChallengePlayGameFragment.class.getSimpleName();
    /**
     * Minimum horizontal travel, in the pixel units of MotionEvent.getX, that a fling must cover
     * before onFling treats it as an answer; a 15 px fling is ignored, a 35 px one counts if it is
     * also fast enough.
     */
    private static final int SWIPE_MIN_DISTANCE = 20;
    /**
     * Minimum horizontal fling speed, in the pixels per second that GestureDetector reports;
     * onFling checks it together with the distance limit, so a 300 px/s fling passes and a 10 px/s
     * drag does not.
     */
    private static final int SWIPE_THRESHOLD_VELOCITY = 20;
    /**
     * Set to true each time a question is submitted as timed out, and cleared when the next
     * statement arrives, when an answer attempt fails offline, or when a request reports an error.
     */
    private boolean isLastTimeup = false;
    /**
     * Set when an answer or game over request is attempted without a network; the next online call
     * to callAnswerQuestion reads it and clears it, and a response error clears it too.
     */
    private boolean isConnectionLost = false;
    /**
     * class objects
     */
    private AppCompatActivity mActivity;

    /**
     * fragments
     */
    private static ChallengePlayGameFragment playGameFragment;

    /**
     * Timer
     */
    private Timer mTimer1;
    /**
     * Task run by mTimer1; each run only posts one tick to mTimerHandler.
     */
    private TimerTask mTt1;
    /**
     * Created together with the fragment object, so it posts to the looper of the thread that
     * built the fragment; the Timer's own thread hands every tick to it, so the views are only
     * touched from that thread.
     */
    private Handler mTimerHandler = new Handler();

    /**
     * onClick listener
     */
    private View.OnClickListener onClick;

    /**
     * View
     */
    private View rootView;

    private String strUserName;
    private String strUserId;
    /**
     * Strike count from the server, shared by every instance because it is static;
     * onActivityCreated and onDestroy reset it to 0, and the value 3 makes Next and the countdown
     * request game over instead of a new question.
     */
    private static int strikes;

    private ProgressBar progressBarPlayYou;
    private CircularImageView imgUserImageBottom;
    private CircularImageView imgUserImageMiddle;
    private CircularImageView imgUserImageTop;
    private ProgressBar progressBarPlayUser2;
    private ProgressBar progressBarPlayUser1;
    private ProgressBar progressBarBottom;
    private ProgressBar progressBarMiddle;
    private ProgressBar progressBarTop;
    private FrameLayout frmUserBottom;
    private FrameLayout frmUserMiddle;
    private ImageView imgStarBottom;
    private FrameLayout frmUserTop;
    private ImageView imgStarMiddle;
    private ScrollView scrollView;
    private int progressTop = 0;
    private int progressMiddle = 0;
    private int progressBottom = 0;
    private float oldProgressMiddle = 0;

    private TextView txt100Percent;
    private TextView txt75Percent;
    private TextView txt50Percent;
    private TextView txt25Percent;
    private ImageView imgStarTop;
    private RelativeLayout rltPlayGame;
    private TextView txtCorrectAnswer;
    /**
     * Last parsed answer reply; executeAnswerChallenge replaces it for every answer.
     */
    private ChallengeStatusEnvelope responseAnswerChallengeVO;
    /**
     * The three request flags below tell runnable which request to send. runnable checks
     * isAnswerQuestion first, then isGameOver, then isQuestionStatement. The call methods set one
     * of them to true and the other two to false, and a response error clears all three.
     */
    private boolean isAnswerQuestion = false;
    private boolean isQuestionStatement = false;
    private boolean isGameOver = false;
    /**
     * Animation
     */
    private Animation animation;

    /**
     * RelativeLayout
     */
    private RelativeLayout rltPlayGameQuestionArea;
    /**
     * ArrayList, Json
     */
    private ArrayList<GameRecord> resultLeaderBoardPartnersVOs;
    /**
     * Challenge started before this fragment was shown. Its id goes into every request and its
     * gameData supplies the first question; later statements are shown without replacing it.
     */
    private ChallengeResponse2 jsonStartChallenge;
    /**
     * Guard that lets one question be submitted only once. A button, a swipe or the timeout sets
     * it; visibleView, the offline branch of callAnswerQuestion and a response error clear it.
     */
    private boolean isAnswerButtonClicked = false;
    /**
     * int
     */
    int widthTop;
    private int unitDistanceTop;
    int widthMiddle;
    private int unitDistanceMiddle;
    int widthBottom;
    private int unitDistanceBottom;
    /**
     * Built in setSwipeGesture; onTouchListener passes every touch on rltPlayGame to it.
     */
    private GestureDetector gesture;
    /**
     * Only a left-to-right swipe sets this to true; button presses, right-to-left swipes and
     * timeouts clear it. runnable uses it as the last answer of the game over request.
     */
    private boolean clickedAnswer = false;
    /**
     * True when the answer countdown ran out. runnable then sends ANSWER_NOT_GIVEN instead of the
     * player's choice, and setQuestion clears it for each new question.
     */
    private boolean isTimeUp = false;
    /**
     * Tells invisibleViewAnimation to hide the answer card instead of the question area; Next and
     * the next-question countdown set it, and invisibleViewAnimation clears it once it has used
     * it.
     */
    private boolean isNextQuestionClicked = false;
    /**
     * Seconds left in the running countdown. startTimer overwrites this start value and every tick
     * lowers it by one.
     */
    private int count = 7;
    View.OnTouchListener onTouchListener;
    /**
     * Built in the constructor and posted by invisibleViewAnimation; it sends the request that the
     * three request flags select.
     */
    Runnable runnable;
    private View includeLoadingPlayGame;
    /**
     * True while the answer card is shown, set by trueViewVisible and falseViewVisible, and false
     * again once a new statement arrives; each timer tick reads it to choose between the answer
     * countdown and the next-question countdown.
     */
    private boolean isAnswerClicked = false;
    private TextView txtQuestion;
    private TextView txtMyScoreValue;
    private CircularImageView imgUser1;
    private CircularImageView imgUser2;
    private ImageView imgStrikes1;
    private ImageView imgStrikes2;
    private ImageView imgStrikes3;
    private View incldWelcomeHeader;
    private Button btnTrue;
    private Button btnFalse;
    private Button btnNextQuestion;
    private View includeTrueFalseAnswer;
    private ImageView imgStrikesTrueFalse1;
    private ImageView imgStrikesTrueFalse2;
    private ImageView imgStrikesTrueFalse3;
    private LinearLayout lnrTrueFalseRoot;
    private TextView txtTrueFalseHappiness;
    private TextView txtTrueFalseStrikes;
    private TextView txtError;
    private View includeError;
    private Button btnReloadGame;
    /**
     * Drives the points label in setQuestion and the choice of sound in playTimerSound; after each
     * answer it is replaced by the server's count of correct answers.
     */
    private int numberOfAnsweredCorrectly = 0;
    /**
     * Starts at 1 for the first question and rises by one for each statement the server sends.
     */
    private int totalQuestion = 1;
    private int highestScore = 0;
    private int teamScore = 0;
    private int userTopScore = 0;
    private int userBottomScore = 0;
    /**
     * Score last reported by the server; setScore shows it and the game over request sends it.
     */
    private int currentUserScore = 0;
    private MediaPlayer mediaPlayerTimer;
    private ToggleButton toggleBtnSound;
    /**
     * Set by onPause and onDestroyView; while it is true, onActivityCreated skips
     * displayResultData.
     */
    private boolean isDestroyed = false;
    /**
     * Latest tooltip, kept so that the call methods can dismiss it before a card is hidden.
     */
    private CustomTooltipPopup customTooltipPopup;
    /**
     * The player's choice for the current question, false on timeout. runnable sends it in the
     * answer request, and the card animations use it to pick their direction: true fades and
     * rotates right, false rotates left and fades in.
     */
    private boolean answer = false;
    private ImageButton imgBtnBonusPoint;
    private ImageButton imgBtnCurrentlyPlayingInfo;
    private ImageButton imgBtnTeamScoreInfo;
    private ImageButton imgBtnMyScoreInfo;
    private TextView txtBonusPoint;
    private TextView txtPoints;
    private TextView txtUserName3;
    private TextView txtUserName2;
    private TextView txtUserName1;
    private TextView txtTimer;
    private TextView txtPlaySyratixNumber;
    private TextView txtUserName;
    private TextView txtMyScore;
    private TextView txtCurrentlyPlaying;
    private TextView txtTrueFalseAmountRaised;
    private TextView txtTrueFalsePlaySyratixNumber;
    private TextView txtAmountRaised;
    private TextView txtTeamScoreValue;
    private TextView txtStrikes;
    private TextView txtSyratixCoins;
    private TextView txtSyratixCoinsValue;
    private ImageView imgGivlings;
    private CircularImageView imgUserYou;
    private int noOfCoins = 0;
    private boolean isUserInfo = false;
    private UserProfile2 playerInfoVO = null;

    /**
     * The listeners and the request runnable are built once per instance. They refer to view
     * fields that uiInitialize fills, so they rely on onActivityCreated having run first.
     */
    public ChallengePlayGameFragment() {
        onClick = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Any exception thrown while handling a click, including one from a view not yet
                // found, is printed and the click is dropped.
                try {
                    if (mActivity != null) {
                        switch (v.getId()) {
                            // Both answer buttons are disabled before the guard, so a second tap
                            // on either cannot arrive; the guard also blocks a swipe or timeout
                            // that already submitted the question.
                            case R.id.btnTrue:
                                btnTrue.setEnabled(false);
                                btnFalse.setEnabled(false);
                                if (!isAnswerButtonClicked) {
                                    isAnswerButtonClicked = true;
                                    scrollView.scrollTo(0, 0);
                                    // Stopping the countdown first keeps a timeout from also
                                    // submitting this question while the answer is still pending.
                                    stopTimer();
                                    answer = true;
                                    isNextQuestionClicked=false;
                                    // Only a left-to-right swipe sets clickedAnswer, so this
                                    // button press clears it.
                                    clickedAnswer = false;
                                    callAnswerQuestion();
                                }
                                break;
                            // Same steps as True, with answer set to false.
                            case R.id.btnFalse:
                                btnTrue.setEnabled(false);
                                btnFalse.setEnabled(false);
                                if (!isAnswerButtonClicked) {
                                    isAnswerButtonClicked = true;
                                    scrollView.scrollTo(0, 0);
                                    stopTimer();
                                    answer = false;
                                    isNextQuestionClicked=false;
                                    clickedAnswer = false;
                                    callAnswerQuestion();
                                }
                                break;
                            // Next stays disabled until executeQuestionStatement turns it back on,
                            // or until callGameOver finds no network and turns it back on for a
                            // retry.
                            case R.id.btnNextQuestion:
                                btnNextQuestion.setEnabled(false);
                                isNextQuestionClicked = true;
                                stopTimer();
                                // After the third strike this button carries the end-game label
                                // and requests the game over summary instead of a new question.
                                if (strikes == 3) {
                                    callGameOver();
                                } else {
                                    callNextQuestion();
                                }
                                break;
                            // Asks the host activity to load the player's game info again; this
                            // fragment's own flags are left as they are.
                            case R.id.btnReloadGame:
                                ((CoreActivity) mActivity).setPlayerGameInfo();
                                break;
                            // Each tap makes a new popup and keeps it in customTooltipPopup, so
                            // the next request can dismiss it.
                            case R.id.imgBtnMyScoreInfo:
                                customTooltipPopup = new CustomTooltipPopup(mActivity, getResources().getString(R.string.first_card_myscore));
                                customTooltipPopup.show(v);
                                break;
                            case R.id.imgBtnBonusPoint:
                                customTooltipPopup = new CustomTooltipPopup(mActivity, getResources().getString(R.string.first_card_bonus_point));
                                customTooltipPopup.show(v);
                                break;
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        };

        // gesture is built in setSwipeGesture just before this listener is attached to
        // rltPlayGame, so it is set whenever this runs.
        onTouchListener = new View.OnTouchListener() {
            public boolean onTouch(View v, MotionEvent event) {
                return gesture.onTouchEvent(event);

            }
        };
        // Sends the request that matches the current game state once the hide animation has started
        runnable = new Runnable() {
            @Override
            public void run() {
                // The answer request carries the challenge id, the stored user id and token, and
                // the last answer. For example, on a timeout isTimeUp is true, so ANSWER_NOT_GIVEN
                // is sent even though answer was set to false.
                if (isAnswerQuestion) {
                    LeaderboardResponse lastAnswerRequestEnvelope = new LeaderboardResponse();
                    LastAnswerRequest lastAnswerRequest = new LastAnswerRequest();
                    lastAnswerRequest.setChallengeId(jsonStartChallenge.getChallengeId());
                    // The user id and token are read from shared preferences again for each
                    // request, not cached in the fragment.
                    lastAnswerRequest.setUserId(SharedPrefUtil.getSharedPrefInteger(mActivity, PREF_USER_ID, -1));
                    lastAnswerRequest.setUserToken(SharedPrefUtil.getSharedPrefString(mActivity, JSON_USER_TOKEN, ""));
                    if (!isTimeUp) {
                        if (answer) {
                            lastAnswerRequest.setLastAnswer(ANSWER_TRUE);
                        } else {
                            lastAnswerRequest.setLastAnswer(ANSWER_FALSE);
                        }
                    } else {
                        lastAnswerRequest.setLastAnswer(AppConstants.ANSWER_NOT_GIVEN);
                    }
                    lastAnswerRequestEnvelope.setJson(lastAnswerRequest);
                    AnswerChallengeTask answerChallengeTask = new AnswerChallengeTask(mActivity, lastAnswerRequestEnvelope, iResponseCallback);
                    answerChallengeTask.execute();
                } else {
                    // The game over request carries the last answer taken from clickedAnswer (or
                    // ANSWER_NOT_GIVEN after a timeout) and the score last received from the
                    // server.
                    if (isGameOver) {
                        SummaryResponse summaryResponse = new SummaryResponse();
                        ChallengeScoreRequest challengeScoreRequest = new ChallengeScoreRequest();
                        if (!isTimeUp) {
                            if (clickedAnswer) {
                                challengeScoreRequest.setLastAnswer(ANSWER_TRUE);
                            } else {
                                challengeScoreRequest.setLastAnswer(ANSWER_FALSE);
                            }
                        } else {
                            challengeScoreRequest.setLastAnswer(AppConstants.ANSWER_NOT_GIVEN);
                        }
                        challengeScoreRequest.setUserId(SharedPrefUtil.getSharedPrefInteger(mActivity, PREF_USER_ID, -1));
                        challengeScoreRequest.setUserToken(SharedPrefUtil.getSharedPrefString(mActivity, JSON_USER_TOKEN, ""));
                        challengeScoreRequest.setChallengeId(jsonStartChallenge.getChallengeId());
                        challengeScoreRequest.setCurrentScore(currentUserScore);
                        summaryResponse.setJson(challengeScoreRequest);
                        ChallengeGameOverTask challengeGameOverTask = new ChallengeGameOverTask(mActivity, summaryResponse, iResponseCallback);
                        challengeGameOverTask.execute();
                    } else {
                        // The statement request sends a null last answer because the answer was
                        // already sent in its own request; if none of the three flags is true,
                        // nothing is sent.
                        if (isQuestionStatement) {
                            SessionResponse sessionResponse = new SessionResponse();
                            ChallengeAnswerRequest challengeAnswerRequest = new ChallengeAnswerRequest();
                            challengeAnswerRequest.setChallengeId(jsonStartChallenge.getChallengeId());
                            challengeAnswerRequest.setUserId(SharedPrefUtil.getSharedPrefInteger(mActivity, PREF_USER_ID, -1));
                            challengeAnswerRequest.setUserToken(SharedPrefUtil.getSharedPrefString(mActivity, JSON_USER_TOKEN, ""));
                            challengeAnswerRequest.setLastAnswer(null);
                            sessionResponse.setJson(challengeAnswerRequest);
                            ChallengeQuestionStatementTask statementTask = new ChallengeQuestionStatementTask(mActivity, sessionResponse, iResponseCallback);
                            statementTask.execute();
                        }
                    }
                }

            }
        };
    }

    /**
     * Marks the answer request as pending and starts the hide animation. The request itself is
     * sent later by runnable, about 1000 ms after the animation starts. Offline, input and the
     * buttons are reopened and isConnectionLost is set. The next call made while online then
     * submits the question as timed out with no answer, whatever the player chose.
     */
    private void callAnswerQuestion() {
        if (mActivity != null) {
            try {
                // The tooltip is dismissed so it does not stay on screen over the card that is
                // about to be hidden.
                if (customTooltipPopup != null)
                    customTooltipPopup.dismiss();
                if (AppUtils.isNetworkAvailable(mActivity)) {
                    if (isConnectionLost) {
                        isTimeUp = true;
                        isLastTimeup = true;
                        clickedAnswer = false;
                        answer = false;
                        isAnswerClicked = false;
                        isConnectionLost = false;
                        isAnswerButtonClicked = false;
                    }
                    // The flags must be set before the animation starts, because runnable reads
                    // them when it runs about a second later.
                    isAnswerQuestion = true;
                    isQuestionStatement = false;
                    isGameOver = false;
                    invisibleViewAnimation();
                } else {
                    AppUtils.alertDialog(mActivity, R.string.txt_required_internet, false);
                    isConnectionLost = true;
                    isTimeUp = false;
                    isLastTimeup = false;
                    clickedAnswer = false;
                    answer = false;
                    isAnswerClicked = false;
                    isAnswerButtonClicked = false;
                    // The buttons are turned on again so the player can answer once the network is
                    // back; the countdown was stopped by the caller and is not restarted here, so
                    // the question waits for input.
                    btnTrue.setEnabled(true);
                    btnFalse.setEnabled(true);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

        }
    }

    /**
     * Online, it flags the statement request and hides the answer card through
     * invisibleViewAnimation. Offline, it shows the try-again dialog, whose Try again button calls
     * this method again.
     */
    private void callNextQuestion() {
        if (mActivity != null) {
            try {
                if (customTooltipPopup != null)
                    customTooltipPopup.dismiss();
                if (AppUtils.isNetworkAvailable(mActivity)) {
                    isAnswerQuestion = false;
                    isQuestionStatement = true;
                    isGameOver = false;
                    invisibleViewAnimation();
                } else {
                    showTryAgainDialog();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

        }
    }

    /**
     * Expects mActivity to be set. Offline it marks isConnectionLost, leaves the request flags
     * unchanged and enables Next again, so that the player can retry.
     */
    private void callGameOver() {
        // Online, it flags the game over request, dismisses any tooltip and starts the hide
        // animation that posts runnable.
        if (AppUtils.isNetworkAvailable(mActivity)) {
            isAnswerQuestion = false;
            isQuestionStatement = false;
            isGameOver = true;
            if (customTooltipPopup != null)
                customTooltipPopup.dismiss();
            invisibleViewAnimation();

        } else {
            AppUtils.alertDialog(mActivity, R.string.txt_required_internet, false);
            isConnectionLost = true;
            btnNextQuestion.setEnabled(true);
        }
    }


    /**
     * Shows the first question from jsonStartChallenge. gameData is a JSON string whose
     * JSON_STATEMENT field holds the statement text. If parsing fails, the exception is printed
     * and every later step is skipped, including hiding the loading view.
     */
    private void displayResultData() {
        if (mActivity != null) {
            try {
                DecimalFormat dfIntegerWithTwoDecimalFormat = new DecimalFormat(STRING_DECIMAL_FORMAT);
                String gameData = jsonStartChallenge.getGameData();
                JSONObject gameDataObject = new JSONObject(gameData);
                String statement = gameDataObject.getString(JSON_STATEMENT);
                setQuestion(statement);
                int credit = jsonStartChallenge.getCredit();
                // The credit from the started challenge is shown and also handed to the host
                // activity through updateUserCredit.
                txtSyratixCoinsValue.setText(AppConstants.BLANK_STRING + credit);
                ((CoreActivity) mActivity).updateUserCredit(mActivity, credit);
                // At the start this shows score 0 and the strikes reset by onActivityCreated.
                setScore();
                setStrikes(strikes);
                playTimerSound();
                ((CoreActivity) mActivity).showLoadingView(false);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Shown when the answer reply reports tilt 1 or has no json body. It hides every card and
     * shows the error include. The text is replaced only after a failed statement request;
     * otherwise the layout's text stays, and the card slides in through loadAnimation.
     */
    private void errorViewVisible() {
        ((CoreActivity) mActivity).enableBar(false);
        rltPlayGameQuestionArea.setVisibility(View.GONE);
        incldWelcomeHeader.setVisibility(View.GONE);
        includeLoadingPlayGame.setVisibility(View.GONE);
        includeTrueFalseAnswer.setVisibility(View.GONE);
        txtTrueFalseHappiness.setVisibility(View.GONE);
        txtTrueFalseStrikes.setVisibility(View.GONE);
        includeError.setVisibility(View.VISIBLE);
        if (isQuestionStatement) {
            txtError.setText(getResources().getString(R.string.txt_question_statement_error));
        }
        loadAnimation();
    }

    /**
     * Gson parses the reply into ChallengeStatusEnvelope. A malformed reply throws
     * JsonSyntaxException, which the callback catches and turns into the server error view.
     */
    private void executeAnswerChallenge(Object response) {
        Gson answerChallengeGson = new Gson();
        responseAnswerChallengeVO = answerChallengeGson.fromJson(response.toString(), ChallengeStatusEnvelope.class);
        // When isResponse is false, the loading view is hidden and the server's message is shown;
        // the cards are left as they are.
        if (responseAnswerChallengeVO.isResponse()) {
            if (responseAnswerChallengeVO.getJson() != null) {
                AnswerResult challengeStatus = responseAnswerChallengeVO.getJson();
                // A tilt of 1 shows the error card instead of a result, and the strikes and score
                // stay unchanged.
                if (challengeStatus.getTilt() == 1) {
                    errorViewVisible();
                } else {
                    // The server's strike count replaces the local one before the strike icons are
                    // drawn.
                    strikes = challengeStatus.getStrikes();
                    // The result card depends on whether the server marks the answer correct; the
                    // player's answer only sets the direction of the animation.
                    if (challengeStatus.isCorrect()) {
                        numberOfAnsweredCorrectly++;
                        AppUtils.playSound(mActivity, R.raw.correct_loop);
                        trueViewVisibleAnimation();
                    } else {
                        AppUtils.playSound(mActivity, R.raw.incorrect_loop);
                        falseViewVisibleAnimation();
                    }
                    // The server's correct narrative is shown on the card for both right and wrong
                    // answers.
                    txtCorrectAnswer.setText(AppConstants.BLANK_STRING + challengeStatus.getCorrectNarrative());
                    setTruefalseStrikes(strikes);
                    setStrikes(strikes);
                    // On the third strike the strikes message is set and Next is relabelled as end
                    // game. trueViewVisible and falseViewVisible leave that label alone while
                    // strikes is 3.
                    if (strikes == 3) {
                        txtTrueFalseStrikes.setText(AppConstants.BLANK_STRING + AppConstants.MESSAGE_3_STRIKES);
                        btnNextQuestion.setText(getResources().getString(R.string.txt_end_game));
                    }
                    // The score comes from the server and is not computed here; setScore then
                    // copies it into teamScore.
                    currentUserScore = challengeStatus.getScore();
                    setScore();
                    // The server's count overwrites the local increment made above. For example,
                    // the count goes from 4 to 5 locally, and if the server reports 4 it returns
                    // to 4, so the next question shows (4 + 1) × 10 = 50 points.
                    numberOfAnsweredCorrectly = challengeStatus.getCorrectAnswers();
                }
            } else {
                errorViewVisible();
            }
        } else {
            ((CoreActivity) mActivity).showLoadingView(false);
            ((CoreActivity) mActivity).showServerError(responseAnswerChallengeVO.getMessage());
        }
    }

    /**
     * The reply must be a JSONObject; it is printed to a string and parsed with Gson into
     * ChallengeScoreEnvelope.
     */
    private void executeGameOver(Object response) {
        ChallengeScoreEnvelope challengeScoreEnvelope;
        challengeScoreEnvelope = new Gson().fromJson(((JSONObject) response).toString(), ChallengeScoreEnvelope.class);
        if (challengeScoreEnvelope.isResponse()) {
            // A winner flag of 0 or 3 opens the pending game over screen, and any other value
            // opens the final one. For example, flag 1 opens the final screen and flag 3 the
            // pending one.
            if (challengeScoreEnvelope.getJson().getWinnerFlag() != 0 && challengeScoreEnvelope.getJson().getWinnerFlag() != 3) {
                ((CoreActivity) mActivity).fragmentHelper.loadChallengeGameOverFragment(mActivity, challengeScoreEnvelope.getJson());
            } else {
                ((CoreActivity) mActivity).fragmentHelper.loadChallengePendingGameOverFragment(mActivity, challengeScoreEnvelope.getJson());
            }
        } else {
            ((CoreActivity) mActivity).showLoadingView(false);
            ((CoreActivity) mActivity).showServerError(challengeScoreEnvelope.getMessage());
        }
        // isGameOver is cleared on both the success and the error path, once parsing has
        // succeeded.
        isGameOver = false;
    }

    /**
     * Handles the next statement reply. The raw status and message are checked before the parsed
     * body is used, and getString throws JSONException when either key is missing; the callback
     * catches that and shows the server error view.
     */
    private void executeQuestionStatement(Object response) throws JSONException {
        Gson responseGson = new Gson();
        // A new statement ends any timed-out state left by the previous question.
        isLastTimeup = false;
        ChallengeResponse challengeResponse;
        challengeResponse = responseGson.fromJson(response.toString(), ChallengeResponse.class);
        String responseStatus = ((JSONObject) response).getString(AppConstants.JSON_RESPONSE);
        String responseMessage = ((JSONObject) response).getString(AppConstants.JSON_MESSAGE);
        // The question is shown only when the status is true and the message is OK. A false status
        // with NO_MORE_QUESTIONS ends the round through the maximum-questions dialog, and any
        // other pair shows the connection error view.
        if (responseStatus.equalsIgnoreCase(AppConstants.JSON_TRUE) && responseMessage.equalsIgnoreCase(AppConstants.JSON_OK)) {
            ChallengeResponse2 challengeList2 = challengeResponse.getJson();
            if (challengeResponse.isResponse()) {
                if (challengeList2 != null) {
                    // The next-question countdown is stopped before the answer countdown of
                    // QUESTION_TIMER seconds starts, so two timers never tick together.
                    stopTimer();
                    startTimer(AppConstants.QUESTION_TIMER);
                    // For example, totalQuestion goes from 1 to 2 after the first follow-up
                    // statement.
                    totalQuestion++;
                    String gameData = challengeList2.getGameData();
                    // Like the first question, the statement is read from the JSON_STATEMENT field
                    // of the gameData string.
                    JSONObject gameDataObject = new JSONObject(gameData);
                    String statement = gameDataObject.getString(AppConstants.JSON_STATEMENT);
                    setQuestion(statement);
                    // setQuestion runs first, so the question area already holds the new text when
                    // it animates back in.
                    visibleViewAnimation();
                    setNoOfQuestionsAndPoints();
                    // Clearing isAnswerClicked makes the new timer's ticks run the answer
                    // countdown again; the three buttons are turned back on for the new question.
                    isAnswerClicked = false;
                    btnTrue.setEnabled(true);
                    btnFalse.setEnabled(true);
                    btnNextQuestion.setEnabled(true);
                } else {
                    ((CoreActivity) mActivity).showLoadingView(false);
                    ((CoreActivity) mActivity).showErrorView(getResources().getString(R.string.txt_connection_error), AppConstants.MESSAGE_UNKNOWN_ERROR);
                }
            } else {
                ((CoreActivity) mActivity).showLoadingView(false);
                ((CoreActivity) mActivity).showServerError(challengeResponse.getMessage());
            }
        } else {
            // The server has no more questions, so the maximum-questions dialog is shown; its
            // close button ends the game.
            if (responseStatus.equalsIgnoreCase(AppConstants.JSON_FALSE) && responseMessage.equalsIgnoreCase(AppConstants.JSON_NO_MORE_QUESTIONS)) {
                showMaximumQuestionsDialog();
            } else {
                ((CoreActivity) mActivity).showErrorView(getResources().getString(R.string.txt_connection_error), AppConstants.MESSAGE_UNKNOWN_ERROR);
            }
        }
    }

    /**
     * Shows the answer card in its wrong-answer state: the happiness text is hidden, the strikes
     * text is shown, and the card and Next use the false drawables.
     */
    private void falseViewVisible() {
        ((CoreActivity) mActivity).enableBar(false);
        rltPlayGameQuestionArea.setVisibility(View.GONE);
        incldWelcomeHeader.setVisibility(View.GONE);
        includeLoadingPlayGame.setVisibility(View.GONE);
        includeTrueFalseAnswer.setVisibility(View.VISIBLE);
        txtTrueFalseHappiness.setVisibility(View.GONE);
        txtTrueFalseStrikes.setVisibility(View.VISIBLE);
        includeError.setVisibility(View.GONE);
        // On the third strike, executeAnswerChallenge has already relabelled Next as end game, so
        // the label is reset only below three strikes.
        if (strikes != 3) {
            btnNextQuestion.setText(getResources().getString(R.string.txt_next_question));
        }
        lnrTrueFalseRoot.setBackground(getResources().getDrawable(R.drawable.shape_player_false_round_corner));
        btnNextQuestion.setBackground(getResources().getDrawable(R.drawable.shape_player_false_button));
        // With isAnswerClicked true, timer ticks count down to the next question instead of timing
        // out the answer.
        isAnswerClicked = true;
    }

    /**
     * The direction of the animation follows the player's answer, not whether the answer was
     * correct.
     */
    private void falseViewVisibleAnimation() {
        ((CoreActivity) mActivity).enableBar(false);
        // The player answered true: the loading view fades out, and when that ends the answer card
        // rotates in from the right.
        if (answer) {
            animation = AnimationUtils.loadAnimation(mActivity, R.anim.fade_out);
            includeLoadingPlayGame.startAnimation(animation);
            animation.setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(Animation paramAnimation) {

                }

                @Override
                public void onAnimationEnd(Animation paramAnimation) {
                    Animation animation1 = AnimationUtils.loadAnimation(mActivity, R.anim.rotate_right);
                    includeTrueFalseAnswer.startAnimation(animation1);
                    falseViewVisible();
                }

                @Override
                public void onAnimationRepeat(Animation paramAnimation) {

                }
            });
        } else {
            // The player answered false: the loading view rotates out left, then the card fades
            // in, and the countdown to the next question starts only when the fade-in ends.
            animation = AnimationUtils.loadAnimation(mActivity, R.anim.rotate_left);
            includeLoadingPlayGame.startAnimation(animation);
            animation.setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(Animation paramAnimation) {

                }

                @Override
                public void onAnimationEnd(Animation paramAnimation) {
                    // falseViewVisible runs before the fade-in, so the card is already visible
                    // while its animation plays.
                    falseViewVisible();
                    Animation animation1 = AnimationUtils.loadAnimation(mActivity, R.anim.fade_in);
                    animation1.setAnimationListener(new Animation.AnimationListener() {
                        @Override
                        public void onAnimationStart(Animation paramAnimation) {

                        }

                        @Override
                        public void onAnimationEnd(Animation paramAnimation) {
                            // Waits NEXT_QUESTION_TIMER seconds; when they run out, the timer asks
                            // for the next question or for game over.
                            startTimer(AppConstants.NEXT_QUESTION_TIMER);
                        }

                        @Override
                        public void onAnimationRepeat(Animation paramAnimation) {

                        }
                    });
                    includeTrueFalseAnswer.startAnimation(animation1);

                }

                @Override
                public void onAnimationRepeat(Animation paramAnimation) {

                }
            });
        }
    }

    /**
     * Swipes count only while the question area is visible, so flings over the result, loading or
     * error cards do nothing. The same guard flag as the buttons allows one submission per
     * question. Unlike the buttons, this path does not disable btnTrue and btnFalse.
     */
    private void handleSwipeLeftToRight() {
        if (rltPlayGameQuestionArea.getVisibility() == View.VISIBLE) {
            if (!isAnswerButtonClicked) {
                isAnswerButtonClicked = true;
                // A left-to-right swipe is the only input that sets clickedAnswer to true.
                clickedAnswer = true;
                isNextQuestionClicked = false;
                stopTimer();
                answer = true;
                callAnswerQuestion();
            }
        }
    }

    /**
     * Mirror of handleSwipeLeftToRight for a leftward fling, with answer and clickedAnswer both
     * false.
     */
    private void handleSwipeRightToLeft() {
        if (rltPlayGameQuestionArea.getVisibility() == View.VISIBLE) {
            if (!isAnswerButtonClicked) {
                isAnswerButtonClicked = true;
                clickedAnswer = false;
                isNextQuestionClicked = false;
                stopTimer();
                answer = false;
                callAnswerQuestion();
            }
        }

    }

    /**
     * Hides the current card, then shows the loading view, and schedules runnable to send the
     * flagged request. The card animates out in the direction chosen by answer.
     */
    private void invisibleViewAnimation() {
        if (answer) {
            animation = AnimationUtils.loadAnimation(mActivity, R.anim.fade_out);
            // After Next, or after the next-question countdown runs out, the answer card is
            // hidden; otherwise the question area is hidden. The flag is cleared here once it has
            // been used.
            if (isNextQuestionClicked) {
                includeTrueFalseAnswer.startAnimation(animation);
                isNextQuestionClicked = false;
            } else {
                rltPlayGameQuestionArea.startAnimation(animation);
            }
            animation.setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(Animation paramAnimation) {

                }

                @Override
                public void onAnimationEnd(Animation paramAnimation) {
                    // When the hide animation ends, invivibleView shows only the loading view,
                    // which then rotates in from the right.
                    invivibleView();
                    Animation animation1 = AnimationUtils.loadAnimation(mActivity, R.anim.rotate_right);
                    includeLoadingPlayGame.startAnimation(animation1);

                }

                @Override
                public void onAnimationRepeat(Animation paramAnimation) {
                }
            });
        } else {
            animation = AnimationUtils.loadAnimation(mActivity, R.anim.rotate_left);
            if (isNextQuestionClicked) {
                includeTrueFalseAnswer.startAnimation(animation);
                isNextQuestionClicked = false;
            } else {
                rltPlayGameQuestionArea.startAnimation(animation);
            }
            animation.setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(Animation paramAnimation) {

                }

                @Override
                public void onAnimationEnd(Animation paramAnimation) {
                    // The loading view is shown and fades in after the question area or answer
                    // card has rotated out left.
                    invivibleView();
                    Animation animation1 = AnimationUtils.loadAnimation(mActivity, R.anim.fade_in);
                    includeLoadingPlayGame.startAnimation(animation1);
                }

                @Override
                public void onAnimationRepeat(Animation paramAnimation) {

                }
            });
        }
        // The request is posted 1000 ms ahead on a Handler of the calling thread's looper. This
        // delay does not wait for the animation to end, so the reply can arrive while the loading
        // view is still animating.
        Handler handler = new Handler();
        handler.removeCallbacks(runnable);
        handler.postDelayed(runnable, 1000);
    }

    /**
     * Leaves only the loading view showing.
     */
    private void invivibleView() {
        rltPlayGameQuestionArea.setVisibility(View.GONE);
        incldWelcomeHeader.setVisibility(View.GONE);
        includeLoadingPlayGame.setVisibility(View.VISIBLE);
        includeTrueFalseAnswer.setVisibility(View.GONE);
    }

    /**
     * Load animation
     */
    private void loadAnimation() {
        // The error card slides in with push_down_up, and the activity's bar is disabled while the
        // card shows.
        Animation animation = AnimationUtils.loadAnimation(mActivity, R.anim.push_down_up);
        includeError.startAnimation(animation);
        ((CoreActivity) mActivity).enableBar(false);
    }

    /**
     * <b>public static ChallengePlayGameFragment newInstance(AppCompatActivity activity, ChallengeResponse2 jsonStartChallenge)</b><br>
     * This static method creates the ChallengePlayGameFragment and sets the calling
     * <i>activity</i> and the started challenge on it.
     *
     * @param activity           is the reference of {@link AppCompatActivity}
     * @param jsonStartChallenge is the started challenge
     * @return the instance of the ChallengePlayGameFragment class.
     */
    public static ChallengePlayGameFragment newInstance(AppCompatActivity activity, ChallengeResponse2 jsonStartChallenge) {
        // A static field keeps the most recently created instance.
        ChallengePlayGameFragment.playGameFragment = new ChallengePlayGameFragment();
        // The challenge and the activity go straight into fields; onActivityCreated needs both,
        // because it works only when mActivity is set and it reads the challenge id.
        ChallengePlayGameFragment.playGameFragment.jsonStartChallenge = jsonStartChallenge;
        ChallengePlayGameFragment.playGameFragment.mActivity = activity;
        return ChallengePlayGameFragment.playGameFragment;
    }

    /**
     * Plays the slow timer sound when the correct count is a positive multiple of 5, for example 5
     * or 10, and the fast one otherwise, including at 0.
     */
    private void playTimerSound() {
        if (numberOfAnsweredCorrectly > 0 && numberOfAnsweredCorrectly % 5 == 0) {
            AppUtils.playSound(mActivity, R.raw.slow_timer);
        } else {
            AppUtils.playSound(mActivity, R.raw.fast_timer);
        }
    }

    /**
     * Has an empty body; it is called in uiInitialize and after each new statement.
     */
    private void setNoOfQuestionsAndPoints() {
    }

    /**
     * Clearing isTimeUp makes the new question answerable again. The points label is based on the
     * local correct count.
     */
    private void setQuestion(String question) {
        isTimeUp = false;
        playTimerSound();
        txtQuestion.setText(AppConstants.BLANK_STRING + question);
        // For example, 2 correct answers give (2 + 1) × 10 = "30 Points".
        txtPoints.setText(((numberOfAnsweredCorrectly + 1) * 10) + " Points");
    }

    /**
     * Shows the server's score and keeps teamScore equal to it.
     */
    private void setScore() {
        if (mActivity != null) {
            txtMyScoreValue.setText(AppConstants.BLANK_STRING + currentUserScore);
            teamScore =  currentUserScore;
        }
    }

    /**
     * Shows as many strike icons as the count, for example 2 shows the first two. Hidden icons are
     * INVISIBLE, so they keep their layout space, and a value outside 0 to 3 leaves the icons as
     * they were.
     */
    private void setStrikes(int isStrikes) {
        if (mActivity != null) {
            if (isStrikes == 0) {
                imgStrikes1.setVisibility(View.INVISIBLE);
                imgStrikes2.setVisibility(View.INVISIBLE);
                imgStrikes3.setVisibility(View.INVISIBLE);

            } else if (isStrikes == 1) {
                imgStrikes1.setVisibility(View.VISIBLE);
                imgStrikes2.setVisibility(View.INVISIBLE);
                imgStrikes3.setVisibility(View.INVISIBLE);

            } else if (isStrikes == 2) {
                imgStrikes1.setVisibility(View.VISIBLE);
                imgStrikes2.setVisibility(View.VISIBLE);
                imgStrikes3.setVisibility(View.INVISIBLE);

            } else if (isStrikes == 3) {
                imgStrikes1.setVisibility(View.VISIBLE);
                imgStrikes2.setVisibility(View.VISIBLE);
                imgStrikes3.setVisibility(View.VISIBLE);

            }
        }

    }

    /**
     * Builds the fling detector for answers and attaches onTouchListener to the whole game layout.
     */
    private void setSwipeGesture() {
        gesture = new GestureDetector(mActivity, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDown(MotionEvent e) {
                return true;
            }

            @Override
            public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
                // Only horizontal movement counts, so a diagonal fling still answers if its X part
                // is large enough.
                float diffX = e2.getX() - e1.getX();
                // Both distance and speed must reach their minimums. For example, diffX = -35 with
                // velocityX = -400 answers false, while diffX = 15 is ignored whatever its speed.
                if (!(Math.abs(diffX) < SWIPE_MIN_DISTANCE) && !(Math.abs(velocityX) < SWIPE_THRESHOLD_VELOCITY)) {
                    // A positive diffX is a left-to-right fling and answers true. A leftward fling
                    // answers false.
                    if (diffX > 0) {
                        handleSwipeLeftToRight();
                    } else {
                        handleSwipeRightToLeft();
                    }
                    return true;
                }
                // Returning false leaves a short or slow fling unhandled.
                return false;
            }
        });

        rltPlayGame.setOnTouchListener(onTouchListener);
    }

    /**
     * Marks the strikes on the answer card through the icons' pressed state instead of their
     * visibility. For example, 2 presses the first two icons; a value outside 0 to 3 leaves them
     * as they were.
     */
    private void setTruefalseStrikes(int isStrikes) {
        if (mActivity != null) {
            if (isStrikes == 0) {
                imgStrikesTrueFalse1.setPressed(false);
                imgStrikesTrueFalse2.setPressed(false);
                imgStrikesTrueFalse3.setPressed(false);

            } else if (isStrikes == 1) {
                imgStrikesTrueFalse1.setPressed(true);
                imgStrikesTrueFalse2.setPressed(false);
                imgStrikesTrueFalse3.setPressed(false);

            } else if (isStrikes == 2) {
                imgStrikesTrueFalse1.setPressed(true);
                imgStrikesTrueFalse2.setPressed(true);
                imgStrikesTrueFalse3.setPressed(false);

            } else if (isStrikes == 3) {
                imgStrikesTrueFalse1.setPressed(true);
                imgStrikesTrueFalse2.setPressed(true);
                imgStrikesTrueFalse3.setPressed(true);

            }
        }

    }

    /**
     * Applies the app's two font faces to the game's text views and buttons; it runs after
     * uiInitialize has found them.
     */
    private void setTypeface() {
        if (mActivity != null) {
            FontManager.overrideFonts(mActivity, txtUserName, BRANDON_BLACK);
            FontManager.overrideFonts(mActivity, txtPlaySyratixNumber, BRANDON_REGULAR);
            FontManager.overrideFonts(mActivity, txtQuestion, BRANDON_BLACK);
            FontManager.overrideFonts(mActivity, txtTimer, BRANDON_BLACK);
            FontManager.overrideFonts(mActivity, txtPoints, BRANDON_BLACK);
            FontManager.overrideFonts(mActivity, txtBonusPoint, BRANDON_BLACK);
            FontManager.overrideFonts(mActivity, txtUserName1, BRANDON_BLACK);
            FontManager.overrideFonts(mActivity, txtUserName2, BRANDON_BLACK);
            FontManager.overrideFonts(mActivity, txtUserName3, BRANDON_BLACK);
            FontManager.overrideFonts(mActivity, txtMyScore, BRANDON_BLACK);
            FontManager.overrideFonts(mActivity, txtMyScoreValue, BRANDON_BLACK);
            FontManager.overrideFonts(mActivity, txtTeamScoreValue, BRANDON_BLACK);
            FontManager.overrideFonts(mActivity, txtStrikes, BRANDON_BLACK);
            FontManager.overrideFonts(mActivity, txtSyratixCoins, BRANDON_BLACK);
            FontManager.overrideFonts(mActivity, txtSyratixCoinsValue, BRANDON_BLACK);
            FontManager.overrideFonts(mActivity, txtCurrentlyPlaying, BRANDON_BLACK);
            FontManager.overrideFonts(mActivity, txtTrueFalseAmountRaised, BRANDON_REGULAR);
            FontManager.overrideFonts(mActivity, txtTrueFalsePlaySyratixNumber, BRANDON_REGULAR);
            FontManager.overrideFonts(mActivity, btnFalse, BRANDON_BLACK);
            FontManager.overrideFonts(mActivity, btnTrue, BRANDON_BLACK);
            FontManager.overrideFonts(mActivity, txtTrueFalseHappiness, BRANDON_BLACK);
            FontManager.overrideFonts(mActivity, txtTrueFalseStrikes, BRANDON_BLACK);
            FontManager.overrideFonts(mActivity, txtCorrectAnswer, BRANDON_BLACK);
            FontManager.overrideFonts(mActivity, btnNextQuestion, BRANDON_BLACK);
            FontManager.overrideFonts(mActivity, txt25Percent, BRANDON_BLACK);
            FontManager.overrideFonts(mActivity, txt50Percent, BRANDON_BLACK);
            FontManager.overrideFonts(mActivity, txt75Percent, BRANDON_BLACK);
            FontManager.overrideFonts(mActivity, txt100Percent, BRANDON_BLACK);
            FontManager.overrideFonts(mActivity, txtError, BRANDON_BLACK);
        }
    }

    /**
     * Starts a countdown whose first tick runs after 1 ms and whose later ticks come every 1000
     * ms. For startTimer(5), the ticks show 5, 4, 3, 2 and 1, and the tick at about 5 s finds
     * count 0, clears the text and acts.
     */
    private void startTimer(final int seconds) {
        if (mActivity != null) {
            try {
                // count is a field, so starting a new countdown replaces whatever value the
                // previous countdown left.
                count = seconds;
                // Each call creates a new Timer; stopTimer only cancels the one held in mTimer1.
                mTimer1 = new Timer();
                mTt1 = new TimerTask() {
                    public void run() {

                        // The Timer thread only posts; the tick itself runs on mTimerHandler's
                        // thread, where the views are updated.
                        mTimerHandler.post(new Runnable() {
                            public void run() {
                                // Answer countdown: txtTimer shows the seconds left, and at 0 the
                                // question is submitted as timed out.
                                if (!isAnswerClicked) {
                                    if (count >= 1) {
                                        txtTimer.setText(AppConstants.BLANK_STRING + count);
                                    } else {
                                        txtTimer.setText(AppConstants.BLANK_STRING);
                                    }
                                    if (count < 1) {
                                        btnTrue.setEnabled(false);
                                        btnFalse.setEnabled(false);
                                        // Setting the guard flag and disabling the buttons keeps a
                                        // late tap or swipe from sending a second answer after the
                                        // timeout.
                                        isAnswerButtonClicked = true;
                                        stopTimer();
                                        isTimeUp = true;
                                        isLastTimeup = true;
                                        clickedAnswer = false;
                                        answer = false;
                                        // answer is forced to false and isTimeUp is set, so the
                                        // request carries ANSWER_NOT_GIVEN.
                                        callAnswerQuestion();
                                    }
                                } else {
                                    // Next-question countdown: Next shows digits only once count
                                    // is at or below START_TIMER, so any earlier ticks of a longer
                                    // NEXT_QUESTION_TIMER pass with no change on screen.
                                    if (count <= AppConstants.START_TIMER) {
                                        if (count >= 1) {
                                            btnNextQuestion.setText(AppConstants.BLANK_STRING + (count));
                                        } else {
                                            btnNextQuestion.setText(AppConstants.BLANK_STRING);
                                        }
                                        if (count < 1) {
                                            stopTimer();
                                            // Acting as if Next were tapped makes
                                            // invisibleViewAnimation hide the answer card, and the
                                            // third strike leads to game over instead.
                                            isNextQuestionClicked = true;
                                            if (strikes == 3) {
                                                callGameOver();
                                            } else {
                                                callNextQuestion();
                                            }
                                        }
                                    }
                                }
                                // The decrement also runs on the tick that stopped the timer, so
                                // count ends one below zero.
                                count--;
                            }
                        });
                    }
                };
                // Delay 1 ms, period 1000 ms; scheduling on a Timer that is already cancelled
                // would throw, which is why each start builds a new one.
                mTimer1.schedule(mTt1, 1, 1000);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }


    /**
     * Does nothing before the first startTimer. mTimer1 is not cleared, so a second cancel of the
     * same Timer is harmless.
     */
    private void stopTimer() {
        if (mTimer1 != null) {
            mTimer1.cancel();
            mTimer1.purge();
        }
    }

    /**
     * Shows the answer card in its correct state: the happiness text is shown, the strikes text is
     * hidden, and the card and Next use the true drawables.
     */
    private void trueViewVisible() {
        ((CoreActivity) mActivity).enableBar(false);
        rltPlayGameQuestionArea.setVisibility(View.GONE);
        incldWelcomeHeader.setVisibility(View.GONE);
        includeTrueFalseAnswer.setVisibility(View.VISIBLE);
        includeLoadingPlayGame.setVisibility(View.GONE);
        txtTrueFalseHappiness.setVisibility(View.VISIBLE);
        txtTrueFalseStrikes.setVisibility(View.GONE);
        includeError.setVisibility(View.GONE);
        // Keeps the end-game label set by executeAnswerChallenge on the third strike.
        if (strikes != 3) {
            btnNextQuestion.setText(getResources().getString(R.string.txt_next_question));
        }
        lnrTrueFalseRoot.setBackground(getResources().getDrawable(R.drawable.shape_player_correct_round_corner));
        btnNextQuestion.setBackground(getResources().getDrawable(R.drawable.shape_player_true_button));
        // From here on, timer ticks count down to the next question.
        isAnswerClicked = true;
    }

    /**
     * Mirror of falseViewVisibleAnimation for a correct answer; the player's answer again sets the
     * direction.
     */
    private void trueViewVisibleAnimation() {
        ((CoreActivity) mActivity).enableBar(false);
        if (answer) {
            animation = AnimationUtils.loadAnimation(mActivity, R.anim.fade_out);
            includeLoadingPlayGame.startAnimation(animation);
            animation.setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(Animation paramAnimation) {
                }

                @Override
                public void onAnimationEnd(Animation paramAnimation) {
                    Animation animation1 = AnimationUtils.loadAnimation(mActivity, R.anim.rotate_right);
                    includeTrueFalseAnswer.startAnimation(animation1);
                    trueViewVisible();
                }

                @Override
                public void onAnimationRepeat(Animation paramAnimation) {
                }
            });
        } else {
            // The card fades in after the loading view rotates out left, and the countdown to the
            // next question starts when the fade-in ends.
            animation = AnimationUtils.loadAnimation(mActivity, R.anim.rotate_left);
            includeLoadingPlayGame.startAnimation(animation);
            animation.setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(Animation paramAnimation) {

                }

                @Override
                public void onAnimationEnd(Animation paramAnimation) {
                    trueViewVisible();
                    Animation animation1 = AnimationUtils.loadAnimation(mActivity, R.anim.fade_in);
                    animation1.setAnimationListener(new Animation.AnimationListener() {
                        @Override
                        public void onAnimationStart(Animation paramAnimation) {
                        }

                        @Override
                        public void onAnimationEnd(Animation paramAnimation) {
                            startTimer(AppConstants.NEXT_QUESTION_TIMER);
                        }

                        @Override
                        public void onAnimationRepeat(Animation paramAnimation) {
                        }
                    });
                    includeTrueFalseAnswer.startAnimation(animation1);
                }

                @Override
                public void onAnimationRepeat(Animation paramAnimation) {
                }
            });
        }
    }

    /**
     * Runs only when both the activity and the inflated view exist. Any failure is printed and
     * logged, and the remaining setup, including the countdown start, is skipped.
     */
    private void uiInitialize(View v) {
        if (mActivity != null && v != null) {
            try {
                txtUserName = (TextView) v.findViewById(R.id.txtUserName);
                txtPlaySyratixNumber = (TextView) v.findViewById(R.id.txtPlaySyratixNumber);
                txtQuestion = (TextView) v.findViewById(R.id.txtQuestion);
                txtTimer = (TextView) v.findViewById(R.id.txtTimer);
                txtBonusPoint = (TextView) v.findViewById(R.id.txtBonusPoint);
                txtUserName1 = (TextView) v.findViewById(R.id.txtUserName1);
                txtUserName2 = (TextView) v.findViewById(R.id.txtUserName2);
                txtUserName3 = (TextView) v.findViewById(R.id.txtUserName3);
                txtMyScore = (TextView) v.findViewById(R.id.txtMyScore);
                txtPoints = (TextView) v.findViewById(R.id.txtPoints);
                toggleBtnSound = (ToggleButton) v.findViewById(R.id.toggleBtnSound);
                txtMyScoreValue = (TextView) v.findViewById(R.id.txtMyScoreValue);
                txtTeamScoreValue = (TextView) v.findViewById(R.id.txtTeamScoreValue);
                txtStrikes = (TextView) v.findViewById(R.id.txtStrikes);
                txtSyratixCoins = (TextView) v.findViewById(R.id.txtSyratixCoins);
                txtSyratixCoinsValue = (TextView) v.findViewById(R.id.txtSyratixCoinsValue);
                txtCurrentlyPlaying = (TextView) v.findViewById(R.id.txtCurrentlyPlaying);
                txtTrueFalseAmountRaised = (TextView) v.findViewById(R.id.txtTrueFalseAmountRaised);
                txtTrueFalsePlaySyratixNumber = (TextView) v.findViewById(R.id.txtTrueFalsePlaySyratixNumber);
                imgBtnBonusPoint = (ImageButton) v.findViewById(R.id.imgBtnBonusPoint);
                imgBtnCurrentlyPlayingInfo = (ImageButton) v.findViewById(R.id.imgBtnCurrentlyPlayingInfo);
                imgBtnMyScoreInfo = (ImageButton) v.findViewById(R.id.imgBtnMyScoreInfo);
                imgBtnTeamScoreInfo = (ImageButton) v.findViewById(R.id.imgBtnTeamScoreInfo);
                btnFalse = (Button) v.findViewById(R.id.btnFalse);
                btnTrue = (Button) v.findViewById(R.id.btnTrue);
                imgUser1 = (CircularImageView) v.findViewById(R.id.imgUser1);
                imgUser2 = (CircularImageView) v.findViewById(R.id.imgUser2);
                imgUserYou = (CircularImageView) v.findViewById(R.id.imgUserYou);
                imgStrikes1 = (ImageView) v.findViewById(R.id.imgStrikes1);
                imgStrikes2 = (ImageView) v.findViewById(R.id.imgStrikes2);
                imgStrikes3 = (ImageView) v.findViewById(R.id.imgStrikes3);
                imgGivlings = (ImageView) v.findViewById(R.id.imgGivlings);
                rltPlayGameQuestionArea = (RelativeLayout) v.findViewById(R.id.rltPlayGameQuestionArea);
                incldWelcomeHeader = (View) v.findViewById(R.id.incldWelcomeHeader);
                includeLoadingPlayGame = (View) v.findViewById(R.id.includeLoadingPlayGame);
                includeTrueFalseAnswer = (View) v.findViewById(R.id.includeTrueFalseAnswer);
                imgStrikesTrueFalse1 = (ImageView) v.findViewById(R.id.imgStrikesTrueFalse1);
                imgStrikesTrueFalse2 = (ImageView) v.findViewById(R.id.imgStrikesTrueFalse2);
                imgStrikesTrueFalse3 = (ImageView) v.findViewById(R.id.imgStrikesTrueFalse3);
                includeError = (View) v.findViewById(R.id.includeError);
                // The error text and the reload button are looked up inside includeError, not in
                // the whole layout.
                txtError = (TextView) includeError.findViewById(R.id.txtError);
                btnReloadGame = (Button) includeError.findViewById(R.id.btnReloadGame);
                btnNextQuestion = (Button) v.findViewById(R.id.btnNextQuestion);
                rltPlayGame = (RelativeLayout) v.findViewById(R.id.rltPlayGame);
                lnrTrueFalseRoot = (LinearLayout) v.findViewById(R.id.lnrTrueFalseRoot);
                txtTrueFalseHappiness = (TextView) v.findViewById(R.id.txtTrueFalseHappiness);
                txtTrueFalseStrikes = (TextView) v.findViewById(R.id.txtTrueFalseStrikes);
                txtCorrectAnswer = (TextView) v.findViewById(R.id.txtCorrectAnswer);
                imgStarTop = (ImageView) v.findViewById(R.id.imgStarTop);
                frmUserTop = (FrameLayout) v.findViewById(R.id.frmUserTop);
                imgStarMiddle = (ImageView) v.findViewById(R.id.imgStarMiddle);
                frmUserMiddle = (FrameLayout) v.findViewById(R.id.frmUserMiddle);
                imgStarBottom = (ImageView) v.findViewById(R.id.imgStarBottom);
                frmUserBottom = (FrameLayout) v.findViewById(R.id.frmUserBottom);
                txt25Percent = (TextView) v.findViewById(R.id.txt25Percent);
                txt50Percent = (TextView) v.findViewById(R.id.txt50Percent);
                txt75Percent = (TextView) v.findViewById(R.id.txt75Percent);
                txt100Percent = (TextView) v.findViewById(R.id.txt100Percent);
                imgUserImageTop = (CircularImageView) v.findViewById(R.id.imgUserImageTop);
                imgUserImageMiddle = (CircularImageView) v.findViewById(R.id.imgUserImageMiddle);
                imgUserImageBottom = (CircularImageView) v.findViewById(R.id.imgUserImageBottom);
                progressBarMiddle = (ProgressBar) v.findViewById(R.id.progressBarMiddle);
                progressBarTop = (ProgressBar) v.findViewById(R.id.progressBarTop);
                progressBarBottom = (ProgressBar) v.findViewById(R.id.progressBarBottom);
                progressBarPlayYou = (ProgressBar) v.findViewById(R.id.progressBarPlayYou);
                progressBarPlayUser1 = (ProgressBar) v.findViewById(R.id.progressBarPlayUser1);
                progressBarPlayUser2 = (ProgressBar) v.findViewById(R.id.progressBarPlayUser2);
                scrollView = (ScrollView) v.findViewById(R.id.scrollView);
                // The answer card starts hidden, so only the question area and its header views
                // remain for visibleView to arrange.
                includeTrueFalseAnswer.setVisibility(View.GONE);

                // Only the bonus and my-score info buttons get tooltips; the other info buttons
                // have no listener here.
                imgBtnBonusPoint.setOnClickListener(onClick);
                imgBtnMyScoreInfo.setOnClickListener(onClick);
                btnTrue.setOnClickListener(onClick);
                btnFalse.setOnClickListener(onClick);
                btnNextQuestion.setOnClickListener(onClick);
                btnReloadGame.setOnClickListener(onClick);
                // Must run before any touch arrives, because onTouchListener calls gesture
                // directly.
                setSwipeGesture();

                // The first question's answer countdown of START_TIMER seconds starts here, before
                // displayResultData fills in the question text.
                startTimer(AppConstants.START_TIMER);
                AppUtils.setUsername(mActivity, txtUserName);
                setNoOfQuestionsAndPoints();
            } catch (Exception e) {
                e.printStackTrace();
                LogWrapper.e(TAG, "Error at uiInitialize");
            }
        }
    }

    /**
     * Shows only the question area and clears the guard flag, so a tap, swipe or timeout can
     * submit the question again.
     */
    private void visibleView() {
        isAnswerButtonClicked = false;
        rltPlayGameQuestionArea.setVisibility(View.VISIBLE);
        incldWelcomeHeader.setVisibility(View.GONE);
        includeLoadingPlayGame.setVisibility(View.GONE);
        includeTrueFalseAnswer.setVisibility(View.GONE);
        includeError.setVisibility(View.GONE);
    }

    /**
     * Brings the question area back after a statement arrives. If the previous answer was true,
     * the loading view fades out and the question rotates in from the right; if it was false, the
     * loading view rotates out left and the question fades in.
     */
    private void visibleViewAnimation() {

        if (answer) {
            animation = AnimationUtils.loadAnimation(mActivity, R.anim.fade_out);
            includeLoadingPlayGame.startAnimation(animation);
            animation.setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(Animation paramAnimation) {
                }

                @Override
                public void onAnimationEnd(Animation paramAnimation) {
                    visibleView();
                    Animation animation1 = AnimationUtils.loadAnimation(mActivity, R.anim.rotate_right);
                    rltPlayGameQuestionArea.startAnimation(animation1);
                }

                @Override
                public void onAnimationRepeat(Animation paramAnimation) {
                }
            });
        } else {
            animation = AnimationUtils.loadAnimation(mActivity, R.anim.rotate_left);
            includeLoadingPlayGame.startAnimation(animation);
            animation.setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(Animation paramAnimation) {
                }

                @Override
                public void onAnimationEnd(Animation paramAnimation) {

                    visibleView();
                    Animation animation1 = AnimationUtils.loadAnimation(mActivity, R.anim.fade_in);
                    rltPlayGameQuestionArea.startAnimation(animation1);
                }

                @Override
                public void onAnimationRepeat(Animation paramAnimation) {
                }
            });
        }
    }

    /**
     * Receives the replies of all three request types.
     */
    private ResponseCallback iResponseCallback = new ResponseCallback() {
        @Override
        public void onResponseError(String requestUrl, String connType, Object errorMessage) {
            // Errors are ignored once the fragment is no longer added, so getResources is not
            // called on a detached fragment.
            if (mActivity != null && isAdded()) {
                ((CoreActivity) mActivity).showLoadingView(false);
                ((CoreActivity) mActivity).showErrorView(getResources().getString(R.string.txt_connection_error), AppConstants.MESSAGE_TIMEOUT_ERROR);
                // Every flag is cleared, so the next action starts from a clean state instead of
                // replaying a half-finished request.
                isAnswerQuestion = false;
                isQuestionStatement = false;
                isGameOver = false;
                isConnectionLost = false;
                isTimeUp = false;
                isAnswerButtonClicked = false;
                isLastTimeup = false;
                isNextQuestionClicked = false;
                // Stores PREF_BAD_GAME_AVAILABLE as true in shared preferences whenever a request
                // fails.
                SharedPrefUtil.setSharedPrefBoolean(mActivity, AppConstants.PREF_BAD_GAME_AVAILABLE, true);
            }
        }

        @Override
        public void onResponseSuccess(String requestUrl, String connType, Object successResponse) {
            if (mActivity != null) {
                try {
                    if (requestUrl != null) {
                        // Routes by request URL constant; an unknown URL or a null URL shows the
                        // connection error view.
                        switch (requestUrl) {
                            case AppConstants.URL_ANSWER_CHALLENGE_QUESTION:
                                executeAnswerChallenge(successResponse);
                                break;
                            case AppConstants.URL_GET_CHALLENGE_QUESTION_STATEMENT:
                                executeQuestionStatement(successResponse);
                                break;
                            case AppConstants.URL_CHALLENGE_GAME_OVER:
                                executeGameOver(successResponse);
                                break;
                            default:
                                ((CoreActivity) mActivity).showLoadingView(false);
                                ((CoreActivity) mActivity).showErrorView(getResources().getString(R.string.txt_connection_error), AppConstants.MESSAGE_UNKNOWN_ERROR);
                        }
                    } else {
                        ((CoreActivity) mActivity).showLoadingView(false);
                        ((CoreActivity) mActivity).showErrorView(getResources().getString(R.string.txt_connection_error), AppConstants.MESSAGE_UNKNOWN_ERROR);
                    }
                } catch (JSONException e) {
                    // Parse failures are logged with the raw response and the URL and show the
                    // server error view.
                    AppUtils.logJsonException(mActivity, requestUrl, connType, successResponse.toString(), e.getMessage());
                    ((CoreActivity) mActivity).showErrorView(getResources().getString(R.string.txt_server_error), AppConstants.JSON_ERROR_SERVER);
                } catch (com.google.gson.JsonSyntaxException e) {
                    AppUtils.logJsonException(mActivity, requestUrl, connType, successResponse.toString(), e.getMessage());
                    ((CoreActivity) mActivity).showErrorView(getResources().getString(R.string.txt_server_error), AppConstants.JSON_ERROR_SERVER);
                } catch (Exception e) {
                    e.printStackTrace();
                    ((CoreActivity) mActivity).showLoadingView(false);
                    ((CoreActivity) mActivity).showErrorView(getResources().getString(R.string.txt_connection_error), AppConstants.MESSAGE_UNKNOWN_ERROR);
                }
            }
        }
    };

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        try {
            // mActivity was set by newInstance or onAttach; only inside this check is it replaced
            // with getActivity.
            if (mActivity != null) {
                mActivity.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
                mActivity = (AppCompatActivity) getActivity();
                // strikes is static, so it is reset before the views are drawn; otherwise a
                // previous game's strikes would show.
                strikes = 0;
                uiInitialize(rootView);
                setTypeface();
                visibleView();
                ((CoreActivity) mActivity).enableBar(false);
                // Stores in shared preferences that a challenge game is running, its challenge id,
                // and -1 for PREF_C_FROM.
                SharedPrefUtil.setSharedPrefString(mActivity, AppConstants.PREF_GAME, AppConstants.GAME_CHALLENGE);

                SharedPrefUtil.setSharedPrefInteger(mActivity, AppConstants.PREF_CHALLENGE_ID, jsonStartChallenge.getChallengeId());

                SharedPrefUtil.setSharedPrefInteger(mActivity, PREF_C_FROM, -1);

                // After onPause or onDestroyView has set isDestroyed, the first question is not
                // drawn again.
                if (!isDestroyed) {
                    displayResultData();
                }



                AnalyticsUtil.getInstance(mActivity).startTrackingScreen("ChallengePlayGame");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // getActivity is already set at this point, so mActivity follows the activity the fragment
        // is attached to.
        if (getActivity() != null) {
            mActivity = ((AppCompatActivity) getActivity());
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // Only inflates the layout; uiInitialize finds the views later, from onActivityCreated.
        rootView = inflater.inflate(R.layout.fragment_challenge_game_play, container, false);

        return rootView;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Stops the countdown, gives the activity its bar back, and resets the shared strike count
        // for the next game.
        stopTimer();
        ((CoreActivity) mActivity).enableBar(true);
        strikes = 0;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Marks the fragment so that onActivityCreated will not draw the first question again.
        isDestroyed = true;
    }

    @Override
    public void onPause() {
        super.onPause();
        // The countdown is stopped on pause, and onResume does not start it again.
        isDestroyed = true;
        stopTimer();
        AppUtils.playSound(mActivity, 0);

    }

    /**
     * Redraws the strikes from the static count and, while the question area shows, shows it
     * again, which reopens input; the answer card, loading and error views stay. The sound toggle
     * follows PREF_IS_SOUND_ON (default on) but stays hidden.
     */
    @Override
    public void onResume() {
        super.onResume();
        if (mActivity != null) {
            try {
                setTruefalseStrikes(strikes);
                setStrikes(strikes);
                ((CoreActivity) mActivity).showLoadingView(false);
                // The sound preference counts as on when it was never stored.
                if (SharedPrefUtil.getSharedPrefBoolean(mActivity, PREF_IS_SOUND_ON, true)) {
                    toggleBtnSound.setChecked(true);
                } else {
                    toggleBtnSound.setChecked(false);
                }
                toggleBtnSound.setVisibility(View.GONE);
                ((CoreActivity) mActivity).showLoadingView(false);
                // visibleView is called only while the question area shows, so a result, loading
                // or error card stays as it was.
                if (rltPlayGameQuestionArea.getVisibility() == View.VISIBLE) {
                    visibleView();
                }
            } catch (Exception e) {
                LogWrapper.e(TAG, "Error at onResume");
                ((CoreActivity) mActivity).showLoadingView(false);
                e.printStackTrace();
            }
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        AppUtils.playSound(mActivity, 0);
    }

    /**
     * Fires three one-shot star bursts from the activity's logo, menu and user buttons. Each
     * system holds at most 100 particles, each particle lives 3000 ms, fades out during its last
     * 200 ms, and each burst emits 70 particles.
     */
    public void showEmission() {
        ParticleSystem ps = new ParticleSystem(mActivity, 100, R.drawable.star_small, 3000);
        ps.setScaleRange(0.7f, 1.3f);
        ps.setSpeedRange(0.1f, 0.25f);
        ps.setScaleRange(1.0f, 3.0f);
        ps.setFadeOut(200, new AccelerateInterpolator());
        ps.oneShot(((CoreActivity) mActivity).imgBtnSyratixLogo, 70);

        ParticleSystem psMenu = new ParticleSystem(mActivity, 100, R.drawable.star_small_bronze, 3000);
        psMenu.setScaleRange(0.7f, 1.3f);
        psMenu.setSpeedRange(0.1f, 0.25f);
        psMenu.setScaleRange(1.0f, 3.0f);
        psMenu.setFadeOut(200, new AccelerateInterpolator());
        psMenu.oneShot(((CoreActivity) mActivity).btnMenu, 70);

        ParticleSystem psUser = new ParticleSystem(mActivity, 100, R.drawable.star_small_silver, 3000);
        psUser.setScaleRange(0.7f, 1.3f);
        psUser.setSpeedRange(0.1f, 0.25f);
        psUser.setScaleRange(1.0f, 3.0f);
        psUser.setFadeOut(200, new AccelerateInterpolator());
        psUser.oneShot(((CoreActivity) mActivity).btnUser, 70);
    }

    /**
     * Plays a sound, shows the star bursts and opens a dialog that neither a back press nor a tap
     * outside can close, so its close button, which calls callGameOver, is the only way out.
     */
    public void showMaximumQuestionsDialog() {
        if (mActivity != null) {
            // isGameOver is set before the dialog opens; callGameOver sets it again when the close
            // button is tapped.
            isGameOver = true;
            AppUtils.playSound(getActivity(), R.raw.correct);
            showEmission();
            final Dialog dialog = new Dialog(mActivity, R.style.DialogTheme);
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.setContentView(R.layout.dialog_maximum_questions);
            dialog.setCanceledOnTouchOutside(false);
            dialog.setCancelable(false);
            TextView textpopup = dialog.findViewById(R.id.dialog_error_message);
            ImageButton closeDialog = dialog.findViewById(R.id.btnImgDismiss);
            textpopup.setText(getActivity().getResources().getString(R.string.txt_maximum_question));
            FontManager.overrideFonts(mActivity, textpopup, BRANDON_REGULAR);
            closeDialog.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    callGameOver();
                    dialog.dismiss();
                }
            });
            dialog.show();
        }

    }

    /**
     * Try again calls callNextQuestion, which shows this dialog again while there is still no
     * network; Leave game loads the start screen.
     */
    public void showTryAgainDialog() {
        if (mActivity != null) {
            try {
                AlertDialog.Builder builder = new AlertDialog.Builder(mActivity);
                builder.setPositiveButton(MESSAGE_TRY_AGAIN, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        dialog.dismiss();
                        callNextQuestion();
                    }
                });
                builder.setNegativeButton(MESSAGE_LEAVE_GAME, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        ((CoreActivity) mActivity).fragmentHelper.loadStartFragment(mActivity);
                    }
                });
                AlertDialog alert = builder.create();
                alert.setMessage(getResources().getString(R.string.txt_reach_limit));
                alert.show();

                // getButton returns a button only after the dialog has been shown, so the positive
                // button is made non-focusable after show.
                alert.getButton(AlertDialog.BUTTON_POSITIVE).setFocusable(false);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

    }
}
