/*
 * Collects the app's activity log and mails it. On the worker thread, the task deletes every file
 * in the log directory, asks the shared log writer held by SplashActivity to write the activity
 * log at debug level, waits thirty seconds, and then sends one attachment through MiscUtils. Paths
 * come from SplashActivity.logWriter, so it must be set before this task runs.
 * sendEmailWithMultipleAttachments is a separate path that hands files to an email app through a
 * chooser intent; the task itself does not call it.
 */
package com.syratix.app.service.async;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;

import com.syratix.app.R;
import com.syratix.app.common.Util.AppConstants;
import com.syratix.app.common.log.LogException;
import com.syratix.app.common.log.LogLevel;
import com.syratix.app.common.log.LogWrapper;
import com.syratix.app.common.log.MiscUtils;
import com.syratix.app.view.SplashActivity;

import java.io.File;
import java.util.ArrayList;

public class LogFileEmailTask extends AsyncTask<Void, Void, Void> {

	private Context context;

	@Override
	protected void onPreExecute() {

		super.onPreExecute();

	}

	@Override
	protected Void doInBackground(Void... arg0) {

		try {
			LogWrapper.e("APP VERSION : ",
					context.getString(R.string.app_version));

			String logpath = SplashActivity.logWriter.getFilePath(context,
					"ExampleApp");
			File dir = new File(logpath);

			// Clearing old files first means only the log written next is in the directory when it
			// is mailed; a missing directory skips the clearing.
			if (dir.exists()) {
				File[] files = dir.listFiles();

				LogWrapper.e("Total Files", files.length + "");
				for (int i = 0; i < files.length; ++i) {
					File filename = files[i];

					boolean toDelete = filename.delete();

					LogWrapper.e("Deleted Files", filename.getName()
							+ " : " + toDelete);

				}

			}

			SplashActivity.logWriter.writeActivityLogToFile(context,
					"ExampleApp", LogLevel.DEBUG);

			// give the log writer time to fill the file before it is mailed
			Thread.sleep(30 * 1000);

			getLogFile();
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

	public LogFileEmailTask(Context context) {
		this.context = context;

	}

	/**
	 * Rebuilds the log path and, only if that directory exists, mails the file ExampleApp.txt.0
	 * under the writer's base path, obtained by calling getFilePath with an empty name. Send
	 * failures are only printed.
	 */
	public void getLogFile() throws LogException {

		String logpath = SplashActivity.logWriter.getFilePath(context,
				"ExampleApp");

		File dir = new File(logpath);
		File[] arrayFile;
		if (dir.exists()) {

			ArrayList<String> filepaths = new ArrayList<String>();

			arrayFile = dir.listFiles();
			LogWrapper.e("Files", "Size: " + arrayFile.length);

			String emailAttachments[] = new String[3];

			emailAttachments[0] = SplashActivity.logWriter.getFilePath(context, "")
					+ File.separator + "ExampleApp.txt.0";
			try {

				MiscUtils.sendEmail(AppConstants.EMAIL_ADREESS_SUBJECT
						+ context.getString(R.string.app_version),
						AppConstants.EMAIL_ADREESS_FROM,
						AppConstants.EMAIL_ADREESS_PASSWORD,
						AppConstants.EMAIL_ADDRESS_TO, emailAttachments[0]);

			} catch (Exception e) {
				e.printStackTrace();
			}

		} else {
			LogWrapper.e("Files", "File does not exists");
		}
	}

	/**
	 * Builds an ACTION_SEND_MULTIPLE intent addressed to the given To, Cc and Bcc arrays and shows
	 * it in a chooser. Returns true once startActivity returns.
	 */
	public boolean sendEmailWithMultipleAttachments(Context context,
			String[] sendTo, String[] ccto, String[] bccto,
			String emailSubject, String emailbody, ArrayList<String> attachment)
			throws ActivityNotFoundException {

		Intent emailIntent = new Intent(Intent.ACTION_SEND_MULTIPLE);

		emailIntent.setType("message/rfc822");

		emailIntent.putExtra(Intent.EXTRA_EMAIL, sendTo);

		emailIntent.putExtra(Intent.EXTRA_CC, ccto);

		emailIntent.putExtra(Intent.EXTRA_BCC, bccto);

		emailIntent.putExtra(Intent.EXTRA_SUBJECT, emailSubject);

		ArrayList<String> extra_text = new ArrayList<String>();
		extra_text.add("Your text here");

		emailIntent
				.putStringArrayListExtra(Intent.EXTRA_TEXT, extra_text);

		if (attachment != null) {

			ArrayList<Uri> uriList = new ArrayList<Uri>();
			// Paths whose file does not exist are skipped, so the attachment list may be shorter
			// than the input or empty; a null list adds no stream extra at all.
			for (String attach : attachment) {
				File file = new File(attach);
				if (file.exists())
					uriList.add(Uri.fromFile(file));

			}

			emailIntent.putParcelableArrayListExtra(Intent.EXTRA_STREAM,
					uriList);

		}

		context.startActivity(Intent.createChooser(emailIntent, "Sent mail"));

		return true;

	}

}
