/*
 * Requests the user's messages on the AsyncTask worker thread. doInBackground reads the stored
 * user id and token from shared preferences and puts them in an inner object under JSON_OBJ. It
 * then passes that body, the messages URL and the caller's callback to a new ServerRequest.
 */
package com.syratix.app.service.async;

import android.content.Context;
import android.os.AsyncTask;

import app.callback2.ResponseCallback;
import com.syratix.app.common.Util.AppConstants;
import com.syratix.app.common.Util.ServerRequest;
import com.syratix.app.common.Util.SharedPrefUtil;

import org.json.JSONObject;

public class GetMessagesTask extends AsyncTask<Void, Void, Void> {

	private Context context;

	private ResponseCallback iResponseCallback;

	@Override
	protected Void doInBackground(Void... arg0) {
		try {

			JSONObject parentObject = new JSONObject();

			JSONObject objectjObject = new JSONObject();
			// The user id falls back to -1 when no id is stored in preferences.
			objectjObject.put(AppConstants.JSON_USER_ID, SharedPrefUtil.getSharedPrefInteger(context, 
					AppConstants.PREF_USER_ID,-1));

			objectjObject.put(AppConstants.JSON_USER_TOKEN,SharedPrefUtil.getSharedPrefString(context,
					AppConstants.JSON_USER_TOKEN, ""));

			parentObject.put(AppConstants.JSON_OBJ, objectjObject);

			new ServerRequest(context,
					AppConstants.URL_GET_MESSAGES,
					parentObject, iResponseCallback);

		} catch (Exception e) {
			// Failures are only printed, and the callback is not called from this block.
			e.printStackTrace();
		}
		return null;
	}

	public GetMessagesTask(Context context,
                           ResponseCallback iResponseCallback) {
		this.context = context;
		this.iResponseCallback = iResponseCallback;

	}
}
