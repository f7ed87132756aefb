/*
 * Sends a caller-supplied InviteVOEnvelope to the user-challenge endpoint on a background thread.
 * Gson serializes the envelope, and the result is parsed back into a JSONObject that becomes the
 * whole request body. The body is logged and passed with the callback to a new ServerRequest. A
 * null envelope or any exception is reported to the callback as an ErrorResponse built from
 * ERROR_NULL.
 */
package com.syratix.app.service.async;

import app.model.InviteVOEnvelope;

import android.content.Context;
import android.os.AsyncTask;

import app.callback2.ResponseCallback;
import app.model.ErrorResponse;
import com.syratix.app.common.Util.AppConstants;
import com.syratix.app.common.Util.ServerRequest;
import com.syratix.app.common.log.LogWrapper;

import org.json.JSONObject;

import com.google.gson.Gson;

public class GetUserChallengeTask extends AsyncTask<Void, Void, Void> {
	
	private Context context;
	private final static String TAG = "M";
	private ResponseCallback iResponseCallback;
	private InviteVOEnvelope requestVO;

	public GetUserChallengeTask(Context context, InviteVOEnvelope requestVO, ResponseCallback iResponseCallback) {
		this.context = context;
		this.requestVO = requestVO;
		this.iResponseCallback = iResponseCallback;
	}

	@Override
	protected Void doInBackground(Void... voids) {

		try {
			if (requestVO != null) {
				Gson gson = new Gson();
				// Unlike the sibling tasks, no user id or token is added here. The body carries
				// only what Gson emits from the envelope's fields.
				String jsonString = gson.toJson(requestVO);
				JSONObject parentObject = new JSONObject(jsonString);

				LogWrapper.i(TAG, "-------GSON TO JSON------" + parentObject.toString());

				new ServerRequest(context,
						AppConstants.URL_GET_USER_CHALLENGE,
						parentObject, iResponseCallback);

			} else {
				LogWrapper.e(TAG, "requestSetUserDeviceVO is null");
				iResponseCallback
						.onResponseError(
								AppConstants.URL_GET_USER_CHALLENGE,
								AppConstants.ERROR_STRING,
								new ErrorResponse(AppConstants.ERROR_NULL));
			}
		} catch (Exception e) {
			e.printStackTrace();
			iResponseCallback
					.onResponseError(
							AppConstants.URL_GET_USER_CHALLENGE,
							AppConstants.ERROR_STRING,
							new ErrorResponse(AppConstants.ERROR_NULL));
		}

		return null;
	}
}
