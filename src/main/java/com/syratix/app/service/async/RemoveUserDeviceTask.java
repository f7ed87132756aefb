/*
 * Sends a remove-user-device request on a worker thread. The InviteVOEnvelope is serialized with
 * Gson into a JSONObject and handed with the callback to a ServerRequest for that endpoint. Both a
 * null envelope and any exception while building the request end in onResponseError with a
 * null-error ErrorResponse.
 */
package com.syratix.app.service.async;

import app.model.InviteVOEnvelope;

import android.content.Context;
import android.os.AsyncTask;

import com.google.gson.Gson;
import com.syratix.app.common.Util.AppConstants;
import com.syratix.app.common.Util.ServerRequest;
import com.syratix.app.common.log.LogWrapper;
import app.callback2.ResponseCallback;
import app.model.ErrorResponse;

import org.json.JSONObject;

/**
 * Main Async Task for Server Request
 * 
 */
public class RemoveUserDeviceTask extends AsyncTask<Void, Void, Void> {

	private static final String TAG = "W";
	private Context context;
	private InviteVOEnvelope requestVO;
	private ResponseCallback iResponseCallback;

	/**
	 * As with any AsyncTask, an instance runs only once, so a second removal needs a new task; the
	 * method always returns null.
	 */
	@Override
	protected Void doInBackground(Void... params) {

		try {
			if (requestVO != null) {
				Gson gson = new Gson();
				// Request
				JSONObject jsonObject = new JSONObject(gson.toJson(requestVO));
				LogWrapper.e(TAG, "-------GSON TO JSON------"
						+ jsonObject.toString());

				new ServerRequest(
						context,
						AppConstants.URL_REMOVE_USER_DEVICE,
						jsonObject, iResponseCallback);

			} else {
				LogWrapper.e(TAG, "requestSetUserDeviceVO is null");
				iResponseCallback.onResponseError(AppConstants.URL_REMOVE_USER_DEVICE,
						AppConstants.ERROR_STRING, new ErrorResponse(
								AppConstants.ERROR_NULL));
			}
		} catch (Exception e) {
			e.printStackTrace();
			iResponseCallback.onResponseError(AppConstants.URL_REMOVE_USER_DEVICE,
					AppConstants.ERROR_STRING, new ErrorResponse(
							AppConstants.ERROR_NULL));
		}

		return null;
	}

	/**
	 * All three arguments are kept as given for use when the task executes.
	 */
	public RemoveUserDeviceTask(Context context, InviteVOEnvelope requestVO,
			ResponseCallback iResponseCallback) {
		this.context = context;
		this.requestVO = requestVO;
		this.iResponseCallback = iResponseCallback;
	}

}
