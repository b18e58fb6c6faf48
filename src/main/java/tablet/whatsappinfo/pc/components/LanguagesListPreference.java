/*
 * Replaces a ListPreference's stock choice dialog with a list of language rows, each showing a
 * flag, a label and a check mark on the current choice. onPrepareDialogBuilder reads the entries
 * and values each time the dialog opens and hands them to an inner adapter. Each row's own click
 * listener writes the chosen value to the default shared preferences under "appLanguage" and
 * closes the dialog. The check mark compares each row's value, ignoring case, with the stored
 * value.
 */
package tablet.whatsappinfo.pc.components;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.preference.ListPreference;
import android.preference.PreferenceManager;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.telsara.tablet.R;

public class LanguagesListPreference extends ListPreference {
	CharSequence[] entries;
	CharSequence[] entryValues;
	Context mContext;
	CustomListPreferenceAdapter customListPreferenceAdapter = null;
	SharedPreferences prefs;
	SharedPreferences.Editor editor;
	private LayoutInflater mInflater;
	/**
	 * Matched to entries by index, so entry i shows flags[i]. The entries must be in this order
	 * and number at most six, or getView throws ArrayIndexOutOfBoundsException.
	 */
	private int[] flags = new int[] {
		R.drawable.flag_en_us,	
		R.drawable.flag_es,	
		R.drawable.flag_it,	
		R.drawable.flag_de,	
		R.drawable.flag_fr1,
		R.drawable.flag_pt
	};

	public LanguagesListPreference(Context context, AttributeSet attrs) {
		super(context, attrs);
		mContext = context;
		mInflater = LayoutInflater.from(context);
		prefs = PreferenceManager.getDefaultSharedPreferences(mContext);
		editor = prefs.edit();
	}

	@Override
	protected void onPrepareDialogBuilder(AlertDialog.Builder builder) {
		entries = getEntries();
		entryValues = getEntryValues();

		customListPreferenceAdapter = new CustomListPreferenceAdapter(mContext);

		builder.setAdapter(customListPreferenceAdapter, new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				// Clicks are handled by each row's layout.
			}
		});
		// Null text leaves the dialog without a positive button, so a choice is made only by
		// tapping a row.
		builder.setPositiveButton(null, null);
	}

	private class CustomListPreferenceAdapter extends BaseAdapter {

		public CustomListPreferenceAdapter(Context context) {
		}

		@Override
		public int getCount() {
			return entries.length;
		}

		@Override
		public Object getItem(int position) {
			return position;
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			ViewHolder holder;

			if (convertView == null) {
				convertView = mInflater.inflate(R.layout.list_item_language, parent, false);
				holder = new ViewHolder();
				holder.layout = (RelativeLayout) convertView.findViewById(R.id.layout);
				holder.textViewLanguage = (TextView) convertView.findViewById(R.id.textViewlanguage);
				holder.imageViewFlag = (ImageView) convertView.findViewById(R.id.imageViewFlag);
				holder.imageViewSelected = (ImageView) convertView.findViewById(R.id.imageView1);
				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}

			// Captured for each bind, so the listener set below stores the value of the position
			// this possibly recycled row now shows.
			final String value = String.valueOf(entryValues[position]);
			holder.layout.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					// Writes the key directly through the editor rather than through setValue, so
					// the preference's change listener is not called. commit finishes the write
					// before the dialog closes.
					editor.putString("appLanguage", value);
					editor.commit();
					Dialog mDialog = getDialog();
					mDialog.dismiss();
				}
			});
			
			holder.textViewLanguage.setText(entries[position]);
			holder.imageViewFlag.setImageResource(flags[position]);
			// The empty default means no row is checked until a language has been stored.
			if ( value.equalsIgnoreCase(prefs.getString("appLanguage", ""))) {
				holder.imageViewSelected.setImageResource(R.drawable.checkbox_checked1);
			} else {
				// Cleared explicitly because a recycled row may still show the check from another
				// position.
				holder.imageViewSelected.setImageResource(android.R.color.transparent);
			}

			return convertView;
		}

		class ViewHolder {
			private RelativeLayout layout;
			private TextView textViewLanguage;
			private ImageView imageViewFlag;
			private ImageView imageViewSelected;
		}
	}
}
