/*
 * Loads images for list positions into ImageViews off the UI thread, reading a directory of cached
 * files before falling back to an HTTP download. drawPageImageView tags the view with an
 * AsyncDrawable that weakly references a BitmapWorkerTask. The task runs getCachedBitmap in the
 * background and, once done, sets the bitmap only if the view still carries that same task.
 * cancelPotentialWork lets a recycled view drop a task started for another position, and positions
 * index into urls, so the list must cover every position requested.
 */
package tablet.whatsappinfo.pc.utils;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.AsyncTask;
import android.util.SparseArray;
import android.widget.ImageView;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.lang.ref.WeakReference;
import java.util.ArrayList;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpUriRequest;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;

public class ImageDownloader {
	final String tag = "ImageDownloader";
	private ArrayList<String> urls;
	String param;
	private String mPath;
	/**
	 * Filled by each finished task under its position, null results included.
	 */
	private final SparseArray<Bitmap> mBitmapCache = new SparseArray<Bitmap>();
	private Context mContext;

	public void setUrls(ArrayList<String> urls) {
		this.urls = urls;
	}

	/**
	 * path is joined to file names by plain concatenation, so it needs a trailing separator, e.g.
	 * "/x/cache/" and a url ending in "b.png" give "/x/cache/b.png.jpg"; the directory is created
	 * if absent.
	 */
	public ImageDownloader(Context context, ArrayList<String> urls,
			String param, String path) {
		super();
		this.urls = urls;
		this.mContext = context;
		this.param = param;
		mPath = path;
		scaledOpts = new BitmapFactory.Options();
		scaledOpts.inPurgeable = true;

		File mCacheDirectory = new File(mPath);
		if (!mCacheDirectory.exists()) {
			mCacheDirectory.mkdirs();
		}
	}

	/**
	 * A BitmapWorkerTask that will load and set a bitmap to an ImageView if
	 * viewHolder has not been changed in the meantime.
	 */
	class BitmapWorkerTask extends AsyncTask<Integer, Void, Bitmap> {
		/**
		 * Weak so a pending task does not keep a discarded view alive.
		 */
		private final WeakReference<ImageView> viewHolderReference;
		private int position;

		public BitmapWorkerTask(ImageView holder, int position) {
			viewHolderReference = new WeakReference<ImageView>(holder);
			this.position = position;
		}

		@Override
		protected Bitmap doInBackground(Integer... params) {
			Bitmap bm = getCachedBitmap(position);
			mBitmapCache.put(position, bm);
			return bm;
		}

		@Override
		protected void onPostExecute(Bitmap bitmap) {
			// A cancelled task drops its result even if decoding finished.
			if (isCancelled()) {
				bitmap = null;
			}

			// is our imageview still alive?
			if (viewHolderReference != null && bitmap != null) {
				final ImageView holder = viewHolderReference.get();
				// if the ImageView hasn't been reused meanwhile, display the
				// image in it
				if (holder != null) {
					BitmapWorkerTask bitmapWorkerTask = getBitmapWorkerTask(holder);
					// The identity check means a recycled view now tagged with a newer task
					// ignores this result, so position 3's image cannot land in a row that now
					// shows position 7.
					if (this == bitmapWorkerTask && holder != null) {
						holder.setImageBitmap(bitmap);
					}
				}
			}
		}
	}

	private static BitmapWorkerTask getBitmapWorkerTask(ImageView imageView) {
		if (imageView != null) {
			final Drawable drawable = imageView.getDrawable();
			if (drawable instanceof AsyncDrawable) {
				final AsyncDrawable asyncDrawable = (AsyncDrawable) drawable;
				return asyncDrawable.getBitmapWorkerTask();
			}
		}
		return null;
	}

	static class AsyncDrawable extends BitmapDrawable {
		private final WeakReference<BitmapWorkerTask> bitmapWorkerTaskReference;

		public AsyncDrawable(Resources res, Bitmap bitmap,
				BitmapWorkerTask bitmapWorkerTask) {
			// drawPageImageView passes a null bitmap, giving an empty placeholder whose only job
			// is to carry the task link.
			super(res, bitmap);
			bitmapWorkerTaskReference = new WeakReference<BitmapWorkerTask>(
					bitmapWorkerTask);
		}

		public BitmapWorkerTask getBitmapWorkerTask() {
			return bitmapWorkerTaskReference.get();
		}
	}

	public void drawPageImageView(ImageView holder, int position) {

		// A view still loading position 3 and asked for 7 has task 3 cancelled and a new one
		// started; asked for 3 again, nothing restarts.
		if (cancelPotentialWork(holder, position)) {
			BitmapWorkerTask task = new BitmapWorkerTask(holder, position);
			AsyncDrawable asyncDrawable = new AsyncDrawable(mContext
					.getResources(), null, task);
			holder.setImageDrawable(asyncDrawable);
			task.execute();
		}
	}

