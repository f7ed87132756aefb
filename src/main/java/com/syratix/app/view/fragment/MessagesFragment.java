package com.syratix.app.view.fragment;

import app.callback2.ResponseCallback;
import app.model.MessageCard;
import app.model.InviteVOEnvelope;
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

import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.syratix.app.R;
import com.syratix.app.common.Util.AppConstants;
import com.syratix.app.common.Util.AppUtils;
import com.syratix.app.common.Util.FontManager;
import com.syratix.app.common.Util.SharedPrefUtil;
import com.syratix.app.common.adapter.MessageCardAdapter;
import com.syratix.app.common.core.CoreActivity;
import com.syratix.app.service.async.GetMessagesTask;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Lists message cards. The first card is always a locally built "Current Game" card, and the
 * server's cards follow it. Loading the list clears the stored unread count.
 */
public class MessagesFragment extends Fragment {
    private AppCompatActivity mActivity;
    private View rootView;
    private ListView mListView;
    private ArrayList<MessageCard> mMessageCardList;
    private MessageCardAdapter mMessageCardAdapter;
    private Button mCloseButton;
    private TextView mTextNoMessageCardsFound;

    /**
     * The activity is kept only in a field and not in the arguments. After the fragment is
     * recreated, onAttach has to supply it again, and until then mActivity stays null.
     */
    public static MessagesFragment newInstance(AppCompatActivity activity) {
        MessagesFragment fragment = new MessagesFragment();
        fragment.mActivity = activity;
        return fragment;
    }

    public MessagesFragment() {
    }

