/*
 * Shows past individual results in a list topped by two header rows: one for the first entry of
 * the summary's twenty-four list and one for the first entry of its top-three list. newInstance
 * stores the activity, the results list and the summary in fields. onAttach may replace that
 * activity with the host activity, and onCreateView inflates and keeps the root view.
 * onActivityCreated then runs uiInitialize, which looks up the views, adds both headers, sets the
 * adapter and calls displayResultData, followed by setTypeface and screen tracking. Every later
 * step reads view fields that only uiInitialize assigns, so that call must come first.
 */
package com.syratix.app.view.fragment;

import app.model.GameRecord;
import app.model.LeaderboardEntry;
import app.model.LeaderboardEntryExtended;
import app.model.LeaderboardSummary;
import app.model.UserGameResult;

import com.syratix.app.R;
import com.syratix.app.common.Util.AnalyticsUtil;
import com.syratix.app.common.Util.AppConstants;
import com.syratix.app.common.Util.FontManager;
import com.syratix.app.common.Util.SharedPrefUtil;
import com.syratix.app.common.adapter.PastResultsAdapter;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;

import com.syratix.app.common.core.CoreActivity;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Each view field stays null until uiInitialize runs. Every lifecycle and helper method skips its
 * work while mActivity is null.
 */
public class PastResultMillionaireFragment extends Fragment {

    /** The root view. */
    private View rootView;

    /** The list view for past results. */
    private ListView lstPastResultMillionaire;

    /** Text View Past Result Millionaire. */
    private TextView txtPastResultsMillionaire;

    /** Text View Past Result Current Champion Team. */
    private TextView txtPastResultCurrentChampionTeam;

    /** Text View Past Result Recent. */
    private TextView txtPastResultRecent;

    /** Text View Past Result Current 24 Hour Team. */
    private TextView txtPastResultCurrent24HourTeam;

    /** Text View Past Result 24 Hour Recent. */
    private TextView txtPastResult24HourRecent;

    /** TextView Syratix No. */
    private TextView txtMillionaireSyratixNo;

    /** TextView Syratix No Value. */
    private TextView txtMillionaireSyratixNoValue;

    /** TextView Date Time. */
    private TextView txtMillionaireDateTime;

    /** TextView Date Time Value. */
    private TextView txtMillionaireDateTimeValue;

    /** TextView Team Score. */
    private TextView txtMillionaireTeamScore;

    /** TextView Team Score Value. */
    private TextView txtMillionaireTeamScoreValue;

    /** TextView Team Members Score. */
    private TextView txtMillionaireTeamMembersScores;

    /** TextView First User. */
    private TextView txtMillionaireUser1;

    /** TextView First User Point. */
    private TextView txtMillionaireUser1Point;

    /** TextView Second User. */
    private TextView txtMillionaireUser2;

    /** TextView Second User Point. */
    private TextView txtMillionaireUser2Point;

    /** TextView Third User. */
    private TextView txtMillionaireUser3;

    /** TextView Third User Point. */
    private TextView txtMillionaireUser3Point;

    /** TextView Syratix No. */
    private TextView txt24HourSyratixNo;

    /** TextView Syratix No Value. */
    private TextView txt24HourSyratixNoValue;

    /** TextView Team Score. */
    private TextView txt24HourTeamScore;

    /** TextView Team Score Value. */
    private TextView txt24HourTeamScoreValue;

    /** TextView Team Members Score. */
    private TextView txt24HourTeamMembersScores;

    /** TextView First User. */
    private TextView txt24HourUser1;

    /** TextView First User Point. */
    private TextView txt24HourUser1Point;

    /** TextView Second User. */
    private TextView txt24HourUser2;

    /** TextView Second User Point. */
    private TextView txt24HourUser2Point;

    /** TextView Third User. */
    private TextView txt24HourUser3;

    /** TextView Third User Point. */
    private TextView txt24HourUser3Point;

    /** TextView Header User Name. */
    private TextView txtUserName;

    /** The header view. */
    private View headerView;

    /** The header view for the 24 hours. */
    private View headerView24;

    /** LinearLayout Top24Root. */
    private LinearLayout lnrTop24Root;

    /** The activity. */
    private AppCompatActivity mActivity;

    /** The Past Results Adapter. **/
    private PastResultsAdapter mAdapter;

