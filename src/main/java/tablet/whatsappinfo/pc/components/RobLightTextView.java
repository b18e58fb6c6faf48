/*
 * A TextView that draws its text in the Roboto Light font, loaded from the app assets at
 * fonts/Roboto-Light.ttf. The two shorter constructors chain into the three-argument one, which
 * sets the typeface. mTypeface is an instance field, so the font is created once for each view.
 */
package tablet.whatsappinfo.pc.components;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.widget.TextView;

public class RobLightTextView extends TextView {

	private Typeface mTypeface;

	public RobLightTextView(Context context) {
		this(context, null);
	}

	public RobLightTextView(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public RobLightTextView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		if (mTypeface == null) {
			mTypeface = Typeface.createFromAsset(context.getAssets(), "fonts/Roboto-Light.ttf");
		}
		setTypeface(mTypeface);
	}
}
