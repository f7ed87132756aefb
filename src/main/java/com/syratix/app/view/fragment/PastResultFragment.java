/*
 * Shows the signed-in user's past game results in a ListView, with a header row above the list for
 * the top 24-hour team. If the fragment was built with a non-empty results list, onResume binds it
 * straight away. Otherwise onResume shows the host's loading view and starts
 * IndividualPastResultsTask with iResponseCallback. That callback routes each response by URL to
 * executePastResult or executeLeaderBoard, which parse the JSON with Gson into model lists, bind
 * the adapter, hide loading and then call displayResultData to fill the header. onCreateView must
 * inflate rootView and onActivityCreated must run uiInitialize before onResume or a response
 * touches the list and header views, and the Millionaire button hands the loaded results back to
 * the hosting CoreActivity.
 */
package com.syratix.app.view.fragment;

import app.model.GameRecord;
import app.model.LeaderboardEntryExtended;
import app.model.UserGameResult;
import app.callback2.ResponseCallback;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;

import com.syratix.app.R;
import com.syratix.app.common.Util.AnalyticsUtil;
import com.syratix.app.common.Util.AppConstants;
import com.syratix.app.common.Util.AppUtils;
import com.syratix.app.common.Util.FontManager;
import com.syratix.app.common.Util.SharedPrefUtil;
import com.syratix.app.common.adapter.PastResultsAdapter;
import com.syratix.app.common.core.CoreActivity;
import com.syratix.app.service.async.IndividualPastResultsTask;

import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.Arrays;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * This class is PastResultsFragment class extends with Fragment which contains past results for the user
 */
public class PastResultFragment extends Fragment {

    private static final String TAG = "K";
    // Declare UI properties section
    // List View
    private ListView lstPastResult;
    // Linear layout
    private LinearLayout lnrTop24Root, lnrPastResult;
    // Text view
    private TextView txtPastResults, txtPastResultCurrent24HourTeam, txtPastResult24HourRecent, txt24HourSyratixNo, txt24HourSyratixNoValue,
            txt24HourTeamScore, txt24HourTeamScoreValue, txt24HourTeamMembersScores, txt24HourUser1, txt24HourUser1Point, txt24HourUser2,
            txt24HourUser2Point, txt24HourUser3, txt24HourUser3Point, txtPastResultUserName;
    // Button
    private Button btnPastResultsMillionaire;
    // View
    private View rootView, headerView;
    // Adapter
    private PastResultsAdapter mAdapter;
    // Local variables
    private boolean isPastResult = false;
    /**
     * Id read from the leaderboard response and shown in the header; it stays 0 until such a
     * response arrives, and executePastResult also calls displayResultData, so the header can show
     * 0.
     */
    private int syratixId;
    /**
     * Host activity, cast to CoreActivity for the loading and error views; it is set by
     * newInstance and reset in onAttach, and every UI method checks it for null before doing
     * anything.
     */
    private AppCompatActivity mActivity;
    /**
     * Only the first entry is read, to fill the header; this stays null until a leaderboard
     * response with at least one entry is parsed, and then the header is removed from the list.
     */
    private ArrayList<LeaderboardEntryExtended> getLeaderBoardTopTwentyfourVOs;
    /**
     * A non-empty list here makes onResume bind the rows without a network call; executePastResult
     * replaces it only when the response holds at least one result.
     */
    private ArrayList<UserGameResult> getIndividualPastResultsVOs;

    // new instance with already loaded past results
    public static PastResultFragment newInstance(AppCompatActivity mActivity, ArrayList<UserGameResult> getIndividualPastResultsVOs) {
        // Both fields are assigned directly on the instance rather than through setArguments, so
        // they live only on this object; onAttach later overwrites mActivity with the activity the
        // fragment is actually attached to.
        PastResultFragment frag = new PastResultFragment();
        frag.getIndividualPastResultsVOs = getIndividualPastResultsVOs;
        frag.mActivity = mActivity;
        return frag;
    }

