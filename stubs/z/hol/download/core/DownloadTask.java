package z.hol.download.core;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.RandomAccessFile;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Stand-in for the download library's worker: an HTTP GET of the URL into filePath + ".zdt", taken
 * up again with a Range request from the start position, renamed to filePath when complete.
 * Subclasses hear of each step through the on... hooks; the worker runs on the caller's thread.
 */
public class DownloadTask implements Runnable {

    private String url;
    private final String filePath;
    private final int timeout;
    private long startPos;
    private long length;
    private volatile boolean paused;
    private boolean resumable = true;
    private boolean urlUpdated;

    /** timeout: connect and read timeout in ms, 0 for none. */
    public DownloadTask(String url, long size, long startPos, int timeout, String filePath) {
        this.url = url;
        this.length = size;
        this.startPos = startPos;
        this.timeout = timeout;
        this.filePath = filePath;
    }

    @Override
    public void run() {
        File temp = new File(filePath + ".zdt");
        long pos = resumable && startPos > 0 && temp.exists() ? startPos : 0;
        HttpURLConnection conn = null;
        try {
            conn = (HttpURLConnection) new URL(url).openConnection();
            conn.setConnectTimeout(timeout);
            conn.setReadTimeout(timeout);
            if (pos > 0) {
                conn.setRequestProperty("Range", "bytes=" + pos + "-");
            }
            int code = conn.getResponseCode();
            if (code != HttpURLConnection.HTTP_OK && code != HttpURLConnection.HTTP_PARTIAL) {
                onError(code);
                return;
            }
            if (pos > 0 && code == HttpURLConnection.HTTP_OK) {
                pos = 0;
                onReset();
            }
            String finalUrl = conn.getURL().toString();
            urlUpdated = !finalUrl.equals(url);
            url = finalUrl;
            long contentLength = conn.getContentLengthLong();
            if (contentLength >= 0) {
                length = pos + contentLength;
                onLengthKnown(length);
            }
            startPos = pos;
            onStart(contentLength, length, pos);
            int read = 0;
            try (InputStream in = conn.getInputStream(); RandomAccessFile out = new RandomAccessFile(temp, "rw")) {
                out.setLength(pos);
                out.seek(pos);
                byte[] buffer = new byte[16 * 1024];
                while (!paused && (read = in.read(buffer)) != -1) {
                    out.write(buffer, 0, read);
                    pos += read;
                    startPos = pos;
                    onProgress(pos, read, length);
                }
            }
            if (paused) {
                onPaused();
            } else if (isDownloadComplete(pos, read, length) && temp.renameTo(new File(filePath))) {
                onComplete(filePath, url);
                // the worker's work is over for good
                onCancelled();
            } else {
                onError(-1);
            }
        } catch (IOException e) {
            onError(-1);
        } finally {
            if (conn != null) {
                conn.disconnect();
            }
        }
    }

    public void pause() {
        paused = true;
    }

    public void setResumable(boolean resumable) {
        this.resumable = resumable;
    }

    /** True when the server sent the file from another URL than the one asked for. */
    public boolean isUrlUpdated() {
        return urlUpdated;
    }

    public int getProgress() {
        return AbstractDownloadManager.calcProgress(length, startPos);
    }

    protected boolean isDownloadComplete(long startPos, long readLen, long length) {
        return length < 0 ? readLen == -1 : startPos >= length;
    }

    /** contentLength: the bytes this request sends; length: the whole file; startPosition: where it goes on. */
    protected void onStart(long contentLength, long length, long startPosition) {
    }

    protected void onLengthKnown(long length) {
    }

    protected void onProgress(long startPos, long readLen, long length) {
    }

    public void onComplete(String filePath, String url) {
    }

    protected void onError(int errorCode) {
    }

    protected void onPaused() {
    }

    /** The worker has ended for good: called last, after onComplete. */
    protected void onCancelled() {
    }

    /** The server ignored the Range: the download starts again from 0. */
    protected void onReset() {
    }
}