    @Override
    public void onDetach() {
        super.onDetach();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_message_card, container,
                false);
        return rootView;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Without an activity nothing is set up, so the view stays blank and no request is made.
        if (mActivity != null) {
            try {
                uiInitialize(rootView);
                // Offline, the loading view is hidden and an alert is shown; no request is queued
                // for later.
                if (AppUtils.isNetworkAvailable(mActivity)) {
                    ((CoreActivity) mActivity).showLoadingView(true);
                    getMessageCardData();
                } else {
                    ((CoreActivity) mActivity).showLoadingView(false);
                    AppUtils.alertDialog(mActivity,
                            R.string.err_internet_connectivity, false);
                }
            } catch (Exception e) {
                FirebaseCrashlytics.getInstance().recordException(e);
                e.printStackTrace();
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

    private void uiInitialize(View view) {
        if (mActivity != null) {
            try {
                mTextNoMessageCardsFound = (TextView) view
                        .findViewById(R.id.text_no_message_cards_found);
                mListView = (ListView) view.findViewById(R.id.list_message_cards);
                mCloseButton = (Button) view.findViewById(R.id.btn_mc_close);

                FontManager.overrideFonts(mActivity, mTextNoMessageCardsFound,
                        AppConstants.BRANDON_BLACK);
                FontManager.overrideFonts(mActivity, mCloseButton,
                        AppConstants.BRANDON_BLACK);
                mCloseButton.setOnClickListener(onClick);
                // Keep the list scrolling inside a scrolling parent.
                mListView.setOnTouchListener(new View.OnTouchListener() {
                    @Override
                    public boolean onTouch(View v, MotionEvent event) {
                        // On ACTION_DOWN the list tells the scrolling parent not to take the
                        // gesture, and on ACTION_UP it lets the parent take gestures again.
                        int action = event.getAction();
                        switch (action) {
                            case MotionEvent.ACTION_DOWN:
                                v.getParent().requestDisallowInterceptTouchEvent(
                                        true);
                                break;
                            case MotionEvent.ACTION_UP:
                                v.getParent().requestDisallowInterceptTouchEvent(
                                        false);
                                break;
                        }
                        // The list still handles the touch itself so it scrolls. Returning true
                        // consumes the event either way.
                        v.onTouchEvent(event);
                        return true;
                    }
                });
            } catch (Exception e) {
                FirebaseCrashlytics.getInstance().recordException(e);
                e.printStackTrace();
            }
        }
    }

    /**
     * Rebuilds the list from scratch on each call, with the current game card at index 0. Server
     * cards are added only when the response flag matches JSON_TRUE and the message matches
     * JSON_OK, both ignoring case. If a JSONException interrupts the loop, the cards added before
     * it are still shown. The loading view and unread count are reset whatever the response held.
     */
    private void executeGetMessageCards(Object jsonObject) {
        mMessageCardList = new ArrayList<MessageCard>();
        MessageCard currentGame = getCurrentGameCard();
        mMessageCardList.add(currentGame);

        try {
            if (jsonObject instanceof JSONObject) {
                Gson gson = new Gson();
                JSONObject response = (JSONObject) jsonObject;
                String strResponse = response
                        .getString(AppConstants.JSON_RESPONSE);
                String strMessage = response
                        .getString(AppConstants.JSON_MESSAGE);

                if (strResponse.equalsIgnoreCase(AppConstants.JSON_TRUE)
                        && strMessage.equalsIgnoreCase(AppConstants.JSON_OK)) {
                    JSONArray messageArray = response
                            .getJSONArray(AppConstants.JSON_OBJ);
                    MessageCard messageCard;
                    // An empty array leaves the list with just the current game card.
                    if (messageArray != null && messageArray.length() > 0) {
                        for (int i = 0; i < messageArray.length(); i++) {
                            // Each element goes back to a string and is parsed by Gson. A
                            // JsonSyntaxException is not caught here; it reaches the catch in
                            // onResponseSuccess, so the list is not loaded.
                            messageCard = gson.fromJson(messageArray
                                    .getString(i), MessageCard.class);
                            mMessageCardList.add(messageCard);
                        }
                    }
                }
            }
        } catch (JSONException e) {
        }

        ((CoreActivity) mActivity).showLoadingView(false);

        loadData();

        // set unread notification pref to zero.
        SharedPrefUtil.setSharedPrefInteger(mActivity,
                AppConstants.PREF_UNREAD_NOTIFICATION, 0);
        ((CoreActivity) mActivity).setUnreadCount(0);
    }

    /**
     * Builds the fixed card with id 0. The default body stays when the stored payout detail is
     * missing, can't be parsed, or lacks either key.
     */
    private MessageCard getCurrentGameCard() {
        String payoutResponse = SharedPrefUtil.getSharedPrefString(mActivity,
                AppConstants.PREF_PAYOUT_DETAIL, AppConstants.BLANK_STRING);
        MessageCard messageCard = new MessageCard();
        messageCard.setMessageId(0);
        messageCard.setMessageTitle("Current Game");
        String strCurrentMessage = "There is no game at this time.";

        try {
            JSONObject jsonObject = new JSONObject(payoutResponse);
            JSONObject obj = jsonObject.getJSONObject(AppConstants.JSON_OBJ);

            // The value is discarded, but a missing jackpot key still throws, so the default
            // message is kept.
            obj.getString("game_current_jackpot");
            strCurrentMessage = obj
                    .getString("game_current_message");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        messageCard.setMessageBody(strCurrentMessage);
        return messageCard;
    }

    private void loadData() {
        if (mActivity != null) {
            try {
                // The adapter is created once. Later calls hand the new list to the existing
                // adapter instead of replacing it.
                if (mMessageCardAdapter == null) {
                    mMessageCardAdapter = new MessageCardAdapter(mActivity,
                            R.layout.item_message_card, mMessageCardList);
                    mListView.setAdapter(mMessageCardAdapter);
                } else {
                    mMessageCardAdapter.setNewData(mMessageCardList);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    private View.OnClickListener onClick = new View.OnClickListener() {

        @Override
        public void onClick(View view) {
            if (mActivity != null) {
                try {
                    ((CoreActivity) mActivity).closeKeyboard(view);
                    switch (view.getId()) {
                        // The close button returns to the start fragment.
                        case R.id.btn_mc_close:
                            ((CoreActivity) mActivity).fragmentHelper
                                    .loadStartFragment(mActivity);
                            break;
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    };

    private void getMessageCardData() {
        InviteVOEnvelope inviteVOEnvelope = new InviteVOEnvelope();
        final UserRequest userRequest = new UserRequest();
        // If nothing is stored, -1 and an empty token are used.
        userRequest.setUserId(SharedPrefUtil.getSharedPrefInteger(mActivity,
                AppConstants.PREF_USER_ID, -1));
        userRequest.setUserToken(SharedPrefUtil.getSharedPrefString(mActivity,
                AppConstants.JSON_USER_TOKEN, ""));

        inviteVOEnvelope.setJson(userRequest);

        // The result arrives through iResponseCallback on the URL the task reports.
        new GetMessagesTask(mActivity, iResponseCallback).execute();
    }

    ResponseCallback iResponseCallback = new ResponseCallback() {

        @Override
        public void onResponseError(String url, String key, Object response) {
            if (mActivity != null) {
                try {
                    // If the fragment is attached, the activity's error view is shown; if not, a
                    // toast is shown instead.
                    if (isAdded()) {
                        ((CoreActivity) mActivity).showErrorView(getResources()
                                        .getString(R.string.serverNotAvail),
                                AppConstants.MESSAGE_TIMEOUT_ERROR);
                        ((CoreActivity) mActivity).showLoadingView(false);
                    } else {
                        Toast.makeText(mActivity,
                                mActivity.getString(R.string.serverNotAvail),
                                Toast.LENGTH_SHORT).show();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }

        @Override
        public void onResponseSuccess(String url, String key, Object response) {
            if (mActivity != null) {
                try {
                    if (url != null) {
                        // Dispatch is an exact string match on the request URL. Any other URL only
                        // hides the loading view.
                        switch (url){
                            case AppConstants.URL_GET_MESSAGES:
                                executeGetMessageCards(response);
                                break;
                                default:
                                    ((CoreActivity) mActivity).showLoadingView(false);
                        }
                    } else {
                        ((CoreActivity) mActivity).showLoadingView(false);
                        ((CoreActivity) mActivity).showErrorView(getResources()
                                .getString(R.string.serverNotAvail), getString(R.string.serverNotAvail));
                    }
                } catch (JsonSyntaxException e) {
                    // The raw response is logged with the parse error, and the JSON error view is
                    // shown.
                    AppUtils.logJsonException(mActivity, url, key,
                            response.toString(), e.getMessage());
                    ((CoreActivity) mActivity).showErrorView(
                            getResources().getString(R.string.JsonError),
                            AppConstants.JSON_ERROR_SERVER);
                } catch (Exception e) {
                    e.printStackTrace();
                    ((CoreActivity) mActivity).showLoadingView(false);
                    ((CoreActivity) mActivity).showErrorView(
                            getResources().getString(R.string.serverNotAvail),
                            getString(R.string.serverNotAvail));
                }
            }
        }
    };
}
