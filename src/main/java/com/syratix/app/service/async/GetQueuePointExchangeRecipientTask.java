/*
 * Requests the point-exchange recipient data for the current user in the background. The stored
 * user id and token form the inner object under JSON_OBJ. That body, the recipient URL and the
 * caller's callback go to a new ServerRequest. The onPreExecute and onPostExecute overrides only
 * call the superclass, so no work happens here before or after the request.
 */
package com.syratix.app.service.async;

import android.content.Context;
import android.os.AsyncTask;

import app.callback2.ResponseCallback;
import com.syratix.app.common.Util.AppConstants;
import com.syratix.app.common.Util.ServerRequest;
import com.syratix.app.common.Util.SharedPrefUtil;

import org.json.JSONObject;

public class GetQueuePointExchangeRecipientTask extends AsyncTask<Void, Void, Void> {

	private Context context;

	private ResponseCallback iResponseCallback;

	private int userId;
	
	@Override
	protected void onPreExecute() {
		super.onPreExecute();
	}	
	
	@Override
	protected Void doInBackground(Void... arg0) {
		try {

			JSONObject parentObject = new JSONObject();

			JSONObject objectjObject = new JSONObject();
			// A missing stored id is sent as -1.
			objectjObject.put(AppConstants.JSON_USER_ID, SharedPrefUtil.getSharedPrefInteger(context,
					AppConstants.PREF_USER_ID,-1));

			objectjObject.put(AppConstants.JSON_USER_TOKEN,SharedPrefUtil.getSharedPrefString(context,
					AppConstants.JSON_USER_TOKEN, ""));

			parentObject.put(AppConstants.JSON_OBJ, objectjObject);

			new ServerRequest(context,
					AppConstants.URL_GET_QUEUE_POINT_EXCHANGE_RECIPIENT,
					parentObject, iResponseCallback);

		} catch (Exception e) {
			// A failure is only printed, and the callback hears nothing from this block.
			e.printStackTrace();
		}
		return null;
	}

	@Override
	protected void onPostExecute(Void result) {
		super.onPostExecute(result);
	}	
	
	public GetQueuePointExchangeRecipientTask(Context context,
			ResponseCallback iResponseCallback) {
		this.context = context;
		this.iResponseCallback = iResponseCallback;

	}
}
