/*
 * Runs the same request pattern as the other leaderboard task, but against the
 * previous-leaderboard URL. The stored user id and token go into an inner object under JSON_OBJ,
 * and that wrapper goes to a ServerRequest with the constructor's callback. A failure while
 * building is reported to that callback as an error for the same URL.
 */
package com.syratix.app.service.async;

import com.syratix.app.common.Util.AppConstants;
import android.content.Context;
import android.os.AsyncTask;

import app.callback2.ResponseCallback;
import app.model.ErrorResponse;

import com.syratix.app.common.Util.ServerRequest;
import com.syratix.app.common.Util.SharedPrefUtil;

import org.json.JSONObject;

import static com.syratix.app.common.Util.AppConstants.*;

/**
 * This class sends GameLeaderboardPreviousTask for a particular user to the server.
 */
public class GameLeaderboardPreviousTask extends AsyncTask<Void, Void, Void> {

	private static final String TAG = BaseServiceTask.class.getSimpleName();
	private Context context;
	private ResponseCallback iResponseCallback;


	/**
	 Do all background work here
	 **/
	@Override
	protected Void doInBackground(Void... params) {
		try {
			JSONObject objTask = new JSONObject();
			// The user id is -1 when the preference is missing, and the token is read under the
			// JSON_USER_TOKEN key.
			objTask.put(JSON_USER_ID, SharedPrefUtil.getSharedPrefInteger(context, PREF_USER_ID, -1));
			objTask.put(JSON_USER_TOKEN, SharedPrefUtil.getSharedPrefString(context, JSON_USER_TOKEN, ""));
			JSONObject mainObj = new JSONObject();
			mainObj.put(JSON_OBJ, objTask);
			// Replies come only through the callback; this task returns nothing to onPostExecute.
			new ServerRequest(context, AppConstants.URL_GET_GAME_LEADERBOARD_PREVIOUS, mainObj, iResponseCallback);
		} catch (Exception e) {
			e.printStackTrace();
			// This is called on the worker thread with ERROR_STRING and an ErrorResponse built
			// from ERROR_NULL.
			iResponseCallback.onResponseError(AppConstants.URL_GET_GAME_LEADERBOARD_PREVIOUS, ERROR_STRING,
					new ErrorResponse(ERROR_NULL));
		}
		return null;
	}

	/**
	 * Constructor to initialize the context and the response callback
	 * @param context
	 * @param iResponseCallback
	 */
	public GameLeaderboardPreviousTask(Context context, ResponseCallback iResponseCallback) {
		// Both values must be set before execute(), because doInBackground reads them.
		this.context = context;
		this.iResponseCallback = iResponseCallback;
	}

}