	public boolean cancelPotentialWork(ImageView holder, int position) {
		final BitmapWorkerTask bitmapWorkerTask = getBitmapWorkerTask(holder);

		if (bitmapWorkerTask != null) {
			final int bitmapPosition = bitmapWorkerTask.position;
			if (bitmapPosition != position) {
				// Cancel previous task
				bitmapWorkerTask.cancel(true);
			} else {
				// The same work is already in progress
				return false;
			}
		}
		// No task associated with the ImageView, or an existing task was
		// cancelled
		return true;
	}

	/* caching */
	BitmapFactory.Options scaledOpts;

	/**
	 * Tries the cached file in mPath first, then url as a local path when it does not start with
	 * "http", then an HTTP GET; a cache or local read that throws, including OutOfMemoryError,
	 * deletes the cache file and falls through to the download.
	 */
	private Bitmap getCachedBitmap(int position) {
		String url = urls.get(position);
		Bitmap myBitmap = null;
		File mCachedBitmapFile;
		String mCachedBitmapFilePath;
		try {
			mCachedBitmapFilePath = mPath
					+ url.substring(url.lastIndexOf("/") + 1) + ".jpg";
		} catch (Exception e) {
			mCachedBitmapFilePath = mPath + url + ".jpg";
		}
		Logs.d(tag, url);
		Logs.d(tag, mCachedBitmapFilePath);
		mCachedBitmapFile = new File(mCachedBitmapFilePath);

		boolean get = false;
		try {
			if (mCachedBitmapFile.exists() && mCachedBitmapFile.canRead()) {
				BitmapScaler bm = new BitmapScaler(mCachedBitmapFile, 512,
						mContext);
				myBitmap = bm.getScaled();
				get = true;
			} else {
				if (!url.startsWith("http")) {
					File localFile = new File(url);
					if (localFile.exists() && localFile.canRead()) {
						BitmapScaler bm = new BitmapScaler(localFile,
								512, mContext);
						myBitmap = bm.getScaled();
						get = true;
					}
				}
			}
		} catch (OutOfMemoryError e) {
			get = false;
			mCachedBitmapFile.delete();
			e.printStackTrace();
			myBitmap = null;
		} catch (Exception e) {
			get = false;
			e.printStackTrace();
			mCachedBitmapFile.delete();
		}

		// Any download failure deletes the cache file and returns null; if decodeStream returns
		// null, compress throws, the catch below deletes the file, and null is still returned.
		if (!get) {
			myBitmap = null;
			HttpParams httpParameters = new BasicHttpParams();
			HttpConnectionParams.setConnectionTimeout(httpParameters,
					timeoutConnection);
			HttpConnectionParams.setSoTimeout(httpParameters, timeoutSocket);
			DefaultHttpClient httpClient = new DefaultHttpClient(httpParameters);
			HttpUriRequest request = new HttpGet(url);
			HttpEntity entity = null;
			try {
				final HttpResponse response = httpClient.execute(request);
				entity = response.getEntity();
				final InputStream inputStream = entity.getContent();
				myBitmap = BitmapFactory.decodeStream(inputStream, null,
						scaledOpts);
				inputStream.close();
			} catch (OutOfMemoryError e) {
				mCachedBitmapFile.delete();
				e.printStackTrace();
				return null;
			} catch (ClientProtocolException e) {
				mCachedBitmapFile.delete();
				e.printStackTrace();
				return null;
			} catch (IOException e) {
				mCachedBitmapFile.delete();
				e.printStackTrace();
				return null;
			} catch (Exception e) {
				e.printStackTrace();
				mCachedBitmapFile.delete();
				return null;
			} finally {
				httpClient.getConnectionManager().shutdown();
			}
			// Later loads read this file back through BitmapScaler; it holds PNG data under the
			// .jpg name.
			try (FileOutputStream out = new FileOutputStream(mCachedBitmapFile)) {
				myBitmap.compress(Bitmap.CompressFormat.PNG, 80, out);
			} catch (FileNotFoundException e) {
				e.printStackTrace();
				mCachedBitmapFile.delete();
			} catch (Exception e) {
				e.printStackTrace();
				mCachedBitmapFile.delete();
			}
		}
		return myBitmap;
	}

	/**
	 * Milliseconds, as HttpConnectionParams expects: 40 s to connect and 40 s for each socket
	 * read.
	 */
	private static int timeoutSocket = 40000;
	private static final int timeoutConnection = 40000;

}
