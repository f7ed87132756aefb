/*
 * Sends the stored user id and token to the individual past-results URL from a background thread.
 * The pair is wrapped under JSON_OBJ and handed with the constructor's callback to a
 * ServerRequest. An exception while building is only printed, so the callback gets no error call
 * from this task.
 */
package com.syratix.app.service.async;

import com.syratix.app.common.Util.AppConstants;
import android.content.Context;
import android.os.AsyncTask;

import app.callback2.ResponseCallback;

import com.syratix.app.common.Util.ServerRequest;
import com.syratix.app.common.Util.SharedPrefUtil;

import org.json.JSONObject;

import static com.syratix.app.common.Util.AppConstants.*;

/**
 * This class sends IndividualPastResultsTask for a particular user to the server.
 */
public class IndividualPastResultsTask extends AsyncTask<Void, Void, Void> {

	private Context context;
	private ResponseCallback iResponseCallback;

	@Override
	protected Void doInBackground(Void... params) {
		try {
			JSONObject objTask = new JSONObject();
			// The id falls back to -1 when no id is stored.
			objTask.put(JSON_USER_ID,
					SharedPrefUtil.getSharedPrefInteger(context,
							PREF_USER_ID, -1));
			// The token is looked up under the JSON_USER_TOKEN key, not a PREF_ key.
			objTask.put(JSON_USER_TOKEN,
					SharedPrefUtil.getSharedPrefString(context,
							JSON_USER_TOKEN, ""));

			JSONObject mainObj = new JSONObject();
			mainObj.put(JSON_OBJ, objTask);
			// Results come back only through iResponseCallback; doInBackground returns null.
			new ServerRequest(context, AppConstants.URL_INDIVIDUAL_PAST_RESULTS, mainObj,iResponseCallback);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}

	public IndividualPastResultsTask(Context context, ResponseCallback iResponseCallback) {
		super();
		this.context = context;
		this.iResponseCallback = iResponseCallback;
	}

}
