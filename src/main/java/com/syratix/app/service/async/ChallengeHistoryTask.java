/*
 * Sends a user's challenge-history request on an AsyncTask worker thread. The envelope given to
 * the constructor is serialized with Gson, reparsed into a JSONObject and passed with the callback
 * to a ServerRequest for the challenge-history endpoint. A null envelope, or any exception during
 * serialization or request setup, is reported through the callback's error method instead.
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
public class ChallengeHistoryTask extends AsyncTask<Void, Void, Void> {

	private static final String TAG = "N";
	private Context context;
	private InviteVOEnvelope requestVO;
	private ResponseCallback iResponseCallback;

	/**
	 * Runs off the UI thread, so error callbacks made here also arrive on the worker thread; the
	 * task result is always null.
	 */
	@Override
	protected Void doInBackground(Void... params) {

		try {
			// A null envelope is never sent; the caller hears about it through onResponseError,
			// tagged with the endpoint constant.
			if (requestVO != null) {
				Gson gson = new Gson();
				// Request
				JSONObject jsonObject = new JSONObject(gson.toJson(requestVO));
				LogWrapper.e(TAG, "-------GSON TO JSON------"
						+ jsonObject.toString());

				new ServerRequest(
						context,
						AppConstants.URL_GET_USER_CHALLENGE_HISTORY,
						jsonObject, iResponseCallback);

			} else {
				LogWrapper.e(TAG, "requestSetUserDeviceVO is null");
				iResponseCallback.onResponseError(AppConstants.URL_GET_USER_CHALLENGE_HISTORY,
						AppConstants.ERROR_STRING, new ErrorResponse(
								AppConstants.ERROR_NULL));
			}
		} catch (Exception e) {
			e.printStackTrace();
			iResponseCallback.onResponseError(AppConstants.URL_GET_USER_CHALLENGE_HISTORY,
					AppConstants.ERROR_STRING, new ErrorResponse(
							AppConstants.ERROR_NULL));
		}

		return null;
	}

	public ChallengeHistoryTask(Context context, InviteVOEnvelope requestVO,
			ResponseCallback iResponseCallback) {
		this.context = context;
		this.requestVO = requestVO;
		this.iResponseCallback = iResponseCallback;
	}

}
