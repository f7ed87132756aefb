/*
 * Shows the user's sponsor rewards in a list inside a popup. When the activity is created, the
 * views are wired and, if a network is available, the loading view is shown and a
 * ListSponsorRewardsTask starts. Its reply reaches iResponseCallback, which passes a reply for
 * URL_GET_SPONSOR_REWARDS to executeGetSponsorRewards. That method parses the rewards, sorts them,
 * hides the loading view and passes them to the adapter through loadData. The close button returns
 * to the start screen, and host calls cast mActivity to CoreActivity.
 */
package com.syratix.app.view.fragment;

import app.callback2.ResponseCallback;
import app.model.SponsorReward;
import app.model.EndBadGamePlayRequest;
import app.model.UserRequest;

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
import com.syratix.app.common.adapter.SponsorRewardAdapter;
import com.syratix.app.common.core.CoreActivity;
import com.syratix.app.service.async.ListSponsorRewardsTask;
import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.Collections;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SponsorRewardsFragment extends Fragment {
    private TextView mTextNoSponsorRewardsFound;
    private AppCompatActivity mActivity;
    private View mView;
    private Button mCloseButton;
    /**
     * Rebuilt as a new list on every reply and then handed to the adapter.
     */
    private ArrayList<SponsorReward> mSponsorRewardList;
    private ListView mListView;
    /**
     * Created on the first load and reused after that, with setNewData supplying new lists.
     */
    private SponsorRewardAdapter mSponsorAwardAdapter;

    public static SponsorRewardsFragment newInstance(AppCompatActivity activity) {
        SponsorRewardsFragment fragment = new SponsorRewardsFragment();
        fragment.mActivity = activity;
        return fragment;
    }

    /*****
     * UI Init
     *****/

    private void uiInitialize(View root) {
        if (mActivity != null) {
            try {
                mTextNoSponsorRewardsFound = root.findViewById(R.id.txtNoSponsorRewardsFound);
                mListView = (ListView) root.findViewById(R.id.lStSponsorRewards);
                mCloseButton = root.findViewById(R.id.btnClose);

                FontManager.overrideFonts(mActivity, mTextNoSponsorRewardsFound, AppConstants.BRANDON_BLACK);
                FontManager.overrideFonts(mActivity, mCloseButton, AppConstants.BRANDON_BLACK);

                mCloseButton.setOnClickListener(onClick);
                // The list can sit inside a scrolling parent. Blocking parent interception from
                // finger down to finger up lets a vertical drag scroll the list rather than the
                // parent.
                mListView.setOnTouchListener(new View.OnTouchListener() {
                    @Override
                    public boolean onTouch(View v, MotionEvent event) {
                        int action = event.getAction();
                        switch (action) {
                            case MotionEvent.ACTION_DOWN:
                                // Disallow the parent to intercept touch events.
                                v.getParent().requestDisallowInterceptTouchEvent(true);
                                break;

                            case MotionEvent.ACTION_UP:
                                // Allow the parent to intercept touch events.
                                v.getParent().requestDisallowInterceptTouchEvent(false);
                                break;
                        }
                        // Handle ListView touch events.
                        v.onTouchEvent(event);
                        // The listener returns true, so the event counts as consumed. That is why
                        // the list's own onTouchEvent is called directly above: without it the
                        // list would neither scroll nor take clicks.
                        return true;
                    }
                });
            } catch (Exception e) {
                // Setup failures are sent to Crashlytics as well as printed, so they are reported
                // from devices in the field.
                FirebaseCrashlytics.getInstance().recordException(e);
                e.printStackTrace();
            }
        }
    }

    /*****
     * Web API Endpoints
     *****/

    private void getSponsorRewardData() {
        EndBadGamePlayRequest request = new EndBadGamePlayRequest();
        UserRequest userRequest = new UserRequest();
        userRequest.setUserId(SharedPrefUtil.getSharedPrefInteger(mActivity, AppConstants.PREF_USER_ID, -1));
        userRequest.setUserToken(SharedPrefUtil.getSharedPrefString(mActivity, AppConstants.JSON_USER_TOKEN, ""));
        request.setJson(userRequest);
        // The task only gets the activity and the callback, and its result arrives through
        // iResponseCallback.
        ListSponsorRewardsTask listSponsorRewardsTask = new ListSponsorRewardsTask(mActivity, iResponseCallback);
        listSponsorRewardsTask.execute();
    }

    ResponseCallback iResponseCallback = new ResponseCallback() {
        @Override
        public void onResponseSuccess(String requestUrl, String requestJson, Object jsonObject) {
            if (mActivity != null) {
                try {
                    if (requestUrl != null) {
                        switch (requestUrl) {
                            case AppConstants.URL_GET_SPONSOR_REWARDS:
                                executeGetSponsorRewards(jsonObject);
                                break;

                            // An unknown URL only hides the loading view and shows no error.
                            default:
                                ((CoreActivity) mActivity).showLoadingView(false);
                                break;
                        }
                    } else {
                        ((CoreActivity) mActivity).showLoadingView(false);
                        ((CoreActivity) mActivity).showErrorView(getResources().getString(R.string.dialog_title_error), getString(R.string.dialog_title_error));

                    }
                } catch (com.google.gson.JsonSyntaxException jsonException) {
                    // A malformed reward element lands here. The request and raw response are
                    // logged before a server JSON error view is shown.
                    AppUtils.logJsonException(mActivity, requestUrl, requestJson, jsonObject.toString(), jsonException.getMessage());
                    ((CoreActivity) mActivity).showErrorView(getResources().getString(R.string.label_error), AppConstants.JSON_ERROR_SERVER);
                } catch (Exception e) {
                    e.printStackTrace();
                    ((CoreActivity) mActivity).showLoadingView(false);
                    ((CoreActivity) mActivity).showErrorView(getResources().getString(R.string.dialog_title_error), getString(R.string.dialog_title_error));
                }
            }
        }

        @Override
        public void onResponseError(String requestUrl, String requestJson, Object error) {
            if (mActivity != null) {
                try {
                    // A detached fragment cannot use getResources, so it shows a toast whose text
                    // comes from the activity.
                    if (isAdded()) {
                        ((CoreActivity) mActivity).showErrorView(getResources().getString(R.string.dialog_title_error), AppConstants.MESSAGE_TIMEOUT_ERROR);
                        ((CoreActivity) mActivity).showLoadingView(false);
                    } else {
                        Toast.makeText(mActivity, mActivity.getString(R.string.dialog_title_error), Toast.LENGTH_SHORT).show();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    };

    /*****
     * Web API callbacks
     *****/

    private void executeGetSponsorRewards(Object jsonObject) {
        // Starts from an empty list, so any reply that fails the checks below still reaches the
        // adapter as an empty list.
        mSponsorRewardList = new ArrayList<SponsorReward>();
        try {
            SponsorReward tmpSponsorReward;
            // A reply that is not a JSONObject leaves the list empty.
            if (jsonObject instanceof JSONObject) {
                JSONObject sponsorRewardsJsonObject = (JSONObject) jsonObject;
                Gson gson = new Gson();
                String responseString = sponsorRewardsJsonObject.getString(AppConstants.JSON_RESPONSE);
                String messageString = sponsorRewardsJsonObject.getString(AppConstants.JSON_MESSAGE);
                // Both checks ignore case. A reply whose response is true but whose message is not
                // JSON_OK still yields an empty list.
                if (responseString.equalsIgnoreCase(AppConstants.JSON_TRUE) && messageString.equalsIgnoreCase(AppConstants.JSON_OK)) {
                    JSONArray sponsorRewardsArray = sponsorRewardsJsonObject.getJSONArray(AppConstants.JSON_OBJ);
                    if (sponsorRewardsArray != null && sponsorRewardsArray.length() > 0) {
                        for (int i = 0; i < sponsorRewardsArray.length(); i++) {
                            // Each element is read as a string and parsed by Gson. A bad element
                            // throws JsonSyntaxException, which leaves this method before sorting
                            // and is handled in onResponseSuccess.
                            tmpSponsorReward = gson.fromJson(sponsorRewardsArray.getString(i), SponsorReward.class);
                            mSponsorRewardList.add(tmpSponsorReward);
                        }
                    }
                }
            }
        } catch (JSONException e) {

        }

        // Uses SponsorReward's natural ordering, so the class must implement Comparable. A
        // JSONException above is caught silently, and the rewards parsed so far are still sorted
        // and shown.
        Collections.sort(mSponsorRewardList);
        ((CoreActivity) mActivity).showLoadingView(false);
        loadData();
    }

    /*****
     * Load Data
     *****/

    private void loadData() {
        if (mActivity != null) {
            try {
                // On the first call the adapter is built around this list and attached to
                // mListView. Later calls pass the newly built list through setNewData.
                if (mSponsorAwardAdapter == null) {
                    mSponsorAwardAdapter = new SponsorRewardAdapter(mActivity, R.layout.sponsor_rewards_row_item, mSponsorRewardList);
                    mListView.setAdapter(mSponsorAwardAdapter);
                } else {
                    mSponsorAwardAdapter.setNewData(mSponsorRewardList);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /*****
     * Fragment Lifecycle callbacks
     *****/

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if (getActivity() != null) {
            // Replaces the activity passed to newInstance with the one actually attached, which
            // also covers fragments the system recreates.
            mActivity = (AppCompatActivity) getActivity();
        }
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        if (mActivity != null) {
            try {
                // The views must be found before the request starts, because loadData needs
                // mListView once the reply arrives.
                uiInitialize(mView);
                // Without a network no request is made, and only the no-internet dialog is shown.
                if (AppUtils.isNetworkAvailable(mActivity)) {
                    ((CoreActivity) mActivity).showLoadingView(true);
                    getSponsorRewardData();
                } else {
                    ((CoreActivity) mActivity).showLoadingView(false);
                    AppUtils.alertDialog(mActivity, R.string.label_str_no_internet, false);
                }
            } catch (Exception e) {
                FirebaseCrashlytics.getInstance().recordException(e);
                e.printStackTrace();
            }
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated without attaching to the container and kept in mView for uiInitialize.
        View v = inflater.inflate(R.layout.sponsor_rewards_p_popup_view, container, false);
        mView = v;
        return v;
    }

    @Override
    public void onDetach() {
        super.onDetach();
    }

    private View.OnClickListener onClick = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (mActivity != null) {
                try {
                    ((CoreActivity) mActivity).closeKeyboard(v);
                    switch (v.getId()) {
                        case R.id.btnClose:
                            ((CoreActivity) mActivity).fragmentHelper.loadStartFragment(mActivity);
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

}
