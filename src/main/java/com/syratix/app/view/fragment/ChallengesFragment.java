/*
 * Shows the stored user's challenge list. Each resume requests the challenges from the server, and
 * the callback parses the JSON reply into a QuestionResponse held in a static field. On a
 * successful reply the host's notification and unread counts are updated, and either the list or
 * the empty-state text is shown. loadData binds the entries to the list under a blank header. When
 * offline, an alert is shown and the last stored response is loaded instead. The host activity is
 * cast to CoreActivity for the loading, error and count views, so the host must be a CoreActivity.
 */
package com.syratix.app.view.fragment;

import app.model.ChallengeEntry;
import app.model.InviteVOEnvelope;
import app.model.QuestionResponse;
import app.model.UserRequest;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;

import app.callback2.ResponseCallback;

import com.syratix.app.R;
import com.syratix.app.common.Util.AnalyticsUtil;
import com.syratix.app.common.Util.AppConstants;
import com.syratix.app.common.Util.AppUtils;
import com.syratix.app.common.Util.FontManager;
import com.syratix.app.common.Util.SharedPrefUtil;
import com.syratix.app.common.adapter.ChallengeRequestAdapter;
import com.syratix.app.common.core.CoreActivity;
import com.syratix.app.common.log.LogWrapper;
import com.syratix.app.service.async.GetUserChallengeTask;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;

import java.util.ArrayList;

/**
 * ChallengesFragment used to show the active
 * challenges.
 */
public class ChallengesFragment extends Fragment {

    /**
     * Last parsed challenge reply. It is static, so it outlives this instance and is shared with
     * any other. The offline branch passes it to loadData as it is; if no reply has been parsed,
     * the null dereference is thrown inside loadData's try block and only logged.
     */
    public static QuestionResponse responseGetUserChallengeVo;
    private String TAG = ChallengesFragment.class.getSimpleName();
    /**
     * Set true when a request starts, and false once its reply or error is handled.
     */
    private boolean isNotificationCount = false;
    private AppCompatActivity mActivity;
    private View rootView;
    private ListView mListView;
    private TextView txtChallenges;
    private TextView txtNoChallenges;

    /**
     * create the instance of ChallengesFragment
     */
    public static ChallengesFragment newInstance(AppCompatActivity activity) {
        ChallengesFragment fragment = new ChallengesFragment();
        // Gives the fragment an activity before it is attached; onAttach replaces it with the real
        // host, and is the only source after the system recreates the fragment.
        fragment.mActivity = activity;
        return fragment;
    }

