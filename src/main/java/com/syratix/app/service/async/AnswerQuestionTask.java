/*
 * Records one answer on an AsyncTask worker thread: doInBackground turns the two flags into a
 * single answer value, adds the syratix id plus the user id and token from shared preferences, and
 * builds a ServerRequest for URL_ANSWER_QUESTION from the wrapped object. Any exception is
 * reported through onResponseError with the URL, ERROR_STRING and an ErrorResponse from
 * ERROR_NULL.
 */
package com.syratix.app.service.async;

import app.model.ErrorResponse;
import app.callback2.ResponseCallback;
import com.syratix.app.common.Util.AppConstants;
import com.syratix.app.common.Util.ServerRequest;
import com.syratix.app.common.Util.SharedPrefUtil;

import android.content.Context;
import android.os.AsyncTask;

import org.json.JSONObject;

/**
 * Reports one answer for the given syratix id to the answerQuestion command, with the fields
 * nested under JSON_OBJ.
 */
public class AnswerQuestionTask extends AsyncTask<Void, Void, Void> {
    private Context context;
    private ResponseCallback iResponseCallback;
    private boolean clickedAnswer;
    private boolean isTimeUp;
    private int syratixId;
    public AnswerQuestionTask(Context context,boolean clickedAnswer,int syratixId,boolean isTimeUp, ResponseCallback iResponseCallback) {
        this.context = context;
        this.clickedAnswer = clickedAnswer;
        this.isTimeUp = isTimeUp;
        this.syratixId = syratixId;
        this.iResponseCallback = iResponseCallback;
    }

    @Override
    protected Void doInBackground(Void... params) {

        try {
            JSONObject jsonObject = new JSONObject();
            // There are three outcomes, and a timeout overrides the click. isTimeUp=true with
            // clickedAnswer=true still sends ANSWER_NOT_GIVEN; otherwise clickedAnswer chooses
            // ANSWER_TRUE or ANSWER_FALSE.
            if(!isTimeUp) {
                if (clickedAnswer) {
                    jsonObject.put(AppConstants.JSON_LAST_ANSWER,AppConstants.ANSWER_TRUE);
                } else {
                    jsonObject.put(AppConstants.JSON_LAST_ANSWER,AppConstants.ANSWER_FALSE);
                }
            }
            else
            {
                jsonObject.put(AppConstants.JSON_LAST_ANSWER,AppConstants.ANSWER_NOT_GIVEN);
            }

            jsonObject.put(AppConstants.JSON_SYRATIX_ID, syratixId);
            // When nothing is stored, the fallbacks -1 and an empty string are sent as they are.
            jsonObject.put(AppConstants.JSON_USER_ID, SharedPrefUtil.getSharedPrefInteger(context, AppConstants.PREF_USER_ID, -1));
            jsonObject.put(AppConstants.JSON_USER_TOKEN, SharedPrefUtil.getSharedPrefString(context, AppConstants.JSON_USER_TOKEN, ""));

            JSONObject mainJsonObject = new JSONObject();
            mainJsonObject.put(AppConstants.JSON_OBJ, jsonObject);
            ServerRequest request = new ServerRequest(context, AppConstants.URL_ANSWER_QUESTION, mainJsonObject, iResponseCallback);

        } catch (Exception e) {
            e.printStackTrace();
            // Reported from the worker thread, with the same ErrorResponse used by the other tasks
            // here.
            iResponseCallback.onResponseError(AppConstants.URL_ANSWER_QUESTION, AppConstants.ERROR_STRING, new ErrorResponse(AppConstants.ERROR_NULL));

        }

        return null;
    }
}
