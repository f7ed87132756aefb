/*
 * Shows the signed-in user's challenge history as a filtered list paged ten items at a time, with
 * a sound toggle and a footer of Previous, three numbered page buttons and Next. After the
 * activity is created, uiInitialize binds the views and listeners, then a ChallengeHistoryTask
 * sends the stored user id and token and reports back through iResponseCallback. On success,
 * executeGetChallengeHistory stores the full list and selects spinner position 8, whose listener
 * runs loadFilteredData. loadFilteredData fills the filtered list, then loadListAccordingToPage
 * copies one page into the paged list, gives it to a new adapter, sizes the list with
 * getListViewSize and redraws the footer with reloadFooter. The three lists, currentPage and the
 * button states are shared fields that these methods read and rewrite in turn.
 */
package com.syratix.app.view.fragment;

import app.model.ListResponse;
import app.model.InviteVOEnvelope;
import app.model.ChallengeDetail;
import app.model.UserRequest;
import app.callback2.ResponseCallback;
import com.syratix.app.R;
import com.syratix.app.common.Util.AnalyticsUtil;
import com.syratix.app.common.Util.AppConstants;
import com.syratix.app.common.Util.AppUtils;
import com.syratix.app.common.Util.FontManager;
import com.syratix.app.common.Util.SharedPrefUtil;
import com.syratix.app.common.adapter.ChallengeHistoryAdapter;
import com.syratix.app.common.adapter.ChallengeFilterAdapter;
import com.syratix.app.common.customcomponent.CustomTypefaceSpan;
import com.syratix.app.common.log.LogWrapper;
import com.syratix.app.service.async.ChallengeHistoryTask;

import android.content.Context;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.ToggleButton;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.syratix.app.common.core.CoreActivity;

import java.util.ArrayList;

public class ChallengeHistoryFragment2 extends Fragment {
    private String TAG = ChallengeHistoryFragment2.class.getSimpleName();
    /**
     * Set first by newInstance and refreshed in onAttach. Nearly every method checks it for null
     * before doing anything, and casts it to CoreActivity to show loading and error views.
     */
    private AppCompatActivity mActivity;
    private TextView txtUserName, txtCoins, txtChallengeHistory,
            txtDate, txtUser, imgStatus, txtNoChallengesFound;
    private ToggleButton toggleBtnSound;
    private ListView mListView;
    private Spinner spinnerFilter;
    private Button btnPrevious, btn1, btn2, btn3, btnNext;
    private ChallengeHistoryAdapter challengeHistoryAdapter;
    /**
     * The full server list, the subset that matches the current filter, and the slice of at most
     * ten items on screen. Each is created empty in uiInitialize, so filtering and paging work on
     * empty lists before any response arrives. The paged list object is handed to each new adapter
     * and then cleared and refilled in place.
     */
    private ArrayList<ChallengeDetail> allChallengeHistoryVOs,
            filteredChallengeHistoryVOs, pagedChallengeHistoryVOs;
    private View rootView;
    private String strUserName, strUserId;
    private FrameLayout frameLayout;
    /**
     * currentFilter 8 means no filtering (all items). currentPage is 1-based and is written only
     * after a page has been loaded.
     */
    private int currentFilter = 8, currentPage = 1;