    // new instance that loads the past results itself
    public static PastResultFragment newInstance(AppCompatActivity mActivity) {
        // No results list is set, so getIndividualPastResultsVOs stays null and onResume will
        // fetch the results over the network.
        PastResultFragment frag = new PastResultFragment();
        frag.mActivity = mActivity;
        return frag;
    }

    /**
     * displayResultData is use for displays the whole data on the screen
     */

    private void displayResultData() {
        // Guards against running before attach or without a host; nothing in the header changes in
        // that case.
        if (mActivity != null) {
            try {
                // Display the id number
                txt24HourSyratixNoValue.setText(AppConstants.BLANK_STRING + syratixId);
                // The header is filled only from the first leaderboard entry; when there are no
                // entries, the else branch removes the header view from the list entirely.
                if (getLeaderBoardTopTwentyfourVOs != null && getLeaderBoardTopTwentyfourVOs.size() > 0) {
                    // get profile details
                    LeaderboardEntryExtended leaderBoardEntry = getLeaderBoardTopTwentyfourVOs.get(0);
                    // get score value
                    int scoreValue = leaderBoardEntry.getGame_score();
                    // Display Top 24 hour score
                    txt24HourTeamScoreValue.setText(AppConstants.BLANK_STRING + scoreValue);
                    // Takes the first of the comma-separated nicknames, e.g. "ann,bo,cy" gives
                    // "ann"; a string made only of commas splits to an empty array, so get(0)
                    // throws and the catch below stops filling the header.
                    String userNickname = Arrays.asList(leaderBoardEntry.getNicknames().split(AppConstants.STRING_COMMA)).get(0);
                    // Partner records were attached to the entry by executeLeaderBoard; the
                    // entry's own nickname is shown as user 1 and the partners as users 2 and 3.
                    ArrayList<GameRecord> resultLeaderBoardPartnersVOs = leaderBoardEntry.getResultLeaderBoardPartnersVOs();
                    // With at least one partner, all three slots can be used; with none, only the
                    // first slot stays visible and shows the no-data text.
                    if (resultLeaderBoardPartnersVOs != null && resultLeaderBoardPartnersVOs.size() > 0) {
                        // Display Top 24 hour team user name
                        txt24HourUser1.setText(AppConstants.BLANK_STRING + userNickname
                                + AppConstants.STRING_COLON);
                        txt24HourUser2.setText(AppConstants.BLANK_STRING + resultLeaderBoardPartnersVOs.get(0).getUser_nickname()
                                + AppConstants.STRING_COLON);
                        // A second partner fills slot 3; with only one partner, the slot 3 name
                        // and points are hidden instead.
                        if (resultLeaderBoardPartnersVOs.size() > 1) {
                            txt24HourUser3.setText(AppConstants.BLANK_STRING + resultLeaderBoardPartnersVOs.get(1).getUser_nickname()
                                    + AppConstants.STRING_COLON);
                        } else {
                            txt24HourUser3.setVisibility(View.GONE);
                            txt24HourUser3Point.setVisibility(View.GONE);
                        }
                        // Display Top 24 hour team user point
                        int user2Score = resultLeaderBoardPartnersVOs.get(0).getGame_score();
                        // A missing second partner counts as 0, so the subtraction below still
                        // gives user 1 the rest of the team total.
                        int user3Score = resultLeaderBoardPartnersVOs.size() > 1 ? resultLeaderBoardPartnersVOs.get(1).getGame_score() : 0;
                        // User 1's points are the team score minus the partners' scores, e.g. team
                        // 150 with partners 60 and 40 gives 50; with one partner of 60 it gives
                        // 90.
                        int user1Score = scoreValue - (user2Score + user3Score);
                        // PTS_STRING is appended to each number; slot 3 is set even when hidden,
                        // which has no visible effect.
                        txt24HourUser1Point.setText(AppConstants.BLANK_STRING + (user1Score) + AppConstants.PTS_STRING);
                        txt24HourUser2Point.setText(AppConstants.BLANK_STRING + user2Score + AppConstants.PTS_STRING);
                        txt24HourUser3Point.setText(AppConstants.BLANK_STRING + user3Score + AppConstants.PTS_STRING);
                    } else {
                        // No partners: the first name slot shows the no-data text and its points
                        // row plus both other slots are hidden.
                        txt24HourUser1.setText(AppConstants.BLANK_STRING + getResources().getString(R.string.text_no_data));
                        txt24HourUser1Point.setVisibility(View.GONE);
                        txt24HourUser2.setVisibility(View.GONE);
                        txt24HourUser2Point.setVisibility(View.GONE);
                        txt24HourUser3.setVisibility(View.GONE);
                        txt24HourUser3Point.setVisibility(View.GONE);
                    }
                } else {
                    // remove header view from list view if data not found
                    lstPastResult.removeHeaderView(headerView);
                }
            } catch (Exception e) { // Exception handling
                // Any exception leaves the header partly filled with whatever was set before it;
                // it is only printed.
                e.printStackTrace();
            }
        }
    }

