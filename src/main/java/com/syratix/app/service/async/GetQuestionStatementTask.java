/*
 * Builds the request on the AsyncTask worker thread from the values fixed at construction. The
 * answer is encoded as one of three constants. The syratix id and the stored user id and token are
 * then added, and the whole object is nested under JSON_OBJ. A new ServerRequest is then built
 * with the question-statement URL and the caller's callback.
 */
package com.syratix.app.service.async;

import android.content.Context;
import android.os.AsyncTask;

import app.callback2.ResponseCallback;
import com.syratix.app.common.Util.AppConstants;
import com.syratix.app.common.Util.ServerRequest;
import com.syratix.app.common.Util.SharedPrefUtil;

import org.json.JSONObject;

/**
 * Sends the user's answer to the current question for the given syratixId and requests the next
 * question statement.
 */
public class GetQuestionStatementTask extends AsyncTask<Void, Void, Void> {

	private boolean clickedAnswer;
	private int syratixId;
	private boolean isTimeUp;
	private Context context;

	private ResponseCallback iResponseCallback;

	@Override
	protected Void doInBackground(Void... arg0) {
		try {

			JSONObject parentObject = new JSONObject();

			JSONObject objectjObject = new JSONObject();

            // A timeout takes precedence over the click. With isTimeUp true and clickedAnswer
            // true, the answer sent is ANSWER_NOT_GIVEN. Only when time has not run out does
            // clickedAnswer choose between ANSWER_TRUE and ANSWER_FALSE.
            if(isTimeUp == true){
                objectjObject.put(AppConstants.JSON_LAST_ANSWER, AppConstants.ANSWER_NOT_GIVEN);
            }
            else if (clickedAnswer == true) {
                objectjObject.put(AppConstants.JSON_LAST_ANSWER, AppConstants.ANSWER_TRUE);
            }
            else {
                objectjObject.put(AppConstants.JSON_LAST_ANSWER, AppConstants.ANSWER_FALSE);
            }
            objectjObject.put(AppConstants.JSON_SYRATIX_ID, syratixId);
			// When no user id is stored, -1 is sent.
			objectjObject.put(AppConstants.JSON_USER_ID, SharedPrefUtil.getSharedPrefInteger(context,
					AppConstants.PREF_USER_ID,-1));

			objectjObject.put(AppConstants.JSON_USER_TOKEN,SharedPrefUtil.getSharedPrefString(context,
					AppConstants.JSON_USER_TOKEN, ""));

			parentObject.put(AppConstants.JSON_OBJ, objectjObject);

			new ServerRequest(context,
					AppConstants.URL_GET_QUESTION_STATEMENT,
					parentObject, iResponseCallback);

		} catch (Exception e) {
			// Exceptions are only printed, and the callback is not invoked from here.
			e.printStackTrace();
		}
		return null;
	}

	public GetQuestionStatementTask(Context context, boolean clickedAnswer, boolean isTimeUp,  int syratixId,
                                    ResponseCallback iResponseCallback) {
		this.context = context;
		this.clickedAnswer = clickedAnswer;
		this.syratixId = syratixId;
		this.isTimeUp = isTimeUp;
		this.iResponseCallback = iResponseCallback;
	}
}
