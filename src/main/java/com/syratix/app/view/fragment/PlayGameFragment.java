package com.syratix.app.view.fragment;

import advertiser.Advertisement;
import app.callback2.ResponseCallback;
import app.model.AnswerResult2;
import app.model.GameRecord;
import app.model.SyratixSession;
import app.model.LeaderboardData;
import app.model.LeaderboardEntryExtended;
import app.model.ScoreVO;
import app.model.UserProfile2;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.icu.text.NumberFormat;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Handler;
import android.view.GestureDetector;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.Window;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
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
import com.syratix.app.common.customcomponent.CustomTooltipPopup;
import com.syratix.app.common.log.LogWrapper;
import com.syratix.app.service.async.AnswerQuestionTask;
import com.syratix.app.service.async.GameOverJackpotTask;
import com.syratix.app.service.async.GetQuestionStatementTask;
import com.syratix.app.service.async.InHouseAdvertisementTask;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.gson.Gson;
import com.plattysoft.leonids.ParticleSystem;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class PlayGameFragment extends Fragment {
    /**
     * Strike count as last reported by the server; it is static, so it is shared by every instance
     * of this class. uiInitialize resets it to 0, and a value of 3 makes the Next button and the
     * result countdown request game over instead of another question.
     */
    private static int strikes;
    private Advertisement advertisement;
    private Button btnFalse, btnNextQuestion;
    private Button btnTrue;
    private Button btnReloadGame;
    private Animation animation;
    /**
     * Horizontal fling thresholds used by setSwipeGesture: the minimum distance in pixels between
     * the down and up events and the minimum horizontal velocity in pixels per second; a fling
     * below either one is ignored.
     */
    private static final int SWIPE_MIN_DISTANCE = 20;
    private static final int SWIPE_THRESHOLD_VELOCITY = 20;
    private RelativeLayout rltPlayGameQuestionArea, rltPlayGame;
    private View incldWelcomeHeader, includeLoadingPlayGame;
    private ImageButton imgBtnMyScoreInfo, imgBtnTeamScoreInfo;
    private LinearLayout lnrTrueFalseRoot;
    private ToggleButton toggleBtnSound;
    private TextView txtUserName, txtQuestion, txtPoints, txtTimer, txtUserName1, txtUserName2, txtUserName3;
    private TextView txtMyScore, txtTeamScore, txtStrikes, txtMyScoreValue, txtTeamScoreValue;
    private TextView txtSyratixCoins, txtSyratixCoinsValue, txtTrueFalseAmountRaised, txtTrueFalsePlaySyratixNumber;
    private TextView txtTrueFalseHappiness, txtTrueFalseStrikes, txtCorrectAnswer, txtError;
    private ImageView imgStrikes1, imgStrikes2, imgStrikes3;
    private ImageView imgStrikesTrueFalse1, imgStrikesTrueFalse2, imgStrikesTrueFalse3;
    private CustomTooltipPopup customTooltipPopup;
    private Timer mTimer1;
    private TimerTask mTt1;
    private AppCompatActivity mActivity;
    /**
     * Session handed in by newInstance. It supplies the game id sent with every request, the first
     * question's JSON, the credit, the fund amount and the partner list, whose first two entries
     * are read in uiInitialize.
     */
    private SyratixSession getNewGameVO;
    private View includeTrueFalseAnswer;
    private AnswerResult2 getAnswerQuestionVO;
    /**
     * Set when an answer or game-over request finds no network. The next online callAnswerQuestion
     * sees it and turns that attempt into a timed-out false answer before clearing it.
     */
    private boolean isConnectionLost = false;
    /**
     * Percent positions (normally 0 to 100) of the three score bars, written by setScore and read
     * by the one-shot layout listeners in setTreeObservers to place the stars.
     */
    private int progressTop = 0, progressMiddle = 0, progressBottom = 0;
    private FrameLayout frmUserTop, frmUserMiddle, frmUserBottom, frmUserScores;
    private View includeError;
    private ImageView imgStarTop, imgStarMiddle, imgStarBottom;
    /**
     * Request selectors read by runnable; each sender sets exactly one to true just before
     * invisibleViewAnimation posts runnable, and onResponseError clears all three.
     */
    private boolean isAnswerQuestion = false, isQuestionStatement = false, isGameOver = false;
    /**
     * isAnswerButtonClicked blocks a second answer until visibleView resets it; isTimeUp goes out
     * with the answer request; isLastTimeup goes out with the next-question request;
     * isNextQuestionClicked tells invisibleViewAnimation to fade out the result panel instead of
     * the question area.
     */
    private boolean isAnswerButtonClicked = false, isTimeUp = false, isLastTimeup = false, isNextQuestionClicked = false;
    /**
     * Holds the instance most recently built by newInstance; it is replaced on each call.
     */
    private static PlayGameFragment playGameFragment;
    /**
     * Chooses the timer tick mode: while false, ticks count down the question on txtTimer and time
     * out into a false answer; while true, they count down on the Next button. trueViewVisible and
     * falseViewVisible set it and executeQuestionStatement clears it.
     */
    private boolean isAnswerClicked = false;
    /**
     * Seconds left on the current countdown. Each tick decrements it, and onResume restarts a
     * paused countdown from it.
     */
    private int count = 7;
    /**
     * Created when the fragment object is built, so it posts to the looper of the constructing
     * thread, normally the main thread; timer ticks go through it so that all view updates run
     * there.
     */
    private Handler mTimerHandler = new Handler();
    /**
     * isTimerPaused records in onPause whether a countdown was running, so that onResume restarts
     * it only in that case.
     */
    private boolean isTimerRunning = false, isTimerPaused = false;
    int widthTop, widthMiddle, widthBottom;
    /**
     * Pixel offsets of the three stars from the left edge of their bars; starVisibility hides all
     * stars while all three are zero.
     */
    private int unitDistanceTop, unitDistanceMiddle, unitDistanceBottom;
    private View rootView;
    private ScrollView scrollView;
    private LeaderboardData gameOverVO;
    /**
     * Ensure each overtaking celebration in setScore plays at most once per view setup;
     * uiInitialize resets both.
     */
    private boolean isAheadOfFirstPerson, isAheadOfSecondPerson;
    private String TAG = PlayGameFragment.class.getSimpleName();
    /**
     * Used for the points label, (n + 1) * 10, and to choose the checkpoint sound on every fifth
     * correct answer. It is bumped locally on a correct answer and then overwritten by the
     * server's count.
     */
    private int numberOfAnsweredCorrectly = 0;
    /**
     * userTopScore is kept at least as large as userBottomScore by uiInitialize; highestScore is
     * the divisor setScore uses to scale bars above 100.
     */
    private int highestScore = 0, teamScore = 0, userTopScore = 0, userBottomScore = 0, currentUserScore = 0;
    /**
     * Set by onPause and onDestroyView; onActivityCreated skips redisplaying the session's first
     * question once it is true.
     */
    private boolean isDestroyed = false;
    /**
     * The player's choice, sent with the answer and question requests. It also picks the fade-in
     * (true) or fade-out (false) variant of each screen transition.
     */
    private boolean answer = false;
    private GestureDetector gesture;
    /**
     * Built in executeGameOver with three labelled entries per element of the reply's score array,
     * then handed to whichever end-of-game fragment is loaded.
     */
    private ArrayList<ScoreVO> scoreVOs;
    /**
     * Sound player for the current question countdown; it is stopped on pause and before game
     * over, and replaced each time a question sound starts.
     */
    private MediaPlayer timerMediaPlayer;
    /**
     * Read in executeGameOver for the free-play count that decides whether the ad path is taken.
     */
    private UserProfile2 playerInfoVO = null;

    /**
     * Builds the fragment and stores the session, activity and ad in fields of the new object, not
     * in an arguments Bundle. It also records the new object in the static playGameFragment field.
     */
    public static PlayGameFragment newInstance(AppCompatActivity activity, SyratixSession getNewGameVO, Advertisement advertisement) {
        playGameFragment = new PlayGameFragment();
        playGameFragment.getNewGameVO = getNewGameVO;
        playGameFragment.mActivity = activity;
        playGameFragment.advertisement = advertisement;
        return playGameFragment;
    }

    /**
     * One click listener shared by the answer buttons, both info icons, the reload button and the
     * Next button; it does nothing while no activity is held, and any exception is printed rather
     * than thrown.
     */
    private View.OnClickListener onClick = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            if (mActivity != null) {
                try {
                    switch (v.getId()) {
                        case R.id.btnTrue:
                            // Both answer buttons are disabled before the guard is checked. A
                            // repeat tap then does nothing, and the guard also blocks a swipe that
                            // arrives during the same question.
                            btnTrue.setEnabled(false);
                            btnFalse.setEnabled(false);
                            if (!isAnswerButtonClicked) {
                                isAnswerButtonClicked = true;
                                // Scrolls to the top and stops the question countdown before
                                // sending, so that the timeout path cannot start a second answer
                                // request for this question.
                                scrollView.scrollTo(0, 0);
                                stopTimer();
                                answer = true;
                                // Cleared so that invisibleViewAnimation fades out the question
                                // area, which is the view on screen when an answer is given.
                                isNextQuestionClicked = false;
                                callAnswerQuestion();
                            }
                            break;
                        case R.id.btnFalse:
                            btnTrue.setEnabled(false);
                            btnFalse.setEnabled(false);
                            if (!isAnswerButtonClicked) {
                                isAnswerButtonClicked = true;
                                scrollView.scrollTo(0, 0);
                                stopTimer();
                                answer = false;
                                isNextQuestionClicked = false;
                                callAnswerQuestion();
                            }
                            break;
                        case R.id.imgBtnMyScoreInfo:
                            customTooltipPopup = new CustomTooltipPopup(mActivity, getResources().getString(R.string.information_myscore));
                            customTooltipPopup.show(v);

                            break;
                        case R.id.imgBtnTeamScoreInfo:
                            customTooltipPopup = new CustomTooltipPopup(mActivity, getResources().getString(R.string.information_team_score));
                            customTooltipPopup.show(v);
                            break;
                        case R.id.btnReloadGame:
                            ((CoreActivity) mActivity).setNewGameData(mActivity, false, TAG);
                            break;
                        case R.id.btnNextQuestionTrueFalse:
                            // Next stays disabled until executeQuestionStatement enables it again,
                            // or until callGameOver finds no network.
                            btnNextQuestion.setEnabled(false);
                            isNextQuestionClicked = true;
                            stopTimer();
                            // With 3 strikes the Next button ends the game; otherwise it asks for
                            // the next question. Both paths set the request flag that runnable
                            // reads.
                            if (strikes == 3) {
                                callGameOver();
                            } else {
                                callNextQuestion();
                            }
                            break;
                        default:
                            break;
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    };

    /**
     * Switches to the green result panel. Setting isAnswerClicked makes the running timer count
     * down on the Next button instead of the question timer.
     */
    private void trueViewVisible() {
        ((CoreActivity) mActivity).enableBar(false);
        rltPlayGameQuestionArea.setVisibility(View.GONE);
        incldWelcomeHeader.setVisibility(View.GONE);
        includeTrueFalseAnswer.setVisibility(View.VISIBLE);
        includeLoadingPlayGame.setVisibility(View.GONE);
        frmUserScores.setVisibility(View.VISIBLE);
        txtTrueFalseHappiness.setVisibility(View.VISIBLE);
        txtTrueFalseStrikes.setVisibility(View.GONE);
        includeError.setVisibility(View.GONE);

        // At 3 strikes executeAnswerQuestion has already put the game-over label on Next, so the
        // label is left alone in that case.
        if (strikes != 3) {
            btnNextQuestion.setText(getResources().getString(R.string.next_question));
        }
        lnrTrueFalseRoot.setBackground(getResources().getDrawable(R.drawable.round_container_green));
        btnNextQuestion.setBackground(getResources().getDrawable(R.drawable.green_coner_button));
        isAnswerClicked = true;
    }

    /**
     * Red counterpart of trueViewVisible: shows the strikes text instead of the happiness text and
     * sets the same timer mode.
     */
    private void falseViewVisible() {
        ((CoreActivity) mActivity).enableBar(false);
        rltPlayGameQuestionArea.setVisibility(View.GONE);
        incldWelcomeHeader.setVisibility(View.GONE);
        includeLoadingPlayGame.setVisibility(View.GONE);
        includeTrueFalseAnswer.setVisibility(View.VISIBLE);
        frmUserScores.setVisibility(View.VISIBLE);
        txtTrueFalseHappiness.setVisibility(View.GONE);
        txtTrueFalseStrikes.setVisibility(View.VISIBLE);
        includeError.setVisibility(View.GONE);

        if (strikes != 3) {
            btnNextQuestion.setText(getResources().getString(R.string.next_question));
        }
        lnrTrueFalseRoot.setBackground(getResources().getDrawable(R.drawable.round_container_red));
        btnNextQuestion.setBackground(getResources().getDrawable(R.drawable.red_coner_button));
        isAnswerClicked = true;
    }

    /**
     * Shown when an answer reply carries tilt 1. It hides the score panel as well as the question
     * and result views, then flips the error panel in.
     */
    private void errorViewVisible() {
        ((CoreActivity) mActivity).enableBar(false);
        rltPlayGameQuestionArea.setVisibility(View.GONE);
        incldWelcomeHeader.setVisibility(View.GONE);
        includeLoadingPlayGame.setVisibility(View.GONE);
        includeTrueFalseAnswer.setVisibility(View.GONE);
        frmUserScores.setVisibility(View.GONE);
        txtTrueFalseHappiness.setVisibility(View.GONE);
        txtTrueFalseStrikes.setVisibility(View.GONE);
        includeError.setVisibility(View.VISIBLE);

        // The error text is replaced only when the question-statement flag is set; otherwise
        // txtError keeps its current text.
        if (isQuestionStatement) {
            txtError.setText(getResources().getString(R.string.error_label));
        }
        loadAnimation();
    }

    /**
     * Shows the question area for a new question. Clearing isAnswerButtonClicked here is what
     * allows the next button tap or swipe to be taken.
     */
    private void visibleView() {
        ((CoreActivity) mActivity).enableBar(false);
        isAnswerButtonClicked = false;
        rltPlayGameQuestionArea.setVisibility(View.VISIBLE);
        incldWelcomeHeader.setVisibility(View.GONE);
        includeLoadingPlayGame.setVisibility(View.GONE);
        includeTrueFalseAnswer.setVisibility(View.GONE);
        includeError.setVisibility(View.GONE);
        frmUserScores.setVisibility(View.VISIBLE);
    }

    /**
     * Shows the loading view while a request is in flight; the error panel is not touched here.
     */
    private void invivibleView() {
        rltPlayGameQuestionArea.setVisibility(View.GONE);
        incldWelcomeHeader.setVisibility(View.GONE);
        includeLoadingPlayGame.setVisibility(View.VISIBLE);
        frmUserScores.setVisibility(View.VISIBLE);
        includeTrueFalseAnswer.setVisibility(View.GONE);
    }

    /**
     * Fires three one-shot particle bursts at the host activity's logo, menu and user buttons.
     * Each system holds up to 100 star drawables that live 3000 ms, fades them over the last 200
     * ms and emits 70 at once.
     */
    public void showEmission() {

        ParticleSystem ps = new ParticleSystem(mActivity, 100, R.drawable.star_pink, 3000);
        ps.setScaleRange(0.7f, 1.3f);
        ps.setSpeedRange(0.1f, 0.25f);
        ps.setScaleRange(1f, 3f);
        ps.setFadeOut(200, new AccelerateInterpolator());
        ps.oneShot(((CoreActivity) mActivity).imgBtnSyratixLogo, 70);

        ParticleSystem ps1 = new ParticleSystem(mActivity, 100, R.drawable.star_blue, 3000);
        ps1.setScaleRange(0.7f, 1.3f);
        ps1.setSpeedRange(0.1f, 0.25f);
        ps1.setScaleRange(1f, 3f);
        ps1.setFadeOut(200, new AccelerateInterpolator());
        ps1.oneShot(((CoreActivity) mActivity).btnMenu, 70);

        ParticleSystem ps2 = new ParticleSystem(mActivity, 100, R.drawable.star_yellow, 3000);
        ps2.setScaleRange(0.7f, 1.3f);
        ps2.setSpeedRange(0.1f, 0.25f);
        ps2.setScaleRange(1f, 3f);
        ps2.setFadeOut(200, new AccelerateInterpolator());
        ps2.oneShot(((CoreActivity) mActivity).btnUser, 70);

    }

    /**
     * Plays the flip-in animation on the error panel and keeps the activity bar disabled.
     */
    private void loadAnimation() {
        Animation animation = AnimationUtils.loadAnimation(mActivity, R.anim.flip_top);
        includeError.startAnimation(animation);
        ((CoreActivity) mActivity).enableBar(false);

    }

    /**
     * Fades out the loading view and, once that animation ends, shows the green panel and starts
     * the next-question countdown. The answer value picks the variant: for true the timer starts
     * as the panel animation starts; for false it starts only when the flip animation ends.
     */
    private void trueViewVisibleAnimation() {
        ((CoreActivity) mActivity).enableBar(false);
        if (answer) {
            animation = AnimationUtils.loadAnimation(mActivity, R.anim.video_fade_in);
            includeLoadingPlayGame.startAnimation(animation);
            animation.setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(Animation animation) {

                }

                @Override
                public void onAnimationEnd(Animation animation) {

                    Animation animation1 = AnimationUtils.loadAnimation(mActivity, R.anim.true_screen);
                    includeTrueFalseAnswer.startAnimation(animation1);

                    trueViewVisible();
                    startTimer(AppConstants.NEXT_QUESTION_TIMER);
                }

                @Override
                public void onAnimationRepeat(Animation animation) {

                }
            });


        } else {
            animation = AnimationUtils.loadAnimation(mActivity, R.anim.video_fade_out);
            includeLoadingPlayGame.startAnimation(animation);
            animation.setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(Animation animation) {

                }

                @Override
                public void onAnimationEnd(Animation animation) {
                    trueViewVisible();
                    Animation animation1 = AnimationUtils.loadAnimation(mActivity, R.anim.flip_bottom);
                    animation1.setAnimationListener(new Animation.AnimationListener() {
                        @Override
                        public void onAnimationStart(Animation animation) {

                        }

                        @Override
                        public void onAnimationEnd(Animation animation) {
                            startTimer(AppConstants.NEXT_QUESTION_TIMER);
                        }

                        @Override
                        public void onAnimationRepeat(Animation animation) {

                        }
                    });
                    includeTrueFalseAnswer.startAnimation(animation1);
                }

                @Override
                public void onAnimationRepeat(Animation animation) {

                }
            });
        }

    }

    /**
     * Brings the question area back after a next-question reply; it starts no timer, because
     * executeQuestionStatement has already started one before calling it.
     */
    private void visibleViewAnimation() {
        if (answer) {
            animation = AnimationUtils.loadAnimation(mActivity, R.anim.video_fade_in);
            includeLoadingPlayGame.startAnimation(animation);
            animation.setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(Animation animation) {

                }

                @Override
                public void onAnimationEnd(Animation animation) {

                    visibleView();
                    Animation animation1 = AnimationUtils.loadAnimation(mActivity, R.anim.true_screen);
                    rltPlayGameQuestionArea.startAnimation(animation1);

                }

                @Override
                public void onAnimationRepeat(Animation animation) {

                }
            });


        } else {
            animation = AnimationUtils.loadAnimation(mActivity, R.anim.video_fade_out);
            includeLoadingPlayGame.startAnimation(animation);
            animation.setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(Animation animation) {

                }

                @Override
                public void onAnimationEnd(Animation animation) {
                    visibleView();
                    Animation animation1 = AnimationUtils.loadAnimation(mActivity, R.anim.flip_bottom);
                    rltPlayGameQuestionArea.startAnimation(animation1);

                }

                @Override
                public void onAnimationRepeat(Animation animation) {

                }
            });
        }

    }

    /**
     * Fades out whichever view is showing and then shows the loading view. The request itself does
     * not wait for the animation: runnable is posted one second after this call.
     */
    private void invisibleViewAnimation() {
        if (answer) {
            animation = AnimationUtils.loadAnimation(mActivity, R.anim.video_fade_in);
            // After Next or the result countdown the result panel is on screen, so that panel
            // fades; after an answer the question area fades. The flag is cleared so the next call
            // falls back to the question area.
            if (isNextQuestionClicked) {
                includeTrueFalseAnswer.startAnimation(animation);
                isNextQuestionClicked = false;
            } else {
                rltPlayGameQuestionArea.startAnimation(animation);

            }

            animation.setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(Animation animation) {

                }

                @Override
                public void onAnimationEnd(Animation animation) {

                    invivibleView();
                    Animation animation1 = AnimationUtils.loadAnimation(mActivity, R.anim.true_screen);
                    includeLoadingPlayGame.startAnimation(animation1);
                }

                @Override
                public void onAnimationRepeat(Animation animation) {

                }
            });


        } else {
            animation = AnimationUtils.loadAnimation(mActivity, R.anim.video_fade_out);
            if (isNextQuestionClicked) {
                includeTrueFalseAnswer.startAnimation(animation);
                isNextQuestionClicked = false;
            } else {
                rltPlayGameQuestionArea.startAnimation(animation);
            }
            animation.setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(Animation animation) {

                }

                @Override
                public void onAnimationEnd(Animation animation) {
                    invivibleView();
                    Animation animation1 = AnimationUtils.loadAnimation(mActivity, R.anim.flip_bottom);
                    includeLoadingPlayGame.startAnimation(animation1);

                }

                @Override
                public void onAnimationRepeat(Animation animation) {

                }
            });

        }

        // A new Handler on the current thread; runnable reads the request flags when it runs a
        // second later, not when it is posted.
        Handler handler = new Handler();
        handler.removeCallbacks(runnable);
        handler.postDelayed(runnable, 1000);

    }

    /**
     * Red-panel counterpart of trueViewVisibleAnimation, with the same ordering difference between
     * the two answer values for when the countdown starts.
     */
    private void falseViewVisibleAnimation() {
        if (answer) {
            animation = AnimationUtils.loadAnimation(mActivity, R.anim.video_fade_in);
            includeLoadingPlayGame.startAnimation(animation);
            animation.setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(Animation animation) {

                }

                @Override
                public void onAnimationEnd(Animation animation) {
                    Animation animation1 = AnimationUtils.loadAnimation(mActivity, R.anim.true_screen);
                    includeTrueFalseAnswer.startAnimation(animation1);
                    falseViewVisible();
                    startTimer(AppConstants.NEXT_QUESTION_TIMER);
                }

                @Override
                public void onAnimationRepeat(Animation animation) {

                }
            });
        } else {
            animation = AnimationUtils.loadAnimation(mActivity, R.anim.video_fade_out);
            includeLoadingPlayGame.startAnimation(animation);
            animation.setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(Animation animation) {

                }

                @Override
                public void onAnimationEnd(Animation animation) {
                    falseViewVisible();
                    Animation animation1 = AnimationUtils.loadAnimation(mActivity, R.anim.flip_bottom);
                    animation1.setAnimationListener(new Animation.AnimationListener() {
                        @Override
                        public void onAnimationStart(Animation animation) {

                        }

                        @Override
                        public void onAnimationEnd(Animation animation) {
                            startTimer(AppConstants.NEXT_QUESTION_TIMER);
                        }

                        @Override
                        public void onAnimationRepeat(Animation animation) {

                        }
                    });

                    includeTrueFalseAnswer.startAnimation(animation1);
                }

                @Override
                public void onAnimationRepeat(Animation animation) {

                }
            });

        }
    }


    /**
     * Starts the server task chosen by the request flags, checked in the order answer, game over,
     * question; every task gets the game id and the shared callback. The answer task also carries
     * the choice and isTimeUp; the question task carries the choice and isLastTimeup.
     */
    Runnable runnable = new Runnable() {
        @Override
        public void run() {
            if (mActivity != null) {
                try {
                    if (isAnswerQuestion) {
                        new AnswerQuestionTask(mActivity, answer, getNewGameVO.getSyratix_id(), isTimeUp, iResponseCallback).execute();
                    } else if (isGameOver) {
                        new GameOverJackpotTask(mActivity, getNewGameVO.getSyratix_id(), iResponseCallback).execute();
                    } else if (isQuestionStatement) {
                        new GetQuestionStatementTask(mActivity, answer, isLastTimeup, getNewGameVO.getSyratix_id(), iResponseCallback).execute();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    };

    /**
     * When attached to a host, the host activity replaces the activity passed to newInstance, so
     * later casts to CoreActivity apply to the real host.
     */
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if (getActivity() != null) {
            mActivity = (AppCompatActivity) getActivity();
        }

    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Only inflates the layout here; the widgets are bound in onActivityCreated, where the
        // activity and session are known to be set.
        rootView = inflater.inflate(R.layout.fragment_playgame, container, false);
        return rootView;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        if (mActivity != null) {
            try {
                uiInitialize(rootView);
                setTypeface();
                visibleView();
                ((CoreActivity) mActivity).enableBar(false);

                SharedPrefUtil.setSharedPrefString(mActivity, AppConstants.PREF_GAME, AppConstants.GAME_TRIVIA);
                // Skipped when onPause or onDestroyView has already run for this object, so a
                // rebuilt view does not reload the session's first question.
                if (!isDestroyed) {
                    displayResultData();
                }
                AnalyticsUtil.getInstance(mActivity).startTrackingScreen("PlayGame");
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Reads the statement from the question JSON, falling back to the error string when the key is
     * missing. The label shows the points for the next correct answer; for example, with 4
     * answered correctly it reads "50 Points". It also clears isTimeUp and starts the question
     * sound.
     */
    private void setQuestion(String jsonObject) {
        if (mActivity != null) {
            try {
                isTimeUp = false;
                playTimerSound();
                JSONObject jsonRootObject = new JSONObject(jsonObject);
                String question = jsonRootObject.optString(AppConstants.JSON_STATEMENT, AppConstants.ERROR_STRING);
                txtQuestion.setText(AppConstants.BLANK_STRING + question);
                txtPoints.setText(((numberOfAnsweredCorrectly + 1) * 10) + " Points");
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Works out the scale and bar positions for the three players, shows the player's and team's
     * scores and starts a one-time celebration when the player first passes a partner. Example:
     * top 250, bottom 120, player 80 gives highest 250, top bar 100, bottom bar 120*100/250 = 48,
     * player bar 80 and team score 450.
     */
    private void setScore() {
        if (mActivity != null) {
            try {
                // Set Highest Score
                if (userTopScore > userBottomScore) {
                    highestScore = userTopScore;
                } else if (userTopScore < userBottomScore) {
                    highestScore = userBottomScore;
                } else {
                    // When the partners are tied, highestScore only ever grows toward the partners'
                    // score or the player's score. It keeps its earlier value otherwise.
                    if (userTopScore > highestScore) {
                        highestScore = userTopScore;
                    }
                    if (currentUserScore > highestScore) {
                        highestScore = currentUserScore;
                    }
                }

                //Set Score %(Set Progress)
                if (userTopScore > 100) {
                    progressTop = userTopScore * 100 / highestScore;
                } else {
                    progressTop = userTopScore;
                }
                if (userBottomScore > 100) {
                    progressBottom = userBottomScore * 100 / highestScore;
                } else {
                    progressBottom = userBottomScore;
                }
                if (currentUserScore > 100) {
                    progressMiddle = currentUserScore * 100 / highestScore;
                } else {
                    progressMiddle = currentUserScore;
                }

                txtMyScoreValue.setText(AppConstants.BLANK_STRING + currentUserScore);
                // The team score is the sum of all three scores, formatted with the default
                // locale's integer grouping; 1234 becomes "1,234" in a US English locale.
                teamScore = userTopScore + userBottomScore + currentUserScore;
                String score = NumberFormat.getIntegerInstance().format(teamScore);
                txtTeamScoreValue.setText(AppConstants.BLANK_STRING + score);

                // Overtaking the higher partner plays a sound and particles after 700 ms, a
                // confetti sound one second after that, and a message dialog on the UI thread, but
                // only if the fragment is still added by then.
                if (!isAheadOfFirstPerson) {
                    if (currentUserScore > userTopScore) {
                        isAheadOfFirstPerson = true;
                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                AppUtils.playSound(getActivity(), R.raw.ahead_of_first_place_sound);
                                showEmission();
                                new Handler().postDelayed(new Runnable() {
                                    @Override
                                    public void run() {
                                        AppUtils.playSound(getActivity(), R.raw.confetti_pop);
                                    }
                                }, 1000);

                                if (mActivity != null) {
                                    mActivity.runOnUiThread(new Runnable() {
                                        @Override
                                        public void run() {
                                            if (isAdded()) {
                                                showDialog(getResources().getString(R.string.ahead_first_1));
                                            }
                                        }
                                    });
                                }
                            }
                        }, 700);
                    }
                }

                // Because userTopScore is never below userBottomScore, passing the top partner
                // also passes the bottom one. In that case isAheadOfFirstPerson is already true,
                // so only the first-place celebration plays and this flag is just recorded.
                if (!isAheadOfSecondPerson) {
                    if (currentUserScore > userBottomScore) {
                        isAheadOfSecondPerson = true;
                        if (!isAheadOfFirstPerson) {
                            new Handler().postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    AppUtils.playSound(getActivity(), R.raw.ahead_of_second_sound);
                                    showEmission();
                                    if (mActivity != null) {
                                        mActivity.runOnUiThread(new Runnable() {
                                            @Override
                                            public void run() {
                                                if (isAdded()) {
                                                    showDialog(getResources().getString(R.string.ahead_second));
                                                }
                                            }
                                        });
                                    }
                                }
                            }, 700);
                        }
                    }
                }

            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Maps horizontal flings on the game layout to answers. onDown returns true so the detector
     * keeps receiving the gesture and can report the fling. Only the horizontal component is
     * checked: for example, a fling with diffX -60 px at -300 px/s passes both thresholds and is
     * taken as a false answer.
     */
    private void setSwipeGesture() {
        gesture = new GestureDetector(mActivity, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDown(MotionEvent e) {
                return true;
            }

            @Override
            public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
                float diffX = e2.getX() - e1.getX();
                if (Math.abs(diffX) < SWIPE_MIN_DISTANCE || Math.abs(velocityX) < SWIPE_THRESHOLD_VELOCITY)
                    return false;
                else {
                    if (diffX > 0) handleSwipeLeftToRight();
                    else handleSwipeRightToLeft();
                    return true;
                }
            }
        });
        rltPlayGame.setOnTouchListener(onTouchListener);
    }

    View.OnTouchListener onTouchListener = new View.OnTouchListener() {
        @Override
        public boolean onTouch(View view, MotionEvent motionEvent) {
            // Every touch on the play layout goes through the detector, and its result decides
            // whether the touch counts as consumed.
            return gesture.onTouchEvent(motionEvent);
        }
    };

    /**
     * A rightward swipe counts as a true answer, but only while the question area is visible and
     * no answer is pending; unlike the buttons, the swipe path relies on the guard flag alone.
     */
    private void handleSwipeLeftToRight() {
        if (rltPlayGameQuestionArea.getVisibility() == View.VISIBLE) {
            if (!isAnswerButtonClicked) {
                isAnswerButtonClicked = true;
                isNextQuestionClicked = false;
                stopTimer();
                answer = true;
                callAnswerQuestion();
            }
        }
    }

    /**
     * A leftward swipe gives a false answer under the same visibility and guard conditions as a
     * rightward one.
     */
    private void handleSwipeRightToLeft() {
        if (rltPlayGameQuestionArea.getVisibility() == View.VISIBLE) {
            if (!isAnswerButtonClicked) {
                isAnswerButtonClicked = true;
                isNextQuestionClicked = false;
                stopTimer();
                answer = false;
                callAnswerQuestion();
            }
        }
    }

    /**
     * Places each star once, on the first layout pass after this call. Each listener removes
     * itself, so later score changes do not move the stars. By then displayResultData has run
     * setScore within the same onActivityCreated, so the first progress values are in place.
     * Example: bar width 600 px at progress 48 gives a left margin of 288 px; at 100 or more the
     * star is aligned to the right edge instead.
     */
    private void setTreeObservers() {
        ViewTreeObserver viewTreeObserver = frmUserTop.getViewTreeObserver();
        if (viewTreeObserver.isAlive()) {
            viewTreeObserver.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                @Override
                public void onGlobalLayout() {
                    frmUserTop.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                    widthTop = frmUserTop.getWidth();
                    RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) imgStarTop.getLayoutParams();
                    unitDistanceTop = (int) (widthTop * progressTop / 100.0);
                    if (progressTop >= 100) {
                        layoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
                    } else {
                        layoutParams.leftMargin = unitDistanceTop;
                    }
                    imgStarTop.setLayoutParams(layoutParams);
                    starVisibility();
                }
            });
        }
        ViewTreeObserver viewTreeObserverMiddle = frmUserMiddle.getViewTreeObserver();
        if (viewTreeObserverMiddle.isAlive()) {
            viewTreeObserverMiddle.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                @Override
                public void onGlobalLayout() {
                    frmUserMiddle.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                    widthMiddle = frmUserMiddle.getWidth();
                    RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) imgStarMiddle.getLayoutParams();
                    unitDistanceMiddle = (int) (widthMiddle * progressMiddle / 100.0);
                    if (progressMiddle >= 100) {
                        layoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
                    } else {
                        layoutParams.leftMargin = unitDistanceMiddle;
                    }
                    imgStarMiddle.setLayoutParams(layoutParams);
                    starVisibility();
                }
            });
        }
        ViewTreeObserver viewTreeObserverBottom = frmUserBottom.getViewTreeObserver();
        if (viewTreeObserverBottom.isAlive()) {
            viewTreeObserverBottom.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                @Override
                public void onGlobalLayout() {
                    frmUserBottom.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                    widthBottom = frmUserBottom.getWidth();
                    RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) imgStarBottom.getLayoutParams();
                    unitDistanceBottom = (int) (widthBottom * progressBottom / 100.0);
                    if (progressBottom >= 100) {
                        layoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
                    } else {
                        layoutParams.leftMargin = unitDistanceBottom;
                    }
                    imgStarBottom.setLayoutParams(layoutParams);
                    starVisibility();
                }
            });
        }
    }

    /**
     * Called by each of the three listeners. A listener that runs early may still see zero offsets
     * for stars not yet placed, so the call made by the last listener decides the final
     * visibility.
     */
    private void starVisibility() {

        if (unitDistanceTop == 0 && unitDistanceMiddle == 0 && unitDistanceBottom == 0) {
            imgStarTop.setVisibility(View.GONE);
            imgStarMiddle.setVisibility(View.GONE);
            imgStarBottom.setVisibility(View.GONE);
        } else {
            imgStarTop.setVisibility(View.VISIBLE);
            imgStarMiddle.setVisibility(View.VISIBLE);
            imgStarBottom.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Fills the first question screen from the session: the game number and fund amount, formatted
     * with the app's decimal pattern, the question, the credit (also pushed to the activity), the
     * scores and the strikes.
     */
    private void displayResultData() {
        if (mActivity != null) {
            try {
                DecimalFormat form = new DecimalFormat(AppConstants.STRING_DECIMAL_FORMAT);
                String fundAmount = form.format(getNewGameVO.getFund_amount());
                txtTrueFalsePlaySyratixNumber.setText(AppConstants.MESSAGE_SYRATIX_NO + getNewGameVO.getSyratix_id() + AppConstants.MESSAGE_WORTH + fundAmount);

                setQuestion(getNewGameVO.getGameData());
                int userCredit = getNewGameVO.getCredit();
                if (txtSyratixCoinsValue != null) {
                    txtSyratixCoinsValue.setText(AppConstants.BLANK_STRING + AppConstants.MESSAGE_MULTIPLICATION + userCredit);
                }
                ((CoreActivity) mActivity).updateUserCredit(mActivity, userCredit);
                setScore();
                setStrikes(strikes);
                // setQuestion has already started a question sound; it is stopped and a new one
                // started, so only the newest player is held in timerMediaPlayer.
                AppUtils.stopSound(timerMediaPlayer);
                playTimerSound();
                ((CoreActivity) mActivity).showLoadingView(false);
            } catch (Exception e) {
                e.printStackTrace();
            }

        }
    }

    /**
     * Picks the checkpoint sound when the correct count is a positive multiple of 5 (5, 10, ...),
     * and the regular question sound otherwise, including at 0.
     */
    private void playTimerSound() {
        if (numberOfAnsweredCorrectly > 0 && (numberOfAnsweredCorrectly % 5) == 0) {
            timerMediaPlayer = AppUtils.playSound(mActivity, R.raw.checkpoint_sound_100);
        } else {
            timerMediaPlayer = AppUtils.playSound(mActivity, R.raw.question_sound_100);
        }
    }

    /**
     * Shows one strike icon per strike for values 0 to 3; any other value leaves the icons as they
     * are.
     */
    private void setStrikes(int strike) {
        if (mActivity != null) {
            try {
                if (strike == 0) {
                    imgStrikes1.setVisibility(View.INVISIBLE);
                    imgStrikes2.setVisibility(View.INVISIBLE);
                    imgStrikes3.setVisibility(View.INVISIBLE);
                } else if (strike == 1) {
                    imgStrikes1.setVisibility(View.VISIBLE);
                    imgStrikes2.setVisibility(View.INVISIBLE);
                    imgStrikes3.setVisibility(View.INVISIBLE);
                } else if (strike == 2) {
                    imgStrikes1.setVisibility(View.VISIBLE);
                    imgStrikes2.setVisibility(View.VISIBLE);
                    imgStrikes3.setVisibility(View.INVISIBLE);
                } else if (strike == 3) {
                    imgStrikes1.setVisibility(View.VISIBLE);
                    imgStrikes2.setVisibility(View.VISIBLE);
                    imgStrikes3.setVisibility(View.VISIBLE);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Same mapping for the result panel's strike icons, using the pressed state, which selects
     * their drawable state, instead of visibility.
     */
    private void setTruefalseStrikes(int strike) {
        if (mActivity != null) {
            try {
                if (strike == 0) {
                    imgStrikesTrueFalse1.setPressed(false);
                    imgStrikesTrueFalse2.setPressed(false);
                    imgStrikesTrueFalse3.setPressed(false);
                } else if (strike == 1) {
                    imgStrikesTrueFalse1.setPressed(true);
                    imgStrikesTrueFalse2.setPressed(false);
                    imgStrikesTrueFalse3.setPressed(false);
                } else if (strike == 2) {
                    imgStrikesTrueFalse1.setPressed(true);
                    imgStrikesTrueFalse2.setPressed(true);
                    imgStrikesTrueFalse3.setPressed(false);
                } else if (strike == 3) {
                    imgStrikesTrueFalse1.setPressed(true);
                    imgStrikesTrueFalse2.setPressed(true);
                    imgStrikesTrueFalse3.setPressed(true);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Applies the app's two typefaces to the game's labels and buttons; any failure is printed and
     * the remaining widgets keep their default font.
     */
    private void setTypeface() {
        if (mActivity != null) {
            try {
                FontManager.overrideFonts(mActivity, txtUserName, AppConstants.BRANDON_BLACK);
                FontManager.overrideFonts(mActivity, txtQuestion, AppConstants.BRANDON_BLACK);
                FontManager.overrideFonts(mActivity, txtPoints, AppConstants.BRANDON_BLACK);
                FontManager.overrideFonts(mActivity, txtTimer, AppConstants.BRANDON_BLACK);
                FontManager.overrideFonts(mActivity, txtUserName1, AppConstants.BRANDON_BLACK);
                FontManager.overrideFonts(mActivity, txtUserName2, AppConstants.BRANDON_BLACK);
                FontManager.overrideFonts(mActivity, txtUserName3, AppConstants.BRANDON_BLACK);
                FontManager.overrideFonts(mActivity, txtMyScore, AppConstants.BRANDON_BLACK);
                FontManager.overrideFonts(mActivity, txtMyScoreValue, AppConstants.BRANDON_BLACK);
                FontManager.overrideFonts(mActivity, txtTeamScore, AppConstants.BRANDON_BLACK);
                FontManager.overrideFonts(mActivity, txtTeamScoreValue, AppConstants.BRANDON_BLACK);
                FontManager.overrideFonts(mActivity, txtStrikes, AppConstants.BRANDON_BLACK);
                FontManager.overrideFonts(mActivity, txtSyratixCoins, AppConstants.BRANDON_BLACK);
                FontManager.overrideFonts(mActivity, txtSyratixCoinsValue, AppConstants.BRANDON_BLACK);
                FontManager.overrideFonts(mActivity, txtTrueFalseAmountRaised, AppConstants.BRANDON_REGULAR);
                FontManager.overrideFonts(mActivity, txtTrueFalsePlaySyratixNumber, AppConstants.BRANDON_REGULAR);
                FontManager.overrideFonts(mActivity, btnFalse, AppConstants.BRANDON_BLACK);
                FontManager.overrideFonts(mActivity, btnTrue, AppConstants.BRANDON_BLACK);
                FontManager.overrideFonts(mActivity, txtTrueFalseHappiness, AppConstants.BRANDON_BLACK);
                FontManager.overrideFonts(mActivity, txtTrueFalseStrikes, AppConstants.BRANDON_BLACK);
                FontManager.overrideFonts(mActivity, txtCorrectAnswer, AppConstants.BRANDON_BLACK);
                FontManager.overrideFonts(mActivity, btnNextQuestion, AppConstants.BRANDON_BLACK);
                FontManager.overrideFonts(mActivity, txtError, AppConstants.BRANDON_BLACK);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Resets the per-view celebration flags and the shared strike count, binds and wires the
     * widgets, sorts the two partner scores and starts the first countdown. An exception, for
     * example a partner list with fewer than two entries, is printed and the steps after it do not
     * run.
     */
    private void uiInitialize(View view) {
        isAheadOfFirstPerson = false;
        isAheadOfSecondPerson = false;
        if (mActivity != null && view != null) {
            try {

                strikes = 0;
                txtUserName = (TextView) view.findViewById(R.id.txtUserName);
                txtQuestion = (TextView) view.findViewById(R.id.txtQuestion);
                txtPoints = (TextView) view.findViewById(R.id.txtPoints);
                txtTimer = (TextView) view.findViewById(R.id.txtTimer);
                toggleBtnSound = (ToggleButton) view.findViewById(R.id.toggleBtnSound);
                txtUserName1 = (TextView) view.findViewById(R.id.txtUserName1);
                txtUserName2 = (TextView) view.findViewById(R.id.txtUserName2);
                txtUserName3 = (TextView) view.findViewById(R.id.txtUserName3);
                txtMyScore = (TextView) view.findViewById(R.id.txtMyScore);
                txtMyScoreValue = (TextView) view.findViewById(R.id.txtMyScoreValue);
                txtTeamScore = (TextView) view.findViewById(R.id.txtTeamScore);
                txtTeamScoreValue = (TextView) view.findViewById(R.id.txtTeamScoreValue);
                txtStrikes = (TextView) view.findViewById(R.id.txtStrikes);
                txtSyratixCoins = (TextView) view.findViewById(R.id.txtSyratixCoins);
                txtSyratixCoinsValue = (TextView) view.findViewById(R.id.txtSyratixCoinsValue);
                txtTrueFalseAmountRaised = (TextView) view.findViewById(R.id.txtTruefalseAmountRaised);
                txtTrueFalsePlaySyratixNumber = (TextView) view.findViewById(R.id.txtTruefalsePlaySyratixNumber);
                imgBtnMyScoreInfo = (ImageButton) view.findViewById(R.id.imgBtnMyScoreInfo);
                imgBtnTeamScoreInfo = (ImageButton) view.findViewById(R.id.imgBtnTeamScoreInfo);
                btnFalse = (Button) view.findViewById(R.id.btnFalse);
                btnTrue = (Button) view.findViewById(R.id.btnTrue);
                imgStrikes1 = (ImageView) view.findViewById(R.id.imgStrikes1);
                imgStrikes2 = (ImageView) view.findViewById(R.id.imgStrikes2);
                imgStrikes3 = (ImageView) view.findViewById(R.id.imgStrikes3);
                rltPlayGameQuestionArea = (RelativeLayout) view.findViewById(R.id.rltPlayGameQuestionArea);
                incldWelcomeHeader = (View) view.findViewById(R.id.incldWelcomeHeader);
                includeLoadingPlayGame = (View) view.findViewById(R.id.includeLoadingPlayGame);
                frmUserScores = (FrameLayout) view.findViewById(R.id.frmUserScores);
                includeTrueFalseAnswer = (View) view.findViewById(R.id.includeTrueFalseAnswer);
                imgStrikesTrueFalse1 = (ImageView) view.findViewById(R.id.imgStrikesTrueFalse1);
                imgStrikesTrueFalse2 = (ImageView) view.findViewById(R.id.imgStrikesTrueFalse2);
                imgStrikesTrueFalse3 = (ImageView) view.findViewById(R.id.imgStrikesTrueFalse3);
                includeError = (View) view.findViewById(R.id.includeError);
                // The error text and reload button are looked up inside the error include rather
                // than the root view.
                txtError = (TextView) includeError.findViewById(R.id.txtError);
                btnReloadGame = (Button) includeError.findViewById(R.id.btnReloadGame);
                btnNextQuestion = (Button) view.findViewById(R.id.btnNextQuestionTrueFalse);
                rltPlayGame = (RelativeLayout) view.findViewById(R.id.rltPlayGame);
                lnrTrueFalseRoot = (LinearLayout) view.findViewById(R.id.lnrTrueFalseRoot);
                txtTrueFalseHappiness = (TextView) view.findViewById(R.id.txtTruefalseHappiness);
                txtTrueFalseStrikes = (TextView) view.findViewById(R.id.txtTruefalseStrikes);
                txtCorrectAnswer = (TextView) view.findViewById(R.id.txtCorrectAnswer);

                imgStarTop = (ImageView) view.findViewById(R.id.imgStarTop);
                frmUserTop = (FrameLayout) view.findViewById(R.id.frmUserScoreTop);
                imgStarMiddle = (ImageView) view.findViewById(R.id.imgStarMiddle);
                frmUserMiddle = (FrameLayout) view.findViewById(R.id.frmUserScoreMiddle);
                imgStarBottom = (ImageView) view.findViewById(R.id.imgStarBottom);
                frmUserBottom = (FrameLayout) view.findViewById(R.id.frmUserScoreBottom);
                scrollView = (ScrollView) view.findViewById(R.id.scrollViewPlayGame);
                includeTrueFalseAnswer.setVisibility(View.GONE);
                imgBtnMyScoreInfo.setOnClickListener(onClick);
                imgBtnTeamScoreInfo.setOnClickListener(onClick);

                btnTrue.setOnClickListener(onClick);
                btnFalse.setOnClickListener(onClick);
                btnNextQuestion.setOnClickListener(onClick);
                btnReloadGame.setOnClickListener(onClick);
                // Swipe handling and the star layout listeners are set up before the scores are
                // read; the listeners only run on a later layout pass.
                setSwipeGesture();
                setTreeObservers();

                int userTopScores = getNewGameVO.getResultLeaderBoardPartnersVOs().get(0).getGame_score();
                int userBottomScores = getNewGameVO.getResultLeaderBoardPartnersVOs().get(1).getGame_score();
                // Orders the partners so that userTopScore is never lower; for example, 40 and 90
                // become top 90 and bottom 40. Equal scores fill both fields with the same value.
                if (userTopScores > userBottomScores) {
                    userTopScore = userTopScores;
                    userBottomScore = userBottomScores;
                } else if (userBottomScores > userTopScores) {
                    userTopScore = userBottomScores;
                    userBottomScore = userTopScores;
                } else {
                    userTopScore = userTopScores;
                    userBottomScore = userTopScores;
                }
                // The first question's countdown starts here, before displayResultData shows the
                // question text.
                startTimer(AppConstants.START_TIMER);
                AppUtils.setUsername(mActivity, txtUserName);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Starts a new java.util.Timer that fires about 1 ms after scheduling and then every second,
     * posting each tick to mTimerHandler. For example, from 3 the ticks show 3, 2, 1 and then a
     * blank, and the expiry action runs on that fourth tick.
     */
    private void startTimer(int timer) {
        count = timer;
        isTimerRunning = true;
        mTimer1 = new Timer();
        mTt1 = new TimerTask() {
            public void run() {
                mTimerHandler.post(new Runnable() {
                    public void run() {
                        // In question mode, reaching zero disables the answer buttons, stops the
                        // timer and sends a false answer marked as timed out.
                        if (!isAnswerClicked) {
                            // Timer calculation for start and next question
                            if (count >= 1) {
                                txtTimer.setText(AppConstants.BLANK_STRING + count);
                            } else {
                                txtTimer.setText(AppConstants.BLANK_STRING);
                            }
                            if (count < 1) {
                                btnTrue.setEnabled(false);
                                btnFalse.setEnabled(false);
                                stopTimer();
                                isTimeUp = true;
                                isLastTimeup = true;
                                answer = false;
                                callAnswerQuestion();

                            }
                        } else if (count <= AppConstants.START_TIMER) {
                            // Timer calculation for answer and game over

                            if (count >= 1) {
                                btnNextQuestion.setText(AppConstants.BLANK_STRING + count);
                            } else {
                                btnNextQuestion.setText(AppConstants.BLANK_STRING);
                            }
                            if (count < 1) {
                                stopTimer();
                                isNextQuestionClicked = true;
                                if (strikes == 3) {
                                    callGameOver();
                                } else {
                                    callNextQuestion();
                                }
                            }
                        }
                        // Decremented on every tick in both modes, so after expiry count is -1
                        // until a new countdown sets it.
                        count--;
                    }
                });
            }
        };
        // The delay and period are in milliseconds.
        mTimer1.schedule(mTt1, 1, 1000);
    }

    /**
     * Cancelling stops further scheduled runs and purge drops the cancelled tasks; a tick already
     * posted to the handler can still run after this.
     */
    private void stopTimer() {
        if (mTimer1 != null) {
            mTimer1.cancel();
            mTimer1.purge();
        }
        isTimerRunning = false;
    }

    /**
     * Sends the answer once the network is present. If a previous attempt failed offline, this
     * attempt becomes a timed-out false answer and the guard flags are cleared. Offline, it shows
     * an alert, clears the answer flags and re-enables both buttons so the player can answer
     * again; no countdown is restarted.
     */
    private void callAnswerQuestion() {
        if (mActivity != null) {
            try {
                if (customTooltipPopup != null) {
                    customTooltipPopup.dismiss();
                }
                if (AppUtils.isNetworkAvailable(mActivity)) {
                    if (isConnectionLost) {
                        isTimeUp = true;
                        isLastTimeup = true;
                        answer = false;
                        isAnswerClicked = false;
                        isConnectionLost = false;
                        isAnswerButtonClicked = false;
                    }
                    isAnswerQuestion = true;
                    isQuestionStatement = false;
                    isGameOver = false;

                    invisibleViewAnimation();
                } else {
                    AppUtils.alertDialog(mActivity, R.string.internet_error, false);
                    isConnectionLost = true;
                    isTimeUp = false;
                    isLastTimeup = false;
                    answer = false;
                    isAnswerClicked = false;
                    isAnswerButtonClicked = false;
                    btnTrue.setEnabled(true);
                    btnFalse.setEnabled(true);


                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Requests the next question. Offline, the try-again dialog is shown instead, and its positive
     * button calls this method again.
     */
    private void callNextQuestion() {
        if (mActivity != null) {
            try {
                if (customTooltipPopup != null) {
                    customTooltipPopup.dismiss();
                }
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
     * The timer sound is stopped before the game-over request. While offline, isConnectionLost is
     * set, the flags are left unchanged and Next is enabled again for a retry.
     */
    private void callGameOver() {
        AppUtils.stopSound(timerMediaPlayer);
        timerMediaPlayer = null;
        // Only the online path dismisses the tooltip, then sets the game-over flag for runnable.
        if (AppUtils.isNetworkAvailable(mActivity)) {
            isAnswerQuestion = false;
            isQuestionStatement = false;
            isGameOver = true;
            if (customTooltipPopup != null) {
                customTooltipPopup.dismiss();
            }
            invisibleViewAnimation();
        } else {
            AppUtils.alertDialog(mActivity, R.string.internet_error, false);
            isConnectionLost = true;
            btnNextQuestion.setEnabled(true);
        }
    }

    /**
     * Shared by every task this fragment starts, including the ad task, so one object handles
     * replies for all request types.
     */
    private ResponseCallback iResponseCallback = new ResponseCallback() {
        @Override
        public void onResponseError(String requestUrl, String traceCode, Object obj) {
            // Handled only while the fragment is added. It shows the error view, clears every
            // request and answer flag so no stale choice carries over, and stores a preference
            // flag marking a bad game.
            if (mActivity != null && isAdded()) {

                ((CoreActivity) mActivity).showLoadingView(false);
                ((CoreActivity) mActivity).showErrorView(getResources().getString(R.string.app_error), AppConstants.MESSAGE_TIMEOUT_ERROR);
                isAnswerQuestion = false;
                isQuestionStatement = false;
                isGameOver = false;
                isConnectionLost = false;
                isTimeUp = false;
                isAnswerButtonClicked = false;
                isLastTimeup = false;
                isNextQuestionClicked = false;
                SharedPrefUtil.setSharedPrefBoolean(mActivity, AppConstants.PREF_BAD_GAME_AVAILABLE, true);
            }
        }

        @Override
        public void onResponseSuccess(String url, String traceCode, Object obj) {
            try {
                if (url != null) {
                    // The URL is first mapped to a small code and then dispatched. A URL that
                    // matches none shows the generic error view, and the virtual-currency reply is
                    // accepted and ignored.
                    int methodType = -1;
                    switch (url) {
                        case AppConstants.URL_ANSWER_QUESTION:
                            methodType = 0;
                            break;
                        case AppConstants.URL_GAME_OVER:
                            methodType = 1;
                            break;
                        case AppConstants.URL_GET_QUESTION_STATEMENT:
                            methodType = 2;
                            break;
                        case AppConstants.URL_GET_IN_HOUSE_ADVERTISEMENT:
                            methodType = 3;
                            break;
                        case AppConstants.URL_SEND_VIRTUAL_CURRENCY_IN_HOUSE:
                            methodType = 4;
                            break;
                    }
                    switch (methodType) {
                        case 0:
                            executeAnswerQuestion(obj);
                            break;
                        case 1:
                            executeGameOver(obj);
                            break;
                        case 2:
                            executeQuestionStatement(obj);
                            break;
                        case 3:
                            executeGetInHouseAdvertisement(obj);
                            break;
                        case 4:
                            // Virtual currency response needs no handling here
                            break;
                        default:
                            ((CoreActivity) mActivity).showLoadingView(false);
                            ((CoreActivity) mActivity).showErrorView(getResources().getString(R.string.app_error), getString(R.string.app_error));
                            break;
                    }
                } else {
                    ((CoreActivity) mActivity).showLoadingView(false);
                    ((CoreActivity) mActivity).showErrorView(getResources().getString(R.string.app_error), getString(R.string.app_error));
                }
            } catch (JSONException e) {
                e.printStackTrace();
                AppUtils.logJsonException(mActivity, url, traceCode, obj.toString(), e.getMessage());
                ((CoreActivity) mActivity).showLoadingView(false);
                ((CoreActivity) mActivity).showErrorView(getResources().getString(R.string.server_error), AppConstants.JSON_ERROR_SERVER);
            } catch (Exception e) {
                e.printStackTrace();
                ((CoreActivity) mActivity).showErrorView(getResources().getString(R.string.app_error), AppConstants.MESSAGE_UNKNOWN_ERROR);
            }
        }
    };

    /**
     * Handles the answer reply. The response and message keys must exist, or a JSONException goes
     * up to the callback. Only a true/ok reply whose tilt is not 1 updates the game; tilt 1 shows
     * the error panel. Strikes are stored before the animations start, because the animation
     * callbacks read them later through trueViewVisible and falseViewVisible.
     */
    private void executeAnswerQuestion(Object obj) throws JSONException {
        if (obj instanceof JSONObject) {
            Gson gson = AppUtils.getGson();
            JSONObject jsonRootObject = (JSONObject) obj;
            String jsonResponse = jsonRootObject.getString(AppConstants.JSON_RESPONSE);
            String jsonMessage = jsonRootObject.getString(AppConstants.JSON_MESSAGE);

            if (jsonResponse.equalsIgnoreCase(AppConstants.JSON_TRUE)) {
                if (jsonMessage.equalsIgnoreCase(AppConstants.JSON_OK)) {
                    JSONObject jsonObject = jsonRootObject.getJSONObject(AppConstants.JSON_OBJ);
                    if (jsonObject != null) {
                        int tilt = jsonObject.getInt(AppConstants.JSON_TILT);
                        if (tilt != 1) {
                            getAnswerQuestionVO = gson.fromJson(jsonObject.toString(), AnswerResult2.class);
                            strikes = getAnswerQuestionVO.getStrikes();

                            if (getAnswerQuestionVO.isCorrect()) {
                                AppUtils.playSound(mActivity, R.raw.right_answer_sound);
                                trueViewVisibleAnimation();

                                // Bumped locally right after the correct-answer animation starts,
                                // then replaced by the server's count once setScore has run.
                                numberOfAnsweredCorrectly += 1;
                            } else {
                                AppUtils.playSound(mActivity, R.raw.wrong_answer_sound);
                                falseViewVisibleAnimation();
                            }

                            txtCorrectAnswer.setText(AppConstants.BLANK_STRING + getAnswerQuestionVO.getCorrectNarrative());
                            setTruefalseStrikes(strikes);
                            setStrikes(strikes);
                            // At 3 strikes the strikes message is set and Next is relabelled as
                            // game over; that label survives the panel callbacks because they skip
                            // the relabel at 3 strikes.
                            if (strikes == 3) {
                                txtTrueFalseStrikes.setText(AppConstants.BLANK_STRING + AppConstants.MESSAGE_3_STRIKES);
                                btnNextQuestion.setText(getResources().getString(R.string.game_over));
                            }
                            // The server's score replaces the local one, and setScore then redraws
                            // the values and may start a celebration.
                            currentUserScore = getAnswerQuestionVO.getScore();

                            setScore();
                            numberOfAnsweredCorrectly = getAnswerQuestionVO.getCorrectAnswers();
                        } else {
                            errorViewVisible();
                        }
                    } else {
                        ((CoreActivity) mActivity).showErrorView(getResources().getString(R.string.app_error), AppConstants.MESSAGE_UNKNOWN_ERROR);
                    }
                } else {
                    ((CoreActivity) mActivity).showErrorView(getResources().getString(R.string.app_error), AppConstants.MESSAGE_UNKNOWN_ERROR);
                }
            } else if (jsonResponse.equalsIgnoreCase(AppConstants.JSON_FALSE)) {
                // Which of these branches is taken depends on the flags set by the last sender; in
                // the answer flow callAnswerQuestion has cleared both the game-over and question
                // flags.
                if (jsonMessage.equalsIgnoreCase(AppConstants.JSON_NOT_LOGGED_IN)) {
                    ((CoreActivity) mActivity).showErrorView(getResources().getString(R.string.dialog_service_error), AppConstants.JSON_NOT_LOGGED_IN);
                } else if (jsonMessage.equalsIgnoreCase(AppConstants.JSON_GAME_RECORD_NOT_VALID) && isGameOver) {
                    ((CoreActivity) mActivity).showErrorView(getResources().getString(R.string.dialog_service_error), AppConstants.JSON_GAME_RECORD_NOT_VALID);
                } else if (jsonMessage.equalsIgnoreCase(AppConstants.JSON_GAME_RECORD_NOT_VALID) && isQuestionStatement) {
                    ((CoreActivity) mActivity).showErrorView(getResources().getString(R.string.dialog_service_error), AppConstants.JSON_GAME_RECORD_NOT_VALID);
                } else {
                    ((CoreActivity) mActivity).showErrorView(getResources().getString(R.string.app_error), AppConstants.MESSAGE_UNKNOWN_ERROR);
                }
            } else {
                ((CoreActivity) mActivity).showErrorView(getResources().getString(R.string.app_error), AppConstants.MESSAGE_UNKNOWN_ERROR);
            }

        } else {
            ((CoreActivity) mActivity).showErrorView(getResources().getString(R.string.app_error), AppConstants.MESSAGE_UNKNOWN_ERROR);
        }
    }

    /**
     * Handles the game-over reply. It builds the leaderboard from the whole reply, rebuilds its
     * top list by hand with each entry's partners, and collects the score entries, then picks the
     * end screen from the free-play count and the ad on hand. A missing key throws a JSONException
     * that goes up to the callback.
     */
    private void executeGameOver(Object obj) throws JSONException {
        if (obj instanceof JSONObject) {
            Gson gson = AppUtils.getGson();
            JSONObject jsonRootObject = (JSONObject) obj;
            String jsonResponse = jsonRootObject.getString(AppConstants.JSON_RESPONSE);
            String jsonMessage = jsonRootObject.getString(AppConstants.JSON_MESSAGE);

            if (jsonResponse.equalsIgnoreCase(AppConstants.JSON_TRUE)) {
                if (jsonMessage.equalsIgnoreCase(AppConstants.JSON_OK)) {
                    JSONObject jsonObject = jsonRootObject.getJSONObject(AppConstants.JSON_OBJ);
                    if (jsonObject != null) {
                        gameOverVO = gson.fromJson(jsonRootObject.toString(), LeaderboardData.class);
                        // The list stays empty when the reply's top array is empty; it is still
                        // set on the leaderboard object below.
                        ArrayList<LeaderboardEntryExtended> topTwentyFourList = new ArrayList<>();
                        JSONArray topTwentyFourVOs = jsonObject.getJSONArray(AppConstants.JSON_TOP_TWENTY_FOUR);
                        if (topTwentyFourVOs.length() > 0) {
                            topTwentyFourList = new ArrayList<>();
                            for (int i = 0; i < topTwentyFourVOs.length(); i++) {
                                JSONObject topTwentyFourObject = topTwentyFourVOs.getJSONObject(i);
                                LeaderboardEntryExtended leaderboardEntryExtended = gson.fromJson(topTwentyFourObject.toString(), LeaderboardEntryExtended.class);
                                // The partners field is read as text and parsed as a JSON array;
                                // each element becomes one GameRecord on the entry.
                                String partnerInfo = topTwentyFourObject.getString(AppConstants.JSON_PARTNERS);
                                JSONArray partnerInfoVOs = new JSONArray(partnerInfo);
                                ArrayList<GameRecord> partnerInfoList = new ArrayList<>();
                                for (int j = 0; j < partnerInfoVOs.length(); j++) {
                                    GameRecord partnerScore = gson.fromJson(partnerInfoVOs.getJSONObject(j).toString(), GameRecord.class);
                                    partnerInfoList.add(partnerScore);
                                }
                                leaderboardEntryExtended.setResultLeaderBoardPartnersVOs(partnerInfoList);
                                topTwentyFourList.add(leaderboardEntryExtended);
                            }
                        }
                        gameOverVO.setSyratixID(jsonObject.getInt(AppConstants.JSON_GIVLINGID));
                        gameOverVO.setGetLeaderBoardTopTwentyfourVOs(topTwentyFourList);

                        // Each element of this array adds three entries in a fixed order, the
                        // player's score, first place and second place, each labelled from string
                        // resources.
                        JSONArray scoreobj = jsonObject.getJSONArray("thisScore");
                        scoreVOs = new ArrayList<ScoreVO>();
                        for (int i = 0; i < scoreobj.length(); i++) {
                            JSONObject scoreObject = scoreobj.getJSONObject(i);
                            int gameScore = scoreObject.getInt("game_score");
                            int firstPlaceScore = scoreObject.getInt("first_place");
                            int secondPlaceScore = scoreObject.getInt("second_place");
                            scoreVOs.add(new ScoreVO(getString(R.string.your_score), gameScore));
                            scoreVOs.add(new ScoreVO(getString(R.string.first_place), firstPlaceScore));
                            scoreVOs.add(new ScoreVO(getString(R.string.second_place), secondPlaceScore));
                        }
                        playerInfoVO = ((CoreActivity) mActivity).getUserInfo(mActivity);

                        if (mActivity != null) {
                            // A free-play count of 0 or 1 takes the ad path and 2 or more goes
                            // straight to the game-over fragment. With an ad on hand and the video
                            // not optional, the activity's static ad is cleared and the ad
                            // fragment loads; otherwise the player is asked first. With no ad, one
                            // is fetched and its reply decides the screen.
                            if (playerInfoVO.getSyratix_free_play_counts() < 2) {
                                if (advertisement != null) {
                                    if (!CoreActivity.isFreePlayVideoOptional) {
                                        CoreActivity.advertisement = null;
                                        ((CoreActivity) mActivity).fragmentHelper.loadInHouseAdvertisingFragment(mActivity, teamScore, scoreVOs, getNewGameVO.getResultLeaderBoardPartnersVOs(), gameOverVO, advertisement, true);
                                    } else {
                                        askToPlayVideo();
                                    }

                                } else {
                                    new InHouseAdvertisementTask(mActivity, iResponseCallback).execute();
                                }
                            } else {
                                ((CoreActivity) mActivity).fragmentHelper.loadGameOverFragment(mActivity, teamScore, scoreVOs, getNewGameVO.getResultLeaderBoardPartnersVOs(), gameOverVO, true);
                            }
                        }
                        // The game-over flag is cleared once the end screen has been chosen.
                        isGameOver = false;
                    } else {
                        ((CoreActivity) mActivity).showErrorView(getResources().getString(R.string.app_error), AppConstants.MESSAGE_UNKNOWN_ERROR);
                    }
                } else {
                    ((CoreActivity) mActivity).showErrorView(getResources().getString(R.string.app_error), AppConstants.MESSAGE_UNKNOWN_ERROR);
                }
            } else if (jsonResponse.equalsIgnoreCase(AppConstants.JSON_FALSE)) {
                if (jsonMessage.equalsIgnoreCase(AppConstants.JSON_NOT_LOGGED_IN)) {
                    ((CoreActivity) mActivity).showErrorView(getResources().getString(R.string.dialog_service_error), AppConstants.JSON_NOT_LOGGED_IN);
                } else if (jsonMessage.equalsIgnoreCase(AppConstants.JSON_GAME_RECORD_NOT_VALID) && isGameOver) {
                    ((CoreActivity) mActivity).showErrorView(getResources().getString(R.string.dialog_service_error), AppConstants.JSON_GAME_RECORD_NOT_VALID);
                } else if (jsonMessage.equalsIgnoreCase(AppConstants.JSON_GAME_RECORD_NOT_VALID) && isQuestionStatement) {
                    ((CoreActivity) mActivity).showErrorView(getResources().getString(R.string.dialog_service_error), AppConstants.JSON_GAME_RECORD_NOT_VALID);
                } else {
                    ((CoreActivity) mActivity).showErrorView(getResources().getString(R.string.app_error), AppConstants.MESSAGE_UNKNOWN_ERROR);
                }
            } else {
                ((CoreActivity) mActivity).showErrorView(getResources().getString(R.string.app_error), AppConstants.MESSAGE_UNKNOWN_ERROR);
            }

        } else {
            ((CoreActivity) mActivity).showErrorView(getResources().getString(R.string.app_error), AppConstants.MESSAGE_UNKNOWN_ERROR);
        }
    }

    /**
     * Handles the next-question reply. On success it clears isLastTimeup, restarts the countdown
     * with the question length, shows the new question and enables the buttons again.
     * isAnswerClicked is cleared after startTimer, yet the first tick still sees false, because
     * ticks are posted to the same thread and run only after this method returns.
     */
    private void executeQuestionStatement(Object obj) throws JSONException {
        if (obj instanceof JSONObject) {
            Gson gson = AppUtils.getGson();
            JSONObject jsonRootObject = (JSONObject) obj;
            String jsonResponse = jsonRootObject.getString(AppConstants.JSON_RESPONSE);
            String jsonMessage = jsonRootObject.getString(AppConstants.JSON_MESSAGE);

            if (jsonResponse.equalsIgnoreCase(AppConstants.JSON_TRUE)) {
                if (jsonMessage.equalsIgnoreCase(AppConstants.JSON_OK)) {
                    JSONObject jsonObject = jsonRootObject.getJSONObject(AppConstants.JSON_OBJ);
                    if (jsonObject != null) {
                        isLastTimeup = false;

                        String gameData = jsonObject.getString(AppConstants.JSON_GAME_DATA);

                        stopTimer();
                        startTimer(AppConstants.QUESTION_TIMER);
                        setQuestion(gameData);
                        visibleViewAnimation();
                        isAnswerClicked = false;

                        btnTrue.setEnabled(true);
                        btnFalse.setEnabled(true);
                        btnNextQuestion.setEnabled(true);
                    } else {
                        ((CoreActivity) mActivity).showErrorView(getResources().getString(R.string.app_error), AppConstants.MESSAGE_UNKNOWN_ERROR);
                    }
                } else {
                    ((CoreActivity) mActivity).showErrorView(getResources().getString(R.string.app_error), AppConstants.MESSAGE_UNKNOWN_ERROR);
                }
            } else if (jsonResponse.equalsIgnoreCase(AppConstants.JSON_FALSE)) {
                // Running out of questions is handled as a game end: the dialog shown there sends
                // the game-over request when it is closed.
                if (jsonMessage.equalsIgnoreCase(AppConstants.JSON_NO_MORE_QUESTIONS)) {
                    showMaximumQuestionsDialog();
                } else if (jsonMessage.equalsIgnoreCase(AppConstants.JSON_NOT_LOGGED_IN)) {
                    ((CoreActivity) mActivity).showErrorView(getResources().getString(R.string.dialog_service_error), AppConstants.JSON_NOT_LOGGED_IN);
                } else if (jsonMessage.equalsIgnoreCase(AppConstants.JSON_GAME_RECORD_NOT_VALID) && isGameOver) {
                    ((CoreActivity) mActivity).showErrorView(getResources().getString(R.string.dialog_service_error), AppConstants.JSON_GAME_RECORD_NOT_VALID);
                } else if (jsonMessage.equalsIgnoreCase(AppConstants.JSON_GAME_RECORD_NOT_VALID) && isQuestionStatement) {
                    ((CoreActivity) mActivity).showErrorView(getResources().getString(R.string.dialog_service_error), AppConstants.JSON_GAME_RECORD_NOT_VALID);
                } else {
                    ((CoreActivity) mActivity).showErrorView(getResources().getString(R.string.app_error), AppConstants.MESSAGE_UNKNOWN_ERROR);
                }
            } else {
                ((CoreActivity) mActivity).showErrorView(getResources().getString(R.string.app_error), AppConstants.MESSAGE_UNKNOWN_ERROR);
            }

        } else {
            ((CoreActivity) mActivity).showErrorView(getResources().getString(R.string.app_error), AppConstants.MESSAGE_UNKNOWN_ERROR);
        }
    }

    /**
     * Shows an ad only when the reply is true/success, its display flag is set and the parsed ad
     * has both an image URL and a video URL; every other case, including a non-JSON reply, loads
     * the game-over fragment. The parsed ad replaces the field, so askToPlayVideo passes this ad
     * on.
     */
    private void executeGetInHouseAdvertisement(Object obj) throws JSONException {
        boolean isAdsDisplayed = false;
        if (obj instanceof JSONObject) {
            Gson gson = AppUtils.getGson();
            JSONObject jsonRootObject = (JSONObject) obj;
            String jsonResponse = jsonRootObject.getString(AppConstants.JSON_RESPONSE);
            String jsonMessage = jsonRootObject.getString(AppConstants.JSON_MESSAGE);

            if (jsonResponse.equalsIgnoreCase(AppConstants.JSON_TRUE) && jsonMessage.equalsIgnoreCase(AppConstants.JSON_SUCCESS)) {
                JSONObject jsonObject = jsonRootObject.getJSONObject(AppConstants.JSON_OBJ);
                if (jsonObject != null) {
                    if (jsonObject.getBoolean("display_advertisement")) {
                        //Display advertisement
                        advertisement = gson.fromJson(jsonObject.getJSONObject("advertisement").toString(), Advertisement.class);
                        if (advertisement != null && advertisement.getAdvertiserImageUrl() != null && advertisement.getVideoUrl() != null) {
                            isAdsDisplayed = true;
                            if (!CoreActivity.isFreePlayVideoOptional) {
                                ((CoreActivity) mActivity).fragmentHelper.loadInHouseAdvertisingFragment(mActivity, teamScore, scoreVOs, getNewGameVO.getResultLeaderBoardPartnersVOs(), gameOverVO, advertisement, true);
                            } else {
                                askToPlayVideo();
                            }
                        }
                    }
                }
            }
        }

        if (!isAdsDisplayed) {
            ((CoreActivity) mActivity).fragmentHelper.loadGameOverFragment(mActivity, teamScore, scoreVOs, getNewGameVO.getResultLeaderBoardPartnersVOs(), gameOverVO, true);
        }
    }

    /**
     * A prompt that cannot be cancelled. Either button logs a Firebase Analytics event carrying
     * the stored user id, or the error indicator if none is stored. OK clears the activity's
     * static ad and opens the ad fragment, and Skip opens the game-over fragment.
     */
    private void askToPlayVideo() {
        AlertDialog.Builder builder = new AlertDialog.Builder(mActivity);
        builder.setMessage("Would you like to earn a Queue Point reward for viewing a sponsor video and promotion?");
        builder.setCancelable(false);
        builder.setPositiveButton(
                "OK",
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        Bundle bundle = new Bundle();
                        bundle.putInt("userid", SharedPrefUtil.getSharedPrefInteger(mActivity, AppConstants.PREF_USER_ID, AppConstants.ERROR_INDICATOR));
                        FirebaseAnalytics mFirebaseAnalytics = FirebaseAnalytics.getInstance(mActivity);
                        mFirebaseAnalytics.logEvent("freeplay_video_watch", bundle);
                        CoreActivity.advertisement = null;
                        ((CoreActivity) mActivity).fragmentHelper.loadInHouseAdvertisingFragment(mActivity, teamScore, scoreVOs, getNewGameVO.getResultLeaderBoardPartnersVOs(), gameOverVO, advertisement, true);

                    }
                });
        builder.setNegativeButton(
                "Skip",
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        Bundle bundle = new Bundle();
                        bundle.putInt("userid", SharedPrefUtil.getSharedPrefInteger(mActivity, AppConstants.PREF_USER_ID, AppConstants.ERROR_INDICATOR));
                        FirebaseAnalytics mFirebaseAnalytics = FirebaseAnalytics.getInstance(mActivity);
                        mFirebaseAnalytics.logEvent("freeplay_video_skip", bundle);
                        ((CoreActivity) mActivity).fragmentHelper.loadGameOverFragment(mActivity, teamScore, scoreVOs, getNewGameVO.getResultLeaderBoardPartnersVOs(), gameOverVO, true);
                    }
                });
        AlertDialog alert = builder.create();
        alert.show();
    }

    /**
     * Offline prompt for the next question: Try Again calls callNextQuestion again, which shows
     * this dialog again if still offline, and Leave Game loads the start fragment.
     */
    public void showTryAgainDialog() {
        if (mActivity != null) {
            try {
                AlertDialog.Builder builder = new AlertDialog.Builder(mActivity);
                builder.setPositiveButton(AppConstants.MESSAGE_TRY_AGAIN, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        callNextQuestion();
                    }
                });

                builder.setNegativeButton(AppConstants.MESSAGE_LEAVE_GAME, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        ((CoreActivity) mActivity).fragmentHelper.loadStartFragment(mActivity);
                    }
                });
                AlertDialog alertDialog = builder.create();
                alertDialog.setMessage(getResources().getString(R.string.network_error_msg));
                alertDialog.show();
                // The positive button is looked up after show(), when the dialog's buttons exist,
                // and made non-focusable.
                Button btnPositive = alertDialog.getButton(DialogInterface.BUTTON_POSITIVE);
                btnPositive.setFocusable(false);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * show maximum questions dialog
     */

    public void showMaximumQuestionsDialog() {
        // Marks the game as over, plays the first-place sound and particles, and shows a dialog
        // that cannot be cancelled. Closing it starts the game-over task directly, without
        // runnable, the loading animation or stopping the question sound.
        if (mActivity != null) {
            isGameOver = true;
            AppUtils.playSound(getActivity(), R.raw.ahead_of_first_place_sound);
            showEmission();
            final Dialog dialog = new Dialog(mActivity, R.style.AppCompatAlertDialogStyle);
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.setContentView(R.layout.dialog_error);
            dialog.setCanceledOnTouchOutside(false);
            dialog.setCancelable(false);
            TextView textView = (TextView) dialog.findViewById(R.id.txtDialogMessage);
            ImageButton imgCancel = (ImageButton) dialog.findViewById(R.id.imgBtnCancel);
            textView.setText(getActivity().getResources().getString(R.string.max_questions_exceded));
            FontManager.overrideFonts(mActivity, textView, AppConstants.BRANDON_REGULAR);
            imgCancel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    new GameOverJackpotTask(mActivity, getNewGameVO.getSyratix_id(), iResponseCallback).execute();
                    dialog.dismiss();
                }
            });
            dialog.show();
        }
    }

    /**
     * Plain message dialog in the app's error layout, closed only with its cancel icon; used for
     * the overtaking messages.
     */
    public void showDialog(String message) {
        if (mActivity != null) {
            final Dialog dialog = new Dialog(mActivity, R.style.AppCompatAlertDialogStyle);
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.setContentView(R.layout.dialog_error);
            dialog.setCanceledOnTouchOutside(false);
            dialog.setCancelable(false);
            TextView textView = (TextView) dialog.findViewById(R.id.txtDialogMessage);
            ImageButton imgCancel = (ImageButton) dialog.findViewById(R.id.imgBtnCancel);
            textView.setText(message);
            FontManager.overrideFonts(mActivity, textView, AppConstants.BRANDON_REGULAR);
            imgCancel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                }
            });
            dialog.show();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Once set, onActivityCreated skips displayResultData if the view is rebuilt.
        isDestroyed = true;
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    /**
     * Redraws both sets of strike icons and hides the sound toggle. A countdown that was running
     * at pause restarts from the stored count; for example, paused after showing 5, it resumes
     * showing 4.
     */
    @Override
    public void onResume() {
        super.onResume();
        if (mActivity != null) {
            try {
                setTruefalseStrikes(strikes);
                setStrikes(strikes);
                ((CoreActivity) mActivity).showLoadingView(false);
                toggleBtnSound.setVisibility(View.GONE);
                if (isTimerPaused) {
                    isTimerPaused = false;
                    stopTimer();
                    startTimer(count);
                }
                LogWrapper.i(TAG, "onResume");

            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Records whether a countdown was running before stopping it, stops the question sound, and
     * sets isDestroyed so the session's first question is not shown again.
     */
    @Override
    public void onPause() {
        super.onPause();
        LogWrapper.e(TAG, "onPause");
        isDestroyed = true;
        isTimerPaused = isTimerRunning;
        stopTimer();
        AppUtils.stopSound(timerMediaPlayer);
        timerMediaPlayer = null;
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        stopTimer();
        ((CoreActivity) mActivity).enableBar(true);
    }

}
