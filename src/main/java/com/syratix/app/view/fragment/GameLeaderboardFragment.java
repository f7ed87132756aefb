/*
 * Shows a game leaderboard in a list and lets the user switch between a current and a previous
 * period with two buttons. After the host activity is created, the views are wired up and the
 * current leaderboard is requested if the network is up. Each request runs as an async task that
 * reports back through iResponseCallback. A successful response goes to executeGetGameLeaderboard,
 * which turns the JSON array into a ranked GameRecord list, and loadData then hands that list to
 * the adapter. The host is cast to CoreActivity throughout, so it must be one for the loading and
 * error views to work.
 */
package com.syratix.app.view.fragment;

import app.model.EndBadGamePlayRequest;
import app.model.UserRequest;
import app.callback2.ResponseCallback;
import game.GameRecord;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;

import com.syratix.app.R;
import com.syratix.app.common.Util.AppConstants;
import com.syratix.app.common.Util.AppUtils;
import com.syratix.app.common.Util.FontManager;
import com.syratix.app.common.Util.SharedPrefUtil;
import com.syratix.app.common.adapter.GameRecordAdapter;
import com.syratix.app.common.core.CoreActivity;
import com.syratix.app.service.async.GameLeaderboardPreviousTask;
import com.syratix.app.service.async.GameLeaderboardTask;
import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.google.gson.Gson;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class GameLeaderboardFragment extends Fragment {

    /**
     * Host activity, set both in newInstance and in onAttach. Every callback checks it for null
     * before touching views or casting it to CoreActivity.
     */
    private AppCompatActivity mActivity;
    private View rootView;
    private TextView mTextGameLeaderboard, mTextGameAward, mTextNoGameRecordsFound;
    private Button mButtonGameLeaderboardCurrent, mButtonGameLeaderboardPrevious;
    private ListView mListView;

    /**
     * Created once, on the first successful load. Later loads only swap its data, so the ListView
     * keeps the same adapter.
     */
    private GameRecordAdapter mGameLeaderboardListAdapter;
    /**
     * Replaced with a new list on every response, so the adapter receives a fresh list each time
     * rather than an appended one.
     */
    private ArrayList<GameRecord> mGameRecordList;

    /**
     * Stores the activity before the fragment is attached, so mActivity is already set even before
     * onAttach runs.
     */
    public static GameLeaderboardFragment newInstance(AppCompatActivity mActivity) {
        GameLeaderboardFragment gameLeaderboardFragment = new GameLeaderboardFragment();
        gameLeaderboardFragment.mActivity = mActivity;
        return gameLeaderboardFragment;
    }

    /**
     * Shared by both period buttons. The tapped button gets the pink/off-white highlight, the
     * other is dimmed to gray, and then the matching period is fetched. Any exception, including
     * from the color lookups, is sent to Crashlytics.
     */
    private View.OnClickListener onClick = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            if(mActivity != null){
                try {
                    switch (view.getId()) {

                        case R.id.button_game_leaderboard_current:
                            // adding color to current button
                            mButtonGameLeaderboardCurrent.setBackgroundColor(mActivity.getResources().getColor(R.color.pink));
                            mButtonGameLeaderboardCurrent.setTextColor(mActivity.getResources().getColor(R.color.off_white_2));
                            // removing color from previous button
                            mButtonGameLeaderboardPrevious.setBackgroundColor(mActivity.getResources().getColor(R.color.gray_dark));
                            mButtonGameLeaderboardPrevious.setTextColor(mActivity.getResources().getColor(R.color.gray));
                            getLeaderboardData(true);
                            break;

                        case R.id.button_game_leaderboard_previous:
                            // adding color to previous button
                            mButtonGameLeaderboardCurrent.setBackgroundColor(mActivity.getResources().getColor(R.color.gray_dark));
                            mButtonGameLeaderboardCurrent.setTextColor(mActivity.getResources().getColor(R.color.gray));
                            // removing color from current button
                            mButtonGameLeaderboardPrevious.setBackgroundColor(mActivity.getResources().getColor(R.color.pink));
                            mButtonGameLeaderboardPrevious.setTextColor(mActivity.getResources().getColor(R.color.off_white_2));
                            getLeaderboardData(false);
                            break;
                    }
                } catch (Exception e){
                    FirebaseCrashlytics.getInstance().recordException(e);
                    e.printStackTrace();
                }
            }
        }
    };

    /**
     * Both leaderboard tasks report here. The url argument tells which request finished.
     */
    ResponseCallback iResponseCallback = new ResponseCallback() {
        @Override
        public void onResponseError(String url, String serviceTag, Object response) {
            if(mActivity != null){
                try {
                    // When the fragment is still added, the activity's error view replaces the
                    // loading view. When the fragment has already been removed, only a short toast
                    // is shown, built from the activity's own resources.
                    if(isAdded()){
                        ((CoreActivity) mActivity).showErrorView(getResources().getString(R.string.we_are_upset), AppConstants.MESSAGE_TIMEOUT_ERROR);
                        ((CoreActivity) mActivity).showLoadingView(false);
                    }else {
                        Toast.makeText(mActivity, mActivity.getString(R.string.we_are_upset), Toast.LENGTH_SHORT).show();
                    }
                } catch (Exception e){
                    e.printStackTrace();
                }
            }
        }

        @Override
        public void onResponseSuccess(String url, String serviceTag, Object response) {
            if(mActivity != null){
                try {
                    if(url != null) {
                        // Current and previous results share one parser, because both have the
                        // same JSON shape. Any other URL only hides the loading view.
                        switch (url) {
                            case AppConstants.URL_GET_GAME_LEADERBOARD_CURRENT:
                                executeGetGameLeaderboard(response);
                                break;

                            case AppConstants.URL_GET_GAME_LEADERBOARD_PREVIOUS:
                                executeGetGameLeaderboard(response);
                                break;

                            default:
                                ((CoreActivity) mActivity).showLoadingView(false);
                                break;
                        }
                    } else {
                        ((CoreActivity) mActivity).showLoadingView(false);
                        ((CoreActivity) mActivity).showErrorView(getResources().getString(R.string.we_are_upset), getString(R.string.we_are_upset));
                    }
                } catch (com.google.gson.JsonSyntaxException e) {
                    // Gson parse errors inside executeGetGameLeaderboard are not caught there (it
                    // only catches JSONException), so they arrive here. The raw response is then
                    // logged and a server JSON error message is shown.
                    AppUtils.logJsonException(mActivity, url, serviceTag, response.toString(), e.getMessage());
                    ((CoreActivity) mActivity).showErrorView(getResources().getString(R.string.something_went_wrong), AppConstants.JSON_ERROR_SERVER);
                } catch (Exception e) {
                    e.printStackTrace();
                    ((CoreActivity) mActivity).showLoadingView(false);
                    ((CoreActivity) mActivity).showErrorView(mActivity.getResources().getString(R.string.we_are_upset), mActivity.getString(R.string.we_are_upset));
                }
            }
        }
    };

    private void executeGetGameLeaderboard(Object response) {
        // A new list is created before parsing, so records from the previously shown period never
        // mix with the new ones.
        mGameRecordList = new ArrayList<>();
        try {
            if (response instanceof JSONObject) {
                Gson gson = new Gson();
                JSONObject jObj = (JSONObject) response;
                String isResponse = jObj.getString(AppConstants.JSON_RESPONSE);
                String message = jObj.getString(AppConstants.JSON_MESSAGE);
                // Records are read only when the response flag equals the true constant and the
                // message equals the OK constant, both compared case-insensitively. Any other
                // combination shows the generic error.
                if (isResponse.equalsIgnoreCase(AppConstants.JSON_TRUE) && message.equalsIgnoreCase(AppConstants.JSON_OK)) {
                    JSONArray data = jObj.getJSONArray(AppConstants.JSON_OBJ);
                    if (data != null) {
                        // records sharing a team score share a rank
                        int prevScore = 1000000;
                        // Dense ranking over the array order. A record whose team score equals the
                        // one just before it reuses that rank; otherwise the rank goes up by one.
                        // Only neighbours are compared, so equal scores that are not next to each
                        // other get different ranks.
                        int prevRank = 0;
                        for (int i = 0; i < data.length(); i++) {
                            GameRecord gameRecord = gson.fromJson(data.getString(i), GameRecord.class);
                            // Example: scores 90, 90, 80. The first 90 differs from the starting
                            // 1000000, so it gets rank 1. The second 90 matches, so it also gets
                            // rank 1. Then 80 differs and gets rank 2.
                            if (gameRecord.getTeamScore() == prevScore) {
                                gameRecord.setRankingNumber(prevRank);
                            } else {
                                prevRank += 1;
                                gameRecord.setRankingNumber(prevRank);
                                prevScore = gameRecord.getTeamScore();
                            }
                            mGameRecordList.add(gameRecord);
                        }

                        ((CoreActivity) mActivity).showLoadingView(false);
                        // Fills the list before clearing the unread count. The count is cleared
                        // both in preferences and in the activity's badge, so both show zero after
                        // a successful load.
                        loadData();
                        SharedPrefUtil.setSharedPrefInteger(mActivity, AppConstants.PREF_UNREAD_NOTIFICATION, 0);
                        ((CoreActivity) mActivity).setUnreadCount(0);
                    } else {
                        ((CoreActivity) mActivity).showLoadingView(false);
                        mTextNoGameRecordsFound.setVisibility(View.VISIBLE);
                        mListView.setVisibility(View.INVISIBLE);
                    }
                } else {
                    ((CoreActivity) mActivity).showLoadingView(false);
                    ((CoreActivity) mActivity).showErrorView(getResources().getString(R.string.we_are_upset), getString(R.string.we_are_upset));
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
            ((CoreActivity) mActivity).showLoadingView(false);
            ((CoreActivity) mActivity).showErrorView(mActivity.getResources().getString(R.string.we_are_upset), mActivity.getString(R.string.we_are_upset));
        }
    }

    /**
     * Only the boolean decides which task runs: true fetches the current period, false the
     * previous one. Both tasks report to the same iResponseCallback.
     */
    private void getLeaderboardData(boolean current) {
        EndBadGamePlayRequest mRequest = new EndBadGamePlayRequest();
        UserRequest jsonObject = new UserRequest();
        jsonObject.setUserId(SharedPrefUtil.getSharedPrefInteger(mActivity, AppConstants.PREF_USER_ID, -1));
        jsonObject.setUserToken(SharedPrefUtil.getSharedPrefString(mActivity, AppConstants.JSON_USER_TOKEN, ""));
        mRequest.setJson(jsonObject);

        if(current) {
            new GameLeaderboardTask(mActivity, iResponseCallback).execute();
        } else {
            new GameLeaderboardPreviousTask(mActivity, iResponseCallback).execute();
        }
    }

    /**
     * load data into listview
     */
    private void loadData() {
        if(mActivity != null) {
            try {
                // On the first call the adapter is created with the row_game_leaderboard layout
                // and attached to the ListView. After that, setNewData passes the newly parsed
                // list to the existing adapter.
                if (mGameLeaderboardListAdapter == null) {
                    mGameLeaderboardListAdapter = new GameRecordAdapter(mActivity, R.layout.row_game_leaderboard, mGameRecordList);
                    mListView.setAdapter(mGameLeaderboardListAdapter);
                }
                else {
                    mGameLeaderboardListAdapter.setNewData(mGameRecordList);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    private void setTextGameAwardValue() {
        // Reads the stored payout detail JSON and shows the short current game message from its
        // nested object.
        String payoutDetailStr = SharedPrefUtil.getSharedPrefString(mActivity, AppConstants.PREF_PAYOUT_DETAIL, AppConstants.BLANK_STRING);
        String game_messageValue = "";
        try {
            // If the stored string is not valid JSON, or the expected keys are missing, the
            // JSONException is swallowed and the award text is set to the empty string.
            JSONObject jObj = new JSONObject(payoutDetailStr);
            JSONObject obj = jObj.getJSONObject(AppConstants.JSON_OBJ);
            game_messageValue = obj.getString("game_current_message_short");
        } catch (JSONException e) {
            e.printStackTrace();
        }

        if(game_messageValue != null) {
            mTextGameAward.setText(game_messageValue);
        }
    }

    /**
     * initialize UI object
     */
    private void uiInitialize(View rootView) {
        if(mActivity != null) {
            try {
                // TextView object
                mTextGameLeaderboard = rootView.findViewById(R.id.text_game_leaderboard);
                mTextGameAward = rootView.findViewById(R.id.text_game_award);
                mTextNoGameRecordsFound = rootView.findViewById(R.id.text_no_game_records_found);

                // ListView object
                mListView = rootView.findViewById(R.id.list_view);

                // Button object
                mButtonGameLeaderboardCurrent = rootView.findViewById(R.id.button_game_leaderboard_current);
                mButtonGameLeaderboardPrevious = rootView.findViewById(R.id.button_game_leaderboard_previous);

                // Apply fonts to views
                FontManager.overrideFonts(mActivity, mTextGameLeaderboard, AppConstants.BRANDON_BLACK);
                FontManager.overrideFonts(mActivity, mTextGameAward, AppConstants.BRANDON_REGULAR);
                FontManager.overrideFonts(mActivity, mTextNoGameRecordsFound, AppConstants.BRANDON_BLACK);
                FontManager.overrideFonts(mActivity, mButtonGameLeaderboardCurrent, AppConstants.BRANDON_BLACK);
                FontManager.overrideFonts(mActivity, mButtonGameLeaderboardPrevious, AppConstants.BRANDON_BLACK);

                // register click listeners of the buttons
                mButtonGameLeaderboardCurrent.setOnClickListener(onClick);
                mButtonGameLeaderboardPrevious.setOnClickListener(onClick);

                // Lets the list scroll inside a scrolling parent. On finger down the parent is
                // told not to intercept touches, and on finger up that request is lifted.
                mListView.setOnTouchListener(new View.OnTouchListener() {
                    @Override
                    public boolean onTouch(View v, MotionEvent event) {
                        int action = event.getAction();
                        switch (action)
                        {
                            case MotionEvent.ACTION_DOWN:
                                v.getParent().requestDisallowInterceptTouchEvent(true);
                                break;

                            case MotionEvent.ACTION_UP:
                                v.getParent().requestDisallowInterceptTouchEvent(false);
                                break;
                        }
                        // The event is passed to the list's own handler and then reported as
                        // consumed, so the list still scrolls and handles taps while no other
                        // listener sees the touch.
                        v.onTouchEvent(event);
                        return true;
                    }
                });

                // Called last in uiInitialize, after mTextGameAward has been found, because it
                // writes into that view.
                setTextGameAwardValue();

            } catch (Exception e){
                FirebaseCrashlytics.getInstance().recordException(e);
                e.printStackTrace();
            }
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The inflated view is kept in a field because uiInitialize needs it later, in
        // onActivityCreated.
        rootView = inflater.inflate(R.layout.fragment_game_leaderboard, container, false);
        return rootView;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        if(mActivity != null) {
            try {
                // Views must be found before any request starts, since the response callbacks
                // write into mListView and mTextNoGameRecordsFound.
                uiInitialize(rootView);

                // With a connection, the loading view is shown first and the current period is
                // requested; the response handlers hide it again. Without one, the loading view is
                // hidden and an internet connection alert is shown.
                if (AppUtils.isNetworkAvailable(mActivity)) {
                    ((CoreActivity) mActivity).showLoadingView(true);
                    getLeaderboardData(true);
                } else {
                    ((CoreActivity) mActivity).showLoadingView(false);
                    AppUtils.alertDialog(mActivity, R.string.error_internet_connection, false);
                }
            } catch (Exception e){
                FirebaseCrashlytics.getInstance().recordException(e);
                e.printStackTrace();
            }
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Replaces any activity passed to newInstance with the one this fragment is actually
        // attached to, for example after the fragment is recreated.
        if (getActivity() != null) {
            mActivity = (AppCompatActivity) getActivity();
        }
    }

    /**
     * Adds no cleanup, so mActivity keeps pointing to the activity after detach.
     */
    @Override
    public void onDetach() {
        super.onDetach();
    }
}
