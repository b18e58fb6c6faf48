/*
 * Fetches a string from a URL off the main thread and hands it back to the Context that created
 * the task, which must implement OnAsyncTaskFinished because the constructor casts it. When
 * stringId is not -1, a non-cancelable progress dialog shows that string resource while the
 * download runs. onPostExecute dismisses the dialog, passes the result on with the caller's
 * request id and from value, then drops its references to the listener and the dialog.
 */
package tablet.whatsappinfo.pc.asynctasks;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.AsyncTask;

import tablet.whatsappinfo.pc.interfaces.OnAsyncTaskFinished;
import tablet.whatsappinfo.pc.utils.HttpHelper;

public class AsyncGetJson extends AsyncTask<Void, Void, String> {
	String url;
	ProgressDialog dialog;
	Context context;
	int stringId = -1;
	String tag = "AsyncGetJson";
	int requestId;
	OnAsyncTaskFinished listener;
	int from;

	public AsyncGetJson(Context ctx, String url, int stringId, int request, int from) {
		this.url = url;
		context = ctx;
		this.stringId = stringId;
		this.requestId = request;
		this.from = from;
		dialog = new ProgressDialog(context);
		// The cast throws ClassCastException here, at construction, if the Context does not
		// implement OnAsyncTaskFinished.
		listener = (OnAsyncTaskFinished) context;
	}

	@Override
	protected void onPreExecute() {
		super.onPreExecute();
		if (stringId != -1) {
			dialog.setMessage(context.getResources().getString(stringId));
			dialog.setCancelable(false);
			dialog.show();
		}
	}

	@Override
	protected String doInBackground(Void... params) {
		return HttpHelper.loadString(context, url);
	}

	@Override
	protected void onPostExecute(String json) {
		super.onPostExecute(json);
		try {
			if (dialog.isShowing()) {
				dialog.dismiss();
			}
			listener.onAsyncTaskFinished(json, requestId, from);
		} catch (Exception ex) {
			ex.printStackTrace();
		}
		// Cleared after delivery, even when the callback threw, so the finished task no longer
		// holds the Activity or its dialog.
		listener = null;
		dialog = null;
	}
	
}