    /**
     * execute method execute after webservice response callback onResponseSuccess
     *
     * @param iactionData the object
     */

    private void executeLeaderBoard(Object iactionData) throws JSONException {
        // A non-JSONObject payload hides loading and shows the unknown-error view; a JSONObject is
        // parsed below.
        if (iactionData instanceof JSONObject) {
            Gson gson = AppUtils.getGson();
            JSONObject jsonObject = (JSONObject) iactionData;
            // getString throws JSONException when the key is missing; that propagates to
            // iResponseCallback, which logs it and shows the JSON error view.
            String response_ = jsonObject.getString(AppConstants.JSON_RESPONSE);
            String message_ = jsonObject.getString(AppConstants.JSON_MESSAGE);
            // Both fields must match case-insensitively; otherwise this method does nothing
            // further, not even hiding the loading view.
            if (response_.equalsIgnoreCase(AppConstants.JSON_TRUE) && message_.equalsIgnoreCase(AppConstants.JSON_OK)) {
                JSONObject leaderboardObject = jsonObject.getJSONObject(AppConstants.JSON_OBJ);
                JSONArray topTwentyFourObjArray = leaderboardObject.getJSONArray(AppConstants.JSON_TOP_TWENTY_FOUR);
                // The list is rebuilt only for a non-empty array; an empty array leaves any
                // earlier list in place.
                if (topTwentyFourObjArray.length() > 0) {
                    getLeaderBoardTopTwentyfourVOs = new ArrayList<LeaderboardEntryExtended>();
                    for (int counter = 0; counter < topTwentyFourObjArray.length(); counter++) {
                        JSONObject objects = topTwentyFourObjArray.getJSONObject(counter);
                        // Gson maps the entry's own fields; the partners are parsed separately
                        // below and attached to the entry.
                        LeaderboardEntryExtended leaderboardEntryExtended = gson.fromJson(objects.toString(), LeaderboardEntryExtended.class);
                        // get json object parteners details
                        String partnerJsonObject = objects.getString(AppConstants.JSON_PARTNERS);
                        // The partners value is read as text and parsed again as a JSON array;
                        // text that is not a JSON array throws JSONException to the callback.
                        JSONArray partnerJsonArray = new JSONArray(partnerJsonObject);
                        ArrayList<GameRecord> gameRecords = new ArrayList<>();
                        for (int patnersCounter = 0; patnersCounter < partnerJsonArray.length(); patnersCounter++) {
                            JSONObject jsonObjects = partnerJsonArray.getJSONObject(patnersCounter);
                            GameRecord gameRecord = gson.fromJson(jsonObjects.toString(), GameRecord.class);
                            gameRecords.add(gameRecord);
                        }
                        leaderboardEntryExtended.setResultLeaderBoardPartnersVOs(gameRecords);
                        getLeaderBoardTopTwentyfourVOs.add(leaderboardEntryExtended);
                    }
                }
                // get id
                syratixId = leaderboardObject.getInt(AppConstants.JSON_GIVLINGID);
                // hide loading
                ((CoreActivity) mActivity).showLoadingView(false);
                // display leader board data on the list view
                displayResultData();
            }
        } else {
            // hide loading
            ((CoreActivity) mActivity).showLoadingView(false);
            ((CoreActivity) mActivity).showErrorView(getResources().getString(R.string.text_server_error_message),
                    AppConstants.MESSAGE_UNKNOWN_ERROR);
        }
    }

