/*
 * Shows incoming challenge requests, each with accept and reject buttons. getView binds a
 * ChallengeViewHolder and tags both buttons with the row position. setTypeface builds the two
 * styled text lines and loads the challenger's avatar. A click copies the tagged position into the
 * shared position field, wraps a ChallengeAnswerRequest2 in a GameStateResponse and runs
 * AcceptChallengeTask, whose outcome reaches iResponseCallback. On a positive response the
 * callback removes the entry at that stored position, refreshes the list and the activity's
 * notification count, and toggles the empty-state views given to the constructor. It may also open
 * the play-game fragment. The context must be a CoreActivity, because all loading, error and
 * navigation feedback goes through casts to it.
 */
package com.syratix.app.common.adapter;

import app.model.ChallengeAnswerRequest2;
import app.model.ChallengeData;
import app.model.ChallengeEntry;
import app.model.ChallengeResponse2;
import app.model.GameStateResponse;
import app.model.LastAnswerEnvelope;
import app.model.UserProfile;
import app.callback2.ResponseCallback;

import android.content.Context;
import android.graphics.Typeface;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.syratix.app.R;
import com.syratix.app.common.Util.AppUtils;
import com.syratix.app.common.Util.FontManager;
import com.syratix.app.common.Util.SharedPrefUtil;
import com.syratix.app.common.core.CoreActivity;
import com.syratix.app.common.customcomponent.CircularImageView;
import com.syratix.app.common.customcomponent.CustomTypefaceSpan;
import com.syratix.app.common.log.LogWrapper;
import com.syratix.app.service.async.AcceptChallengeTask;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.squareup.picasso.Callback;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

import static com.syratix.app.common.Util.AppConstants.BLANK_STRING;
import static com.syratix.app.common.Util.AppConstants.BRANDON_REGULAR;
import static com.syratix.app.common.Util.AppConstants.FONT_FILE_BRANDON_BLACK;
import static com.syratix.app.common.Util.AppConstants.FONT_FILE_BRANDON_REGULAR;
import static com.syratix.app.common.Util.AppConstants.JSON_ERROR_SERVER;
import static com.syratix.app.common.Util.AppConstants.JSON_USER_TOKEN;
import static com.syratix.app.common.Util.AppConstants.MESSAGE_TIMEOUT_ERROR;
import static com.syratix.app.common.Util.AppConstants.PREF_USER_ID;

/****************************************************************************************************
 * ChallengeRequestAdapter Class 
 ****************************************************************************************************/
public class ChallengeRequestAdapter extends ArrayAdapter{
    private final String TAG = ChallengeRequestAdapter.class.getSimpleName();
    private Context context;
    private int layoutId;
    /**
     * Backs count and position lookups. Entries are removed from it once an answer succeeds.
     */
    private ArrayList<ChallengeEntry> resGetUserChallengeVOs;
    /**
     * These views, together with mListView, come from the caller. They are switched between the
     * empty state and the list state after each successful answer.
     */
    private TextView txtNoChallenges, txtChallenges;
    private ListView mListView;
    /**
     * Position of the last clicked button. onClick sets it, and onResponseSuccess later reads it
     * to remove the answered entry, so it links a click to its response.
     */
    private int position;
    /**
     * Bridges ArrayAdapter's untyped overload. A non-ChallengeEntry argument throws
     * ClassCastException.
     */
    public int getPosition(Object obj){
        return this.getPosition((ChallengeEntry) obj);
    }

    public int getPosition(ChallengeEntry inputObject) {
        // Returns -1 when the entry is absent, and the first match when entries are duplicated,
        // using ChallengeEntry.equals.
        return resGetUserChallengeVOs.indexOf(inputObject);
    }

