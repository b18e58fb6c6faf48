/*
 * A TextView that draws its text in the Roboto Thin font, loaded from the app assets at
 * fonts/Roboto-Thin.ttf. The two shorter constructors chain into the three-argument one, which
 * sets the typeface. mTypeface is an instance field, so the font is created once for each view.
 */
package tablet.whatsappinfo.pc.components;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.widget.TextView;

public class RobThinTextView extends TextView {

	private Typeface mTypeface;

	public RobThinTextView(Context context) {
		this(context, null);
	}

	public RobThinTextView(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public RobThinTextView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		if (mTypeface == null) {
			mTypeface = Typeface.createFromAsset(context.getAssets(), "fonts/Roboto-Thin.ttf");
		}
		setTypeface(mTypeface);
	}
}