    /**
     * execute method execute after webservice response callback onResponseSuccess
     *
     * @param iactionData the object
     */

    private void executePastResult(Object iactionData) throws JSONException {
        // Same outer checks as the leaderboard path: a non-JSONObject payload or a not-ok response
        // hides loading and shows the unknown-error view.
        if (iactionData instanceof JSONObject) {
            Gson gson = AppUtils.getGson();
            JSONObject jsonObject = (JSONObject) iactionData;
            String response_ = jsonObject.getString(AppConstants.JSON_RESPONSE);
            String message_ = jsonObject.getString(AppConstants.JSON_MESSAGE);
            if (response_.equalsIgnoreCase(AppConstants.JSON_TRUE) && message_.equalsIgnoreCase(AppConstants.JSON_OK)) {
                JSONObject jSonPastResult = jsonObject.getJSONObject(AppConstants.JSON_OBJ);
                if (jSonPastResult != null) {
                    // Past results sit under JSON_PAST_RESULT inside the response object; a
                    // missing key throws JSONException to the callback.
                    JSONArray pastResultList = jSonPastResult.getJSONArray(AppConstants.JSON_PAST_RESULT);
                    // A non-empty array rebuilds the list and binds a new adapter; an empty array
                    // instead hands the current list, which may still be null, to the activity.
                    if (pastResultList.length() > 0) {
                        getIndividualPastResultsVOs = new ArrayList<UserGameResult>();
                        for (int counter = 0; counter < pastResultList.length(); counter++) {
                            JSONObject jSonPastResultGame = pastResultList.getJSONObject(counter);
                            UserGameResult userGameResult = gson.fromJson(jSonPastResultGame.toString(), UserGameResult.class);
                            // The partner list uses the JSON_PARTNERS_JSON key here, not the
                            // JSON_PARTNERS key that the leaderboard path uses.
                            String jSonPastResultGameParterner = jSonPastResultGame.getString(AppConstants.JSON_PARTNERS_JSON);
                            JSONArray jSonPastResultGamesPartnerArray = new JSONArray(jSonPastResultGameParterner);
                            ArrayList<GameRecord> gameRecords = new ArrayList<>();
                            for (int counter_ = 0; counter_ < jSonPastResultGamesPartnerArray.length(); counter_++) {
                                JSONObject jsonObjects = jSonPastResultGamesPartnerArray.getJSONObject(counter_);
                                GameRecord gameRecord = gson.fromJson(jsonObjects.toString(), GameRecord.class);
                                gameRecords.add(gameRecord);
                            }
                            userGameResult.setResultLeaderBoardPartnersVOs(gameRecords);
                            getIndividualPastResultsVOs.add(userGameResult);
                        }
                        // Binding data to adapter
                        mAdapter = new PastResultsAdapter(mActivity, R.layout.row_item_past_result, getIndividualPastResultsVOs);
                        // setting adapter to listview
                        lstPastResult.setAdapter(mAdapter);
                        // Results root is visible
                        lnrPastResult.setVisibility(View.VISIBLE);
                    } else {
                        // pass the past results back to the activity
                        ((CoreActivity) mActivity).setLeaderBoardData(getIndividualPastResultsVOs);
                    }
                    // Loading hide.
                    ((CoreActivity) mActivity).showLoadingView(false);
                    // Fills the header from the last parsed leaderboard list; if none has been
                    // parsed, this removes the header from the list.
                    displayResultData();
                }
            } else {
                // hide loading
                ((CoreActivity) mActivity).showLoadingView(false);
                ((CoreActivity) mActivity).showErrorView(getResources().getString(R.string.text_server_error_message),
                        AppConstants.MESSAGE_UNKNOWN_ERROR);
            }
        } else {
            // hide loading
            ((CoreActivity) mActivity).showLoadingView(false);
            ((CoreActivity) mActivity).showErrorView(getResources().getString(R.string.text_server_error_message),
                    AppConstants.MESSAGE_UNKNOWN_ERROR);
        }
    }