    /** UserGameResult List . */
    private ArrayList<UserGameResult> getIndividualPastResultsVOs;

    /** LeaderboardSummary . */
    private LeaderboardSummary getLeaderBoardVO;

    /**
     * Displays the Result Data into their respective Sections.
     */
    private void displayResultData() {

        // One try covers both sections. A null summary, an empty top-three list or a null nickname
        // string throws here, the exception is printed, and no later view in this method is
        // filled.
        try {
            // i is never changed, so each nickname lookup below reads element 0, the first
            // comma-separated name.
            int i = 0;

            //****************************************************************
            //**************************DISPLAY LAST 24 HOURS DATA************
            //****************************************************************

            //Display the Syratix ID.
            txt24HourSyratixNoValue.setText(AppConstants.BLANK_STRING + getLeaderBoardVO.getSyratixID());

            // Check for LeaderBoard Top Twenty Four Data.
            ArrayList<LeaderboardEntryExtended> getLeaderBoardTopTwentyfourVOs = getLeaderBoardVO
                    .getGetLeaderBoardTopTwentyfourVOs();
            // A null or empty twenty-four list drops that header from the list entirely. This
            // relies on uiInitialize having added headerView24 before this method runs.
            if (getLeaderBoardTopTwentyfourVOs != null && getLeaderBoardTopTwentyfourVOs.size() > 0) {

                // Get the Results of the Last 24 hours.
                LeaderboardEntryExtended leaderboardEntryExtended = getLeaderBoardTopTwentyfourVOs.get(0);
                // This is the whole team's score. The first user's points below are worked out by
                // subtracting the partners' scores from it.
                int gameScore = leaderboardEntryExtended.getGame_score();

                //Display the Game Score.
                String team_score = AppConstants.BLANK_STRING + gameScore;
                txt24HourTeamScoreValue.setText(team_score);

                // Check for Team Partners Details in the Results of the Last 24 hours.
                String teamNicknames = leaderboardEntryExtended.getNicknames();
                // Only the first split name is used, as the first user's label. Partner names come
                // from the game records instead, so any later names in the string are ignored.
                List<String> teamNicknamesList = Arrays.asList(teamNicknames.split(AppConstants.STRING_COMMA));
                ArrayList<GameRecord> gameRecordList = leaderboardEntryExtended.getResultLeaderBoardPartnersVOs();
                // With at least one partner, up to three name/score rows are shown. With none,
                // only a "you" label is shown under the team score.
                if (gameRecordList.size() > 0) {

                    //Set the Team Partner Nick Names.
                    txt24HourUser1.setText(AppConstants.BLANK_STRING + teamNicknamesList.get(i) + AppConstants.STRING_COLON);
                    txt24HourUser2.setText(AppConstants.BLANK_STRING + gameRecordList.get(0).getUser_nickname()
                            + AppConstants.STRING_COLON);
                    // With exactly one partner, the third name and score rows are hidden rather
                    // than left blank.
                    if (gameRecordList.size() > 1) {
                        txt24HourUser3.setText(AppConstants.BLANK_STRING + gameRecordList.get(1).getUser_nickname()
                                + AppConstants.STRING_COLON);
                    } else {
                        txt24HourUser3.setVisibility(View.GONE);
                        txt24HourUser3Point.setVisibility(View.GONE);
                    }

                    //Set the Team Partner  Score.
                    int gameScore0 = gameRecordList.get(0).getGame_score();
                    // A missing second partner counts as 0, so the subtraction below still holds
                    // with one partner.
                    int gameScore1 = gameRecordList.size() > 1 ? gameRecordList.get(1).getGame_score() : 0;
                    // The first user's share is the team score minus both partner scores. Example:
                    // team 900, partners 300 and 250 gives 900 - 550 = 350 pts; with one partner
                    // at 400 it gives 900 - 400 = 500 pts.
                    int imagetScore = gameScore - (gameScore0 + gameScore1);
                    txt24HourUser1Point.setText(AppConstants.BLANK_STRING + imagetScore + AppConstants.PTS_STRING);
                    txt24HourUser2Point.setText(AppConstants.BLANK_STRING + gameScore0 + AppConstants.PTS_STRING);
                    // With one partner this sets "0 pts", but that row was already hidden above.
                    txt24HourUser3Point.setText(AppConstants.BLANK_STRING + gameScore1 + AppConstants.PTS_STRING);
                } else {
                    // No partners: the first row shows only the localized "you" text, and every
                    // score row and the other name rows are hidden.
                    txt24HourUser1.setText(AppConstants.BLANK_STRING + getResources().getString(R.string.text_you));
                    txt24HourUser1Point.setVisibility(View.GONE);
                    txt24HourUser2.setVisibility(View.GONE);
                    txt24HourUser2Point.setVisibility(View.GONE);
                    txt24HourUser3.setVisibility(View.GONE);
                    txt24HourUser3Point.setVisibility(View.GONE);
                }
            } else {

                // This removes the header added in uiInitialize, so the top-three header becomes
                // the first row above the results.
                lstPastResultMillionaire.removeHeaderView(headerView24);
            }

            //****************************************************************
            //**************************DISPLAY TOP THREE DATA****************
            //****************************************************************

            //Display the Syratix ID.
            txtMillionaireSyratixNoValue.setText(AppConstants.BLANK_STRING + getLeaderBoardVO.getSyratixID());

            // Check for LeaderBoard Top Three Data.
            ArrayList<LeaderboardEntry> getLeaderBoardTopThreeVOs = getLeaderBoardVO.getGetLeaderBoardTopThreeVOs();
            // The first top-three entry is read without a size check. An empty list throws into
            // the catch below, leaving this section and the user name unfilled and skipping the
            // hide at the end.
            LeaderboardEntry leaderboardEntry = getLeaderBoardTopThreeVOs.get(0);

            //Display the Time.
            txtMillionaireDateTimeValue.setText(AppConstants.BLANK_STRING + leaderboardEntry.getTime_completed());

            //Display the Game Score.
            int gameScore = leaderboardEntry.getGame_score();
            // Same team-total display as the twenty-four section, built from the top-three entry.
            String team_score = AppConstants.BLANK_STRING + gameScore;
            txtMillionaireTeamScoreValue.setText(team_score);

            // Check for Team Partners Details in the top result.
            String teamNicknames = leaderboardEntry.getNicknames();
            // As above, only the first comma-separated name is read, through index i.
            List<String> teamNicknamesList = Arrays.asList(teamNicknames.split(AppConstants.STRING_COMMA));
            ArrayList<GameRecord> gameRecordList = leaderboardEntry.getResultLeaderBoardPartnersVOs();
            // Same three-row or "you"-only layout as the twenty-four section, applied to the
            // top-three header views.
            if (gameRecordList.size() > 0) {
                //Set the Team Partner Nick Names.
                txtMillionaireUser1.setText(AppConstants.BLANK_STRING + teamNicknamesList.get(i) + AppConstants.STRING_COLON);
                txtMillionaireUser2.setText(AppConstants.BLANK_STRING + gameRecordList.get(0).getUser_nickname()
                        + AppConstants.STRING_COLON);
                if (gameRecordList.size() > 1) {
                    txtMillionaireUser3.setText(AppConstants.BLANK_STRING + gameRecordList.get(1).getUser_nickname()
                            + AppConstants.STRING_COLON);
                } else {
                    txtMillionaireUser3.setVisibility(View.GONE);
                    txtMillionaireUser3Point.setVisibility(View.GONE);
                }

                //Set the Team Partner  Score.
                int gameScore0 = gameRecordList.get(0).getGame_score();
                int gameScore1 = gameRecordList.size() > 1 ? gameRecordList.get(1).getGame_score() : 0;
                // Same split as above: for example, team 1200 with partners 500 and 0 (no second
                // partner) gives 700 pts for the first user.
                int imagetScore = gameScore - (gameScore0 + gameScore1);
                txtMillionaireUser1Point.setText(AppConstants.BLANK_STRING + imagetScore + AppConstants.PTS_STRING);
                txtMillionaireUser2Point.setText(AppConstants.BLANK_STRING + gameScore0 + AppConstants.PTS_STRING);
                txtMillionaireUser3Point.setText(AppConstants.BLANK_STRING + gameScore1 + AppConstants.PTS_STRING);

                // The stored full name defaults to the blank constant. It is read only when the
                // top entry has partners, so with no partners txtUserName keeps its layout text.
                String user_name = SharedPrefUtil.getSharedPrefString(mActivity, AppConstants.PREF_USER_FULL_NAME,
                        AppConstants.BLANK_STRING);
                // The check guards against a null returned from the preference helper before the
                // name is concatenated.
                if (user_name != null) {
                    txtUserName.setText(AppConstants.BLANK_STRING + user_name);
                }
            } else {
                // No-partner case for the top-three header, mirroring the twenty-four branch.
                txtMillionaireUser1.setText(AppConstants.BLANK_STRING + getResources().getString(R.string.text_you));
                txtMillionaireUser1Point.setVisibility(View.GONE);
                txtMillionaireUser2.setVisibility(View.GONE);
                txtMillionaireUser2Point.setVisibility(View.GONE);
                txtMillionaireUser3.setVisibility(View.GONE);
                txtMillionaireUser3Point.setVisibility(View.GONE);
            }

            // After being filled, the top-three header is set GONE, so it stays in the list but
            // takes no space. An exception earlier in the method skips this line.
            headerView.setVisibility(View.GONE);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Creates the instance.
     *
     * @param activity the activity
     * @return the past results millionaire fragment
     */
    public static PastResultMillionaireFragment newInstance(AppCompatActivity activity, ArrayList<UserGameResult> getIndividualPastResultsVOs, LeaderboardSummary getLeaderBoardVO) {
        // Values are assigned straight to fields rather than passed in a Bundle, so they exist
        // only on this instance.
        PastResultMillionaireFragment fragment = new PastResultMillionaireFragment();
        fragment.getIndividualPastResultsVOs = getIndividualPastResultsVOs;
        fragment.getLeaderBoardVO = getLeaderBoardVO;
        fragment.mActivity = activity;
        return fragment;
    }

    /**
     * Sets the typeface.
     */
    private void setTypeface() {

        // This must run after uiInitialize, because every view passed below is a field that
        // uiInitialize assigns.
        if (mActivity != null) {
            try {
                // Every label in the root, the twenty-four header and the top-three header gets
                // the same font constant.
                FontManager.overrideFonts(mActivity, txtPastResultsMillionaire, AppConstants.BRANDON_BLACK);
                FontManager.overrideFonts(mActivity, txtPastResultCurrentChampionTeam, AppConstants.BRANDON_BLACK);
                FontManager.overrideFonts(mActivity, txtPastResultRecent, AppConstants.BRANDON_BLACK);
                FontManager.overrideFonts(mActivity, txtUserName, AppConstants.BRANDON_BLACK);

                FontManager.overrideFonts(mActivity, txtMillionaireDateTime, AppConstants.BRANDON_BLACK);
                FontManager.overrideFonts(mActivity, txtMillionaireDateTimeValue, AppConstants.BRANDON_BLACK);
                FontManager.overrideFonts(mActivity, txtMillionaireSyratixNo, AppConstants.BRANDON_BLACK);
                FontManager.overrideFonts(mActivity, txtMillionaireSyratixNoValue, AppConstants.BRANDON_BLACK);
                FontManager.overrideFonts(mActivity, txtMillionaireTeamScore, AppConstants.BRANDON_BLACK);
                FontManager.overrideFonts(mActivity, txtMillionaireTeamScoreValue, AppConstants.BRANDON_BLACK);
                FontManager.overrideFonts(mActivity, txtMillionaireTeamMembersScores, AppConstants.BRANDON_BLACK);
                FontManager.overrideFonts(mActivity, txtMillionaireUser1, AppConstants.BRANDON_BLACK);
                FontManager.overrideFonts(mActivity, txtMillionaireUser1Point, AppConstants.BRANDON_BLACK);
                FontManager.overrideFonts(mActivity, txtMillionaireUser2, AppConstants.BRANDON_BLACK);
                FontManager.overrideFonts(mActivity, txtMillionaireUser2Point, AppConstants.BRANDON_BLACK);
                FontManager.overrideFonts(mActivity, txtMillionaireUser3, AppConstants.BRANDON_BLACK);
                FontManager.overrideFonts(mActivity, txtMillionaireUser3Point, AppConstants.BRANDON_BLACK);

                FontManager.overrideFonts(mActivity, txtPastResultCurrent24HourTeam, AppConstants.BRANDON_BLACK);
                FontManager.overrideFonts(mActivity, txtPastResult24HourRecent, AppConstants.BRANDON_BLACK);
                FontManager.overrideFonts(mActivity, txt24HourSyratixNo, AppConstants.BRANDON_BLACK);
                FontManager.overrideFonts(mActivity, txt24HourSyratixNoValue, AppConstants.BRANDON_BLACK);
                FontManager.overrideFonts(mActivity, txt24HourTeamScore, AppConstants.BRANDON_BLACK);
                FontManager.overrideFonts(mActivity, txt24HourTeamScoreValue, AppConstants.BRANDON_BLACK);
                FontManager.overrideFonts(mActivity, txt24HourTeamMembersScores, AppConstants.BRANDON_BLACK);
                FontManager.overrideFonts(mActivity, txt24HourUser1, AppConstants.BRANDON_BLACK);
                FontManager.overrideFonts(mActivity, txt24HourUser1Point, AppConstants.BRANDON_BLACK);
                FontManager.overrideFonts(mActivity, txt24HourUser2, AppConstants.BRANDON_BLACK);
                FontManager.overrideFonts(mActivity, txt24HourUser2Point, AppConstants.BRANDON_BLACK);
                FontManager.overrideFonts(mActivity, txt24HourUser3, AppConstants.BRANDON_BLACK);
                FontManager.overrideFonts(mActivity, txt24HourUser3Point, AppConstants.BRANDON_BLACK);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * UI initialization and event handling.
     */
    private void uiInitialize(final View rootView) {

        // This finds the views, attaches the headers and adapter, and then fills the headers. It
        // must run after onCreateView has set rootView.
        if (mActivity != null) {
            try {

                // Display Header and Components
                txtPastResultsMillionaire = (TextView) rootView.findViewById(R.id.txt_past_results_millionaire);
                lstPastResultMillionaire = (ListView) rootView.findViewById(R.id.lst_past_result_millionaire);

                // The twenty-four header is added first, so it sits above the top-three header,
                // since ListView shows headers in the order they are added.
                headerView24 = View.inflate(mActivity, R.layout.layout_millionaire_result_header_24, null);
                lstPastResultMillionaire.addHeaderView(headerView24);
                txtPastResultCurrent24HourTeam = (TextView) headerView24.findViewById(R.id.txt_past_result_current_24hour_team);
                txtPastResult24HourRecent = (TextView) headerView24.findViewById(R.id.txt_past_result_24hour_recent);
                txt24HourSyratixNo = (TextView) headerView24.findViewById(R.id.txt_24hour_syratix_no);
                txt24HourSyratixNoValue = (TextView) headerView24.findViewById(R.id.txt_24hour_syratix_no_value);
                txt24HourTeamScore = (TextView) headerView24.findViewById(R.id.txt_24hour_team_score);
                txt24HourTeamScoreValue = (TextView) headerView24.findViewById(R.id.txt_24hour_team_score_value);
                txt24HourTeamMembersScores = (TextView) headerView24.findViewById(R.id.txt_24hour_team_members_scores);
                txt24HourUser1 = (TextView) headerView24.findViewById(R.id.txt_24hour_user1);
                txt24HourUser1Point = (TextView) headerView24.findViewById(R.id.txt_24hour_user1_point);
                txt24HourUser2 = (TextView) headerView24.findViewById(R.id.txt_24hour_user2);
                txt24HourUser2Point = (TextView) headerView24.findViewById(R.id.txt_24hour_user2_point);
                txt24HourUser3 = (TextView) headerView24.findViewById(R.id.txt_24hour_user3);
                txt24HourUser3Point = (TextView) headerView24.findViewById(R.id.txt_24hour_user3_point);
                // The user-name label lives in the fragment's root layout, not in either header.
                txtUserName = (TextView) rootView.findViewById(R.id.txt_1);

                lnrTop24Root = (LinearLayout) headerView24.findViewById(R.id.lnr_top_24_root);
                // The twenty-four block is forced visible and its "recent" label hidden, whatever
                // the layout defaults are.
                lnrTop24Root.setVisibility(View.VISIBLE);
                txtPastResult24HourRecent.setVisibility(View.GONE);

                // The second header holds the top-three team's details and is added beneath the
                // twenty-four header.
                headerView = View.inflate(mActivity, R.layout.layout_millionaire_result_header, null);
                lstPastResultMillionaire.addHeaderView(headerView);
                txtPastResultCurrentChampionTeam = (TextView) headerView
                        .findViewById(R.id.txt_past_result_current_champion_team);
                txtPastResultRecent = (TextView) headerView.findViewById(R.id.txt_past_result_recent);

                txtMillionaireDateTime = (TextView) headerView.findViewById(R.id.txt_past_result_recent_date_time);
                txtMillionaireDateTimeValue = (TextView) headerView.findViewById(R.id.txt_past_result_recent_date_time_value);
                txtMillionaireSyratixNo = (TextView) headerView.findViewById(R.id.txt_past_result_recent_syratix_no);
                txtMillionaireSyratixNoValue = (TextView) headerView
                        .findViewById(R.id.txt_past_result_recent_syratix_no_value);
                txtMillionaireTeamScore = (TextView) headerView.findViewById(R.id.txt_past_result_recent_team_score);
                txtMillionaireTeamScoreValue = (TextView) headerView
                        .findViewById(R.id.txt_past_result_recent_team_score_value);
                txtMillionaireTeamMembersScores = (TextView) headerView
                        .findViewById(R.id.txt_past_result_current_team_members_scores);
                txtMillionaireUser1 = (TextView) headerView.findViewById(R.id.txt_past_result_recent_user1);
                txtMillionaireUser1Point = (TextView) headerView.findViewById(R.id.txt_past_result_recent_user1_point);
                txtMillionaireUser2 = (TextView) headerView.findViewById(R.id.txt_past_result_recent_user2);
                txtMillionaireUser2Point = (TextView) headerView.findViewById(R.id.txt_past_result_recent_user2_point);
                txtMillionaireUser3 = (TextView) headerView.findViewById(R.id.txt_past_result_recent_user3);
                txtMillionaireUser3Point = (TextView) headerView.findViewById(R.id.txt_past_result_recent_user3_point);

                //Check if list of Past Results is NULL.
                if (getIndividualPastResultsVOs == null) {
                    // The "recent" label in the top-three header shows only when a past-results
                    // list was supplied, even an empty one.
                    txtPastResultRecent.setVisibility(View.GONE);
                } else {
                    txtPastResultRecent.setVisibility(View.VISIBLE);
                }

                // Display Past Results using the adapter
                mAdapter = new PastResultsAdapter(mActivity, R.layout.layout_individual_result_custom_adapter,
                        getIndividualPastResultsVOs);
                // The adapter is set after both headers are added, and it receives the list as
                // given, which may be null.
                lstPastResultMillionaire.setAdapter(mAdapter);

                //Display the Result Data.
                displayResultData();

            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /*
     * (non-Javadoc)
     * 
     * @see androidx.fragment.app.Fragment#onActivityCreated(android.os.Bundle)
     */
    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        // The order is view setup, then fonts, then screen tracking. Any exception is printed, and
        // the later steps are skipped.
        super.onActivityCreated(savedInstanceState);
        if (mActivity != null) {
            try {
                uiInitialize(rootView);
                setTypeface();
                AnalyticsUtil.getInstance(mActivity).startTrackingScreen("PastResultMillionaire");
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * When the host activity is available, it replaces the activity passed to newInstance.
     */
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if (getActivity() != null) {
            mActivity = (AppCompatActivity) getActivity();
        }
    }

    /*
     * (non-Javadoc)
     * 
     * @see androidx.fragment.app.Fragment#onCreateView(android.view.LayoutInflater,
     * android.view.ViewGroup, android.os.Bundle)
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The root view is kept so that onActivityCreated can hand it to uiInitialize.
        rootView = inflater.inflate(R.layout.fragment_past_result_millionaire, container, false);
        return rootView;
    }

    /*
     * (non-Javadoc)
     * 
     * @see androidx.fragment.app.Fragment#onResume()
     */
    @Override
    public void onResume() {
        // This clears the host's loading view each time the fragment resumes. A host that is not a
        // CoreActivity throws a ClassCastException here, which is caught and printed.
        super.onResume();
        if (mActivity != null) {
            try {
                ((CoreActivity) mActivity).showLoadingView(false);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