    /****************************************************************
     * Constructor
     ****************************************************************/
    public ChallengeRequestAdapter(Context _context, int _layoutId, List<ChallengeEntry> _objects, TextView txtNoChallenges,
                                   TextView txtChallenges, ListView mListView){
        super(_context, _layoutId, _objects);
        context=_context;
        layoutId = _layoutId;
        // The caller must pass an ArrayList, or this cast throws ClassCastException.
        resGetUserChallengeVOs = (ArrayList<ChallengeEntry>) _objects;
        this.txtChallenges = txtChallenges;
        this.txtNoChallenges = txtNoChallenges;
        this.mListView = mListView;
    }
    /****************************************************************
     * count
     ****************************************************************/
    public int getCount() {
        return resGetUserChallengeVOs.size();
    }
    /****************************************************************
     * ChallengeViewHolder
     ****************************************************************/
    static class ChallengeViewHolder {
        TextView txtDetail;
        TextView txtTime;
        CircularImageView imgUser;
        ImageButton imgAccept;
        ImageButton imgReject;
        ProgressBar progressChallenges;
    }
    /****************************************************************
     * getView
     ****************************************************************/
    public View getView(int position, View v, ViewGroup viewgroup) {
        View convertView = v;
        try {
            ChallengeViewHolder holder;
            if (convertView == null) {
                LayoutInflater vi = LayoutInflater.from(context);
                // Inflates against the parent without attaching to it, so the row's layout
                // parameters match the list's type.
                convertView = vi.inflate(layoutId, viewgroup, false);
                holder = new ChallengeViewHolder();
                holder.txtDetail = (TextView) convertView.findViewById(R.id.txtDetail);
                holder.txtTime = (TextView) convertView.findViewById(R.id.txtTime);
                holder.imgUser = (CircularImageView) convertView.findViewById(R.id.imgUser);
                holder.imgAccept = (ImageButton) convertView.findViewById(R.id.imgAcceptChallenge);
                holder.imgReject = (ImageButton) convertView.findViewById(R.id.imgRejectChallenge);
                holder.progressChallenges = (ProgressBar) convertView.findViewById(R.id.progressChallenges);

                // One listener serves both buttons and tells them apart by view id. It is attached
                // only when a row is first inflated.
                holder.imgAccept.setOnClickListener(onClick);
                holder.imgReject.setOnClickListener(onClick);

                FontManager.overrideFonts(this.context, holder.txtDetail, BRANDON_REGULAR);
                convertView.setTag(holder);
            } else {
                holder = (ChallengeViewHolder) convertView.getTag();
            }
            // the buttons carry the row's current position, also on recycled views
            holder.imgAccept.setTag(position);
            holder.imgReject.setTag(position);
            // Any exception while binding is caught below and logged, and the view is returned as
            // far as it was built.
            ChallengeEntry message = resGetUserChallengeVOs.get(position);
            setTypeface(holder, message);
        }catch(Exception e){
            LogWrapper.e(TAG, "Error at getView()");
            e.printStackTrace();
        }
        return convertView;
    }
    /****************************************************************
     * setTypeface
     ****************************************************************/
    public void setTypeface(final ChallengeViewHolder holder, ChallengeEntry message){

        // Builds "<name> has challenged you with <credit> coins." and "You have <remaining> to
        // respond". The name and credit appear in the black font, the hour and minute numbers also
        // in black, and the other words in the regular font. timeRemaining must contain "hours"
        // and then "mins". Otherwise indexOf yields -1, a substring call throws, and the catch at
        // the end leaves the row's text unset.
        try {
            UserProfile userInfo = message.getUserInfo();
            ChallengeData challengeData = message.getChallengeData();

            String userfullName = userInfo.getUserFullname();
            // Used only for the length of the credit digits, to size the bold span inside
            // detailMsg.
            String creditReq = BLANK_STRING+challengeData.getCredit();
            String remainingTime = challengeData.getTimeRemaining();
            String detailMsg = userfullName+" has challenged you with "+challengeData.getCredit()+" coins.";
            String timeMsg = "You have "+remainingTime+" to respond";
            int detailLen = detailMsg.length();
            int timeLen = timeMsg.length();
            // Splits the hours and minutes apart. For "5 hours 30 mins", indexOf("hours") is 2, so
            // hours is "5". The remainder starts at 2 + 6 = 8, which skips "hours ", giving "30
            // mins". In that, indexOf("mins") is 3, so mins is "30".
            String hours = remainingTime.substring(0,remainingTime.indexOf("hours")-1).trim();
            remainingTime=remainingTime.substring(remainingTime.indexOf("hours")+6, remainingTime.length()).trim();
            String mins = remainingTime.substring(0,remainingTime.indexOf("mins")-1).trim();
            if(null!=detailMsg && null!=timeMsg){
                int userLocation = detailMsg.indexOf(userfullName);
                int userLength = userfullName.length();

                // With a three-letter name and credit 50, "with" sits at 23. offerLength, 28, is
                // where the credit digits start, so the bold credit span covers 28 to 30.
                int offerLocation = detailMsg.indexOf("with");
                int offerLength = offerLocation + "with ".length();

                int creditLength = creditReq.length();


                // In "You have 5 hours 30 mins to respond", hoursLocation is 9 and hoursLength, an
                // end index, is 10. The minutes search starts at 10, so minute digits equal to the
                // hour digits are not matched at the hours position. That search finds 17.
                int hoursLocation = timeMsg.indexOf(hours);
                int hoursLength = hours.length() + hoursLocation;

                int minsLocation = timeMsg.indexOf(mins, hoursLength);

                // Both typefaces are read from assets on every bind.
                Typeface externalFontBlack=Typeface.createFromAsset(context.getAssets(), FONT_FILE_BRANDON_BLACK);
                Typeface externalFontNormal=Typeface.createFromAsset(context.getAssets(), FONT_FILE_BRANDON_REGULAR);

                SpannableStringBuilder SS=new SpannableStringBuilder(detailMsg);

                // Spans are exclusive at both ends. Each regular span starts one character after
                // the previous bold span ends, leaving the separating space without a span.
                SS.setSpan (new CustomTypefaceSpan(BLANK_STRING, externalFontBlack), 0, userLength, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                SS.setSpan(new CustomTypefaceSpan(BLANK_STRING, externalFontNormal), userLength+1, offerLocation + "with".length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

                SS.setSpan (new CustomTypefaceSpan(BLANK_STRING, externalFontBlack), offerLength, creditLength+offerLength, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                SS.setSpan(new CustomTypefaceSpan(BLANK_STRING, externalFontNormal), offerLength+creditLength+1, detailLen, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);


                holder.txtDetail.setText(SS);

                SpannableStringBuilder TS=new SpannableStringBuilder(timeMsg);

                //SetSpan first word appearance
                TS.setSpan(new CustomTypefaceSpan(BLANK_STRING, externalFontNormal), 0, hoursLocation-1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

                TS.setSpan(new CustomTypefaceSpan(BLANK_STRING, externalFontBlack), hoursLocation, hoursLength, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                TS.setSpan(new CustomTypefaceSpan(BLANK_STRING, externalFontNormal), hoursLength+1, minsLocation-1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

                TS.setSpan(new CustomTypefaceSpan(BLANK_STRING, externalFontBlack), minsLocation, minsLocation+mins.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                TS.setSpan(new CustomTypefaceSpan(BLANK_STRING, externalFontNormal), minsLocation+mins.length()+1, timeLen, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                holder.txtTime.setText(TS);
                // For a non-blank avatar URL, Picasso loads and fits the image, shows user_default
                // on error, and hides the row's progress bar either way. A null URL throws here,
                // and the outer catch handles it.
                if(!userInfo.getAvatarURL().equalsIgnoreCase(BLANK_STRING)) {
                    Picasso.get().load(userInfo.getAvatarURL()).fit().
                            error(R.drawable.user_default).into(holder.imgUser, new Callback() {
                        @Override
                        public void onSuccess() {
                            holder.progressChallenges.setVisibility(View.GONE);
                        }

                        @Override
                        public void onError(Exception e) {
                            holder.progressChallenges.setVisibility(View.GONE);
                        }
                    });
                }else{
                    // A recycled row may still have a load pending for its previous entry.
                    // Cancelling it stops that load from replacing the default picture set next.
                    Picasso.get().cancelRequest(holder.imgUser);
                    holder.imgUser.setImageDrawable(null);
                    holder.imgUser.setBackground(context.getResources().getDrawable(R.drawable.user_default));
                    holder.progressChallenges.setVisibility(View.GONE);
                }
            }else{
                LogWrapper.e(TAG, "time and details are null");
            }
        }catch(Exception e){
            LogWrapper.e(TAG, "Error at setTypeface()");
            e.printStackTrace();
        }

    }
    /****************************************************************
     * OnClickListener
     ****************************************************************/
    View.OnClickListener onClick=new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // Without a network connection, this hides loading, shows the no-internet alert and
            // sends nothing.
            try {
                if (AppUtils.isNetworkAvailable(context)) {
                    ((CoreActivity) context).showLoadingView(true);
                    // The tag set in getView is a boxed Integer. It is unboxed into the shared
                    // field that the response callback uses.
                    position = (int) v.getTag();
                    ChallengeEntry resGetChallengeGameVO = resGetUserChallengeVOs.get(position);
                    UserProfile p = resGetChallengeGameVO.getUserInfo();
                    ChallengeData overall = resGetChallengeGameVO.getChallengeData();

                    ((CoreActivity) context).showLoadingView(true);

                    ChallengeAnswerRequest2 challengeAnswerRequest = new ChallengeAnswerRequest2();
                    challengeAnswerRequest.setChallengeId(overall.getChallengeId());
                    // Falls back to user id -1 and an empty token when these are not stored in
                    // preferences.
                    challengeAnswerRequest.setUserId(SharedPrefUtil.getSharedPrefInteger(context, PREF_USER_ID, -1));
                    challengeAnswerRequest.setUserToken(SharedPrefUtil.getSharedPrefString(context, JSON_USER_TOKEN, ""));

                    // accepting sends status 2, rejecting status 0
                    switch (v.getId()) {
                        case R.id.imgAcceptChallenge:
                            challengeAnswerRequest.setChallangeStatus(2);
                            break;
                        case R.id.imgRejectChallenge:
                            challengeAnswerRequest.setChallangeStatus(0);
                            break;
                    }
                    // The answer travels as the JSON payload of a GameStateResponse.
                    // AcceptChallengeTask reports the outcome through iResponseCallback.
                    GameStateResponse gameStateResponse = new GameStateResponse();
                    gameStateResponse.setJson(challengeAnswerRequest);
                    AcceptChallengeTask mAcceptChallengeTask = new AcceptChallengeTask(context, gameStateResponse, iResponseCallback);
                    mAcceptChallengeTask.execute();
                } else {
                    ((CoreActivity) context).showLoadingView(false);
                    AppUtils.alertDialog((CoreActivity)context, R.string.no_internet_text, false);
                }
            }catch (Exception e){
                e.printStackTrace();
                ((CoreActivity) context).showLoadingView(false);
            }
        }
    };
    /****************************************************************
     * iResponseCallback
     ****************************************************************/
    ResponseCallback iResponseCallback = new ResponseCallback() {
        @Override
        public void onResponseError(String apiName, String methodName, Object object) {
            // On a failed request, this shows the request-error view with the timeout message key
            // and hides loading.
            try {
                ((CoreActivity) context).showErrorView(context.getResources().getString(R.string.request_error), MESSAGE_TIMEOUT_ERROR);
                ((CoreActivity) context).showLoadingView(false);
            }catch (Exception e){
                e.printStackTrace();
            }
        }
        @Override
        public void onResponseSuccess(String apiName, String methodName, Object object) {
            try {
                Gson gson = new Gson();
                // The task result is cast to JSONObject, turned back into text and parsed by Gson
                // into a LastAnswerEnvelope.
                JSONObject response = (JSONObject) object;
                LastAnswerEnvelope resChallengeVO = gson.fromJson(response.toString(), LastAnswerEnvelope.class);
                if(resChallengeVO!=null) {
                    boolean resStatus = resChallengeVO.isResponse();
                    if (resStatus) {
                        // A positive response with a payload copies the game data, credit and
                        // challenge id into a ChallengeResponse2 and opens the play-game fragment.
                        // Without a payload, it only hides loading.
                        if (resChallengeVO.getJson() != null) {
                            ChallengeResponse2 resSetChallengeAnswerVO = new ChallengeResponse2();
                            resSetChallengeAnswerVO.setGameData(resChallengeVO.getJson().getGameData());
                            resSetChallengeAnswerVO.setCredit(resChallengeVO.getJson().getCredit());
                            resSetChallengeAnswerVO.setChallengeId(resChallengeVO.getJson().getChallengeId());
                            ((CoreActivity) context).fragmentHelper.loadChallengePlayGameFragment((CoreActivity) context, resSetChallengeAnswerVO);
                        } else {
                            ((CoreActivity) context).showLoadingView(false);
                        }
                        // The answered entry is removed whether or not a payload came back. The
                        // list then redraws, and the new size becomes the activity's notification
                        // count.
                        resGetUserChallengeVOs.remove(position);
                        notifyDataSetChanged();
                        ((CoreActivity)context).setNotificationCount(resGetUserChallengeVOs.size());
                        // Shows the list and its header while entries remain. Once the list is
                        // empty, it shows the no-challenges label instead.
                        if (resGetUserChallengeVOs.size() > 0) {
                            txtNoChallenges.setVisibility(View.GONE);
                            txtChallenges.setVisibility(View.VISIBLE);
                            mListView.setVisibility(View.VISIBLE);
                        } else {
                            txtNoChallenges.setVisibility(View.VISIBLE);
                            txtChallenges.setVisibility(View.GONE);
                            mListView.setVisibility(View.GONE);
                        }

                    } else {
                        // user status 3: the user is out of play
                        if (resChallengeVO.getJson() != null && resChallengeVO.getJson().getUserStatus() == 3) {
                            ((CoreActivity) context).showLoadingView(false);
                            ((CoreActivity) context).showErrorView("Congratulations on winning First Place! First Place winners can win once every 30 days. Your account will now be put to sleep for 30 days.", "outOfPlay");
                        } else {
                            ((CoreActivity) context).showLoadingView(false);
                            ((CoreActivity) context).showServerError(resChallengeVO.getMessage());
                        }
                    }
                }else{
                    ((CoreActivity) context).showLoadingView(false);
                }

            } catch (JsonSyntaxException e) {
                // On JsonSyntaxException the raw response is logged with the API and method names, and a server
                // error is shown.
                AppUtils.logJsonException((AppCompatActivity) context,apiName,methodName,object.toString(),e.getMessage());
                ((CoreActivity) context).showErrorView(context.getResources().getString(R.string.server_error_text), JSON_ERROR_SERVER);
                // Other exception types, such as a failed cast, are not caught here.
                e.printStackTrace();
            }
        }
    };
}
