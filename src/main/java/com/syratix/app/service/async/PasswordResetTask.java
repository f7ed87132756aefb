/*
 * Requests a password reset for an email address on a worker thread. The address goes into a small
 * JSON object whose string form is added as the form-data parameter of a ServerRequest for the
 * reset endpoint, and that request is then sent.
 */
package com.syratix.app.service.async;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.AsyncTask;

import com.syratix.app.common.Util.AppConstants;
import com.syratix.app.common.Util.ServerRequest;
import com.syratix.app.common.log.LogWrapper;
import app.callback2.ResponseCallback;

import org.json.JSONObject;

public class PasswordResetTask extends AsyncTask<Void, Void, Void> {
	private ProgressDialog prDialog = null;
	private Context context;
	private String emailaddress;
	private ResponseCallback iResponseCallback;

	@Override
	protected void onPreExecute() {

		super.onPreExecute();
	}

	@Override
	protected Void doInBackground(Void... params) {

		try {
			ServerRequest serverRequest = new ServerRequest(
					context,
					AppConstants.URL_PASSWORD_RESET,
					iResponseCallback);
			JSONObject jsonObj = new JSONObject();
			jsonObj.put(AppConstants.JSON_EMAIL_ADDRESS, emailaddress);
			LogWrapper.d("AsyncPasswordReset",
					"Request:: " + jsonObj.toString());
			// The JSON travels as a string inside a form field, rather than as the request object
			// the other tasks here pass to ServerRequest.
			serverRequest.addParam(AppConstants.JSON_FORM_DATA,
					jsonObj.toString());
			serverRequest.send();
		} catch (Exception e) {
			// Errors are only printed; the callback hears nothing.
			e.printStackTrace();
		}

		return null;
	}

	@Override
	protected void onPostExecute(Void result) {
		super.onPostExecute(result);
	}

	public PasswordResetTask(Context context, String emailaddress,
			ResponseCallback iResponseCallback) {
		this.context = context;
		this.emailaddress = emailaddress;
		this.iResponseCallback = iResponseCallback;
	}
}