    /**
     * Stores the passed activity directly so it is usable before attachment; onAttach overwrites
     * it with the hosting activity.
     */
    public static ChallengeHistoryFragment2 newInstance(AppCompatActivity activity) {
        ChallengeHistoryFragment2 fragment = new ChallengeHistoryFragment2();
        fragment.mActivity = activity;
        return fragment;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Refreshes the activity reference whenever the fragment is attached, so a fragment
        // attached to a new host does not keep using its old activity.
        if (getActivity() != null) {
            this.mActivity = (AppCompatActivity) getActivity();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The root view is kept in a field because onActivityCreated passes it to uiInitialize
        // rather than looking it up again.
        rootView = inflater.inflate(R.layout.fragment_challengehistory, container, false);
        return rootView;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        if (mActivity != null) {

            try {
                // Views must be bound before setTypeface styles them and before the response
                // callback touches spinnerFilter and the list, so this runs first.
                uiInitialize(rootView);
                setTypeface();

                //Analytics
                AnalyticsUtil.getInstance(mActivity).startTrackingScreen("ChallengeHistory");
                // Without a network, no request is made; the loading view is hidden and an alert
                // is shown, so the lists stay empty.
                if (AppUtils.isNetworkAvailable(mActivity)) {
                    ((CoreActivity) mActivity).showLoadingView(true);

                    InviteVOEnvelope inviteVOEnvelope = new InviteVOEnvelope();
                    UserRequest userRequest = new UserRequest();
                    // When the preferences are missing, the default id -1 and the default token
                    // are sent unchanged; this code does no check before the request.
                    userRequest.setUserId(SharedPrefUtil.getSharedPrefInteger(mActivity,
                            AppConstants.PREF_USER_ID,
                            -1));
                    userRequest.setUserToken(SharedPrefUtil.getSharedPrefString(mActivity,
                            AppConstants.JSON_USER_TOKEN, ""));
                    inviteVOEnvelope.setJson(userRequest);
                    // The task delivers its outcome to iResponseCallback, on success or on error.
                    // Any exception thrown while setting up is only logged.
                    ChallengeHistoryTask challengeTask = new ChallengeHistoryTask(mActivity, inviteVOEnvelope, iResponseCallback);
                    challengeTask.execute();
                } else {
                    ((CoreActivity) mActivity).showLoadingView(false);
                    AppUtils.alertDialog(mActivity, R.string.msg_error_no_internet, false);
                }

            } catch (Exception e) {
                LogWrapper.e(TAG, "Error at onCreateView");
                e.printStackTrace();
            }

        }
    }

    /**
     * Receives the result of the history request. Both paths hide the loading view (except the
     * JSON-parse branch) and report problems through the host CoreActivity.
     */
    ResponseCallback iResponseCallback = new ResponseCallback() {
        @Override
        public void onResponseError(String strUrl, String strData, Object error) {
            if (mActivity != null) {
                try {
                    // Fragment.getResources throws when the fragment is not attached, so the
                    // detailed error view is used only while added; otherwise a short toast is
                    // built from the activity's resources.
                    if (isAdded()) {
                        ((CoreActivity) mActivity).showErrorView(getResources().getString(R.string.ERROR),
                                AppConstants.MESSAGE_TIMEOUT_ERROR);
                        ((CoreActivity) mActivity).showLoadingView(false);
                    } else {
                        Toast.makeText(mActivity, mActivity.getString(R.string.ERROR), Toast.LENGTH_SHORT).show();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }

        @Override
        public void onResponseSuccess(String strUrl, String strData, Object results) {
            if (mActivity != null) {
                try {
                    // A switch on a null String throws, hence the explicit null check. Only the
                    // challenge-history URL is handled; any other URL, or none, gets the generic
                    // error view.
                    if (strUrl != null) {
                        switch (strUrl) {
                            case AppConstants.URL_GET_USER_CHALLENGE_HISTORY:
                                executeGetChallengeHistory(results);
                                break;
                            default:
                                ((CoreActivity) mActivity).showLoadingView(false);
                                ((CoreActivity) mActivity).showErrorView(getResources().getString(R.string.ERROR), getString(R.string.ERROR));
                                break;
                        }
                    } else {
                        ((CoreActivity) mActivity).showLoadingView(false);
                        ((CoreActivity) mActivity).showErrorView(getResources().getString(R.string.ERROR), getString(R.string.ERROR));
                    }

                } catch (JsonSyntaxException e) {
                    // A JsonSyntaxException comes from the Gson parse in
                    // executeGetChallengeHistory. The URL, raw data and message are logged before
                    // the JSON error view is shown.
                    AppUtils.logJsonException(mActivity, strUrl, strData, results.toString(), e.getMessage());
                    ((CoreActivity) mActivity).showErrorView(getResources().getString(R.string.JSON_ERROR), AppConstants.JSON_ERROR_SERVER);
                } catch (Exception e) {
                    e.printStackTrace();
                    ((CoreActivity) mActivity).showLoadingView(false);
                    ((CoreActivity) mActivity).showErrorView(getResources().getString(R.string.ERROR), getString(R.string.ERROR));
                }
            }
        }
    };

    /**
     * Parses the result's string form into a ListResponse. On a positive response, the list
     * replaces allChallengeHistoryVOs through an unchecked cast, the spinner is moved to "all",
     * and the unread notification count is zeroed in both preferences and the activity. A negative
     * response shows the server's message, and a null parse result shows the generic error.
     */
    private void executeGetChallengeHistory(Object results) {
        ListResponse listResponse = new Gson().fromJson(results.toString(), ListResponse.class);
        if (listResponse != null) {
            if (listResponse.isResponse()) {
                allChallengeHistoryVOs = (ArrayList<ChallengeDetail>) listResponse.getJson();
                ((CoreActivity) mActivity).showLoadingView(false);
                // Selecting position 8 lets the spinner listener rebuild the filtered list and
                // load page 1, so no separate display call is made here.
                spinnerFilter.setSelection(8);
                SharedPrefUtil.setSharedPrefInteger(mActivity, AppConstants.PREF_UNREAD_NOTIFICATION, 0);
                ((CoreActivity) mActivity).setUnreadCount(0);
            } else {
                ((CoreActivity) mActivity).showLoadingView(false);
                ((CoreActivity) mActivity).showServerError(listResponse.getMessage());
            }
        } else {
            ((CoreActivity) mActivity).showLoadingView(false);
            ((CoreActivity) mActivity).showErrorView(getResources().getString(R.string.ERROR), getString(R.string.ERROR));
        }
    }

    @Override
    public void onResume() {
        super.onResume();

        if (mActivity != null) {
            if (SharedPrefUtil.getSharedPrefBoolean(mActivity, AppConstants.PREF_IS_SOUND_ON, true)) {
                toggleBtnSound.setChecked(true);
            } else {
                toggleBtnSound.setChecked(false);
            }
        }
    }

    /**
     * Binds all views, installs the list touch handling, the spinner adapter and listener, and one
     * shared click listener for the footer and sound toggle. It then writes the user name into the
     * header. It does nothing if the activity or view is null.
     */
    private void uiInitialize(View view) {
        if (mActivity != null && view != null) {
            //Initializations
            filteredChallengeHistoryVOs = new ArrayList<>();
            pagedChallengeHistoryVOs = new ArrayList<>();
            allChallengeHistoryVOs = new ArrayList<>();
            txtUserName = (TextView) view.findViewById(R.id.txtUserName);
            toggleBtnSound = (ToggleButton) view.findViewById(R.id.toggleBtnSound);
            frameLayout = (FrameLayout) view.findViewById(R.id.listviewLayout);
            txtChallengeHistory = (TextView) view.findViewById(R.id.txtChallengeHistory);
            txtDate = (TextView) view.findViewById(R.id.txtDate);
            txtUser = (TextView) view.findViewById(R.id.txtUser);
            imgStatus = (TextView) view.findViewById(R.id.imgStatus);
            txtCoins = (TextView) view.findViewById(R.id.txtCoins);
            txtNoChallengesFound = (TextView) view.findViewById(R.id.txtNoChallengesFound);
            btnPrevious = (Button) view.findViewById(R.id.btnPrevious);
            btn1 = (Button) view.findViewById(R.id.btn1);
            btn2 = (Button) view.findViewById(R.id.btn2);
            btn3 = (Button) view.findViewById(R.id.btn3);
            btnNext = (Button) view.findViewById(R.id.btnNext);
            spinnerFilter = (Spinner) view.findViewById(R.id.spinnerFilter);
            mListView = (ListView) view.findViewById(R.id.listView1);

            // The list sits inside a scrolling parent. On touch down, the parent is told not to
            // intercept, so the list scrolls itself; on touch up, interception is allowed again.
            mListView.setOnTouchListener(new View.OnTouchListener() {
                // Setting on Touch Listener for handling the touch inside ScrollView
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    // Disallow the touch request for parent scroll on touch of child view
                    switch (event.getAction()) {
                        case MotionEvent.ACTION_DOWN:
                            // Disallow ScrollView to intercept touch events.
                            v.getParent().requestDisallowInterceptTouchEvent(true);
                            break;
                        case MotionEvent.ACTION_UP:
                            // Allow ScrollView to intercept touch events.
                            v.getParent().requestDisallowInterceptTouchEvent(false);
                            break;
                    }
                    // Handle ListView touch events.
                    v.onTouchEvent(event);
                    return true;
                }
            });

            //Spinner Adapter
            String[] arrFilterOptions = getResources().getStringArray(R.array.challengefilter);
            ChallengeFilterAdapter challengeFilterAdapter =
                    new ChallengeFilterAdapter(mActivity, R.layout.item_spinner_filter, arrFilterOptions);
            spinnerFilter.setAdapter(challengeFilterAdapter);
            spinnerFilter.setSelected(false);
            // Each selection clears the filtered list, resets the footer buttons and reloads from
            // page 1 with a filter value equal to the position. For example, position 3 keeps
            // items whose winner flag is 2. A position beyond 8 leaves the list cleared without
            // updating the display.
            spinnerFilter.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                @Override
                public void onItemSelected(AdapterView<?> parentView, View v, int position, long id) {
                    LogWrapper.e(TAG, "selected :" + position);
                    // The selected item view can be null, in which case nothing is refiltered.
                    // Otherwise its text gets the heavy font to mark the current choice.
                    if (v != null) {
                        TextView someTextView = (TextView) v.findViewById(R.id.txtFilter);
                        FontManager.overrideFonts(mActivity, someTextView, AppConstants.BRANDON_BLACK);
                        filteredChallengeHistoryVOs.clear();
                        resetButtons();
                        // allChallengeHistoryVOs can become null if the parsed response holds no
                        // list, so filtering is skipped and only logged.
                        if (allChallengeHistoryVOs != null && filteredChallengeHistoryVOs != null) {
                            switch (position) {
                                case 0:
                                    loadFilteredData(0, 1 /*currentPage*/);
                                    break;
                                case 1:
                                    loadFilteredData(1, 1 /*currentPage*/);
                                    break;
                                case 2:
                                    loadFilteredData(2, 1 /*currentPage*/);
                                    break;
                                case 3:
                                    loadFilteredData(3, 1 /*currentPage*/);
                                    break;
                                case 4:
                                    loadFilteredData(4, 1 /*currentPage*/);
                                    break;
                                case 5:
                                    loadFilteredData(5, 1 /*currentPage*/);
                                    break;
                                case 6:
                                    loadFilteredData(6, 1 /*currentPage*/);
                                    break;
                                case 7:
                                    loadFilteredData(7, 1 /*currentPage*/);
                                    break;
                                case 8:
                                    loadFilteredData(8, 1 /*currentPage*/);
                                    break;
                                default:
                                    break;
                            }
                        } else {
                            LogWrapper.e(TAG, "allChallengeHistoryVOs & filteredChallengeHistoryVOs is null");
                        }

                    }
                }

                @Override
                public void onNothingSelected(AdapterView<?> parentView) {
                }

            });

            //Button OnClickListener
            btnPrevious.setOnClickListener(onClick);
            btn1.setOnClickListener(onClick);
            btn2.setOnClickListener(onClick);
            btn3.setOnClickListener(onClick);
            btnNext.setOnClickListener(onClick);
            toggleBtnSound.setOnClickListener(onClick);

            AppUtils.setUsername(mActivity, txtUserName);
        }
    }

    /**
     * Handles the sound toggle and the five footer buttons. Every page button first calls
     * resetButtons, so the following load starts from all buttons enabled and unselected, and
     * reloadFooter then narrows them.
     */
    private View.OnClickListener onClick = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            if (mActivity != null) {
                switch (v.getId()) {
                    case R.id.toggleBtnSound:
                        // The preference follows the toggle's new checked state; onResume reads it
                        // back.
                        if (toggleBtnSound.isChecked()) {
                            SharedPrefUtil.setSharedPrefBoolean(mActivity, AppConstants.PREF_IS_SOUND_ON, true);
                        } else {
                            SharedPrefUtil.setSharedPrefBoolean(mActivity, AppConstants.PREF_IS_SOUND_ON, false);
                        }
                        break;
                    case R.id.btnPrevious:
                        resetButtons();
                        // On page 1 nothing reloads, so the footer keeps the states resetButtons
                        // just set, except that Previous is disabled.
                        if (currentPage != 1) {
                            loadListAccordingToPage(currentPage - 1);
                        } else {
                            btnPrevious.setEnabled(false);
                        }
                        break;
                    case R.id.btn1:
                        resetButtons();
                        // The page number is parsed from the label reloadFooter last wrote on the
                        // button, so labels and page numbers must stay in step.
                        int btn1Value = Integer.parseInt(btn1.getText().toString());
                        loadListAccordingToPage(btn1Value);
                        break;
                    case R.id.btn2:
                        resetButtons();
                        int btn2Value = Integer.parseInt(btn2.getText().toString());
                        loadListAccordingToPage(btn2Value);
                        break;
                    case R.id.btn3:
                        resetButtons();
                        int btn3Value = Integer.parseInt(btn3.getText().toString());
                        loadListAccordingToPage(btn3Value);
                        break;
                    case R.id.btnNext:
                        resetButtons();
                        int nextValue = currentPage;
                        // Next loads only if items remain past the current page. For example, with
                        // 25 items, page 2 moves to page 3 because 25 > 20, while on page 3 the
                        // test 25 > 30 fails and Next is just disabled.
                        if (filteredChallengeHistoryVOs.size() > currentPage * 10) {
                            loadListAccordingToPage(currentPage + 1);
                        } else {
                            btnNext.setEnabled(false);
                        }
                        break;
                    default:
                        break;
                }
            }
        }
    };

    /**
     * Rebuilds filteredChallengeHistoryVOs from the full list and then shows the given page.
     * Values 0 and 1 match hasChallenged equal to the value. Values 2 to 7 match winner flags 1,
     * 2, 0, 3, 4 and 5. Value 8 or any other value copies everything, and currentFilter records
     * the value used.
     */
    public void loadFilteredData(int filterValue, int currentPage) {
        //FIlter and set to filteredChallengeHistoryVOs
        try {
            switch (filterValue) {
                case 0:
                    currentFilter = 0;
                    filteredChallengeHistoryVOs.clear();
                    // An exception raised by any element, such as missing challenge data, ends the
                    // whole method in the catch below. The items added so far stay in the list,
                    // and the display is not updated.
                    for (ChallengeDetail chDet : allChallengeHistoryVOs) {
                        if (chDet.getChallengeData().getHasChallenged() == 0) {
                            filteredChallengeHistoryVOs.add(chDet);
                        }
                    }
                    break;
                case 1:
                    currentFilter = 1;
                    filteredChallengeHistoryVOs.clear();
                    for (ChallengeDetail chDet : allChallengeHistoryVOs) {
                        if (chDet.getChallengeData().getHasChallenged() == 1) {
                            filteredChallengeHistoryVOs.add(chDet);
                        }
                    }
                    break;
                case 2:
                    currentFilter = 2;
                    filteredChallengeHistoryVOs.clear();
                    for (ChallengeDetail chDet : allChallengeHistoryVOs) {
                        if (chDet.getChallengeData().getWinnerFlag() ==
                                1) {
                            filteredChallengeHistoryVOs.add(chDet);
                        }
                    }
                    break;
                case 3:
                    currentFilter = 3;
                    filteredChallengeHistoryVOs.clear();
                    for (ChallengeDetail chDet : allChallengeHistoryVOs) {
                        if (chDet.getChallengeData().getWinnerFlag() ==
                                2) {
                            filteredChallengeHistoryVOs.add(chDet);
                        }
                    }
                    break;
                case 4:
                    currentFilter = 4;
                    filteredChallengeHistoryVOs.clear();
                    for (ChallengeDetail chDet : allChallengeHistoryVOs) {
                        if (chDet.getChallengeData().getWinnerFlag() ==
                                0) {
                            filteredChallengeHistoryVOs.add(chDet);
                        }
                    }
                    break;
                case 5:
                    currentFilter = 5;
                    filteredChallengeHistoryVOs.clear();
                    for (ChallengeDetail chDet : allChallengeHistoryVOs) {
                        if (chDet.getChallengeData().getWinnerFlag() ==
                                3) {
                            filteredChallengeHistoryVOs.add(chDet);
                        }
                    }
                    break;
                case 6:
                    currentFilter = 6;
                    filteredChallengeHistoryVOs.clear();
                    for (ChallengeDetail chDet : allChallengeHistoryVOs) {
                        if (chDet.getChallengeData().getWinnerFlag() ==
                                4) {
                            filteredChallengeHistoryVOs.add(chDet);
                        }
                    }

                    break;
                case 7:
                    currentFilter = 7;
                    filteredChallengeHistoryVOs.clear();
                    for (ChallengeDetail chDet : allChallengeHistoryVOs) {
                        if (chDet.getChallengeData().getWinnerFlag() ==
                                5) {
                            filteredChallengeHistoryVOs.add(chDet);
                        }
                    }

                    break;
                case 8:
                    currentFilter = 8;
                    filteredChallengeHistoryVOs.clear();
                    //Add all challenges
                    for (ChallengeDetail chDet : allChallengeHistoryVOs) {
                        filteredChallengeHistoryVOs.add(chDet);
                    }
                    break;
                default:
                    currentFilter = 8;
                    filteredChallengeHistoryVOs.clear();
                    //Add all challenges
                    for (ChallengeDetail chDet : allChallengeHistoryVOs) {
                        filteredChallengeHistoryVOs.add(chDet);
                    }
                    break;
            }

            // An empty result hides the list and its frame, shows the "no challenges" text,
            // disables Previous, Next, btn2 and btn3, and marks btn1. loadData is not called, so
            // the adapter keeps its earlier rows but they are hidden.
            if (filteredChallengeHistoryVOs.size() > 0) {
                txtNoChallengesFound.setVisibility(View.GONE);
                mListView.setVisibility(View.VISIBLE);
                frameLayout.setVisibility(View.VISIBLE);
                loadData(currentPage);
            } else {
                txtNoChallengesFound.setVisibility(View.VISIBLE);
                mListView.setVisibility(View.GONE);
                frameLayout.setVisibility(View.GONE);
                btnPrevious.setEnabled(false);
                btnNext.setEnabled(false);
                btn2.setEnabled(false);
                btn3.setEnabled(false);
                btn1.setSelected(true);
            }
        } catch (Exception e) {
            LogWrapper.e(TAG, "Error at loadFilteredData()");
            e.printStackTrace();
        }
    }

    /**
     * Only forwards to loadListAccordingToPage; loadFilteredData reaches paging through here.
     */
    private void loadData(int page) {
        //Method to load the list according to currentPage
        loadListAccordingToPage(page);
    }

    /**
     * Copies one page of the filtered list into pagedChallengeHistoryVOs, sets a new adapter and
     * sizes the list. It then records currentPage and redraws the footer.
     */
    public void loadListAccordingToPage(int page) {
        if (mActivity != null) {
            // The page covers indices minValue to maxValue inclusive. For example, page 3 gives 20
            // to 29.
            int maxValue = page * 10 - 1;
            int minValue = page * 10 - 10;
            try {
                if (page == 1) {
                    pagedChallengeHistoryVOs.clear();
                    btnPrevious.setEnabled(false);
                    // Page 1 takes the first ten items, or all of them when there are ten or
                    // fewer, and always succeeds, even on an empty list.
                    if (filteredChallengeHistoryVOs.size() > 10) {
                        for (int i = 0; i < 10; i++) {
                            pagedChallengeHistoryVOs.add(filteredChallengeHistoryVOs.get(i));
                        }
                    } else {
                        for (int i = 0; i < filteredChallengeHistoryVOs.size(); i++) {
                            pagedChallengeHistoryVOs.add(filteredChallengeHistoryVOs.get(i));
                        }
                    }
                    challengeHistoryAdapter = new ChallengeHistoryAdapter(mActivity, R.layout.item_challengehistory,
                            pagedChallengeHistoryVOs);
                    mListView.setAdapter(challengeHistoryAdapter);
                    getListViewSize(mListView, frameLayout);
                    currentPage = page;
                    reloadFooter(1);

                } else {
                    // A later page loads only if at least one item exists at its first index. With
                    // 25 items, page 3 copies indices 20 to 24 (five rows). Page 4 fails because
                    // 25 > 30 is false, so Next is disabled and currentPage stays the same.
                    if (page != 0 && filteredChallengeHistoryVOs.size() > minValue) {
                        pagedChallengeHistoryVOs.clear();
                        if (filteredChallengeHistoryVOs.size() > maxValue) {
                            for (int i = minValue; i <= maxValue; i++) {
                                pagedChallengeHistoryVOs.add(filteredChallengeHistoryVOs.get(i));
                            }
                        } else {
                            // A short last page stops at the list's end rather than at maxValue,
                            // so get never goes past the last index here.
                            for (int i = minValue; i < filteredChallengeHistoryVOs.size(); i++) {
                                pagedChallengeHistoryVOs.add(filteredChallengeHistoryVOs.get(i));
                            }
                        }
                        ChallengeHistoryAdapter pageAdapter = new ChallengeHistoryAdapter(mActivity, R.layout.item_challengehistory,
                                pagedChallengeHistoryVOs);
                        mListView.setAdapter(pageAdapter);
                        getListViewSize(mListView, frameLayout);
                        currentPage = page;
                        reloadFooter(currentPage);
                    } else {
                        LogWrapper.e(TAG, "page requested has filteredChallengeHistoryVOs.size() > lastIndex");
                        btnNext.setEnabled(false);
                    }
                    // Previous is enabled for every page other than 1, including when the
                    // requested page could not be loaded.
                    btnPrevious.setEnabled(true);
                }
            } catch (Exception e) {
                // Any other failure, such as an index made invalid by a negative page, is only
                // logged; the list keeps its previous rows.
                LogWrapper.e(TAG, "Error at loadListAccordingToPage");
                e.printStackTrace();
            }
        }

    }

    /**
     * Measures every row of the list's adapter and sets the list's height to the rows plus the
     * dividers between them, so the whole page shows in the layout. The frame gets the same height
     * plus 10. For example, 3 rows of 100 px with a 2 px divider give a list height of 304 and a
     * frame height of 314.
     */
    public static void getListViewSize(ListView myListView, FrameLayout frameLayout) {
        try {
            // The cast assumes the list always holds a ChallengeHistoryAdapter; any other adapter
            // fails the cast, and the failure is caught and only printed.
            ChallengeHistoryAdapter myListAdapter = (ChallengeHistoryAdapter) myListView.getAdapter();
            if (myListAdapter == null) {
                //do nothing
                return;
            }
            //set listAdapter in loop for getting final size
            int totalHeight = 0;
            View view = null;
            for (int i = 0; i < myListAdapter.getCount(); i++) {
                // The previous row view is passed back in as the reusable view, so a single view
                // object is measured repeatedly instead of inflating one per row.
                view = myListAdapter.getView(i, view, myListView);
                // UNSPECIFIED lets each row report its natural height with no parent limit, which
                // is the height summed here.
                view.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
                Object listItem = myListAdapter.getItem(i);
                totalHeight += view.getMeasuredHeight();
            }
            ViewGroup.LayoutParams params = myListView.getLayoutParams();
            ViewGroup.LayoutParams params1 = frameLayout.getLayoutParams();
            params.height = totalHeight + (myListView.getDividerHeight() * (myListAdapter.getCount() - 1));

            params1.height = totalHeight + (myListView.getDividerHeight()
                    * (myListAdapter.getCount() - 1)) + 10 /*Bottom Padding*/;
            myListView.setLayoutParams(params);

            // The frame's new height is applied only when positive; otherwise the frame keeps its
            // existing layout height.
            if (params1.height > 0) {
                frameLayout.setLayoutParams(params1);
            }

        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Sets Next, Previous and the three numbered buttons for the given page. Next is enabled when
     * items exist past this page, and Previous is disabled only on page 1. The numbered labels
     * form a window of three page numbers that includes the current page.
     */
    public void reloadFooter(int currentPage) {
        //Enable / Disable all buttons accordingly
        try {
            int maxValue = currentPage * 10;
            if (filteredChallengeHistoryVOs.size() > maxValue) {
                //Enable Next Button
                btnNext.setEnabled(true);
            } else {
                //Disable Next Button
                btnNext.setEnabled(false);
            }

            if (currentPage == 1) {
                //Disable Previous
                btnPrevious.setEnabled(false);
            } else {
                btnPrevious.setEnabled(true);
            }

            String blankStr = AppConstants.BLANK_STRING;
            // Page 1 labels the buttons 1, 2 and 3 and selects btn1. btn2 is enabled when there
            // are more than 10 items, and btn3 when there are more than 20. For example, 15 items
            // leave btn2 enabled and btn3 disabled.
            if (currentPage == 1) {
                //Set Button values 1,2,3
                btn1.setText("1" + blankStr);
                btn2.setText("2" + blankStr);
                btn3.setText("3" + blankStr);
                //Set the default button - 1
                btn1.setEnabled(true);
                btn1.setSelected(true);
                if (filteredChallengeHistoryVOs.size() <= 10) {
                    btn2.setEnabled(false);
                    btn2.setSelected(false);
                    btn3.setEnabled(false);
                    btnNext.setEnabled(false);
                    btn3.setSelected(false);
                } else if (filteredChallengeHistoryVOs.size() > 10 && filteredChallengeHistoryVOs.size() <= 20) {
                    btn2.setEnabled(true);
                    btn2.setSelected(false);
                    btn3.setEnabled(false);
                    btn3.setSelected(false);
                } else if (filteredChallengeHistoryVOs.size() > 20 && filteredChallengeHistoryVOs.size() <= 30) {
                    btn2.setEnabled(true);
                    btn2.setSelected(false);
                    btn3.setEnabled(true);
                    btn3.setSelected(false);
                } else {
                    btn2.setEnabled(true);
                    btn2.setSelected(false);
                    btn3.setEnabled(true);
                    btn3.setSelected(false);
                }
            } else if (currentPage == 2) {
                //Set the default button - 2
                btn2.setEnabled(true);
                btn2.setSelected(true);

                if (filteredChallengeHistoryVOs.size() > 10 && filteredChallengeHistoryVOs.size() <= 20) {
                    btn3.setEnabled(false);
                    btn3.setSelected(false);
                    btn1.setEnabled(true);
                    btn1.setSelected(false);
                } else if (filteredChallengeHistoryVOs.size() > 20 && filteredChallengeHistoryVOs.size() <= 30) {
                    btn3.setEnabled(true);
                    btn3.setSelected(false);
                    btn1.setEnabled(true);
                    btn1.setSelected(false);
                } else {
                    btn3.setEnabled(true);
                    btn3.setSelected(false);
                    btn1.setEnabled(true);
                    btn1.setSelected(false);
                }

                //Set Button values 1,2,3
                btn1.setText("1" + blankStr);
                btn2.setText("2" + blankStr);
                btn3.setText("3" + blankStr);
            } else {
                // For page 3 and beyond, the button whose current label already equals the page
                // decides how the window moves. The comparison works only because labels are
                // written with the same suffix used to build curr.
                int val = currentPage;
                String curr = val + blankStr;

                boolean isOne = btn1.getText().toString().equals(curr);
                boolean isTwo = btn2.getText().toString().equals(curr);
                boolean isThree = btn3.getText().toString().equals(curr);

                // When btn1 holds the page, the window becomes page, page+1, page+2. The next two
                // buttons are enabled by how many items lie past this page. For example, 45 items
                // on page 3 give maxValue 30; 45 is above 40, so both are enabled.
                if (isOne) {
                    btn1.setEnabled(true);
                    btn1.setSelected(true);
                    btn2.setSelected(false);
                    btn3.setSelected(false);
                    if (filteredChallengeHistoryVOs.size() <= maxValue) {
                        btn2.setEnabled(false);
                        btn3.setEnabled(false);
                    } else if (filteredChallengeHistoryVOs.size() > maxValue && filteredChallengeHistoryVOs.size() <= maxValue + 10) {
                        btn2.setEnabled(true);
                        btn3.setEnabled(false);
                    } else if (filteredChallengeHistoryVOs.size() > maxValue + 10 && filteredChallengeHistoryVOs.size() <= maxValue + 20) {
                        btn2.setEnabled(true);
                        btn3.setEnabled(true);
                    } else {
                        btn2.setEnabled(true);
                        btn3.setEnabled(true);
                    }
                    btn1.setText(val + blankStr);
                    btn2.setText((val + 1) + blankStr);
                    btn3.setText((val + 2) + blankStr);
                } else if (isTwo) {
                    btn2.setEnabled(true);
                    btn2.setSelected(true);
                    btn1.setSelected(false);
                    btn3.setSelected(false);
                    if (filteredChallengeHistoryVOs.size() <= maxValue) {
                        btn3.setEnabled(false);
                    } else {
                        btn3.setEnabled(true);
                    }
                    btn1.setText((val - 1) + blankStr);
                    btn2.setText(val + blankStr);
                    btn3.setText((val + 1) + blankStr);
                } else if (isThree) {
                    btn3.setEnabled(true);
                    btn3.setSelected(true);
                    btn1.setSelected(false);
                    btn2.setSelected(false);
                    btn1.setText((val - 2) + blankStr);
                    btn2.setText((val - 1) + blankStr);
                    btn3.setText(val + blankStr);
                } else {
                    btn3.setEnabled(true);
                    btn3.setSelected(true);
                    btn1.setSelected(false);
                    btn2.setSelected(false);
                    btn1.setText((val - 2) + blankStr);
                    btn2.setText((val - 1) + blankStr);
                    btn3.setText(val + blankStr);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            LogWrapper.e(TAG, "Error at reloadFooter");
        }
    }

    /**
     * Puts all five footer buttons into the enabled and unselected state. Every page change and
     * filter change starts from this, and reloadFooter then disables or selects buttons as needed.
     */
    private void resetButtons() {
        if (mActivity != null) {
            btnPrevious.setSelected(false);
            btnNext.setSelected(false);
            btn1.setSelected(false);
            btn2.setSelected(false);
            btn3.setSelected(false);
            btnPrevious.setEnabled(true);
            btnNext.setEnabled(true);
            btn1.setEnabled(true);
            btn2.setEnabled(true);
            btn3.setEnabled(true);
        }
    }

    /**
     * Applies the heavy font to the header, column labels and footer buttons, and the regular font
     * to the "no challenges" text. It needs the views bound by uiInitialize.
     */
    private void setTypeface() {
        if (mActivity != null) {
            FontManager.overrideFonts(mActivity, txtUserName, AppConstants.BRANDON_BLACK);
            FontManager.overrideFonts(mActivity, txtChallengeHistory, AppConstants.BRANDON_BLACK);
            FontManager.overrideFonts(mActivity, txtDate, AppConstants.BRANDON_BLACK);
            FontManager.overrideFonts(mActivity, txtUser, AppConstants.BRANDON_BLACK);
            FontManager.overrideFonts(mActivity, imgStatus, AppConstants.BRANDON_BLACK);
            FontManager.overrideFonts(mActivity, txtCoins, AppConstants.BRANDON_BLACK);
            FontManager.overrideFonts(mActivity, btnPrevious, AppConstants.BRANDON_BLACK);
            FontManager.overrideFonts(mActivity, btn1, AppConstants.BRANDON_BLACK);
            FontManager.overrideFonts(mActivity, btn2, AppConstants.BRANDON_BLACK);
            FontManager.overrideFonts(mActivity, btn3, AppConstants.BRANDON_BLACK);
            FontManager.overrideFonts(mActivity, btnNext, AppConstants.BRANDON_BLACK);
            FontManager.overrideFonts(mActivity, txtNoChallengesFound, AppConstants.BRANDON_REGULAR);
        }
    }

    /**
     * Builds a styled header from the label's current text, the stored nickname, an exclamation
     * mark and a hash followed by the user id. It stores a test nickname when the saved one is
     * blank, but the blank value already read is what this call displays.
     */
    private void setUsername() {
        if (mActivity != null) {
            try {
                strUserName = SharedPrefUtil.getSharedPrefString(mActivity, AppConstants.PREF_USER_NICKNAME,
                        AppConstants.BLANK_STRING);
                strUserId = String.valueOf(SharedPrefUtil.getSharedPrefInteger(mActivity,
                        AppConstants.PREF_USER_ID, AppConstants.ERROR_INDICATOR));
                if (strUserName.equalsIgnoreCase(AppConstants.BLANK_STRING)) {
                    SharedPrefUtil.setSharedPrefString(mActivity,
                            AppConstants.PREF_USER_NICKNAME, AppConstants.TEST_USER);
                }

                //Load Custom Fonts
                Typeface typeFaceBrandonBlack = Typeface.createFromAsset(mActivity.getAssets(),
                        AppConstants.FONT_FILE_BRANDON_BLACK);
                Typeface typeFaceBrandonRegular = Typeface.createFromAsset(mActivity.getAssets(),
                        AppConstants.FONT_FILE_BRANDON_REGULAR);
                SpannableStringBuilder SS = new SpannableStringBuilder(txtUserName.getText() + AppConstants.
                        BLANK_STRING + strUserName + AppConstants.BLANK_STRING
                        + AppConstants.EXCLAMATION_STRING + AppConstants.SPACE_STRING + AppConstants.STRING_HASH + strUserId);

                // The heavy span runs from the last character of the existing text through the
                // name. The regular spans cover the text before it and everything after the name.
                SS.setSpan(new CustomTypefaceSpan(AppConstants.BLANK_STRING, typeFaceBrandonBlack),
                        txtUserName.getText().length() - 1, txtUserName.getText().length() + strUserName.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                SS.setSpan(new CustomTypefaceSpan(AppConstants.BLANK_STRING, typeFaceBrandonRegular),
                        0, txtUserName.getText().length() - 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                //Exclamation and hash
                SS.setSpan(new CustomTypefaceSpan(AppConstants.BLANK_STRING, typeFaceBrandonRegular),
                        txtUserName.getText().length() + strUserName.length(), SS.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                // The color span starts at the fixed index 13 and covers as many characters as the
                // nickname, whatever the length of the label's starting text.
                SS.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.skyBlue)),
                        13, 13 + strUserName.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

                txtUserName.setText(SS);

            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