    /**
     * override the typeface to views
     */
    private void setTypeface() {
        if (mActivity != null) {
            try {
                FontManager.overrideFonts(mActivity, txtChallenges, AppConstants.BRANDON_BLACK);
                FontManager.overrideFonts(mActivity, txtNoChallenges, AppConstants.BRANDON_REGULAR);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * UI initialization
     */
    private void uiInitialize(View rootView) {
        // Needs the host activity and the inflated root; without an activity no view is looked up
        // and the fields stay null.
        if (mActivity != null) {
            try {
                txtChallenges = (TextView) rootView.findViewById(R.id.fragment_challenges_txt_challenges);
                txtNoChallenges = (TextView) rootView.findViewById(R.id.fragment_challenges_txt_no_challenges);
                mListView = (ListView) rootView.findViewById(R.id.fragment_challenges_list_view);

                setTypeface();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Binds the reply's challenge entries to the list. A null or empty list changes nothing, so
     * the visibility of the empty-state views is left to the caller. The cast needs an ArrayList;
     * any other List type throws ClassCastException, which is logged here.
     */
    public void loadData(QuestionResponse responseGetUserChallengeVo) {
        if (mActivity != null) {
            try {
                ChallengeRequestAdapter adapter;
                ArrayList<ChallengeEntry> arrayList = (ArrayList<ChallengeEntry>) responseGetUserChallengeVo.getJson().getGetUserChallengeVOs();
                if (arrayList != null && arrayList.size() > 0) {
                    // Besides the entries, the adapter receives both text views and the list view.
                    adapter = new ChallengeRequestAdapter(mActivity, R.layout.layout_challenges_adapter, arrayList, txtNoChallenges, txtChallenges, mListView);

                    // add an empty header view
                    if (mListView.getHeaderViewsCount() == 0) {
                        View dummyHeader = new View(mActivity);
                        // A null data object, marked selectable.
                        mListView.addHeaderView(dummyHeader, null, true);
                    }
                    mListView.setAdapter(adapter);
                }
            } catch (Exception e) {
                e.printStackTrace();
                LogWrapper.e(TAG, "Error at loadData");
            }
        }
    }

    /**
     * Service requested
     * to get the user challenges;
     * when offline the stored response is loaded instead
     */
    private void getPendingChallengeCount() {
        // When online, the loading view is shown and the request runs asynchronously; its reply
        // reaches iResponseCallback, not this method. The user id falls back to -1 and the token
        // to an empty string when nothing is stored.
        if (mActivity != null) {
            try {
                isNotificationCount = true;

                if (AppUtils.isNetworkAvailable(mActivity)) {
                    ((CoreActivity) mActivity).showLoadingView(true);

                    InviteVOEnvelope coreVOEnvelope = new InviteVOEnvelope();
                    UserRequest vo = new UserRequest();
                    vo.setUserId(SharedPrefUtil.getSharedPrefInteger(mActivity, AppConstants.PREF_USER_ID, -1));
                    vo.setUserToken(SharedPrefUtil.getSharedPrefString(mActivity, AppConstants.JSON_USER_TOKEN, ""));
                    coreVOEnvelope.setJson(vo);
                    new GetUserChallengeTask(mActivity, coreVOEnvelope, iResponseCallback).execute();
                } else {
                    ((CoreActivity) mActivity).showLoadingView(false);
                    // The stale cached reply is shown only after the no-internet alert.
                    AppUtils.alertDialog(mActivity, R.string.error_internet, false);
                    loadData(responseGetUserChallengeVo);
                }
            } catch (Exception e) {
                e.printStackTrace();
                ((CoreActivity) mActivity).showLoadingView(false);
            }
        }
    }

    /**
     * Parses the raw reply and stores it in the static field before any check, so a failed reply
     * still replaces the cached one. A malformed body throws JsonSyntaxException, which is caught
     * by onResponseSuccess's JSON handler. The loading view is hidden first, so it is already gone
     * on that path.
     */
    private void executeGetUserChallenges(Object response) {
        Gson gson = new Gson();
        isNotificationCount = false;
        ((CoreActivity) mActivity).showLoadingView(false);
        responseGetUserChallengeVo = gson.fromJson(response.toString(),
                QuestionResponse.class);
        // Read before isResponse is checked, and used there unguarded for size().
        ArrayList<ChallengeEntry> arrayList = (ArrayList<ChallengeEntry>) responseGetUserChallengeVo.getJson().
                getGetUserChallengeVOs();
        // Example: a successful reply with three entries sets the notification count to 3, takes
        // the unread count from challenge_noti_count, hides the empty text and loads the list.
        // With zero entries, only the empty text stays visible.
        if (responseGetUserChallengeVo.isResponse()) {
            ((CoreActivity) mActivity).setNotificationCount(arrayList.size());
            ((CoreActivity) mActivity).setUnreadCount(responseGetUserChallengeVo.getJson().getChallenge_noti_count().getChallengeCount());
            if (arrayList.size() > 0) {
                txtNoChallenges.setVisibility(View.GONE);
                txtChallenges.setVisibility(View.VISIBLE);
                mListView.setVisibility(View.VISIBLE);
                loadData(responseGetUserChallengeVo);
            } else {
                txtNoChallenges.setVisibility(View.VISIBLE);
                txtChallenges.setVisibility(View.GONE);
                mListView.setVisibility(View.GONE);
            }
        } else {
            ((CoreActivity) mActivity).showLoadingView(false);
            ((CoreActivity) mActivity).showServerError(responseGetUserChallengeVo.getMessage());
        }
    }

    /**
     * Receives both outcomes of GetUserChallengeTask. The responseId passed back decides which
     * handler runs.
     */
    ResponseCallback iResponseCallback = new ResponseCallback() {
        @Override
        public void onResponseError(String responseId, String url, Object responseError) {
            if (mActivity != null) {
                try {
                    // getResources on a fragment that is not attached throws, so a detached
                    // fragment falls back to a toast built from the activity; that path leaves the
                    // loading view untouched.
                    if (isAdded()) {
                        ((CoreActivity) mActivity).showErrorView(getResources().getString(R.string.title_network_error),
                                AppConstants.MESSAGE_TIMEOUT_ERROR);
                        ((CoreActivity) mActivity).showLoadingView(false);
                        isNotificationCount = false;
                    } else {
                        isNotificationCount = false;
                        Toast.makeText(mActivity, mActivity.getString(R.string.title_network_error), Toast.LENGTH_SHORT).show();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }

        @Override
        public void onResponseSuccess(String responseId, String url, Object response) {
            if (mActivity != null) {
                try {
                    if (responseId != null) {
                        switch (responseId) {
                            // Only the challenge request is expected here; any other id, or a null
                            // id, gets the generic network error.
                            case AppConstants.URL_GET_USER_CHALLENGE:
                                executeGetUserChallenges(response);
                                break;
                            default:
                                ((CoreActivity) mActivity).showLoadingView(false);
                                ((CoreActivity) mActivity).showErrorView(getResources().getString(R.string.title_network_error),
                                        getString(R.string.title_network_error));
                                break;
                        }
                    } else {
                        ((CoreActivity) mActivity).showLoadingView(false);
                        ((CoreActivity) mActivity).showErrorView(getResources().getString(R.string.title_network_error),
                                getString(R.string.title_network_error));
                    }
                } catch (JsonSyntaxException e) {
                    // Records the raw body with the request id and URL before showing the
                    // server-error view.
                    AppUtils.logJsonException(mActivity, responseId, url, response.toString(), e.getMessage());
                    ((CoreActivity) mActivity).showErrorView(getResources().getString(R.string.error_title_server),
                            AppConstants.JSON_ERROR_SERVER);
                } catch (Exception e) {
                    e.printStackTrace();
                    ((CoreActivity) mActivity).showLoadingView(false);
                    ((CoreActivity) mActivity).showErrorView(getResources().getString(R.string.title_network_error),
                            getString(R.string.title_network_error));
                }
            }
        }
    };

    /**
     * Initialize the variables and object.
     */
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        try {
            if (mActivity != null) {
                // The resize mode is set on the host's window, so it applies to the whole activity
                // and stays after this fragment leaves.
                mActivity.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
                // rootView comes from onCreateView, which the framework calls before
                // onActivityCreated.
                uiInitialize(rootView);
                setTypeface();
                AnalyticsUtil.getInstance(mActivity).startTrackingScreen("Challenges");
            }
        } catch (Exception e) {
            LogWrapper.e(TAG, "Error at onCreateView");
            e.printStackTrace();
        }
    }

    /**
     * To assign the context when fragments get attached with parent activity
     */
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // After super.onAttach the host is available, and it replaces any activity given to
        // newInstance.
        if (getActivity() != null)
            mActivity = (AppCompatActivity) getActivity();
    }

    /**
     * Create the view and inflate the layout.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container.
        rootView = inflater.inflate(R.layout.fragment_challenges, container, false);
        return rootView;
    }

    /**
     * Request the user challenges
     * each time the fragment is resumed.
     */
    @Override
    public void onResume() {
        super.onResume();
        if (mActivity != null) {
            try {
                // Runs on every resume, so returning to this screen always fetches fresh
                // challenges or, when offline, reloads the cached reply.
                getPendingChallengeCount();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
