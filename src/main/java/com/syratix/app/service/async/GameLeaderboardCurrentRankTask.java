/*
 * Posts the stored user id and token to the game leaderboard current-rank URL from a background
 * thread. doInBackground wraps the two values in an inner JSON object under JSON_OBJ and hands the
 * wrapper, the URL and the constructor's callback to a new ServerRequest. If building the request
 * throws, the same callback gets onResponseError for that URL.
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

public class GameLeaderboardCurrentRankTask extends
		AsyncTask<Void, Void, Void> {
	private static final String TAG = BaseServiceTask.class.getSimpleName();
	private Context context;
	private ResponseCallback iResponseCallback;

	@Override
	protected Void doInBackground(Void... params) {
		try {
			JSONObject objTask = new JSONObject();
			// The id falls back to -1 when none is stored, so the request is still sent for a
			// signed-out user.
			objTask.put(JSON_USER_ID,
					SharedPrefUtil.getSharedPrefInteger(context,
							PREF_USER_ID, -1));
			// The token is read under the JSON_USER_TOKEN key itself, not a PREF_ key.
			objTask.put(JSON_USER_TOKEN,
					SharedPrefUtil.getSharedPrefString(context,
							JSON_USER_TOKEN, ""));

			JSONObject mainObj = new JSONObject();
			mainObj.put(JSON_OBJ, objTask);
			new ServerRequest(context,
					AppConstants.URL_GET_GAME_LEADERBOARD_CURRENT_RANK, mainObj, iResponseCallback);
		} catch (Exception e) {
			e.printStackTrace();
			// This runs on the AsyncTask worker thread, so the callback must not touch views
			// directly.
			iResponseCallback.onResponseError(
					AppConstants.URL_GET_GAME_LEADERBOARD_CURRENT_RANK, ERROR_STRING,
					new ErrorResponse(ERROR_NULL));
		}
		// Void result: onPostExecute is not overridden and receives nothing.
		return null;
	}

	/**
	 * Constructor GameLeaderboardCurrentRankTask.
	 *
	 * @param context
	 * @param iResponseCallback
	 */
	public GameLeaderboardCurrentRankTask(Context context,
                                 ResponseCallback iResponseCallback) {
		this.context = context;
		this.iResponseCallback = iResponseCallback;
	}

}
