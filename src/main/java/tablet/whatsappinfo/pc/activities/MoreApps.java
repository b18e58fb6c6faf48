/*
 * Lists apps described by a downloaded JSON document whose "apps" array gives each app's name,
 * description, icon URL and package. onCreate starts AsyncGetJson, and its result arrives in
 * onAsyncTaskFinished. A document that parses is saved through HandleSharePref; otherwise the
 * saved copy is used, so the wall still works offline. The parsed entries fill apps, and the same
 * positions index the adapter rows, the icon list given to ImageDownloader and the store link
 * opened on a click.
 */
package tablet.whatsappinfo.pc.activities;

import android.app.ListActivity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.telsara.tablet.R;

import java.io.File;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

import tablet.whatsappinfo.pc.asynctasks.AsyncGetJson;
import tablet.whatsappinfo.pc.constants.URLS;
import tablet.whatsappinfo.pc.interfaces.OnAsyncTaskFinished;
import tablet.whatsappinfo.pc.utils.HandleSharePref;
import tablet.whatsappinfo.pc.utils.ImageDownloader;
import tablet.whatsappinfo.pc.utils.Logs;

/**
 * The app wall: the apps of the JSON at URLS.DROP_BOX_LINK, kept for offline use.
 */
public class MoreApps extends ListActivity implements OnAsyncTaskFinished {
	final String tag = "MoreApps";
	/**
	 * Filled only in onAsyncTaskFinished; every row position indexes into it.
	 */
	final ArrayList<JSONObject> apps = new ArrayList<JSONObject>();
	/**
	 * Null until a list has been parsed; getView relies on it being set before the adapter is.
	 */
	ImageDownloader imageDownloader;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		new AsyncGetJson(this, URLS.DROP_BOX_LINK, R.string.loading, 0, 0).execute();
	}

	@Override
	public void onAsyncTaskFinished(String content, int id, int from) {
		JSONArray list = parse(content);
		if (list != null) {
			// Only content that parsed is stored, so a failed download never overwrites the last
			// good copy.
			HandleSharePref.saveJson(this, content);
		} else {
			list = parse(HandleSharePref.getJson(this));
		}
		// Neither the download nor the saved copy held a list, so the activity stays empty and
		// shows a message.
		if (list == null) {
			Toast.makeText(this, R.string.no_connection, Toast.LENGTH_LONG).show();
			return;
		}
		ArrayList<String> icons = new ArrayList<String>();
		for (int i = 0; i < list.length(); i++) {
			apps.add(list.optJSONObject(i));
			// icons is kept in step with apps, so position i of the downloader matches row i.
			icons.add(apps.get(i).optString("icon"));
		}
		imageDownloader = new ImageDownloader(this, icons, null, getCacheDir() + File.separator);
		// The adapter is set last, once imageDownloader exists.
		setListAdapter(new AppsAdapter());
	}

	/**
	 * Returns the "apps" array, or null when content does not parse or has no such array.
	 */
	JSONArray parse(String content) {
		try {
			return new JSONObject(content).getJSONArray("apps");
		} catch (Exception e) {
			Logs.d(tag, e);
			return null;
		}
	}

	@Override
	protected void onListItemClick(ListView l, View v, int position, long id) {
		// The entry's "package" field fills the format placeholder of URLS.GOOGLE_PLAY_LINK.
		startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(String.format(URLS.GOOGLE_PLAY_LINK,
				apps.get(position).optString("package")))));
	}

	class AppsAdapter extends BaseAdapter {

		@Override
		public int getCount() {
			return apps.size();
		}

		@Override
		public Object getItem(int position) {
			return apps.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			// Reuses a recycled row when one is given and inflates a new one otherwise.
			if (convertView == null)
				convertView = LayoutInflater.from(MoreApps.this).inflate(R.layout.view_more_apps, parent, false);
			((TextView) convertView.findViewById(R.id.tvTitle)).setText(apps.get(position).optString("name"));
			((TextView) convertView.findViewById(R.id.tvDescription)).setText(apps.get(position).optString(
					"description"));
			imageDownloader.drawPageImageView((ImageView) convertView.findViewById(R.id.ivIcon), position);
			return convertView;
		}
	}
}
