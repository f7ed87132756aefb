/*
 * Shows the end-of-game screen for a challenge match, built from the MatchResult handed to
 * newInstance: the player's name and score, the player's avatar, and a status line about the
 * opponent. newInstance stores the result and activity in fields, and onAttach replaces the
 * activity with the hosting one. After onCreateView inflates and keeps rootView, onActivityCreated
 * binds the views through uiInitialize (which ends by calling setData), applies fonts, writes a
 * preference, plays the game-over sound and starts screen tracking. The play-again button, onPause
 * and onStop each call AppUtils.playSound with resource id 0, and the button also hands control to
 * the CoreActivity host.
 */
package com.syratix.app.view.fragment;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;

import com.syratix.app.R;
import com.syratix.app.common.Util.AnalyticsUtil;
import com.syratix.app.common.Util.AppConstants;
import com.syratix.app.common.Util.AppUtils;
import com.syratix.app.common.Util.FontManager;
import com.syratix.app.common.Util.SharedPrefUtil;
import com.syratix.app.common.core.CoreActivity;
import com.syratix.app.common.customcomponent.CircularImageView;
import com.syratix.app.common.log.LogWrapper;
import com.squareup.picasso.Callback;
import com.squareup.picasso.Picasso;

import app.model.MatchResult;

public class GameOverFragment extends Fragment{

    /**
     * Log tag used by LogWrapper in the catch blocks below.
     */
    private String TAG = GameOverFragment.class.getSimpleName();
    private View rootView;
    private AppCompatActivity mActivity;

    private TextView txtUserName, txtGameOver, txtTeamScoreTitle, txtTeamScore, txtPlayAgain, txtPlayAgainMessage;
    private ImageButton imgBtnPlayAgain;
    private CircularImageView imgGameOverUserYou;
    private ProgressBar progressBarGameOverYou;
    /**
     * Set only by newInstance; uiInitialize and setData read it without a null check, so a missing
     * result surfaces as an exception that their catch blocks log.
     */
    private MatchResult jsonResChallengeGameOverVO;

    /**
     * Becomes true in onPause; onActivityCreated plays the game-over sound only while it is still
     * false.
     */
    private boolean isDestroyed = false;

    /**
     * Stores the activity and match result directly in fields rather than in an arguments Bundle.
     */
    public static GameOverFragment newInstance(AppCompatActivity mActivity, MatchResult jsonResChallengeGameOverVO) {
        GameOverFragment fragment = new GameOverFragment();
        fragment.jsonResChallengeGameOverVO = jsonResChallengeGameOverVO;
        fragment.mActivity = mActivity;
        return fragment;
    }

    /**
     * Must run after uiInitialize, because it restyles the text views that method binds; black
     * weight for titles and the name, regular for the score and play-again texts.
     */
    private void setTypeface() {
        if (mActivity != null) {
            FontManager.overrideFonts(mActivity, txtUserName, AppConstants.BRANDON_BLACK);
            FontManager.overrideFonts(mActivity, txtGameOver, AppConstants.BRANDON_BLACK);
            FontManager.overrideFonts(mActivity, txtTeamScoreTitle, AppConstants.BRANDON_BLACK);
            FontManager.overrideFonts(mActivity, txtTeamScore, AppConstants.BRANDON_REGULAR);
            FontManager.overrideFonts(mActivity, txtPlayAgain, AppConstants.BRANDON_REGULAR);
            FontManager.overrideFonts(mActivity, txtPlayAgainMessage, AppConstants.BRANDON_REGULAR);
        }
    }

    /**
     * Loads a profile URL into the view with Picasso, using the default profile drawable as both
     * placeholder and error image, and hides the progress bar on success or failure alike. A null
     * or blank URL skips Picasso, so the default is set as background and the bar is hidden at
     * once.
     */
    private void showUserImages(String strProfileURL, final ImageView imageView, final ProgressBar progressBar) {
        try {
            if (mActivity != null) {
                if (strProfileURL != null && !strProfileURL.equalsIgnoreCase(AppConstants.BLANK_STRING)) {
                    Picasso.get().load(strProfileURL).fit().error(R.drawable.profile_default_image).placeholder(R.drawable.profile_default_image).into(imageView, new Callback() {
                        @Override
                        public void onSuccess() {
                            progressBar.setVisibility(View.GONE);
                        }

                        @Override
                        public void onError(Exception e) {
                            progressBar.setVisibility(View.GONE);
                        }
                    });
                } else {
                    imageView.setBackground(getResources().getDrawable(R.drawable.profile_default_image));
                    progressBar.setVisibility(View.GONE);
                }
            }
        } catch (Exception ex) {
            ex.printStackTrace();
            LogWrapper.e(TAG, "error at showUserImages()");
        }

    }

