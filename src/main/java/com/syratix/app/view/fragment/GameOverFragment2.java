/*
 * Shows the game-over screen: the team score, the player's and two partners' avatars and names,
 * medal labels worked out from the round's scores, the top entry of a server leaderboard, and a
 * delayed particle and sound celebration that ends by enabling the play-again button. A caller
 * builds it through newInstance, which stores each input in a field and sorts the partner records
 * by score. onAttach and onCreateView supply the activity and root view, and onActivityCreated
 * then runs uiInitialize, which binds the views and fills each section in turn, before setTypeface
 * applies fonts. Nearly every step sits in its own try block, so a failure in one section leaves
 * the others to run. The iResponseCallback field, when used for a request, adds a returned amount
 * to a total kept in shared preferences.
 */
package com.syratix.app.view.fragment;

import com.syratix.app.common.Util.AppConstants;
import app.model.GameRecord;
import app.model.LeaderboardData;
import app.model.ScoreVO;

import app.callback2.ResponseCallback;

import android.app.Dialog;
import android.content.Context;
import android.icu.text.NumberFormat;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.animation.AccelerateInterpolator;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;

import com.syratix.app.R;
import com.syratix.app.common.Util.AnalyticsUtil;
import com.syratix.app.common.Util.AppUtils;
import com.syratix.app.common.Util.FontManager;
import com.syratix.app.common.Util.SharedPrefUtil;
import com.syratix.app.common.core.CoreActivity;
import com.syratix.app.common.customcomponent.CircularImageView;
import com.syratix.app.common.log.LogWrapper;
import com.google.gson.JsonSyntaxException;
import com.plattysoft.leonids.ParticleSystem;
import com.squareup.picasso.MemoryPolicy;
import com.squareup.picasso.NetworkPolicy;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class GameOverFragment2 extends Fragment {

    /**
     * Tag passed to LogWrapper by displayResultData, so its error lines carry this class's simple
     * name.
     */
    private String TAG = GameOverFragment2.class.getSimpleName();

    /**
     * Host activity, set both by newInstance and by onAttach; nearly every method returns at once
     * when it is null. It is cast to CoreActivity wherever loading views, error views, user info
     * or the celebration anchor views are needed, so the host must be a CoreActivity.
     */
    private AppCompatActivity mActivity;

    //Variables
    private int teamScore;
    /**
     * Round scores per player, sorted by ScoreVO's own ordering and then ranked in
     * calculateUserRank; newInstance replaces this empty list with the caller's list.
     */
    private ArrayList<ScoreVO> scoreVOs = new ArrayList<>();
    /**
     * Partner records, sorted by descending game score in newInstance. setImage reads indexes 0
     * and 1, so with fewer than two entries it stops at the missing index and both partner names
     * stay as the layout set them.
     */
    private ArrayList<GameRecord> resultLeaderBoardPartnersVOs;

    //UI Variables
    private View rootView;
    /**
     * The "You" view shows the signed-in user's avatar; the other two show the first and second
     * partner after sorting.
     */
    private CircularImageView imgGameOverUserYou, imgGameOverUser1, imgGameOverUser2;
    /**
     * Spinners over the avatars, paired one to one with the avatar views above, hidden by
     * showUserImages once loading ends either way.
     */
    private ProgressBar progressBarGameOverYou, progressBarGameOverUser1, progressBarGameOverUser2;
    private TextView txtUserName, txtGameOver, txtRank1Golden, txtRank2Silver, txtRank3Bronze, txtGameOverUserName1, txtGameOverUserName2, txtGameOverUserName3, txtTeamScore, txtTeamScoreTitle, txtPlayAgain, txtGameOverAmountRaised, txtGameOverSyratixNo, txtLeadingFundingTeam, txtUser1MM, txtUser1Name, txtUser1PTS, txtUser2MM, txtUser2Name, txtUser2PTS, txtUser3MM, txtUser3Name, txtUser3PTS, txtLeading24Hours, txtTotalUserName, txtTotalUserPTS, txtHighestScore, txtHighestScoreUser1Name, txtHighestScoreUser1PTS, txtHighestScoreUser1Points, txtHighestScoreUser2Name, txtHighestScoreUser2PTS, txtHighestScoreUser2Points, txtHighestScoreUser3Name, txtHighestScoreUser3PTS, txtHighestScoreUser3Points, txtHighestScoreUser4Name, txtHighestScoreUser4PTS, txtHighestScoreUser4Points, txtHighestScoreUser5Name, txtHighestScoreUser5PTS, txtHighestScoreUser5Points, txtHighestScoreUser6Name, txtHighestScoreUser6PTS, txtHighestScoreUser6Points, txtCurrentStanding, txtCurrentStandingUser1Name, txtCurrentStandingUser1PTS, txtCurrentStandingUser1Points, txtCurrentStandingUser2Name, txtCurrentStandingUser2PTS, txtCurrentStandingUser2Points, txtCurrentStandingUser3Name, txtCurrentStandingUser3PTS, txtCurrentStandingUser3Points, txtCurrentStandingUser4Name, txtCurrentStandingUser4PTS, txtCurrentStandingUser4Points, txtCurrentStandingUser5Name, txtCurrentStandingUser5PTS, txtCurrentStandingUser5Points, txtCurrentStandingUser6Name, txtCurrentStandingUser6PTS, txtCurrentStandingUser6Points;
    /**
     * Leaderboard data from the caller: displayResultData reads the first top-24 entry from it,
     * and uiInitialize reads its ID for the number line. Null is allowed and only shortens that
     * line.
     */
    private LeaderboardData gameOverVO;
    private TextView txtBtnPlayAgain;

    /**
     * isDestroyed is set by onPause and suppresses the opening applause in onActivityCreated;
     * isAdShown or isReturnFromInHouseAdvertising decides whether the play-again button is shown
     * and later enabled.
     */
    private boolean isDestroyed = false, isAdShown = false, isReturnFromInHouseAdvertising = false;


    /**
     * Keeps all data in plain fields, not in an arguments bundle, so only this instance carries
     * it. An instance the system recreates through the no-argument constructor starts with a zero
     * score, an empty score list and null partner and leaderboard data. The partner list is sorted
     * in place, so the caller's list order changes too, and a null list makes Collections.sort
     * throw out of this method.
     */
    public static GameOverFragment2 newInstance(AppCompatActivity mActivity, int score, ArrayList<ScoreVO> scoreVOs, ArrayList<GameRecord> resultLeaderBoardPartnersVOs, LeaderboardData gameOverLeaderBoardVO, boolean isReturnFromInHouseAdvertising) {
        GameOverFragment2 gameOverFragment = new GameOverFragment2();
        gameOverFragment.teamScore = score;
        gameOverFragment.scoreVOs = scoreVOs;
        gameOverFragment.gameOverVO = gameOverLeaderBoardVO;
        gameOverFragment.resultLeaderBoardPartnersVOs = resultLeaderBoardPartnersVOs;
        gameOverFragment.isReturnFromInHouseAdvertising = isReturnFromInHouseAdvertising;

        // Descending order by game score: scores 40, 90, 65 become 90, 65, 40, so index 0 is the
        // top partner. Equal scores compare as 0 and keep their relative order, because
        // Collections.sort is stable.
        Collections.sort(resultLeaderBoardPartnersVOs, new Comparator<GameRecord>() {
            @Override
            public int compare(GameRecord o1, GameRecord o2) {

                if (o1.getGame_score() > o2.getGame_score()) {
                    return -1;
                } else if (o1.getGame_score() < o2.getGame_score()) {
                    return 1;
                }
                return 0;
            }
        });

        // Stored here so the fragment has its activity before attachment; onAttach later
        // overwrites it with the activity it is attached to.
        gameOverFragment.mActivity = mActivity;
        return gameOverFragment;
    }

    //Assign rank to players
    private void assignRank(List<ScoreVO> scoreVOs) {
        // Dense ranking: a score that differs from the one before it gets the next rank, and an
        // equal score shares the current rank. Scores 50, 50, 30 give ranks 1, 1, 2. Because
        // previousScore starts at 0, a leading score of 0 takes the else branch and gets rank 0,
        // so 0, 0 gives ranks 0, 0; setUserRank therefore treats rank 0 like rank 1. Equal scores
        // share a rank only when they sit next to each other in the list.
        if (mActivity != null) {
            try {
                int previousScore = 0;
                int rank = 0;

                for (ScoreVO ScoreVO : scoreVOs) {
                    if (previousScore != ScoreVO.getPlayerScore()) {
                        ScoreVO.setPlayerRank(++rank);
                        previousScore = ScoreVO.getPlayerScore();
                    } else {
                        ScoreVO.setPlayerRank(rank);
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    //Calculate user rank
    private void calculateUserRank() {
        // Sorts scoreVOs with ScoreVO's own compareTo, ranks them, then applies each rank to the
        // medal labels. The sort must come first, since assignRank only compares neighbours and
        // would give equal scores split by another score two different ranks. The println writes
        // the ranked list to standard output.
        if (mActivity != null) {
            try {
                Collections.sort(scoreVOs);
                assignRank(scoreVOs);
                System.out.println(AppConstants.MESSAGE_SCORE_LIST + scoreVOs);
                for (ScoreVO ScoreVO : scoreVOs) {
                    setUserRank(ScoreVO);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Set typeface
     */
    private void setTypeface() {
        // Applies the bold or regular typeface to each text view. It runs after uiInitialize in
        // onActivityCreated, because before that call every view field is still null.
        if (mActivity != null) {
            try {
                FontManager.overrideFonts(mActivity, txtUserName, AppConstants.BRANDON_BLACK);
                FontManager.overrideFonts(mActivity, txtGameOver, AppConstants.BRANDON_BLACK);
                FontManager.overrideFonts(mActivity, txtRank1Golden, AppConstants.BRANDON_BLACK);
                FontManager.overrideFonts(mActivity, txtGameOverUserName1, AppConstants.BRANDON_BLACK);
                FontManager.overrideFonts(mActivity, txtRank2Silver, AppConstants.BRANDON_BLACK);
                FontManager.overrideFonts(mActivity, txtGameOverUserName2, AppConstants.BRANDON_BLACK);
                FontManager.overrideFonts(mActivity, txtRank3Bronze, AppConstants.BRANDON_BLACK);
                FontManager.overrideFonts(mActivity, txtGameOverUserName3, AppConstants.BRANDON_BLACK);
                FontManager.overrideFonts(mActivity, txtTeamScoreTitle, AppConstants.BRANDON_BLACK);
                FontManager.overrideFonts(mActivity, txtTeamScore, AppConstants.BRANDON_REGULAR);
                FontManager.overrideFonts(mActivity, txtPlayAgain, AppConstants.BRANDON_REGULAR);
                FontManager.overrideFonts(mActivity, txtGameOverAmountRaised, AppConstants.BRANDON_REGULAR);
                FontManager.overrideFonts(mActivity, txtGameOverSyratixNo, AppConstants.BRANDON_BLACK);
                FontManager.overrideFonts(mActivity, txtLeadingFundingTeam, AppConstants.BRANDON_BLACK);
                FontManager.overrideFonts(mActivity, txtUser1MM, AppConstants.BRANDON_BLACK);
                FontManager.overrideFonts(mActivity, txtUser2MM, AppConstants.BRANDON_BLACK);
                FontManager.overrideFonts(mActivity, txtUser3MM, AppConstants.BRANDON_BLACK);
                FontManager.overrideFonts(mActivity, txtUser1Name, AppConstants.BRANDON_BLACK);
                FontManager.overrideFonts(mActivity, txtUser2Name, AppConstants.BRANDON_BLACK);
                FontManager.overrideFonts(mActivity, txtUser3Name, AppConstants.BRANDON_BLACK);
                FontManager.overrideFonts(mActivity, txtUser1PTS, AppConstants.BRANDON_BLACK);
                FontManager.overrideFonts(mActivity, txtUser2PTS, AppConstants.BRANDON_BLACK);
                FontManager.overrideFonts(mActivity, txtUser3PTS, AppConstants.BRANDON_BLACK);
                FontManager.overrideFonts(mActivity, txtLeading24Hours, AppConstants.BRANDON_BLACK);
                FontManager.overrideFonts(mActivity, txtTotalUserName, AppConstants.BRANDON_BLACK);
                FontManager.overrideFonts(mActivity, txtTotalUserPTS, AppConstants.BRANDON_BLACK);
                FontManager.overrideFonts(mActivity, txtHighestScore, AppConstants.BRANDON_BLACK);
                FontManager.overrideFonts(mActivity, txtHighestScoreUser1Points, AppConstants.BRANDON_BLACK);
                FontManager.overrideFonts(mActivity, txtHighestScoreUser2Points, AppConstants.BRANDON_BLACK);
                FontManager.overrideFonts(mActivity, txtHighestScoreUser3Points, AppConstants.BRANDON_BLACK);
                FontManager.overrideFonts(mActivity, txtHighestScoreUser4Points, AppConstants.BRANDON_BLACK);
                FontManager.overrideFonts(mActivity, txtHighestScoreUser5Points, AppConstants.BRANDON_BLACK);
                FontManager.overrideFonts(mActivity, txtHighestScoreUser6Points, AppConstants.BRANDON_BLACK);
                FontManager.overrideFonts(mActivity, txtHighestScoreUser1Name, AppConstants.BRANDON_BLACK);
                FontManager.overrideFonts(mActivity, txtHighestScoreUser2Name, AppConstants.BRANDON_BLACK);
                FontManager.overrideFonts(mActivity, txtHighestScoreUser3Name, AppConstants.BRANDON_BLACK);
                FontManager.overrideFonts(mActivity, txtHighestScoreUser4Name, AppConstants.BRANDON_BLACK);
                FontManager.overrideFonts(mActivity, txtHighestScoreUser5Name, AppConstants.BRANDON_BLACK);
                FontManager.overrideFonts(mActivity, txtHighestScoreUser6Name, AppConstants.BRANDON_BLACK);
                FontManager.overrideFonts(mActivity, txtHighestScoreUser1PTS, AppConstants.BRANDON_BLACK);
                FontManager.overrideFonts(mActivity, txtHighestScoreUser2PTS, AppConstants.BRANDON_BLACK);
                FontManager.overrideFonts(mActivity, txtHighestScoreUser3PTS, AppConstants.BRANDON_BLACK);
                FontManager.overrideFonts(mActivity, txtHighestScoreUser4PTS, AppConstants.BRANDON_BLACK);
                FontManager.overrideFonts(mActivity, txtHighestScoreUser5PTS, AppConstants.BRANDON_BLACK);
                FontManager.overrideFonts(mActivity, txtHighestScoreUser6PTS, AppConstants.BRANDON_BLACK);
                FontManager.overrideFonts(mActivity, txtCurrentStanding, AppConstants.BRANDON_BLACK);
                FontManager.overrideFonts(mActivity, txtCurrentStandingUser1Points, AppConstants.BRANDON_BLACK);
                FontManager.overrideFonts(mActivity, txtCurrentStandingUser2Points, AppConstants.BRANDON_BLACK);
                FontManager.overrideFonts(mActivity, txtCurrentStandingUser3Points, AppConstants.BRANDON_BLACK);
                FontManager.overrideFonts(mActivity, txtCurrentStandingUser4Points, AppConstants.BRANDON_BLACK);
                FontManager.overrideFonts(mActivity, txtCurrentStandingUser5Points, AppConstants.BRANDON_BLACK);
                FontManager.overrideFonts(mActivity, txtCurrentStandingUser6Points, AppConstants.BRANDON_BLACK);
                FontManager.overrideFonts(mActivity, txtCurrentStandingUser1Name, AppConstants.BRANDON_BLACK);
                FontManager.overrideFonts(mActivity, txtCurrentStandingUser2Name, AppConstants.BRANDON_BLACK);
                FontManager.overrideFonts(mActivity, txtCurrentStandingUser3Name, AppConstants.BRANDON_BLACK);
                FontManager.overrideFonts(mActivity, txtCurrentStandingUser4Name, AppConstants.BRANDON_BLACK);
                FontManager.overrideFonts(mActivity, txtCurrentStandingUser5Name, AppConstants.BRANDON_BLACK);
                FontManager.overrideFonts(mActivity, txtCurrentStandingUser6Name, AppConstants.BRANDON_BLACK);
                FontManager.overrideFonts(mActivity, txtCurrentStandingUser1PTS, AppConstants.BRANDON_BLACK);
                FontManager.overrideFonts(mActivity, txtCurrentStandingUser2PTS, AppConstants.BRANDON_BLACK);
                FontManager.overrideFonts(mActivity, txtCurrentStandingUser3PTS, AppConstants.BRANDON_BLACK);
                FontManager.overrideFonts(mActivity, txtCurrentStandingUser4PTS, AppConstants.BRANDON_BLACK);
                FontManager.overrideFonts(mActivity, txtCurrentStandingUser5PTS, AppConstants.BRANDON_BLACK);
                FontManager.overrideFonts(mActivity, txtCurrentStandingUser6PTS, AppConstants.BRANDON_BLACK);
                FontManager.overrideFonts(mActivity, txtBtnPlayAgain, AppConstants.BRANDON_BLACK);
            } catch (Exception exception) {
                exception.printStackTrace();
            }
        }
    }

    //Set user rank
    private void setUserRank(ScoreVO ScoreVO) {
        // Maps one ranked player to a medal label by name, whatever the view names suggest: the
        // name matching the "you" string drives txtRank3Bronze, the user1 name drives
        // txtRank1Golden, and the user2 name drives txtRank2Silver. Rank 0 or 1 gets the golden
        // drawable and 1st text, rank 2 silver and 2nd, rank 3 bronze and 3rd. Higher ranks or
        // unmatched names change nothing. Names are compared ignoring case, and a null name throws
        // into the catch.
        if (mActivity != null) {
            try {
                // Rank 0 only arises when the first sorted score is 0, as assignRank shows, so it
                // is shown as first place.
                if ((ScoreVO.getPlayerRank() == 1 || ScoreVO.getPlayerRank() == 0) && ScoreVO.getPlayerName().equalsIgnoreCase(getString(R.string.message_role_user_you))) {
                    txtRank3Bronze.setBackground(getResources().getDrawable(R.drawable.golden_medal));
                    txtRank3Bronze.setText(AppConstants.STRING_1_ST);
                } else if ((ScoreVO.getPlayerRank() == 1 || ScoreVO.getPlayerRank() == 0) && ScoreVO.getPlayerName().equalsIgnoreCase(getString(R.string.message_role_user1))) {
                    txtRank1Golden.setBackground(getResources().getDrawable(R.drawable.golden_medal));
                    txtRank1Golden.setText(AppConstants.STRING_1_ST);
                } else if ((ScoreVO.getPlayerRank() == 1 || ScoreVO.getPlayerRank() == 0) && ScoreVO.getPlayerName().equalsIgnoreCase(getString(R.string.message_role_user2))) {
                    txtRank2Silver.setBackground(getResources().getDrawable(R.drawable.golden_medal));
                    txtRank2Silver.setText(AppConstants.STRING_1_ST);
                }

                // These rank blocks are separate ifs, but one ScoreVO holds a single rank, so at
                // most one branch across all three blocks fires per call.
                if (ScoreVO.getPlayerRank() == 2 && ScoreVO.getPlayerName().equalsIgnoreCase(getString(R.string.message_role_user_you))) {
                    txtRank3Bronze.setBackground(getResources().getDrawable(R.drawable.silver_medal));
                    txtRank3Bronze.setText(AppConstants.STRING_2_ND);
                } else if (ScoreVO.getPlayerRank() == 2 && ScoreVO.getPlayerName().equalsIgnoreCase(getString(R.string.message_role_user1))) {
                    txtRank1Golden.setBackground(getResources().getDrawable(R.drawable.silver_medal));
                    txtRank1Golden.setText(AppConstants.STRING_2_ND);
                } else if (ScoreVO.getPlayerRank() == 2 && ScoreVO.getPlayerName().equalsIgnoreCase(getString(R.string.message_role_user2))) {
                    txtRank2Silver.setBackground(getResources().getDrawable(R.drawable.silver_medal));
                    txtRank2Silver.setText(AppConstants.STRING_2_ND);
                }

                if (ScoreVO.getPlayerRank() == 3 && ScoreVO.getPlayerName().equalsIgnoreCase(getString(R.string.message_role_user_you))) {
                    txtRank3Bronze.setBackground(getResources().getDrawable(R.drawable.bronze_medal));
                    txtRank3Bronze.setText(AppConstants.STRING_3_RD);
                } else if (ScoreVO.getPlayerRank() == 3 && ScoreVO.getPlayerName().equalsIgnoreCase(getString(R.string.message_role_user1))) {
                    txtRank1Golden.setBackground(getResources().getDrawable(R.drawable.bronze_medal));
                    txtRank1Golden.setText(AppConstants.STRING_3_RD);
                } else if (ScoreVO.getPlayerRank() == 3 && ScoreVO.getPlayerName().equalsIgnoreCase(getString(R.string.message_role_user2))) {
                    txtRank2Silver.setBackground(getResources().getDrawable(R.drawable.bronze_medal));
                    txtRank2Silver.setText(AppConstants.STRING_3_RD);
                }
            } catch (Exception exception) {
                exception.printStackTrace();
            }
        }
    }

    //Set images
    private void setImage() {
        // Loads the user's own avatar from CoreActivity's user info, then the first two sorted
        // partners' avatars and nicknames. A missing partner raises IndexOutOfBoundsException,
        // which the catch swallows, so the views after that point keep what the layout set.
        try {
            if (mActivity != null) {
                // The cast and getUserInfo chain must succeed before any partner is shown; an
                // exception here skips every partner view as well.
                showUserImages(((CoreActivity) mActivity).getUserInfo(mActivity).getAvatarURL(), imgGameOverUserYou, progressBarGameOverYou);

                GameRecord partnerVO;

                // Index 0 is the highest-scoring partner because newInstance sorted the list in
                // descending order.
                partnerVO = resultLeaderBoardPartnersVOs.get(0);
                showUserImages(partnerVO.getAvatarURL(), imgGameOverUser1, progressBarGameOverUser1);

                partnerVO = resultLeaderBoardPartnersVOs.get(1);
                showUserImages(partnerVO.getAvatarURL(), imgGameOverUser2, progressBarGameOverUser2);

                partnerVO = resultLeaderBoardPartnersVOs.get(0);
                txtGameOverUserName1.setText(partnerVO.getUser_nickname());

                partnerVO = resultLeaderBoardPartnersVOs.get(1);
                txtGameOverUserName2.setText(partnerVO.getUser_nickname());
            }
        } catch (Exception exception) {
            exception.printStackTrace();
        }
    }

    //Show Images
    private void showUserImages(String avtarURL, ImageView imageViewAvatar, final ProgressBar progressBarAvtar) {
        // Loads an avatar URL into the view, showing the default user drawable while loading and
        // on failure. A null URL, or one equal ignoring case to AppConstants.BLANK_STRING, skips
        // the network and sets the default image directly. Either way the spinner ends up hidden:
        // at once in the else branch, or in the Picasso callback after success or error.
        if (mActivity != null) {
            try {
                if (avtarURL != null && !avtarURL.equalsIgnoreCase(AppConstants.BLANK_STRING)) {

                    // NO_CACHE on both policies skips the memory-cache lookup and the disk-cache
                    // check, so each avatar comes from the network every time the screen is built.
                    // fit() resizes to the view's measured size, so the load waits until the view
                    // is laid out.
                    Picasso.get()
                            .load(avtarURL)
                            .memoryPolicy(MemoryPolicy.NO_CACHE)
                            .networkPolicy(NetworkPolicy.NO_CACHE)
                            .fit()
                            .error(R.drawable.default_user)
                            .placeholder(R.drawable.default_user)
                            .into(imageViewAvatar, new com.squareup.picasso.Callback() {
                                @Override
                                public void onSuccess() {
                                    progressBarAvtar.setVisibility(View.GONE);
                                }

                                @Override
                                public void onError(Exception e) {
                                    progressBarAvtar.setVisibility(View.GONE);
                                }
                            });
                } else {
                    // With no usable URL the spinner is hidden here, since no Picasso callback
                    // will fire for this view.
                    imageViewAvatar.setImageResource(R.drawable.default_user);
                    progressBarAvtar.setVisibility(View.GONE);
                }
            } catch (Exception exception) {
                exception.printStackTrace();
            }
        }
    }

    private void toast(String message) {
        Toast.makeText(mActivity, message, Toast.LENGTH_SHORT).show();
    }

    //Display leaders from server
    private void displayResultData() {
        // Fills the 24-hour leader row from the first entry of the top-24 list: the nickname, and
        // the score followed by the points suffix, each prefixed with AppConstants.BLANK_STRING. A
        // null leaderboard or list only logs. An empty list throws IndexOutOfBoundsException,
        // which the catch turns into a log line. The getString calls in every branch need the
        // fragment to be attached.
        try {
            if (gameOverVO != null && mActivity != null) {
                if (gameOverVO.getGetLeaderBoardTopTwentyfourVOs() != null) {
                    txtTotalUserName.setText(AppConstants.BLANK_STRING + gameOverVO.getGetLeaderBoardTopTwentyfourVOs().get(0).getNicknames());
                    txtTotalUserPTS.setText(AppConstants.BLANK_STRING + (gameOverVO.getGetLeaderBoardTopTwentyfourVOs().get(0).getGame_score()) + AppConstants.PTS_STRING);
                } else {
                    LogWrapper.e(TAG, getString(R.string.message_error_detected_receiving_data_from_the_server));
                }
            } else {
                LogWrapper.e(TAG, getString(R.string.message_error_detected_displaying_the_data));
            }
        } catch (Exception exception) {
            LogWrapper.e(TAG, getString(R.string.retrieving_data_from_the_server));
        }
    }

    /**
     * In-class responseCallback implementation for getting the service's responseCallback
     */

    ResponseCallback iResponseCallback = new ResponseCallback() {
        // Routes replies by request URI. On success, the currency URL updates the stored total and
        // re-enables the host's bar, the user-event log URL is ignored, and any other URL only
        // hides the loading view. A null URI, a JSON parse failure or any other exception switches
        // the host to an error view. On error, every URL except the user-event log one shows an
        // error view when the fragment is attached, and a toast otherwise.
        @Override
        public void onResponseSuccess(String requestURI, String requestString, Object response) {
            // The whole handler is skipped when mActivity is null, so a reply that arrives before
            // any activity is set has no effect.
            if (mActivity != null) {
                try {
                    if (requestURI != null) {
                        switch (requestURI) {
                            case AppConstants.URL_SEND_VIRTUAL_CURRENCY:
                                JSONObject jo1;
                                // Expected reply shape: a boolean "response" and, when it is true,
                                // an object "json" holding an int "q_factor". A missing key throws
                                // JSONException, which lands in the JSON catch below.
                                jo1 = new JSONObject(response.toString());
                                // The q_factor from the reply is added to the stored total. The
                                // bar is re-enabled whether the reply flag is true or false.
                                if (jo1.getBoolean("response")) {
                                    // Worked example: a stored total of "120" and a q_factor of 30
                                    // make the stored total "150". The sum is taken in int, so a
                                    // result past Integer.MAX_VALUE wraps to a negative number.
                                    Integer int_q_factor = jo1.getJSONObject("json").getInt("q_factor");
                                    // A malformed stored total ends up in the error handler below
                                    int storedTotal = Integer.parseInt(SharedPrefUtil.getSharedPrefString(mActivity, AppConstants.PREF_Q_FACTOR_TOTAL, "0"));

                                    // The toast shows before the new total is saved. Both bar
                                    // calls use getActivity() instead of mActivity, so once the
                                    // fragment is detached they get null, and the
                                    // NullPointerException reaches the general catch below, which
                                    // shows the error view.
                                    Toast.makeText(mActivity, R.string.message_gold_coins_have_been_added_to_your_account, Toast.LENGTH_SHORT).show();
                                    // Stores the new total as a string, which matches how the
                                    // line above reads it back.
                                    SharedPrefUtil.setSharedPrefString(mActivity, AppConstants.PREF_Q_FACTOR_TOTAL, "" + (storedTotal + int_q_factor));
                                    ((CoreActivity) getActivity()).enableBar(true);
                                } else {
                                    ((CoreActivity) getActivity()).enableBar(true);
                                }
                                break;

                            // Replies to user-event logging need no handling, so they leave the
                            // loading and error views as they are.
                            case AppConstants.URL_LOG_EVENT_OF_USER:
                                break;

                            default:
                                ((CoreActivity) mActivity).showLoadingView(false);
                                break;
                        }
                    } else {
                        ((CoreActivity) mActivity).showLoadingView(false);
                        ((CoreActivity) mActivity).showErrorView(getResources().getString(R.string.message_error_thank_you), getString(R.string.message_error_thank_you));
                    }
                } catch (JsonSyntaxException | JSONException jsonParseException) {
                    ((CoreActivity) mActivity).showErrorView(getResources().getString(R.string.message_error_data), AppConstants.JSON_ERROR_SERVER);
                    // After switching the host to the JSON error view, logs the URI, request body,
                    // raw reply and parser message through AppUtils.
                    AppUtils.logJsonException(mActivity, requestURI, requestString, response.toString(), jsonParseException.getMessage());
                } catch (Exception exception) {
                    exception.printStackTrace();
                    ((CoreActivity) mActivity).showLoadingView(false);
                    ((CoreActivity) mActivity).showErrorView(getResources().getString(R.string.message_error_thank_you), getString(R.string.message_error_thank_you));
                }
            }
        }

        // A null requestURI throws on equals, and the catch only prints the trace, so no error is
        // shown. isAdded picks between the host's error view, which needs an attached fragment for
        // getString, and a toast with mActivity as context.
        @Override
        public void onResponseError(String requestURI, String requestString, Object response) {
            if (mActivity != null) {
                try {
                    // User-event log failures are silent, so a failed logging call never
                    // interrupts the screen.
                    if (!requestURI.equals(AppConstants.URL_LOG_EVENT_OF_USER)) {
                        if (isAdded()) {
                            ((CoreActivity) mActivity).showErrorView(getString(R.string.message_error_thank_you), AppConstants.MESSAGE_TIMEOUT_ERROR);
                            ((CoreActivity) mActivity).showLoadingView(false);
                        } else {
                            Toast.makeText(mActivity, R.string.message_error_thank_you, Toast.LENGTH_SHORT).show();
                        }
                    }
                } catch (Exception exception) {
                    exception.printStackTrace();
                }
            }
        }
    };

    /**
     * Equivalent to Activity's onCreate(). Called after onCreateView
     *
     * @param bundle is a mapping from String keys to various Parcelable values.
     */

    @Override
    public void onActivityCreated(@Nullable Bundle bundle) {
        // Body runs only when an activity is set; the catch means any failure here leaves the
        // screen partly filled without crashing.
        super.onActivityCreated(bundle);
        if (mActivity != null) {
            try {

                // Views are bound, and content filled, before fonts are applied, because
                // setTypeface works on the fields that uiInitialize assigns.
                uiInitialize(rootView);
                setTypeface();
                // Overwrites the PREF_GAME preference with AppConstants.ERROR_STRING each time
                // this screen is built.
                SharedPrefUtil.setSharedPrefString(mActivity, AppConstants.PREF_GAME, AppConstants.ERROR_STRING);

                // isDestroyed becomes true in onPause, so this applause plays only if this
                // instance has not been paused yet.
                if (!isDestroyed) {
                    AppUtils.playSound(mActivity, R.raw.applause_4);
                }

                // Reports the screen to analytics under the fixed name "GameOver".
                AnalyticsUtil.getInstance(mActivity).startTrackingScreen("GameOver");
            } catch (Exception exception) {
                exception.printStackTrace();
            }

        }
    }

    /**
     * Refreshes mActivity from the attaching activity, which covers instances that did not come
     * through newInstance; the Context argument itself is not used.
     */
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if (getActivity() != null) {
            mActivity = (AppCompatActivity) getActivity();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        try {
            rootView = inflater.inflate(R.layout.fragment_game_over_two, container, false);
        } catch (Exception exception) {
            exception.printStackTrace();
        }
        return rootView;
    }

    //Click listener for the play again button
    private View.OnClickListener onClick = new View.OnClickListener() {
        // Only the play-again button uses this listener; a click asks the host's fragment helper
        // to load the start fragment. Other view ids fall through the switch with no effect.
        @Override
        public void onClick(View v) {
            if (mActivity != null) {
                try {
                    switch (v.getId()) {
                        case R.id.txtBtnPlayAgain:
                            ((CoreActivity) mActivity).fragmentHelper.loadStartFragment(mActivity);
                            break;
                    }
                } catch (Exception exception) {
                    exception.printStackTrace();
                }
            }
        }
    };

    /**
     * Initialize UI(bind UI views to java class object)
     *
     * @param rootView
     */

    private void uiInitialize(View rootView) {
        // Binds every view, attaches the play-again listener, then fills the screen in a fixed
        // order: username, formatted team score, leaderboard row, avatars and partner names, medal
        // labels, number line and button visibility. Each fill helper catches its own exceptions,
        // so an empty leaderboard or a missing partner does not stop the later steps. It ends by
        // scheduling the celebration on the main looper.
        if (mActivity != null && rootView != null) {
            try {

                txtUserName = rootView.findViewById(R.id.txtUserName);
                txtGameOver = rootView.findViewById(R.id.txtGameOver);
                txtRank1Golden = rootView.findViewById(R.id.txtRank1Golden);
                txtGameOverUserName1 = rootView.findViewById(R.id.txtGameOverUserName1);

                txtRank2Silver = rootView.findViewById(R.id.txtRank2Silver);
                txtGameOverUserName2 = rootView.findViewById(R.id.txtGameOverUserName2);

                txtRank3Bronze = rootView.findViewById(R.id.txtRank3Bronze);
                txtGameOverUserName3 = rootView.findViewById(R.id.txtGameOverUserName3);

                txtTeamScoreTitle = rootView.findViewById(R.id.txtTeamScoreTitle);
                txtTeamScore = rootView.findViewById(R.id.txtTeamScore);
                txtPlayAgain = rootView.findViewById(R.id.txtPlayAgain);

                txtGameOverAmountRaised = rootView.findViewById(R.id.txtGameOverAmountRaised);
                txtGameOverSyratixNo = rootView.findViewById(R.id.txtGameOverSyratixNo);

                txtLeadingFundingTeam = rootView.findViewById(R.id.txtLeadingFundingTeam);
                txtUser1MM = rootView.findViewById(R.id.txtUser1MM);
                txtUser2MM = rootView.findViewById(R.id.txtUser2MM);
                txtUser3MM = rootView.findViewById(R.id.txtUser3MM);

                txtUser1Name = rootView.findViewById(R.id.txtUser1Name);
                txtUser2Name = rootView.findViewById(R.id.txtUser2Name);
                txtUser3Name = rootView.findViewById(R.id.txtUser3Name);

                txtUser1PTS = rootView.findViewById(R.id.txtUser1PTS);
                txtUser2PTS = rootView.findViewById(R.id.txtUser2PTS);
                txtUser3PTS = rootView.findViewById(R.id.txtUser3PTS);

                //S24H
                txtLeading24Hours = rootView.findViewById(R.id.txtLeading24Hours);
                txtTotalUserName = rootView.findViewById(R.id.txtTotalUserName);
                txtTotalUserPTS = rootView.findViewById(R.id.txtTotalUserPTS);

                //HS
                txtHighestScore = rootView.findViewById(R.id.txtHighestScore);
                txtHighestScoreUser1Points = rootView.findViewById(R.id.txtHighestScoreUser1Points);
                txtHighestScoreUser2Points = rootView.findViewById(R.id.txtHighestScoreUser2Points);
                txtHighestScoreUser3Points = rootView.findViewById(R.id.txtHighestScoreUser3Points);
                txtHighestScoreUser4Points = rootView.findViewById(R.id.txtHighestScoreUser4Points);
                txtHighestScoreUser5Points = rootView.findViewById(R.id.txtHighestScoreUser5Points);
                txtHighestScoreUser6Points = rootView.findViewById(R.id.txtHighestScoreUser6Points);

                txtHighestScoreUser1Name = rootView.findViewById(R.id.txtHighestScoreUser1Name);
                txtHighestScoreUser2Name = rootView.findViewById(R.id.txtHighestScoreUser2Name);
                txtHighestScoreUser3Name = rootView.findViewById(R.id.txtHighestScoreUser3Name);
                txtHighestScoreUser4Name = rootView.findViewById(R.id.txtHighestScoreUser4Name);
                txtHighestScoreUser5Name = rootView.findViewById(R.id.txtHighestScoreUser5Name);
                txtHighestScoreUser6Name = rootView.findViewById(R.id.txtHighestScoreUser6Name);

                txtHighestScoreUser1PTS = rootView.findViewById(R.id.txtHighestScoreUser1PTS);
                txtHighestScoreUser2PTS = rootView.findViewById(R.id.txtHighestScoreUser2PTS);
                txtHighestScoreUser3PTS = rootView.findViewById(R.id.txtHighestScoreUser3PTS);
                txtHighestScoreUser4PTS = rootView.findViewById(R.id.txtHighestScoreUser4PTS);
                txtHighestScoreUser5PTS = rootView.findViewById(R.id.txtHighestScoreUser5PTS);
                txtHighestScoreUser6PTS = rootView.findViewById(R.id.txtHighestScoreUser6PTS);

                //CST
                txtCurrentStanding = rootView.findViewById(R.id.txtCurrentStanding);
                txtCurrentStandingUser1Points = rootView.findViewById(R.id.txtCurrentStandingUser1Points);
                txtCurrentStandingUser2Points = rootView.findViewById(R.id.txtCurrentStandingUser2Points);
                txtCurrentStandingUser3Points = rootView.findViewById(R.id.txtCurrentStandingUser3Points);
                txtCurrentStandingUser4Points = rootView.findViewById(R.id.txtCurrentStandingUser4Points);
                txtCurrentStandingUser5Points = rootView.findViewById(R.id.txtCurrentStandingUser5Points);
                txtCurrentStandingUser6Points = rootView.findViewById(R.id.txtCurrentStandingUser6Points);

                txtCurrentStandingUser1Name = rootView.findViewById(R.id.txtCurrentStandingUser1Name);
                txtCurrentStandingUser2Name = rootView.findViewById(R.id.txtCurrentStandingUser2Name);
                txtCurrentStandingUser3Name = rootView.findViewById(R.id.txtCurrentStandingUser3Name);
                txtCurrentStandingUser4Name = rootView.findViewById(R.id.txtCurrentStandingUser4Name);
                txtCurrentStandingUser5Name = rootView.findViewById(R.id.txtCurrentStandingUser5Name);
                txtCurrentStandingUser6Name = rootView.findViewById(R.id.txtCurrentStandingUser6Name);

                txtCurrentStandingUser1PTS = rootView.findViewById(R.id.txtCurrentStandingUser1PTS);
                txtCurrentStandingUser2PTS = rootView.findViewById(R.id.txtCurrentStandingUser2PTS);
                txtCurrentStandingUser3PTS = rootView.findViewById(R.id.txtCurrentStandingUser3PTS);
                txtCurrentStandingUser4PTS = rootView.findViewById(R.id.txtCurrentStandingUser4PTS);
                txtCurrentStandingUser5PTS = rootView.findViewById(R.id.txtCurrentStandingUser5PTS);
                txtCurrentStandingUser6PTS = rootView.findViewById(R.id.txtCurrentStandingUser6PTS);

                txtBtnPlayAgain = rootView.findViewById(R.id.txtBtnPlayAgain);
                // The listener is attached before any content step runs, so a later failure in
                // those steps still leaves the button wired.
                txtBtnPlayAgain.setOnClickListener(onClick);

                imgGameOverUserYou = rootView.findViewById(R.id.imgGameOverUserYou);
                imgGameOverUser1 = rootView.findViewById(R.id.imgGameOverUser1);
                imgGameOverUser2 = rootView.findViewById(R.id.imgGameOverUser2);

                progressBarGameOverYou = rootView.findViewById(R.id.progressBarGameOverYou);
                progressBarGameOverUser1 = rootView.findViewById(R.id.progressBarGameOverUser1);
                progressBarGameOverUser2 = rootView.findViewById(R.id.progressBarGameOverUser2);


                // Username comes from AppUtils, which writes it straight into the view.
                AppUtils.setUsername(mActivity, txtUserName);

                // Uses the default locale's grouping, so in a US English locale 12345 becomes
                // "12,345". android.icu.text classes need API level 24 or higher.
                NumberFormat nf = NumberFormat.getIntegerInstance();
                String strPoints = nf.format(teamScore);
                txtTeamScore.setText(AppConstants.BLANK_STRING + strPoints);

                // These three steps are independent; medal labels use scoreVOs, while the other
                // two use the leaderboard and partner lists.
                displayResultData();
                setImage();
                calculateUserRank();

                // A null leaderboard leaves only the number prefix, without the ID and the
                // leaderboard suffix.
                if (gameOverVO != null) {
                    txtGameOverSyratixNo.setText(AppConstants.BLANK_STRING + AppConstants.MESSAGE_SYRATIX_NO + gameOverVO.getSyratixID() + AppConstants.MESSAGE_LEADER_BOARD);
                } else {
                    txtGameOverSyratixNo.setText(AppConstants.BLANK_STRING + AppConstants.MESSAGE_SYRATIX_NO);
                }
                // The button is visible only when an ad was shown or the user came back from
                // in-house advertising. displayButtons disables it in both cases, so it cannot be
                // tapped before the delayed enable below.
                displayButtons(isAdShown || isReturnFromInHouseAdvertising ? true : false);

                // Handler() with no looper argument binds to the calling thread's looper, here the
                // main thread. At 250 ms the particles and game-over sound start; the inner post
                // fires 500 ms later, at about 750 ms, playing the second applause and enabling
                // the button under the same condition used for visibility.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // Particles start before the sound; showEmission schedules its own later
                        // waves, so this call returns at once.
                        showEmission();
                        AppUtils.playSound(getActivity(), R.raw.game_over_midi);
                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                AppUtils.playSound(getActivity(), R.raw.applause_midi_two);
                                // getActivity() in these runnables can return null if the fragment
                                // was detached during the delay, while the button reference is
                                // still the one bound earlier.
                                enableButtons(isAdShown || isReturnFromInHouseAdvertising ? true : false);
                            }
                        }, 500);
                    }
                }, 250);
            } catch (Exception exception) {
                exception.printStackTrace();
            }
        }
    }

    /**
     * Same effect as enableButtons: sets only the play-again button's enabled state, so it must
     * run after uiInitialize has bound the button.
     */
    private void enablePlayAgainButton(boolean b) {
        txtBtnPlayAgain.setEnabled(b);
    }

    /**
     * Called from the delayed runnable in uiInitialize as the last step of the celebration.
     */
    private void enableButtons(boolean b) {
        txtBtnPlayAgain.setEnabled(b);
    }

    /**
     * Always disables the button first, then sets it VISIBLE or GONE from the flag; a GONE button
     * also takes no layout space.
     */
    private void displayButtons(boolean b) {
        txtBtnPlayAgain.setEnabled(false);
        if (b) {
            txtBtnPlayAgain.setVisibility(View.VISIBLE);
        } else {
            txtBtnPlayAgain.setVisibility(View.GONE);
        }
    }

    /**
     * Calls playSound with resource id 0, the same call onPause makes when the screen leaves the
     * foreground.
     */
    @Override
    public void onStop() {
        super.onStop();
        if (mActivity != null) {
            try {
                AppUtils.playSound(mActivity, 0);
            } catch (Exception exception) {
                exception.printStackTrace();
            }
        }
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    /**
     * Hides the host's loading view each time the screen returns to the foreground.
     */
    @Override
    public void onResume() {
        super.onResume();
        if (mActivity != null) {
            try {
                ((CoreActivity) mActivity).showLoadingView(false);
            } catch (Exception exception) {
                exception.printStackTrace();
            }
        }
    }

    /**
     * Marks the instance as paused, so a later onActivityCreated on it skips the opening applause,
     * then calls playSound with id 0.
     */
    @Override
    public void onPause() {
        super.onPause();
        if (mActivity != null) {
            try {
                // Set before the sound call, so it holds even if playSound throws.
                isDestroyed = true;
                AppUtils.playSound(mActivity, 0);
            } catch (Exception exception) {
                exception.printStackTrace();
            }
        }
    }

    /**
     * Three waves of particles, each fired from the host's logo image, menu button and user
     * button: one at once, then at 500 ms and 1000 ms. Each emitter holds a pool of 100 particles
     * of one drawable and fires 70 in a single burst. Later waves use shorter lifetimes (6000,
     * 5500 and 5000 ms) and shorter fade-outs (30, 20 and 10 ms). mActivity must be a CoreActivity
     * that exposes those three views.
     */
    public void showEmission() {
        ParticleSystem syratixLogoEmitter = new ParticleSystem(mActivity, 100, R.drawable.particle_1, 6000);
        syratixLogoEmitter.setScaleRange(0.7f, 1.3f);
        syratixLogoEmitter.setSpeedRange(0.1f, 0.5f);
        syratixLogoEmitter.setScaleRange(1f, 3f);
        syratixLogoEmitter.setFadeOut(30, new AccelerateInterpolator());
        syratixLogoEmitter.oneShot(((CoreActivity) mActivity).imgBtnSyratixLogo, 70);
        ParticleSystem menuLogoEmitter = new ParticleSystem(mActivity, 100, R.drawable.particle_2, 6000);
        menuLogoEmitter.setScaleRange(0.7f, 1.3f);
        menuLogoEmitter.setSpeedRange(0.1f, 0.5f);
        menuLogoEmitter.setScaleRange(1f, 3f);
        menuLogoEmitter.setFadeOut(30, new AccelerateInterpolator());
        menuLogoEmitter.oneShot(((CoreActivity) mActivity).btnMenu, 70);
        ParticleSystem uesrLogoEmitter = new ParticleSystem(mActivity, 100, R.drawable.particle_3, 6000);
        uesrLogoEmitter.setScaleRange(0.7f, 1.3f);
        uesrLogoEmitter.setSpeedRange(0.1f, 0.5f);
        uesrLogoEmitter.setScaleRange(1f, 3f);
        uesrLogoEmitter.setFadeOut(30, new AccelerateInterpolator());
        uesrLogoEmitter.oneShot(((CoreActivity) mActivity).btnUser, 70);

        // Second wave at 500 ms; it reads mActivity when it runs and casts it to CoreActivity
        // again.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                ParticleSystem syratixLogoEmitter = new ParticleSystem(mActivity, 100, R.drawable.particle_1, 5500);
                syratixLogoEmitter.setScaleRange(0.7f, 1.3f);
                syratixLogoEmitter.setSpeedRange(0.1f, 0.5f);
                syratixLogoEmitter.setScaleRange(1f, 3f);
                syratixLogoEmitter.setFadeOut(20, new AccelerateInterpolator());
                syratixLogoEmitter.oneShot(((CoreActivity) mActivity).imgBtnSyratixLogo, 70);
                ParticleSystem menuLogoEmitter = new ParticleSystem(mActivity, 100, R.drawable.particle_2, 5500);
                menuLogoEmitter.setScaleRange(0.7f, 1.3f);
                menuLogoEmitter.setSpeedRange(0.1f, 0.5f);
                menuLogoEmitter.setScaleRange(1f, 3f);
                menuLogoEmitter.setFadeOut(20, new AccelerateInterpolator());
                menuLogoEmitter.oneShot(((CoreActivity) mActivity).btnMenu, 70);
                ParticleSystem uesrLogoEmitter = new ParticleSystem(mActivity, 100, R.drawable.particle_3, 5500);
                uesrLogoEmitter.setScaleRange(0.7f, 1.3f);
                uesrLogoEmitter.setSpeedRange(0.1f, 0.5f);
                uesrLogoEmitter.setScaleRange(1f, 3f);
                uesrLogoEmitter.setFadeOut(20, new AccelerateInterpolator());
                uesrLogoEmitter.oneShot(((CoreActivity) mActivity).btnUser, 70);
            }
        }, 500);

        // Third wave at 1000 ms, with the shortest lifetime and fade-out of the three.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                ParticleSystem syratixLogoEmitter = new ParticleSystem(mActivity, 100, R.drawable.particle_1, 5000);
                syratixLogoEmitter.setScaleRange(0.7f, 1.3f);
                syratixLogoEmitter.setSpeedRange(0.1f, 0.5f);
                syratixLogoEmitter.setScaleRange(1f, 3f);
                syratixLogoEmitter.setFadeOut(10, new AccelerateInterpolator());
                syratixLogoEmitter.oneShot(((CoreActivity) mActivity).imgBtnSyratixLogo, 70);
                ParticleSystem menuLogoEmitter = new ParticleSystem(mActivity, 100, R.drawable.particle_2, 5000);
                menuLogoEmitter.setScaleRange(0.7f, 1.3f);
                menuLogoEmitter.setSpeedRange(0.1f, 0.5f);
                menuLogoEmitter.setScaleRange(1f, 3f);
                menuLogoEmitter.setFadeOut(10, new AccelerateInterpolator());
                menuLogoEmitter.oneShot(((CoreActivity) mActivity).btnMenu, 70);
                ParticleSystem uesrLogoEmitter = new ParticleSystem(mActivity, 100, R.drawable.particle_3, 5000);
                uesrLogoEmitter.setScaleRange(0.7f, 1.3f);
                uesrLogoEmitter.setSpeedRange(0.1f, 0.5f);
                uesrLogoEmitter.setScaleRange(1f, 3f);
                uesrLogoEmitter.setFadeOut(10, new AccelerateInterpolator());
                uesrLogoEmitter.oneShot(((CoreActivity) mActivity).btnUser, 70);
            }
        }, 1000);
    }

    /**
     * Builds a title-less custom dialog showing the message in the regular typeface. It cannot be
     * cancelled by back or by outside taps, so the close button is the only way to dismiss it.
     * Nothing happens when mActivity is null.
     */
    public void showErrorDialog(String strErrorMessage) {
        if (mActivity != null) {
            final Dialog dialog = new Dialog(mActivity, R.style.progressDialogTheme);
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.setContentView(R.layout.dailog_custom_layout);
            dialog.setCanceledOnTouchOutside(false);
            dialog.setCancelable(false);

            // Both ids must exist in dailog_custom_layout, because the results are used without
            // null checks.
            TextView txtMessage = (TextView) dialog.findViewById(R.id.txtDialogMessage);
            ImageButton imgDialogClose = (ImageButton) dialog.findViewById(R.id.imgDialogClose);

            txtMessage.setText(strErrorMessage);
            FontManager.overrideFonts(mActivity, txtMessage, AppConstants.BRANDON_REGULAR);


            // The listener only dismisses the dialog, with no callback to the caller, so a caller
            // cannot tell when the user closed it.
            imgDialogClose.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                }
            });
            dialog.show();
        }
    }

}
