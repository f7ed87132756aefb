/*
 * Builds a plain-text crash report from four strings passed to execute and mails it through
 * MiscUtils on a worker thread, appending the app version read from string resources.
 */
package com.syratix.app.service.async;

import android.content.Context;
import android.os.AsyncTask;

import com.syratix.app.R;
import com.syratix.app.common.log.LogWrapper;
import com.syratix.app.common.log.MiscUtils;
import com.syratix.app.common.Util.AppConstants;

public class ExceptionReportEmailTask extends AsyncTask<String, Void, Void> {

	private Context context;

	@Override
	protected void onPreExecute() {

		super.onPreExecute();

	}

	@Override
	protected Void doInBackground(String... param) {

		try {

			// Expects at least four parameters in this order: call name, request, response and
			// exception. Fewer raise an ArrayIndexOutOfBoundsException, which the catch below only
			// logs.
			String content = "ajaxCall : " + param[0] + "\n\nRequest :"
					+ param[1] + "\n\nResponse : " + param[2]
					+ "\n\nException :" + param[3] + "\n\nApp version :"
					+ context.getString(R.string.app_version);

			MiscUtils.sendException(AppConstants.EMAIL_ADREESS_FROM,
					AppConstants.EMAIL_ADREESS_PASSWORD,
					AppConstants.EMAIL_ADDRESS_TO, content);

		} catch (Exception e) {
			e.printStackTrace();
			LogWrapper.e("Files", "exception");
		}

		return null;
	}

	@Override
	protected void onPostExecute(Void result) {
		super.onPostExecute(result);
	}

	public ExceptionReportEmailTask(Context context) {
		this.context = context;

	}
}
