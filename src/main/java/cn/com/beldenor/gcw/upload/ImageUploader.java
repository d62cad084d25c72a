package cn.com.beldenor.gcw.upload;

import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;

/**
 * Uploads a file to the upload service under a key, with an upload token that the user service
 * issued: the file's bytes are posted, and the service answers with the key and the id of its
 * processing of the file (persistentId). One upload runs at a time; the listener hears of it on
 * the main thread.
 */
public class ImageUploader {
	private static final String TAG = "ImageUploader";
	private static final String UPLOAD_URL = "http://upload.service.example/upload";
	/** Where an uploaded file can be fetched, by its key. */
	public static final String FILES_URL = "http://upload.service.example/files/";

	/** Progress and the end of an upload; an image's listener takes the file's URL. */
	public interface ImageUploadListener {
		void onUploadProgress(String key, double percent);

		default void onUploadComplete(String key, JSONObject response) {
		}

		default void onImageUploaded(String url, JSONObject info) {
		}
	}

	/**
	 * One shared instance and one shared listener. Setting a new listener redirects the callbacks
	 * of an upload already running.
	 */
	private static ImageUploader instance;

	private final Handler mainHandler = new Handler(Looper.getMainLooper());
	private volatile ImageUploadListener listener;
	private volatile HttpURLConnection connection;
	private volatile boolean cancelled;

	public static synchronized ImageUploader getInstance() {
		if (instance == null) {
			instance = new ImageUploader();
		}
		return instance;
	}

	public ImageUploader setListener(ImageUploadListener listener) {
		this.listener = listener;
		return this;
	}

	/**
	 * Clearing cancelled first stops an earlier cancel() from ending this upload. Each call starts
	 * its own thread.
	 */
	public void upload(final String path, final String key, final String token) {
		cancelled = false;
		new Thread(new Runnable() {
			@Override
			public void run() {
				try {
					final JSONObject response = send(new File(path), key, token);
					post(new Runnable() {
						@Override
						public void run() {
							// Both callbacks run on success. The URL is FILES_URL plus the key,
							// e.g. key "a.jpg" gives ".../files/a.jpg". A failure is only logged,
							// and the listener hears nothing.
							listener.onUploadComplete(key, response);
							listener.onImageUploaded(FILES_URL + key, response);
						}
					});
				} catch (IOException | JSONException e) {
					Log.e(TAG, "upload of " + key + " failed: " + e);
				}
			}
		}).start();
	}

	private JSONObject send(File file, final String key, String token) throws IOException, JSONException {
		// Token and key travel URL-encoded in the query. The body is the file's raw bytes.
		HttpURLConnection http = (HttpURLConnection) new URL(UPLOAD_URL + "?token=" + URLEncoder.encode(token, "UTF-8")
				+ "&key=" + URLEncoder.encode(key, "UTF-8")).openConnection();
		// Stored so cancel() on another thread can disconnect this transfer. Only the latest
		// upload's connection is held.
		connection = http;
		http.setDoOutput(true);
		http.setRequestMethod("POST");
		http.setRequestProperty("Content-Type", "application/octet-stream");
		final long total = file.length();
		// Streams without buffering the whole file. The bytes written must total exactly
		// file.length(), so a file that changes size mid-upload fails.
		http.setFixedLengthStreamingMode(total);
		try (InputStream in = new FileInputStream(file); OutputStream out = http.getOutputStream()) {
			byte[] buffer = new byte[16384];
			long sent = 0;
			// read() returns -1 at the end. Cancellation is checked before each 16 KB chunk is
			// written.
			for (int n; (n = in.read(buffer)) > 0; ) {
				if (cancelled) {
					throw new IOException("cancelled");
				}
				out.write(buffer, 0, n);
				sent += n;
				// A fraction from 0 to 1, not a percent: 16384 of 65536 bytes gives 0.25. An empty
				// file never enters the loop, so total is never a zero divisor here.
				final double percent = (double) sent / total;
				post(new Runnable() {
					@Override
					public void run() {
						listener.onUploadProgress(key, percent);
					}
				});
			}
		}
		ByteArrayOutputStream body = new ByteArrayOutputStream();
		try (InputStream in = http.getInputStream()) {
			byte[] buffer = new byte[4096];
			for (int n; (n = in.read(buffer)) > 0; ) {
				body.write(buffer, 0, n);
			}
		} finally {
			http.disconnect();
		}
		JSONObject response = new JSONObject(body.toString("UTF-8"));
		// A reply without "key" counts as a failure. Its "message", or an empty string, becomes
		// the exception text.
		if (!response.has("key")) {
			throw new IOException(response.optString("message"));
		}
		return response;
	}

	/** Hands a callback to the main thread, unless the upload was cancelled or released. */
	private void post(final Runnable callback) {
		mainHandler.post(new Runnable() {
			@Override
			public void run() {
				// Checked when the callback runs on the main thread, so callbacks queued before
				// cancel() or release() are dropped.
				if (!cancelled && listener != null) {
					callback.run();
				}
			}
		});
	}

	/**
	 * Setting the flag and then disconnecting makes a blocked write or read fail with an
	 * IOException, which upload() logs.
	 */
	public void cancel() {
		cancelled = true;
		HttpURLConnection http = connection;
		if (http != null) {
			http.disconnect();
		}
	}

	/** Cancels the upload and forgets the listener. */
	public void release() {
		cancel();
		// With the listener null, any callback still queued is skipped in post().
		listener = null;
	}
}
