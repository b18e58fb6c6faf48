/*
 * Expects arguments holding "name" and "content" and a host activity that is Main. When the
 * activity is created, it writes the name into Main's textViewTitle and loads the content as an
 * inline HTML page.
 */
package tablet.whatsappinfo.pc.fragments;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import com.telsara.tablet.R;

import tablet.whatsappinfo.pc.activities.Main;

/**
 * Shows the "content" argument as HTML, with the "name" argument as Main's title.
 */
public class FragmentWebview extends Fragment {

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		return inflater.inflate(R.layout.fragment_webview, container, false);
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		// Missing arguments, or a host other than Main, make this method throw.
		Bundle bundle = getArguments();
		((Main) getActivity()).textViewTitle.setText(bundle.getString("name"));
		WebView webView = (WebView) getView().findViewById(R.id.webView);
		// With null base and history URLs, the string is rendered as the page itself and decoded
		// as UTF-8, not fetched as a URL.
		webView.loadDataWithBaseURL(null, bundle.getString("content"), "text/html", "UTF-8", null);
	}
}
