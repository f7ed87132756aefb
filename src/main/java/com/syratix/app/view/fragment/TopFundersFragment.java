/*
 * Fetches the top funders from the server and lists them in a ListView. onActivityCreated binds
 * the views, applies the header font, clears the loading view, starts the request through
 * getTopThreeFunders and begins screen tracking. The request runs as a GetTopThreeFundersTask
 * reporting to iResponseCallback, which parses the JSON reply into Funder objects, stores them in
 * getTopThreeFundersVO and calls setFunderList to build the adapter or hide the list. Every
 * failure path reports through the host's loading and error views, so the host activity has to be
 * a CoreActivity.
 */
package com.syratix.app.view.fragment;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;

import app.callback2.ResponseCallback;
import app.model.Funder;
import app.model.FundersList;

import com.syratix.app.R;
import com.syratix.app.common.Util.AnalyticsUtil;
import com.syratix.app.common.Util.AppConstants;
import com.syratix.app.common.Util.AppUtils;
import com.syratix.app.common.Util.FontManager;
import com.syratix.app.common.adapter.FunderListAdapter;
import com.syratix.app.common.core.CoreActivity;
import com.syratix.app.common.log.LogWrapper;
import com.syratix.app.service.async.GetTopThreeFundersTask;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class TopFundersFragment extends Fragment {

    private String TAG = TopFundersFragment.class.getSimpleName();
    private View rootView;
    private AppCompatActivity mActivity;
    private TextView txtTopFunderHeader;
    /**
     * Holds the last parsed server reply; stays null until a successful response arrives.
     */
    private FundersList getTopThreeFundersVO;
    private ListView listFunder;

    /**
     * Keeps the activity in a field; onAttach later replaces it with the attached activity.
     */
    public static TopFundersFragment newInstance(AppCompatActivity mActivity) {
        TopFundersFragment fragment = new TopFundersFragment();
        fragment.mActivity = mActivity;
        return fragment;
    }

    private void setTypeface() {
        if (mActivity != null) {
            try {
                FontManager.overrideFonts(mActivity, txtTopFunderHeader, AppConstants.BRANDON_BLACK);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    private void uiInitialize(View rootView) {
        if (mActivity != null) {
            try {
                txtTopFunderHeader = (TextView) rootView.findViewById(R.id.txt_top_funder);
                listFunder = (ListView) rootView.findViewById(R.id.list_funder);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * With no network it shows the unable-to-contact-server alert instead of calling the server;
     * otherwise it shows the loading view, which the response callback hides again.
     */
    public void getTopThreeFunders() {
        if (mActivity != null) {
            try {
                if (AppUtils.isNetworkAvailable(mActivity)) {

                    ((CoreActivity) mActivity).showLoadingView(true);
                    GetTopThreeFundersTask obj = new GetTopThreeFundersTask(mActivity, iResponseCallback);
                    obj.execute();

                } else {
                    ((CoreActivity) mActivity).showLoadingView(false);
                    AppUtils.alertDialog(mActivity, R.string.common_unable_to_contact_server, false);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }


    /**
     * Receives the task's outcome; both methods hide the loading view first so it never stays on
     * screen after a reply.
     */
    private ResponseCallback iResponseCallback = new ResponseCallback() {
        @Override
        public void onResponseSuccess(String URL, String requestTag, Object objResponse) {
            if (mActivity != null) {
                try {

                    ((CoreActivity) mActivity).showLoadingView(false);
                    JSONObject mInnerJSONObject;
                    JSONArray funderArr;

                    JSONObject mJSONObject = (JSONObject) objResponse;
                    // The reply's response flag is compared case-insensitively with JSON_TRUE; any
                    // other value shows the generic problem error.
                    String strFlag = mJSONObject.getString(AppConstants.JSON_RESPONSE);

                    if (strFlag.equalsIgnoreCase(AppConstants.JSON_TRUE)) {
                        // org.json getJSONObject throws JSONException when the key is absent or
                        // not an object, which leads to the catch below.
                        mInnerJSONObject = mJSONObject.getJSONObject(AppConstants.JSON_OBJ);

                        if (mInnerJSONObject != null) {
                            // A missing funders array likewise throws JSONException and ends in
                            // the something-broke error.
                            funderArr = mInnerJSONObject.getJSONArray(AppConstants.JSON_FUNDERS);
                            getTopThreeFundersVO = new FundersList();
                            ArrayList<Funder> fundersVOs = new ArrayList<>();

                            Funder funderVO;
                            JSONObject funderObj;
                            for (int init = 0; init < funderArr.length(); init++) {
                                funderVO = new Funder();
                                funderObj = funderArr.getJSONObject(init);

                                // Missing fields take defaults rather than failing: a funder entry
                                // without an amount gets -1, without an email gets ERROR_STRING.
                                funderVO.setUser_id(funderObj.optInt(AppConstants.JSON_USER_ID, -1));
                                funderVO.setEmail(funderObj.optString(AppConstants.JSON_EMAIL, AppConstants.ERROR_STRING));
                                funderVO.setFullName(funderObj.optString(AppConstants.JSON_FULL_NAME, AppConstants.ERROR_STRING));
                                funderVO.setFunded_amount(funderObj.optInt(AppConstants.JSON_FUNDED_AMOUNT, -1));
                                funderVO.setNickname(funderObj.optString(AppConstants.JSON_NICKNAME, AppConstants.ERROR_STRING));

                                fundersVOs.add(funderVO);
                            }

                            getTopThreeFundersVO.setFundersVOs(fundersVOs);
                            // Runs only after the whole array parsed, so a bad entry leaves the
                            // list unchanged.
                            setFunderList();
                        }
                    } else {
                        ((CoreActivity) mActivity).showErrorView(getResources().getString(R.string.common_weve_had_problem), AppConstants.MESSAGE_UNKNOWN_ERROR);
                    }
                } catch (JSONException ex) {
                    // Records the URL, request tag, raw reply and parser message before showing
                    // the server JSON error.
                    AppUtils.logJsonException(mActivity, URL, requestTag, objResponse.toString(), ex.getMessage());

                    ((CoreActivity) mActivity).showErrorView(getResources().getString(R.string.error_messages_something_broke), AppConstants.JSON_ERROR_SERVER);
                } catch (Exception ex) {
                    ex.printStackTrace();
                    ((CoreActivity) mActivity).showErrorView(getResources().getString(R.string.common_weve_had_problem), AppConstants.MESSAGE_UNKNOWN_ERROR);
                }
            }
        }

        @Override
        public void onResponseError(String URL, String requestTag, Object objResponse) {
            if (mActivity != null) {
                try {
                    ((CoreActivity) mActivity).showLoadingView(false);
                    ((CoreActivity) mActivity).showErrorView(getResources().getString(R.string.common_weve_had_problem), AppConstants.MESSAGE_TIMEOUT_ERROR);
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
            }
        }
    };

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        if (mActivity != null) {
            try {
                // Binds views before setTypeface and the request, since both use them.
                uiInitialize(rootView);
                setTypeface();
                ((CoreActivity) mActivity).showLoadingView(false);
                // The loading view hidden just above is shown again by this call when the network
                // is available.
                getTopThreeFunders();
                AnalyticsUtil.getInstance(mActivity).startTrackingScreen("Top Funders");
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);

        if (getActivity() != null) {
            mActivity = (AppCompatActivity) getActivity();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Keeps the inflated view for uiInitialize in onActivityCreated.
        return rootView = inflater.inflate(R.layout.fragment_top_funder, container, false);
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    /**
     * Sets an adapter over the parsed funders only when the list has at least one entry; a null
     * result, a null or empty list, or any exception hides the ListView instead.
     */
    public void setFunderList() {
        try {
            if (getTopThreeFundersVO != null) {
                ArrayList<Funder> fundersVOs = getTopThreeFundersVO.getFundersVOs();
                if (fundersVOs != null && fundersVOs.size() > 0) {
                    FunderListAdapter funderListAdapter = new FunderListAdapter(mActivity, R.layout.item_funder, fundersVOs);
                    listFunder.setAdapter(funderListAdapter);
                } else {
                    LogWrapper.e(TAG, "fundersVOs is null");
                    listFunder.setVisibility(View.GONE);
                }
            } else {
                LogWrapper.e(TAG, "getTopThreeFundersVO is null");
                listFunder.setVisibility(View.GONE);
            }
        } catch (Exception e) {
            LogWrapper.e(TAG, "error at setFunderUI");
            // An exception while building the adapter also hides the list, so a failure never
            // leaves a half-filled view.
            listFunder.setVisibility(View.GONE);
            e.printStackTrace();
        }

    }
}
