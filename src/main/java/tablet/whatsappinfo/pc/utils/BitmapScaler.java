/*
 * Works in three steps: a bounds-only pass reads the size, a subsampled decode follows, and a
 * final exact scale runs when the decoded bitmap is still too large.
 */
package tablet.whatsappinfo.pc.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.File;

/**
 * Decodes an image file scaled down so that its longer side is at most the given size.
 */
public class BitmapScaler {
	private final File file;
	private final int maxSize;

	public BitmapScaler(File file, int maxSize, Context context) {
		this.file = file;
		this.maxSize = maxSize;
	}

	public Bitmap getScaled() {
		BitmapFactory.Options bounds = new BitmapFactory.Options();
		bounds.inJustDecodeBounds = true;
		BitmapFactory.decodeFile(file.getAbsolutePath(), bounds);
		// When the file cannot be decoded, the bounds stay negative, the loop below does nothing
		// and the decode returns null.
		int longer = Math.max(bounds.outWidth, bounds.outHeight);
		BitmapFactory.Options opts = new BitmapFactory.Options();
		// Subsampling by a power of two first keeps the decoded bitmap small.
		opts.inSampleSize = 1;
		// Doubles while halving again would still leave the longer side at least maxSize. For
		// example, 2000 with maxSize 512 stops at 2, since 2000/4 = 500 is below 512. maxSize must
		// be positive for the loop to end.
		while (longer / (opts.inSampleSize * 2) >= maxSize)
			opts.inSampleSize *= 2;
		Bitmap bitmap = BitmapFactory.decodeFile(file.getAbsolutePath(), opts);
		if (bitmap == null)
			return null;
		int side = Math.max(bitmap.getWidth(), bitmap.getHeight());
		if (side <= maxSize)
			return bitmap;
		// Continuing the example, the 1000x500 decode is scaled by 512/1000 to 512x256, which
		// keeps the aspect ratio.
		float scale = (float) maxSize / side;
		return Bitmap.createScaledBitmap(bitmap, Math.round(bitmap.getWidth() * scale),
				Math.round(bitmap.getHeight() * scale), true);
	}
}
