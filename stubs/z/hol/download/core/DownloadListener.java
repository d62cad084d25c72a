package z.hol.download.core;

/**
 * Stand-in for the download library's listener of task events. A task reports to its manager,
 * the manager hands each event on, on the main thread, to the listeners registered with it.
 */
public interface DownloadListener {

    /** The download stopped on an error (an HTTP status, or -1 when the connection failed). */
    void onStatusChanged(long taskId, int statusCode);

    void onStarted(long taskId, long startPos, long length);

    void onProgressUpdate(long taskId, long length, long position);

    /** The file is complete. */
    void onFinished(long taskId);

    /** The download starts again from 0. */
    void onWaiting(long taskId);

    /** The task stopped and can be resumed. */
    void onPaused(long taskId);

    /** The manager took the task into its queue. */
    default void onAdded(long taskId) {
    }

    /** The manager dropped the task. */
    default void onDeleted(long taskId) {
    }
}
