/*
 * Shows one of two queue leaderboards, Green or Orange, as a list, with two tab buttons to switch
 * between them and a header naming the current loan holder for each colour. After onAttach stores
 * the host activity, onActivityCreated binds the views, fills the headers from cached payout
 * details and requests the Green list. A tab click highlights that tab, records its URL in
 * mSelectedLeaderboardUrl and starts an async task that reports back through iResponseCallback. A
 * reply whose URL matches the recorded one is parsed by executeGetQueueLeaderboard into
 * mRecordList, and loadData hands that list to the shared adapter.
 */
package com.syratix.app.view.fragment;

import app.callback2.ResponseCallback;
import app.model.InviteVOEnvelope;
import app.model.LoanProfile;
import app.model.PayoutStatus;
import app.model.QueueMember;
import app.model.UserRequest;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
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
import com.syratix.app.common.adapter.QueueListAdapter;
import com.syratix.app.common.core.CoreActivity;
import com.syratix.app.service.async.GetQueueLeaderboardGreenTask;
import com.syratix.app.service.async.GetQueueLeaderboardOrangeTask;
import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class QueueLeaderboardFragment extends Fragment {
    /**
     * Host activity, cast to CoreActivity for the loading and error views. It is set by
     * newInstance or onAttach, and each callback checks it for null before touching the UI.
     */
    private AppCompatActivity mActivity;

    private TextView mTextQueueLeaderboard;
    private TextView mTextNoQueueRecordsFound;

    private ListView mListView;
    private QueueListAdapter mQueueLeaderboardListAdapter;
    /**
     * A fresh list is created on every parsed response rather than cleared, so the adapter always
     * gets a new list through setNewData.
     */
    private ArrayList<QueueMember> mRecordList;
    /**
     * Set to an empty PayoutStatus before the cached response flag is checked, and replaced by the
     * parsed object only when that flag matches.
     */
    private PayoutStatus getPayoutParamsVO;
    private Button mButtonQueueLeaderboardGreen;
    private Button mButtonQueueLeaderboardOrange;
    private View rootView;
    /**
     * Holds the two tab buttons, Orange then Green; updateTabs resets every button in it before
     * highlighting the chosen one.
     */
    private List<Button> ButtonList;
    private ImageView imgCurrentLoanUser;
    private RelativeLayout layoutImageBorder;
    private TextView txtCurrentLoan,txtCurrentLoanFullName,txtCurrentLoanTownState,txtCurrentOrangeLabel,txtCurrentOrangeFullName,txtCurrentOrangeTownState;
    /**
     * Profiles taken from the cached payout details that fill the Green and Orange header rows.
     */
    private LoanProfile currentLoanParamsGreen,currentLoanParamsOrange;
    private String current50kLoanFullName;
    /**
     * URL of the tab requested last, set just before its task starts. A reply for any other URL is
     * dropped, so only the latest tab's data reaches the list.
     */
    private String mSelectedLeaderboardUrl;
    /**
     * Single callback shared by both leaderboard tasks; replies are routed by their URL.
     */
    ResponseCallback iResponseCallback = new ResponseCallback() {

        @Override
        public void onResponseError(String method, String url, Object error) {
            if (mActivity != null) {
                try {
                    // getResources needs the fragment to be attached, so a detached fragment falls
                    // back to a toast built from the activity's own resources.
                    if (isAdded()) {
                        ((CoreActivity) mActivity).showErrorView(getResources().getString(R.string.server_error_text), AppConstants.MESSAGE_TIMEOUT_ERROR);
                        ((CoreActivity) mActivity).showLoadingView(false);
                    } else {
                        Toast.makeText(mActivity, mActivity.getString(R.string.server_error_text), Toast.LENGTH_SHORT).show();
                    }
                } catch (Exception exception) {
                    exception.printStackTrace();
                }
            }
        }

        @Override
        public void onResponseSuccess(String url, String method, Object response) {
            if (mActivity != null) {
                try {
                    // A reply with no URL cannot be routed and is treated as a server error.
                    if (url != null) {
                        switch (url) {
                            // The Green and Orange responses are parsed the same way into the one
                            // list. The tab highlight was already moved before the request, so the
                            // list shows only the response for the selected tab.
                            case AppConstants.URL_GET_QUEUE_LEADERBOARD_GREEN:
                            case AppConstants.URL_GET_QUEUE_LEADERBOARD_ORANGE:
                                // Example: tap Green, then Orange before Green replies;
                                // mSelectedLeaderboardUrl is now the Orange URL, so the late Green
                                // reply fails this check and is ignored, and the Orange reply is
                                // the one parsed.
                                if (url.equals(mSelectedLeaderboardUrl)) {
                                    executeGetQueueLeaderboard(response);
                                }
                                break;


                            // Replies for any other URL only hide the loading view.
                            default:
                                ((CoreActivity) mActivity).showLoadingView(false);
                                break;
                        }
                    } else {
                        ((CoreActivity) mActivity).showLoadingView(false);
                        ((CoreActivity) mActivity).showErrorView(getResources().getString(R.string.server_error_text), getString(R.string.server_error_text));
                    }
                } catch (JsonSyntaxException jsonException) {
                    // On JsonSyntaxException the url, method and raw response are logged before the JSON error
                    // view is shown.
                    AppUtils.logJsonException(mActivity, url, method, response.toString(), jsonException.getMessage());
                    ((CoreActivity) mActivity).showErrorView(getResources().getString(R.string.json_error_text), AppConstants.JSON_ERROR_SERVER);
                } catch (Exception ex) {
                    // Any other failure, such as a host that is not a CoreActivity, ends in the
                    // generic server error view with the loader hidden.
                    ex.printStackTrace();
                    ((CoreActivity) mActivity).showLoadingView(false);
                    ((CoreActivity) mActivity).showErrorView(getResources().getString(R.string.server_error_text), getString(R.string.server_error_text));
                }
            }
        }
    };
    /**
     * Both tabs show the loading view first and then request their list; the loader is hidden
     * again on the response or error path.
     */
    private View.OnClickListener onClick = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (mActivity != null) {
                try {
                    switch (v.getId()) {
                        case R.id.buttonQueueLeaderboardOrange:
                            ((CoreActivity) mActivity).showLoadingView(true);
                            getLeaderboardDataOrange();
                            break;
                        case R.id.buttonQueueLeaderboardGreen:
                            ((CoreActivity) mActivity).showLoadingView(true);
                            getLeaderboardDataGreen();
                            break;
                        default:
                            break;
                    }
                } catch (Exception ex) {
                    // Click failures are recorded to Crashlytics and otherwise swallowed.
                    FirebaseCrashlytics.getInstance().recordException(ex);
                    ex.printStackTrace();
                }
            }
        }

    };

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // mActivity is only overwritten when getActivity returns a value, so an activity passed to
        // newInstance is kept otherwise.
        if (getActivity() != null) {
            mActivity = (AppCompatActivity) getActivity();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The inflated view is kept so that uiInitialize can bind to it in onActivityCreated.
        return rootView = inflater.inflate(R.layout.fragment_queue_leaderboard, container, false);
    }

    @Override
    public void onDetach() {
        super.onDetach();
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        if (mActivity != null) {
            try {
                // Views must be bound first: getLeaderboardDataGreen calls updateTabs, which walks
                // ButtonList, and that list is only built in uiInitialize.
                uiInitialize(rootView);
                if (AppUtils.isNetworkAvailable(mActivity)) {
                    ((CoreActivity) mActivity).showLoadingView(true);
                    // Green is the tab requested and highlighted on first display.
                    getLeaderboardDataGreen();
                } else {
                    ((CoreActivity) mActivity).showLoadingView(false);
                    // When offline, no request is sent, so neither tab is highlighted and only the
                    // alert is shown.
                    AppUtils.alertDialog(mActivity, R.string.internet_connection_error, false);
                }
            } catch (Exception e) {
                FirebaseCrashlytics.getInstance().recordException(e);
                e.printStackTrace();
            }
        }
    }

    /**
     * Accepts only a JSONObject reply; anything else is ignored. Both the response flag and the
     * message must match their expected values, ignoring case, before the array under JSON_OBJ is
     * read.
     */
    private void executeGetQueueLeaderboard(Object response) {
        mRecordList = new ArrayList<>();
        try {
            if (response instanceof JSONObject) {
                Gson gson = new Gson();
                JSONObject jsonObject = (JSONObject) response;
                // getString throws JSONException when a key is missing, which the catch below
                // turns into a server error.
                String statusCode = jsonObject.getString(AppConstants.JSON_RESPONSE);
                String message = jsonObject.getString(AppConstants.JSON_MESSAGE);
                if (statusCode.equalsIgnoreCase(AppConstants.JSON_TRUE) && message.equalsIgnoreCase(AppConstants.JSON_OK)) {
                    JSONArray jsonArray = jsonObject.getJSONArray(AppConstants.JSON_OBJ);
                    if (jsonArray != null) {
                        for (int i = 0; i < jsonArray.length(); i++) {
                            // For an object element, getString returns its JSON text, which Gson
                            // then maps to a QueueMember, one record per array element.
                            String json = jsonArray.getString(i);
                            QueueMember data = gson.fromJson(json, QueueMember.class);
                            mRecordList.add(data);
                        }
                        ((CoreActivity) mActivity).showLoadingView(false);
                        loadData();

                        /* ### remove notification count ### */
                        SharedPrefUtil.setSharedPrefInteger(mActivity, AppConstants.PREF_UNREAD_NOTIFICATION, 0);
                        ((CoreActivity) mActivity).setUnreadCount(0);
                    } else {
                        ((CoreActivity) mActivity).showLoadingView(false);
                        // Here the list is hidden with INVISIBLE, so it keeps its layout space
                        // while the no-records text shows.
                        mTextNoQueueRecordsFound.setVisibility(View.VISIBLE);
                        mListView.setVisibility(View.INVISIBLE);
                    }
                } else {
                    ((CoreActivity) mActivity).showLoadingView(false);
                    ((CoreActivity) mActivity).showErrorView(getResources().getString(R.string.server_error_text), getString(R.string.server_error_text));
                }
            }
        } catch (JSONException e) {
            ((CoreActivity) mActivity).showLoadingView(false);
            ((CoreActivity) mActivity).showErrorView(mActivity.getString(R.string.server_error_text), mActivity.getString(R.string.server_error_text));
        }
    }

    /**
     * Reads the user id (default -1) and the token (default empty) from preferences into a request
     * envelope. It then highlights the Green tab and records its URL before the task starts, so
     * the reply can be matched in onResponseSuccess.
     */
    private void getLeaderboardDataGreen() {
        InviteVOEnvelope inviteVOEnvelope = new InviteVOEnvelope();
        UserRequest UserRequest = new UserRequest();
        int userId = SharedPrefUtil.getSharedPrefInteger(mActivity, AppConstants.PREF_USER_ID, -1);
        String userToken = SharedPrefUtil.getSharedPrefString(mActivity, AppConstants.JSON_USER_TOKEN, "");
        UserRequest.setUserId(userId);
        UserRequest.setUserToken(userToken);
        inviteVOEnvelope.setJson(UserRequest);
        updateTabs(mButtonQueueLeaderboardGreen);
        mSelectedLeaderboardUrl = AppConstants.URL_GET_QUEUE_LEADERBOARD_GREEN;
        new GetQueueLeaderboardGreenTask(mActivity, iResponseCallback).execute();
    }
    /**
     * Same steps as the Green request, but it highlights the Orange tab and records the Orange
     * URL.
     */
    private void getLeaderboardDataOrange() {
        InviteVOEnvelope inviteVOEnvelope = new InviteVOEnvelope();
        UserRequest UserRequest = new UserRequest();
        int userId = SharedPrefUtil.getSharedPrefInteger(mActivity, AppConstants.PREF_USER_ID, -1);
        String userToken = SharedPrefUtil.getSharedPrefString(mActivity, AppConstants.JSON_USER_TOKEN, "");
        UserRequest.setUserId(userId);
        UserRequest.setUserToken(userToken);
        inviteVOEnvelope.setJson(UserRequest);
        updateTabs(mButtonQueueLeaderboardOrange);
        mSelectedLeaderboardUrl = AppConstants.URL_GET_QUEUE_LEADERBOARD_ORANGE;

        new GetQueueLeaderboardOrangeTask(mActivity, iResponseCallback).execute();
    }

    /**
     * The first load creates the adapter and attaches it to the ListView. Later loads pass the new
     * list to the same adapter through setNewData instead of replacing it.
     */
    private void loadData() {
        if (mActivity != null) {
            try {
                if (mQueueLeaderboardListAdapter == null) {
                    mQueueLeaderboardListAdapter = new QueueListAdapter(mActivity, R.layout.fragment_queue_leaderboard_list_item_row, mRecordList);
                    mListView.setAdapter(mQueueLeaderboardListAdapter);
                } else {
                    mQueueLeaderboardListAdapter.setNewData(mRecordList);
                }
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }
    }

    /**
     * Builds the two header rows from payout details cached in preferences, not from the network.
     * A missing cache entry shows an alert. If the response flag is anything other than true, the
     * headers keep their layout text.
     */
    private void getPayoutParams() {
        if (mActivity == null) {
            return;
        }
        try {
            String payoutResponse = SharedPrefUtil.getSharedPrefString(mActivity, AppConstants.PREF_PAYOUT_DETAIL, null);

            if (payoutResponse != null) {
                try {
                    Gson gson = AppUtils.getGson();
                    JSONObject jsonObject = new JSONObject(payoutResponse);
                    String stringResponse = jsonObject.getString(AppConstants.JSON_RESPONSE);
                    getPayoutParamsVO = new PayoutStatus();
                    if (stringResponse.equalsIgnoreCase(AppConstants.JSON_TRUE)) {
                        JSONObject responseObject = jsonObject.getJSONObject(AppConstants.JSON_OBJ);
                        // Gson maps the JSON_OBJ object into a PayoutStatus, and the Green and
                        // Orange loan profiles are then read from it.
                        getPayoutParamsVO = gson.fromJson(responseObject.toString(), PayoutStatus.class);
                        currentLoanParamsGreen = getPayoutParamsVO.getCurrentLoanParamsGreen();
                        currentLoanParamsOrange = getPayoutParamsVO.getCurrentLoanParamsOrange();
                        setCurrent50kGreenData(currentLoanParamsGreen);
                        setCurrent50kOrangeData(currentLoanParamsOrange);
                    }
                } catch (Exception exception) {
                    // Parse failures are only printed, leaving the headers as they were.
                    exception.printStackTrace();
                }
            } else {
                AppUtils.alertDialog(mActivity, R.string.payout_details_missing, false);
            }
        } catch (Exception exception) {
            exception.printStackTrace();
        }
    }

    /**
     * The full name is shown as given. A null or empty hometown writes an empty string, so no
     * earlier text stays in the row.
     */
    private void setCurrent50kGreenData(LoanProfile currentLoanParams) {
        txtCurrentLoanFullName.setText(currentLoanParams.getFull_name());
        String hometown = currentLoanParams.getHome_town();
        if (hometown != null && !hometown.isEmpty()) {
            txtCurrentLoanTownState.setText(hometown);
        } else {
            txtCurrentLoanTownState.setText("");
        }
    }
    /**
     * Fills the Orange header row the same way the Green row is filled.
     */
    private void setCurrent50kOrangeData(LoanProfile currentLoanParams) {
        txtCurrentOrangeFullName.setText(currentLoanParams.getFull_name());
        String hometown = currentLoanParams.getHome_town();
        if (hometown != null && !hometown.isEmpty()) {
            txtCurrentOrangeTownState.setText(hometown);
        } else {
            txtCurrentOrangeTownState.setText("");
        }
    }

    /**
     * Binds every view, sets Brandon Black on headings and tabs and Brandon Regular on names and
     * hometowns, then fills the headers. getPayoutParams runs after the header text views are
     * bound because it writes into them.
     */
    private void uiInitialize(View rootView) {
        if (mActivity != null) {
            try {
                mTextQueueLeaderboard = rootView.findViewById(R.id.textQueueLeaderboard);
                mTextNoQueueRecordsFound = rootView.findViewById(R.id.textNoQueueRecordsFound);
                mListView = rootView.findViewById(R.id.listViewQueueLeaderboard);
                mButtonQueueLeaderboardOrange = (Button) rootView.findViewById(R.id.buttonQueueLeaderboardOrange);
                mButtonQueueLeaderboardGreen = (Button) rootView.findViewById(R.id.buttonQueueLeaderboardGreen);
                mButtonQueueLeaderboardGreen.setOnClickListener(onClick);

                mButtonQueueLeaderboardOrange.setOnClickListener(onClick);
                ButtonList = new ArrayList<>();
                ButtonList.add(mButtonQueueLeaderboardOrange);
                ButtonList.add(mButtonQueueLeaderboardGreen);

                imgCurrentLoanUser = rootView.findViewById(R.id.imgCurrentLoanUser);
                layoutImageBorder = rootView.findViewById(R.id.layoutImageBorder);
                txtCurrentLoan = rootView.findViewById(R.id.txtCurrentLoan);
                txtCurrentLoanFullName = rootView.findViewById(R.id.txtCurrentLoanFullName);
                txtCurrentLoanTownState = rootView.findViewById(R.id.txtCurrentLoanTownState);
                txtCurrentOrangeLabel = rootView.findViewById(R.id.txtCurrentOrangeLabel);
                txtCurrentOrangeFullName = rootView.findViewById(R.id.txtCurrentOrangeFullName);
                txtCurrentOrangeTownState = rootView.findViewById(R.id.txtCurrentOrangeTownState);

                FontManager.overrideFonts(mActivity, mTextQueueLeaderboard, AppConstants.BRANDON_BLACK);
                FontManager.overrideFonts(mActivity, mTextNoQueueRecordsFound, AppConstants.BRANDON_BLACK);
                FontManager.overrideFonts(mActivity, mButtonQueueLeaderboardGreen, AppConstants.BRANDON_BLACK);
                FontManager.overrideFonts(mActivity, mButtonQueueLeaderboardOrange, AppConstants.BRANDON_BLACK);
                FontManager.overrideFonts(mActivity, txtCurrentLoan, AppConstants.BRANDON_BLACK);
                FontManager.overrideFonts(mActivity, txtCurrentOrangeLabel, AppConstants.BRANDON_BLACK);

                FontManager.overrideFonts(mActivity, txtCurrentLoanFullName, AppConstants.BRANDON_REGULAR);
                FontManager.overrideFonts(mActivity, txtCurrentLoanTownState, AppConstants.BRANDON_REGULAR);
                FontManager.overrideFonts(mActivity, txtCurrentLoanTownState, AppConstants.BRANDON_REGULAR);
                FontManager.overrideFonts(mActivity, txtCurrentOrangeFullName, AppConstants.BRANDON_REGULAR);
                FontManager.overrideFonts(mActivity, txtCurrentOrangeTownState, AppConstants.BRANDON_REGULAR);
                getPayoutParams();

                /*handle touch event for list view*/
                mListView.setOnTouchListener((v, event) -> {
                    int action = event.getAction();
                    switch (action) {
                        case MotionEvent.ACTION_DOWN:
                            v.getParent().requestDisallowInterceptTouchEvent(true);
                            break;

                        case MotionEvent.ACTION_UP:
                            v.getParent().requestDisallowInterceptTouchEvent(false);
                            break;
                    }
                    // The event is forwarded to the list's own handler, and true is returned so no
                    // other listener sees it.
                    v.onTouchEvent(event);
                    return true;
                });
            } catch (Exception ex) {
                FirebaseCrashlytics.getInstance().recordException(ex);
                ex.printStackTrace();
            }
        }
    }

    /* ### update tabs ### */
    private void updateTabs(Button selectedButton) {
        // Example: selecting Orange gives both buttons a grey background, with orange text on
        // Orange and green text on Green; Orange is then overwritten below with white and black.
        for (Button mButton : ButtonList) {
            mButton.setBackgroundColor(Color.parseColor("#e4e4e4"));
            switch (mButton.getId()) {
                case R.id.buttonQueueLeaderboardOrange:
                    mButton.setTextColor(getResources().getColor(R.color.orange_neutral));
                    break;
                case R.id.buttonQueueLeaderboardGreen:
                    mButton.setTextColor(getResources().getColor(R.color.india_green_compass_mode));
                    break;
                default:
                    break;
            }
        }

        /* ### set highlighted ### */
        selectedButton.setBackgroundColor(getResources().getColor(R.color.white));
        selectedButton.setTextColor(getResources().getColor(R.color.black));
    }

    /**
     * Sets mActivity directly so the fragment has its host before attachment; onAttach replaces it
     * with getActivity once attached.
     */
    public static QueueLeaderboardFragment newInstance(AppCompatActivity activity) {
        QueueLeaderboardFragment fragment = new QueueLeaderboardFragment();
        fragment.mActivity = activity;
        return fragment;
    }
}