    /**
     * setResultData displays the user's full name.
     */
    private void setResultData() {
        if (mActivity != null) {
            try {
                // The name comes from shared preferences, with BLANK_STRING as the default when
                // nothing is stored.
                String userFullName = SharedPrefUtil.getSharedPrefString(mActivity, AppConstants.PREF_USER_FULL_NAME,
                        AppConstants.BLANK_STRING);
                SharedPrefUtil.getSharedPrefInteger(mActivity, AppConstants.PREF_USER_ID, AppConstants.ERROR_INDICATOR);
                // Set user name in PastResults
                txtPastResultUserName.setText(AppConstants.BLANK_STRING + (userFullName));
            } catch (Exception e) { // Exception handling
                e.printStackTrace();
            }
        }
    }

    /**
     * Brandon Black font is used for all texts and the button.
     */
    private void setTypeface() {

        if (mActivity != null) {
            try {
                // Fonts are applied one view at a time, so a view added to either layout keeps its
                // default font unless a call is added here; a failure in one call skips the views
                // after it.
                FontManager.overrideFonts(mActivity, txtPastResults,
                        AppConstants.BRANDON_BLACK);
                FontManager.overrideFonts(mActivity, txtPastResultUserName,
                        AppConstants.BRANDON_BLACK);
                FontManager.overrideFonts(mActivity, btnPastResultsMillionaire,
                        AppConstants.BRANDON_BLACK);
                FontManager.overrideFonts(mActivity, txtPastResultCurrent24HourTeam,
                        AppConstants.BRANDON_BLACK);
                FontManager.overrideFonts(mActivity, txtPastResult24HourRecent,
                        AppConstants.BRANDON_BLACK);
                FontManager.overrideFonts(mActivity, txt24HourSyratixNo,
                        AppConstants.BRANDON_BLACK);
                FontManager.overrideFonts(mActivity, txt24HourSyratixNoValue,
                        AppConstants.BRANDON_BLACK);
                FontManager.overrideFonts(mActivity, txt24HourTeamScore,
                        AppConstants.BRANDON_BLACK);
                FontManager.overrideFonts(mActivity, txt24HourTeamScoreValue,
                        AppConstants.BRANDON_BLACK);
                FontManager.overrideFonts(mActivity, txt24HourTeamMembersScores,
                        AppConstants.BRANDON_BLACK);
                FontManager.overrideFonts(mActivity, txt24HourUser1,
                        AppConstants.BRANDON_BLACK);
                FontManager.overrideFonts(mActivity, txt24HourUser1Point,
                        AppConstants.BRANDON_BLACK);
                FontManager.overrideFonts(mActivity, txt24HourUser2,
                        AppConstants.BRANDON_BLACK);
                FontManager.overrideFonts(mActivity, txt24HourUser2Point,
                        AppConstants.BRANDON_BLACK);
                FontManager.overrideFonts(mActivity, txt24HourUser3,
                        AppConstants.BRANDON_BLACK);
                FontManager.overrideFonts(mActivity, txt24HourUser3Point,
                        AppConstants.BRANDON_BLACK);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }


    /**
     * uiInitialize method initialize the all TextViews, EditText, Button and etc
     *
     * @param mView the view
     */
    private void uiInitialize(View mView) {
        // Views are looked up in two places: the list, button and containers come from mView,
        // while the header rows come from headerView, which is inflated separately and is not
        // searched through mView.
        if (mActivity != null) {
            try {
                // Text view
                txtPastResults = (TextView) mView.findViewById(R.id.txtPastResults);
                txtPastResultUserName = (TextView) mView.findViewById(R.id.txtPastResultUserName);
                // button
                btnPastResultsMillionaire = (Button) mView.findViewById(R.id.btnPastResultsMillionaire);
                // list view
                lstPastResult = (ListView) mView.findViewById(R.id.lstPastResult);
                // linear layout
                lnrPastResult = (LinearLayout) mView.findViewById(R.id.lnrPastResult);
                // header view
                headerView = View.inflate(mActivity, R.layout.row_item_top_header, null);
                // The header is added here, before any adapter is set in onResume or
                // executePastResult; on Android versions before API 19, ListView required
                // addHeaderView to be called before setAdapter.
                lstPastResult.addHeaderView(headerView);
                // Text view
                txtPastResultCurrent24HourTeam = (TextView) headerView.findViewById(R.id.txtPastResultCurrent24HourTeam);
                txtPastResult24HourRecent = (TextView) headerView.findViewById(R.id.txtPastResult24HourRecent);
                txt24HourSyratixNo = (TextView) headerView.findViewById(R.id.txt24HourSyratixNo);
                txt24HourSyratixNoValue = (TextView) headerView.findViewById(R.id.txt24HourSyratixNoValue);
                txt24HourTeamScore = (TextView) headerView.findViewById(R.id.txt24HourTeamScore);
                txt24HourTeamScoreValue = (TextView) headerView.findViewById(R.id.txt24HourTeamScoreValue);
                txt24HourTeamMembersScores = (TextView) headerView.findViewById(R.id.txt24HourTeamMembersScores);
                txt24HourUser1 = (TextView) headerView.findViewById(R.id.txt24HourUser1);
                txt24HourUser1Point = (TextView) headerView.findViewById(R.id.txt24HourUser1Point);
                txt24HourUser2 = (TextView) headerView.findViewById(R.id.txt24HourUser2);
                txt24HourUser2Point = (TextView) headerView.findViewById(R.id.txt24HourUser2Point);
                txt24HourUser3 = (TextView) headerView.findViewById(R.id.txt24HourUser3);
                txt24HourUser3Point = (TextView) headerView.findViewById(R.id.txt24HourUser3Point);
                // linear layout
                lnrTop24Root = (LinearLayout) headerView.findViewById(R.id.lnrTop24Root);
                // button onClick listener
                btnPastResultsMillionaire.setOnClickListener(onClick);
                // visible linear layout
                lnrTop24Root.setVisibility(View.VISIBLE);
                // set result data
                setResultData();
            } catch (Exception e) { // exception error handling
                e.printStackTrace();
            }
        }
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        // uiInitialize works on rootView, so onCreateView must already have inflated it; onResume,
        // which runs after this, depends on the views found here.
        super.onActivityCreated(savedInstanceState);
        if (mActivity != null) {
            try {
                // initialize UI
                uiInitialize(rootView);
                // setting TypeFace
                setTypeface();
            } catch (Exception e) { // exception error handling
                e.printStackTrace();
            }
            // Send this screen's event to the analytics util class.
            AnalyticsUtil.getInstance(mActivity).startTrackingScreen("PastResult");
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Overwrites any activity passed to newInstance with the activity the fragment is actually
        // attached to, so mActivity is set even for instances the system recreates with the
        // no-argument constructor.
        if (getActivity() != null) {
            mActivity = (AppCompatActivity) getActivity();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        rootView = inflater.inflate(R.layout.fragment_past_results, container, false);
        return rootView;
    }

    @Override
    public void onResume() {
        super.onResume();
        if (mActivity != null) {
            try {
                // Preloaded results are bound without a request; displayResultData is not called
                // on this path, so the header keeps its layout defaults.
                if (getIndividualPastResultsVOs != null && getIndividualPastResultsVOs.size() > 0) {
                    // Binding data to adapter
                    mAdapter = new PastResultsAdapter(mActivity, R.layout.row_item_past_result, getIndividualPastResultsVOs);
                    // setting adapter to listview
                    lstPastResult.setAdapter(mAdapter);
                    // Results root is visible
                    lnrPastResult.setVisibility(View.VISIBLE);
                } else {
                    // show loading
                    ((CoreActivity) mActivity).showLoadingView(true);
                    // check network status, if value is true then execute other wise show alert dialog with message
                    if (AppUtils.isNetworkAvailable(mActivity)) {
                        // Only the past-results request is started here; its response comes back
                        // through iResponseCallback.onResponseSuccess or onResponseError.
                        isPastResult = true;
                        // Async task to execute service in background
                        new IndividualPastResultsTask(mActivity, iResponseCallback).execute();
                    } else {
                        // Display alert message when internet connection fails.
                        AppUtils.alertDialog(mActivity, R.string.text_alert_msg_internet_connection, false);
                    }
                }
            } catch (Exception e) { // Exception handling
                e.printStackTrace();
            }
        }
    }

    /**
     * Click Listener for buttons
     */
    private View.OnClickListener onClick = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // Clicks before attach, or after the host is cleared, are ignored.
            if (mActivity != null) {
                try {
                    switch (v.getId()) {
                        // Hands the current results list to the host activity; it is null if
                        // nothing was preloaded and no non-empty response has arrived yet.
                        case R.id.btnPastResultsMillionaire:
                            // pass the past results back to the activity
                            ((CoreActivity) mActivity).setLeaderBoardData(getIndividualPastResultsVOs);
                            break;
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    };

    /**
     * Web-service Response Callback. All webservice responses of this fragment are handled here based on the response URL.
     */
    private ResponseCallback iResponseCallback = new ResponseCallback() {

        @Override
        public void onResponseSuccess(String responseURL, String response_name, Object iactionData) {
            if (mActivity != null) {
                try {
                    // A switch on a null String throws NullPointerException, so a null URL is
                    // handled first in the else branch with the server error view.
                    if (responseURL != null) {
                        switch (responseURL) {
                            // Past-results response: parsed and bound to the list, then the header
                            // is refreshed.
                            case AppConstants.URL_INDIVIDUAL_PAST_RESULTS:
                                executePastResult(iactionData);
                                break;
                            // Leaderboard response: parsed into the top-24 list, and the header is
                            // filled from its first entry.
                            case AppConstants.URL_GET_LEADER_BOARD:
                                executeLeaderBoard(iactionData);
                                break;
                            // Any other URL hides loading and shows the server error message as
                            // both the text and the code.
                            default:
                                // hide loading
                                ((CoreActivity) mActivity).showLoadingView(false);
                                // show error message
                                ((CoreActivity) mActivity).showErrorView(getResources().getString(R.string.text_server_error_message),
                                        getString(R.string.text_server_error_message));
                                break;
                        }
                    } else {
                        // hide loading
                        ((CoreActivity) mActivity).showLoadingView(false);
                        // show error message
                        ((CoreActivity) mActivity).showErrorView(getResources().getString(R.string.text_server_error_message),
                                getString(R.string.text_server_error_message));
                    }
                } catch (JSONException je) {
                    // A JSON parse failure is printed and then logged through AppUtils with the
                    // URL, the response name and the raw payload text, before the JSON error view
                    // is shown.
                    je.printStackTrace();
                    AppUtils.logJsonException(mActivity, responseURL, response_name, iactionData.toString(), je.getMessage());
                    // hide loading
                    ((CoreActivity) mActivity).showLoadingView(false);
                    // show error message
                    ((CoreActivity) mActivity).showErrorView(getResources().getString(R.string.text_json_error_message),
                            AppConstants.JSON_ERROR_SERVER);
                } catch (Exception e) { // Exception handling
                    // Any other exception from parsing or binding hides loading and shows the
                    // unknown-error view.
                    e.printStackTrace();
                    // hide loading
                    ((CoreActivity) mActivity).showLoadingView(false);
                    // show error message
                    ((CoreActivity) mActivity).showErrorView(getResources().getString(R.string.text_server_error_message),
                            AppConstants.MESSAGE_UNKNOWN_ERROR);
                }
            }
        }

        @Override
        public void onResponseError(String responseURL, String response_name, Object iactionData) {
            // Every error response, whatever its URL, hides loading and shows the server error
            // text with the timeout code.
            if (mActivity != null) {
                try {
                    // hide loading
                    ((CoreActivity) mActivity).showLoadingView(false);
                    // show error message
                    ((CoreActivity) mActivity).showErrorView(getResources().getString(R.string.text_server_error_message),
                            AppConstants.MESSAGE_TIMEOUT_ERROR);
                } catch (Exception e) { // Exception handling
                    e.printStackTrace();
                }
            }
        }
    };

}