    /**
     * Needs rootView from onCreateView; each lookup below must match an id in fragment_game_over,
     * and a failed cast or missing view is caught and logged.
     */
    private void uiInitialize(View rootView) {
        if (mActivity != null) {
            try {
                txtUserName = (TextView) rootView.findViewById(R.id.txt_user_name);
                txtGameOver = (TextView) rootView.findViewById(R.id.txt_gameover);

                txtTeamScoreTitle = (TextView) rootView.findViewById(R.id.txt_team_score_title);
                txtTeamScore = (TextView) rootView.findViewById(R.id.txt_team_score);

                txtPlayAgain = (TextView) rootView.findViewById(R.id.txt_play_again);
                txtPlayAgainMessage = (TextView) rootView.findViewById(R.id.txt_play_again_message);

                imgBtnPlayAgain = (ImageButton) rootView.findViewById(R.id.img_btn_play_again);
                imgGameOverUserYou = (CircularImageView) rootView.findViewById(R.id.img_game_over_user_you);
                progressBarGameOverYou = (ProgressBar) rootView.findViewById(R.id.progres_game_over_yours);

                AppUtils.setUsername(mActivity, txtUserName);
                // Prefixing BLANK_STRING turns the numeric score into a String; setData sets the
                // same text again.
                txtTeamScore.setText(AppConstants.BLANK_STRING + jsonResChallengeGameOverVO.getCurrentuserInfo().getGameScore());

                imgBtnPlayAgain.setOnClickListener(onclick);
                // Runs last because it writes into the views found above.
                setData();

            } catch (Exception ex) {
                ex.printStackTrace();
                LogWrapper.e(TAG, "Error at uiInitialize");
            }
        }
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        if (mActivity != null) {
            // Lets the host window resize when the soft keyboard is shown.
            mActivity.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
            try {
                uiInitialize(rootView);
                setTypeface();
                // Overwrites the PREF_GAME preference with ERROR_STRING once this screen is shown.
                SharedPrefUtil.setSharedPrefString(mActivity, AppConstants.PREF_GAME, AppConstants.ERROR_STRING);
                // play sound
                if(!isDestroyed){
                    AppUtils.playSound(mActivity, R.raw.game_over);
                }
                // Reports the screen to analytics under the name "PendingGameOver".
                AnalyticsUtil.getInstance(mActivity).startTrackingScreen("PendingGameOver");
            } catch (Exception ex) {
                ex.printStackTrace();
                LogWrapper.e(TAG, "Error at onCreateView");
            }
        }
    }

    /**
     * Replaces the activity passed to newInstance with the one the fragment is attached to.
     */
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);

        if (getActivity() != null) {
            mActivity = (AppCompatActivity) getActivity();
        }
    }

    /**
     * Handles only the play-again button; clicks from any other view id fall through the switch
     * and do nothing.
     */
    private View.OnClickListener onclick = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            try {
                if (mActivity != null) {
                    int id = v.getId();
                    switch (id) {
                        case R.id.img_btn_play_again:
                            AppUtils.playSound(mActivity, 0);
                            ((CoreActivity) mActivity).setPlayerGameInfo();
                            break;
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    };

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Keeps the inflated view so onActivityCreated can pass it to uiInitialize.
        return rootView = inflater.inflate(R.layout.fragment_game_over, container, false);
    }

    @Override
    public void onPause() {
        super.onPause();
        // Blocks the game-over sound in onActivityCreated if that callback runs after a pause.
        isDestroyed = true;
        AppUtils.playSound(mActivity, 0);
    }

    /**
     * Hides the host's loading view; the cast assumes the host is a CoreActivity.
     */
    @Override
    public void onResume() {
        super.onResume();
        ((CoreActivity) mActivity).showLoadingView(false);
    }

    @Override
    public void onStop() {
        super.onStop();
        AppUtils.playSound(mActivity, 0);
    }

    // set data to ui
    public void setData() {
        // Chooses the status text from winner flag and opponent nickname, then fills in the avatar
        // and score.
        if (mActivity != null) {
            try {
                //user title
                if (jsonResChallengeGameOverVO.getWinnerFlag() == 3) {
                    // Winner flag 3 yields the declined message, e.g. nickname "Sam" gives "You
                    // did great,but Sam has declined your challenge!".
                    txtPlayAgain.setText("You did great,but " + jsonResChallengeGameOverVO.getOtheruserInfo().getUserNickname() + " has declined your challenge!");
                } else {
                    // A blank opponent nickname falls back to the generic "Awaiting Challenger's
                    // Play".
                    if (jsonResChallengeGameOverVO.getOtheruserInfo().getUserNickname().equalsIgnoreCase(AppConstants.BLANK_STRING)) {
                        txtPlayAgain.setText("Awaiting Challenger's Play");
                    } else {
                        txtPlayAgain.setText("Awaiting " + jsonResChallengeGameOverVO.getOtheruserInfo().getUserNickname() + "'s Play");
                    }
                }

                //userimage
                if (!jsonResChallengeGameOverVO.getCurrentuserInfo().getAvatarURL().equalsIgnoreCase(AppConstants.BLANK_STRING)) {
                    // Same Picasso pattern as showUserImages; the progress bar is hidden whichever
                    // callback fires.
                    Picasso.get().load(jsonResChallengeGameOverVO.getCurrentuserInfo().getAvatarURL()).fit().error(R.drawable.profile_default_image).placeholder(R.drawable.profile_default_image).into(imgGameOverUserYou, new Callback() {
                        @Override
                        public void onSuccess() {
                            progressBarGameOverYou.setVisibility(View.GONE);
                        }

                        @Override
                        public void onError(Exception e) {
                            progressBarGameOverYou.setVisibility(View.GONE);
                        }
                    });
                } else {
                    // A blank avatar URL sets the default image as background but leaves the
                    // progress bar as it is here; the showUserImages call below hides it.
                    imgGameOverUserYou.setBackground(getResources().getDrawable(R.drawable.profile_default_image));
                }
                txtTeamScore.setText(jsonResChallengeGameOverVO.getCurrentuserInfo().getGameScore()
                        + AppConstants.BLANK_STRING);
                // Passes the same avatar URL to showUserImages, which issues a Picasso request
                // into the same view or, for a blank URL, sets the default and hides the bar.
                showUserImages(jsonResChallengeGameOverVO.getCurrentuserInfo().getAvatarURL(), imgGameOverUserYou, progressBarGameOverYou);
            } catch (Exception e) {
                e.printStackTrace();
                LogWrapper.e(TAG, "Error at setData()");
            }
        }
    }
}
