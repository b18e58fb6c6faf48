/*
 * Builds the home screen: the installed and stored WhatsApp version strings, an update button, a
 * ViewPager with a circle indicator, and buttons that open tutorials. The host Activity must
 * implement OnActionPerformed. A tutorial button either starts an AsyncGetJson download, whose
 * result the task delivers to the Activity, or asks the Activity directly to show the tutorials.
 * init runs from onActivityCreated, before onResume reads the views it wires up. The language code
 * read in onCreate is compared on every resume, so the texts are reset after a language change.
 */
package tablet.whatsappinfo.pc.fragments;

import android.app.Activity;
import android.app.AlarmManager;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.viewpagerindicator.CirclePageIndicator;
import com.telsara.tablet.R;

import tablet.whatsappinfo.pc.adapters.ViewPagerAdapter;
import tablet.whatsappinfo.pc.application.WhatsAppTabletPC;
import tablet.whatsappinfo.pc.asynctasks.AsyncGetJson;
import tablet.whatsappinfo.pc.constants.FRAGMENT_ACTIONS;
import tablet.whatsappinfo.pc.constants.REQUESTS_IDS;
import tablet.whatsappinfo.pc.interfaces.OnActionPerformed;
import tablet.whatsappinfo.pc.utils.HandleSharePref;
import tablet.whatsappinfo.pc.utils.Utils;

