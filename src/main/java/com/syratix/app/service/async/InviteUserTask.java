/*
 * Submits an invite-user request built from a ChallengeEnvelope on a worker thread. Gson turns the
 * envelope into a JSON string, which is reparsed as a JSONObject and handed with the callback to a
 * ServerRequest for the invite-user endpoint. A null envelope, or any exception during this, is
 * reported via onResponseError.
 */
package com.syratix.app.service.async;

import app.model.ChallengeEnvelope;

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
public class InviteUserTask extends AsyncTask<Void, Void, Void> {

	private static final String TAG = "Q";
	private Context context;
	private ChallengeEnvelope requestInviteUserVO;
	private ResponseCallback iResponseCallback;

	@Override
	protected Void doInBackground(Void... params) {

		try {
			if (requestInviteUserVO != null) {
				Gson gson = new Gson();
				// Request
				JSONObject jsonObject = new JSONObject(gson.toJson(requestInviteUserVO));
				// The full serialized payload is written at error log level before the request is
				// built.
				LogWrapper.e(TAG, "-------GSON TO JSON------"
						+ jsonObject.toString());

				new ServerRequest(
						context,
						AppConstants.URL_INVITE_USER,
						jsonObject, iResponseCallback);

			} else {
				LogWrapper.e(TAG, "requestSetUserDeviceVO is null");
				iResponseCallback.onResponseError(AppConstants.URL_INVITE_USER,
						AppConstants.ERROR_STRING, new ErrorResponse(
								AppConstants.ERROR_NULL));
			}
		} catch (Exception e) {
			e.printStackTrace();
			// The error carries the endpoint constant, so a callback shared by several tasks can
			// tell which request failed.
			iResponseCallback.onResponseError(AppConstants.URL_INVITE_USER,
					AppConstants.ERROR_STRING, new ErrorResponse(
							AppConstants.ERROR_NULL));
		}

		return null;
	}

	public InviteUserTask(Context context, ChallengeEnvelope requestInviteUserVO,
			ResponseCallback iResponseCallback) {
		this.context = context;
		this.requestInviteUserVO = requestInviteUserVO;
		this.iResponseCallback = iResponseCallback;
	}

}
