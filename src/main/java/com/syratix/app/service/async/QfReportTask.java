/*
 * Requests the report named by URL_GET_Q_FACTOR_REPORT on a worker thread. The UserRequest is
 * serialized with Gson, reparsed into a JSONObject and given with the callback to a ServerRequest
 * for that endpoint. A null request object, or any exception while building it, is reported
 * through onResponseError.
 */
package com.syratix.app.service.async;

import app.model.UserRequest;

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
public class QfReportTask extends AsyncTask<Void, Void, Void> {

	private static final String TAG = "P";
	private Context context;
	private UserRequest requestVO;
	private ResponseCallback iResponseCallback;

	@Override
	protected Void doInBackground(Void... params) {

		try {
			if (requestVO != null) {
				Gson gson = new Gson();
				// Request
				JSONObject jsonObject = new JSONObject(gson.toJson(requestVO));
				// Logs the whole serialized request at error level, including every field of the
				// UserRequest.
				LogWrapper.e(TAG, "-------GSON TO JSON------"
						+ jsonObject.toString());

				new ServerRequest(
						context,
						AppConstants.URL_GET_Q_FACTOR_REPORT,
						jsonObject, iResponseCallback);

			} else {
				LogWrapper.e(TAG, "requestSetUserDeviceVO is null");
				// The callback is invoked here on the worker thread, not the UI thread, so it must
				// not touch views directly.
				iResponseCallback.onResponseError(AppConstants.URL_GET_Q_FACTOR_REPORT,
						AppConstants.ERROR_STRING, new ErrorResponse(
								AppConstants.ERROR_NULL));
			}
		} catch (Exception e) {
			e.printStackTrace();
			iResponseCallback.onResponseError(AppConstants.URL_GET_Q_FACTOR_REPORT,
					AppConstants.ERROR_STRING, new ErrorResponse(
							AppConstants.ERROR_NULL));
		}

		return null;
	}

	public QfReportTask(Context context, UserRequest requestVO,
			ResponseCallback iResponseCallback) {
		this.context = context;
		this.requestVO = requestVO;
		this.iResponseCallback = iResponseCallback;
	}

}
