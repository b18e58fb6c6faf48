/*
 * Supplies a ViewPager with one centred text page per string in TEXTS, built in code rather than
 * inflated.
 */
package tablet.whatsappinfo.pc.adapters;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.telsara.tablet.R;

import tablet.whatsappinfo.pc.components.RobLightTextView;

/**
 * The two tutorial pages: tablet (page 0) and PC (page 1).
 */
public class ViewPagerAdapter extends PagerAdapter {
	private static final int[] TEXTS = new int[] { R.string.tutorial_tablet, R.string.tutorial_pc };
	private final Context mContext;

	public ViewPagerAdapter(Context context) {
		mContext = context;
	}

	@Override
	public int getCount() {
		return TEXTS.length;
	}

	@Override
	public Object instantiateItem(ViewGroup container, int position) {
		// The page view is created here, added to the container and returned as the page's key.
		TextView page = new RobLightTextView(mContext);
		page.setText(TEXTS[position]);
		page.setGravity(Gravity.CENTER);
		page.setTextSize(24);
		container.addView(page);
		return page;
	}

	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		// The key is the view itself, so it can be removed directly.
		container.removeView((View) object);
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		// Identity holds because instantiateItem returns the very view it added.
		return view == object;
	}
}
