/*
 * Shows one tutorial set as an expandable list of menu groups and their entries.
 * UpdateUI.setUpExpList fills the list from the set id in the "pos" argument, which is 0 when
 * there are no arguments. A tapped entry is handled by its type: a store redirect opens the Play
 * Store for a package id, a video opens its URL with ACTION_VIEW, and a content entry keeps its
 * text and name in public fields before asking the host to show the content. The host must
 * implement OnActionPerformed and must be a Main, because init casts it to Main.
 */
package tablet.whatsappinfo.pc.fragments;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ExpandableListView;
import android.widget.Toast;

import com.telsara.tablet.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import tablet.whatsappinfo.pc.activities.Main;
import tablet.whatsappinfo.pc.adapters.ExpandableListAdapter;
import tablet.whatsappinfo.pc.constants.FRAGMENT_ACTIONS;
import tablet.whatsappinfo.pc.interfaces.OnActionPerformed;
import tablet.whatsappinfo.pc.model.Menu;
import tablet.whatsappinfo.pc.model.MenuAtributos;
import tablet.whatsappinfo.pc.utils.HandleSharePref;
import tablet.whatsappinfo.pc.utils.Logs;
import tablet.whatsappinfo.pc.utils.UpdateUI;

public class FragmentTutorials extends Fragment implements ExpandableListView.OnChildClickListener {

	ExpandableListView expListView;
	ExpandableListAdapter adapter;
	List<Menu> listDataHeader;
	OnActionPerformed listener;
	/**
	 * Filled by process just before SHOW_TUTORIAL_CONTENT is sent; they hold the last content
	 * entry tapped.
	 */
	public String content;
	public String name;
	/**
	 * Children are keyed by each header's getName(), so headers with the same name share one child
	 * list.
	 */
	HashMap<String, List<MenuAtributos>> listDataChild;
	final String tag = "FragmentTutorials";
	String languageOnCreate = "";

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		listener = (OnActionPerformed) activity;
	}

	@Override
	public void onResume() {
		super.onResume();
		if (!languageOnCreate.equals(HandleSharePref.getLanguageCode(getActivity()))) {
			setUpTexts();
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		languageOnCreate = HandleSharePref.getLanguageCode(getActivity());
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View v = inflater.inflate(R.layout.fragment_tutorials, container, false);
		return v;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		init();
	}

	public void init() {
		((Main) getActivity()).textViewTitle.setText("");

		expListView = (ExpandableListView) getView().findViewById(R.id.expandableListView1);
		// Null removes the default expand and collapse arrow.
		expListView.setGroupIndicator(null);
		listDataHeader = new ArrayList<Menu>();
		listDataChild = new HashMap<String, List<MenuAtributos>>();
		int TUTO_ID = 0;
		Bundle bundle = getArguments();
		if (bundle != null) {
			// getInt returns 0 when "pos" is missing, the same as the default above.
			TUTO_ID = bundle.getInt("pos");
		}
		// Fills the header list and the child map in place before the adapter below is built from
		// them.
		UpdateUI.setUpExpList(getActivity(), String.valueOf(TUTO_ID), listDataHeader, listDataChild);

		adapter = new ExpandableListAdapter(getActivity(), listDataHeader, listDataChild);

		expListView.setAdapter(adapter);
		expListView.setOnChildClickListener(this);
	}

	public void setUpTexts() {
		languageOnCreate = HandleSharePref.getLanguageCode(getActivity());
	}

	@Override
	public boolean onChildClick(ExpandableListView parent, View v, int groupPosition, int childPosition, long id) {
		// Finds the group's children by the header's name, then the tapped child by its position.
		MenuAtributos attr = listDataChild.get(listDataHeader.get(groupPosition).getName()).get(childPosition);
		if (attr != null) {
			try {
				// Any exception during dispatch, such as one from a null type, is logged and the
				// tap is ignored.
				process(attr.getTipo(), attr.getValor(), attr.getFile(), attr.getName());
			} catch (Exception ex) {
				Logs.d(tag, ex);
			}
		}
		// Returning false tells the list view the click was not consumed here.
		return false;
	}

	public void process(String tipo, String valor, String file, String name) {
		// Types are matched ignoring case; an unknown type does nothing.
		if (tipo.equalsIgnoreCase("REDIRECCIONAR")) {
			launchGooglePlay(valor);

		} else if (tipo.equalsIgnoreCase("VIDEO")) {
			try {
				Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(valor));
				startActivity(intent);
			} catch (Exception ex) {
				// Covers failures such as no app being able to open the URL.
				Toast.makeText(getActivity(), R.string.error_loading_data, Toast.LENGTH_SHORT).show();
			}
		} else if (tipo.equalsIgnoreCase("CONTENIDO")) {
			content = valor;
			this.name = name;
			listener.onActionPerformed(FRAGMENT_ACTIONS.SHOW_TUTORIAL_CONTENT);
		}
	}

	public void launchGooglePlay(String valor) {
		try {
			// The package id is everything after the last '='; for example "...details?id=com.x.y"
			// gives "com.x.y". A value with no '=' is used whole, because lastIndexOf returns -1.
			// The market scheme is tried first.
			Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + valor.substring(valor.lastIndexOf("=") + 1)));
			startActivity(intent);
		} catch (ActivityNotFoundException e) {
			try {
				// Falls back to the web store page when no app handles the market scheme; if that
				// also fails, a toast is shown.
				Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("http://play.google.com/store/apps/details?id="
						+ valor.substring(valor.lastIndexOf("=") + 1)));
				startActivity(intent);
			} catch (ActivityNotFoundException ex) {
				Toast.makeText(getActivity(), R.string.error_loading_data, Toast.LENGTH_LONG).show();
			}

		}
	}
}