public class FragmentMain extends Fragment implements View.OnClickListener {
	final String tag = "FragmentMain";
	public ViewPager viewPager;
	public RelativeLayout layoutView;
	OnActionPerformed listener;
	RelativeLayout layoutUpdateWhatsapp;
	TextView textViewRemoteVers;
	/**
	 * The language code in use when the texts were last set; onResume compares against it and
	 * setUpTexts updates it.
	 */
	String languageOnCreate = "";

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		listener = (OnActionPerformed) activity;
	}

	@Override
	public void onResume() {
		super.onResume();
		updateWhatsappComVersion();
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
		View v = inflater.inflate(R.layout.fragment_main, container, false);
		return v;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		init();
	}

	public void init() {
		getView().findViewById(R.id.layoutMoreTutorials).setOnClickListener(this);
		getView().findViewById(R.id.imageViewShowTutorial).setOnClickListener(this);
		layoutView = (RelativeLayout) getView().findViewById(R.id.layoutView);
		layoutUpdateWhatsapp = (RelativeLayout) getView().findViewById(R.id.layoutUpdateWhatsapp);
		layoutUpdateWhatsapp.setOnClickListener(this);
		// Stays hidden until updateWhatsappComVersion finds the stored comparison flag set. Once
		// shown, this class never hides it again while the view exists.
		layoutUpdateWhatsapp.setVisibility(View.INVISIBLE);
		textViewRemoteVers = (TextView) getView().findViewById(R.id.textViewWhatsappVersion);
		((TextView) getView().findViewById(R.id.textViewLocalVersion)).setText(Utils.getWhatsAppVersionName(getActivity()));
		viewPager = (ViewPager) getView().findViewById(R.id.viewPager);
		ViewPagerAdapter adapter = new ViewPagerAdapter(getActivity());
		viewPager.setAdapter(adapter);
		CirclePageIndicator indicator = (CirclePageIndicator) getView().findViewById(R.id.indicator);
		indicator.setViewPager(viewPager);
	}

	public void updateWhatsappComVersion() {
		// Reads only values already stored in shared preferences; this method makes no network
		// request.
		textViewRemoteVers.setText(HandleSharePref.getWhatsAppWhatsAppComVersion(getActivity()));
		if (HandleSharePref.getLocalVsWhatsAppCom(getActivity())) {
			layoutUpdateWhatsapp.setVisibility(View.VISIBLE);
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.layoutUpdateWhatsapp:
				Utils.downloadVersion(getActivity());
				break;
			case R.id.layoutMoreTutorials:
				// 3 is the id of this button's tutorial set. When online, the set is fetched only
				// if it is due by timeToUpdate, which includes the case where it was never
				// updated. Otherwise the cached copy is used if one exists.
				if (WhatsAppTabletPC.thereIsConnection(getActivity()) && timeToUpdate(3)) {
					String url = getResources().getString(R.string.app_url_infowhatsapp);
					// Shows the R.string.loading text while the download runs; the Activity then
					// receives the result with request id LOAD_TUTORIALS_INFOWHATSAPP and a from
					// value of 0.
					AsyncGetJson get = new AsyncGetJson(getActivity(), url, R.string.loading, REQUESTS_IDS.LOAD_TUTORIALS_INFOWHATSAPP, 0);
					get.execute();
				} else {
					// Reached offline or when the data is still fresh. Whether set 3 is cached for
					// the current language decides between showing the list and a no-connection
					// toast.
					if (HandleSharePref.isContentInCache(getActivity(), HandleSharePref.getLanguageCode(getActivity()), String.valueOf(3))) {
						listener.onActionPerformed(FRAGMENT_ACTIONS.SHOW_LIST_OF_TUTORIALS);
					} else {
						Toast.makeText(getActivity(), R.string.no_connection, Toast.LENGTH_LONG).show();
					}
				}
				break;
			case R.id.imageViewShowTutorial:
				String url;
				int request;
				// Fetches when online and this page's set was never updated (timestamp 0) or its data
				// is stale; otherwise it shows the tutorial.
				if(WhatsAppTabletPC.thereIsConnection(getActivity()) && (HandleSharePref.getTimeLastUpdate(getActivity(), String.valueOf(viewPager.getCurrentItem())) ==0 ||
						timeToUpdate(viewPager.getCurrentItem()))){
					// Page 0 uses the tablet feed; every other page uses the PC feed.
					if (viewPager.getCurrentItem() == 0) {
						url = getResources().getString(R.string.app_url_tablet);
						request = REQUESTS_IDS.LOAD_TUTORIALS_TABLET;
					} else {
						url = getResources().getString(R.string.app_url_pc);
						request = REQUESTS_IDS.LOAD_TUTORIALS_PC;
					}
					AsyncGetJson get = new AsyncGetJson(getActivity(), url, R.string.loading, request, 0);
					get.execute();
				}else{
					// Reached offline as well as when the data is fresh; unlike the more-tutorials
					// branch, no cache check is made before asking the host.
					listener.onActionPerformed(FRAGMENT_ACTIONS.SHOW_TUTORIAL);
				}
				break;
		}
	}

	// More than three days since the last update of this tutorial set
	public boolean timeToUpdate(int TUTO_ID) {
		// Integer division rounds down to whole days. A last update 4.5 days ago gives 4, which is
		// over 3 and so true; 3.9 days gives 3, which is false, so at least four full days must
		// pass. Math.abs treats a timestamp in the future the same way. A stored timestamp of 0
		// gives the whole day count since the epoch, so a set that was never updated is always
		// due.
		return Math.abs((System.currentTimeMillis() - HandleSharePref.getTimeLastUpdate(getActivity(), String.valueOf(TUTO_ID))) / AlarmManager.INTERVAL_DAY) > 3;
	}

	public void setUpTexts() {
		// Updated first, so later resumes skip this until the language changes again.
		languageOnCreate = HandleSharePref.getLanguageCode(getActivity());
		((TextView) getView().findViewById(R.id.textViewTitle1)).setText(R.string.version_in_whatsapp);
		((TextView) getView().findViewById(R.id.textViewTitle)).setText(R.string.installed_version);
		((TextView) getView().findViewById(R.id.textViewUpdateWhatsapp)).setText(R.string.update_whatsapp);
		((TextView) getView().findViewById(R.id.textViewMoreTutos)).setText(R.string.more_tutorials);
		// A new adapter makes the pager rebuild its pages after the text change.
		ViewPagerAdapter adapter = new ViewPagerAdapter(getActivity());
		viewPager.setAdapter(adapter);
	}
}
