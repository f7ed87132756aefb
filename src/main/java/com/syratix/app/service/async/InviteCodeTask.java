/*
 * Requests the user's invite code on a worker thread. The InviteVOEnvelope is converted to JSON
 * through Gson and given with the callback to a ServerRequest for the invite-code endpoint. A null
 * envelope, or an exception raised while building the request, is reported through onResponseError
 * with the same endpoint constant.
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
public class InviteCodeTask extends AsyncTask<Void, Void, Void> {

	private static final String TAG = "O";
	private Context context;
	private InviteVOEnvelope requestVO;
	private ResponseCallback iResponseCallback;

	@Override
	protected Void doInBackground(Void... params) {

		try {
			// Without an envelope there is nothing to serialize, so the error path runs and no
			// ServerRequest is created.
			if (requestVO != null) {
				Gson gson = new Gson();
				// Request
				JSONObject jsonObject = new JSONObject(gson.toJson(requestVO));
				LogWrapper.e(TAG, "-------GSON TO JSON------"
						+ jsonObject.toString());

				new ServerRequest(
						context,
						AppConstants.URL_GET_USER_INVITECODE,
						jsonObject, iResponseCallback);

			} else {
				LogWrapper.e(TAG, "requestSetUserDeviceVO is null");
				iResponseCallback.onResponseError(AppConstants.URL_GET_USER_INVITECODE,
						AppConstants.ERROR_STRING, new ErrorResponse(
								AppConstants.ERROR_NULL));
			}
		} catch (Exception e) {
			// Any exception, including a failure to reparse the Gson output, ends here and is
			// reported through the callback with a generic null-error response.
			e.printStackTrace();
			iResponseCallback.onResponseError(AppConstants.URL_GET_USER_INVITECODE,
					AppConstants.ERROR_STRING, new ErrorResponse(
							AppConstants.ERROR_NULL));
		}

		return null;
	}

	public InviteCodeTask(Context context, InviteVOEnvelope requestVO,
			ResponseCallback iResponseCallback) {
		this.context = context;
		this.requestVO = requestVO;
		this.iResponseCallback = iResponseCallback;
	}

}
