package z.hol.download.core;

import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.Consumer;

/**
 * Stand-in for the download library's manager: the tasks by id, a queue of tasks waiting to run
 * (at most maxRunningTasks run at once) and the registered listeners. Tasks report to the manager
 * as their DownloadListener; it hands each event of a task it still holds on to its listeners, on
 * the main thread. States: 0 waiting, 1 running, 2 paused, 3 finished, 4 cancelled; -1 unknown.
 */
public abstract class AbstractDownloadManager implements DownloadListener {

    private final Map<Long, Download> tasks = new LinkedHashMap<Long, Download>();
    private final LinkedList<Long> queue = new LinkedList<Long>();
    private final List<DownloadListener> listeners = new CopyOnWriteArrayList<DownloadListener>();
    private final Handler handler = new Handler(Looper.getMainLooper());
    private DownloadListener listener;
    private int maxRunningTasks = 1;

    public static int calcProgress(long length, long position) {
        return length > 0 ? (int) (position * 100 / length) : 0;
    }

    /** The listener that hears of what the manager itself does with its tasks (added, removed). */
    public void setListener(DownloadListener listener) {
        this.listener = listener;
    }

    public void registerListener(DownloadListener l) {
        listeners.add(l);
    }

    public void unregisterListener(DownloadListener l) {
        listeners.remove(l);
    }

    public void setMaxRunningTasks(int max) {
        maxRunningTasks = max;
    }

    public int getDefaultTaskState() {
        return 0;
    }

    public synchronized boolean hasTask(Download task) {
        return tasks.containsKey(task.getId());
    }

    public synchronized Download getTask(long taskId) {
        return tasks.get(taskId);
    }

    public synchronized List<Download> getAllTasks() {
        return new ArrayList<Download>(tasks.values());
    }

    public int getTaskState(long taskId) {
        Download task = getTask(taskId);
        return task == null ? -1 : task.getState();
    }

    /** Takes the task in; with start it joins the queue and runs when a place is free. */
    public boolean startTask(Download task, boolean start) {
        synchronized (this) {
            if (tasks.containsKey(task.getId())) {
                return false;
            }
            tasks.put(task.getId(), task);
        }
        if (start) {
            onTaskAdded(task);
            enqueue(task.getId());
        }
        return true;
    }

    public boolean pauseTask(long taskId) {
        Download task = getTask(taskId);
        if (task == null) {
            return false;
        }
        synchronized (this) {
            queue.remove(taskId);
        }
        task.pause();
        return true;
    }

    public boolean resumeTask(long taskId) {
        if (!canResume(taskId) || getTask(taskId) == null) {
            return false;
        }
        enqueue(taskId);
        return true;
    }

    public boolean removeTask(long taskId) {
        Download task;
        synchronized (this) {
            task = tasks.remove(taskId);
            queue.remove(taskId);
        }
        if (task == null) {
            return false;
        }
        task.cancel();
        task.pause();
        onRemoved(taskId);
        return true;
    }

    /** Drops from the queue what can no longer start: removed, running, finished or cancelled tasks. */
    public synchronized void updateQueue() {
        for (int i = queue.size() - 1; i >= 0; i--) {
            Download task = tasks.get(queue.get(i));
            if (task == null || task.getState() == 1 || task.getState() >= 3) {
                queue.remove(i);
            }
        }
    }

    /** Starts queued tasks, oldest first, while fewer than maxRunningTasks run. */
    public synchronized void startWaitingTasks() {
        int running = 0;
        for (Download task : tasks.values()) {
            if (task.getState() == 1) {
                running++;
            }
        }
        while (running < maxRunningTasks && !queue.isEmpty()) {
            Download task = tasks.get(queue.poll());
            if (task != null) {
                if (task.getState() == 2) {
                    task.resume();
                } else {
                    task.start();
                }
                running++;
            }
        }
    }

    private void enqueue(long taskId) {
        synchronized (this) {
            if (!queue.contains(taskId)) {
                queue.add(taskId);
            }
        }
        startWaitingTasks();
    }

    /** A paused task may be resumed. */
    protected boolean canResume(long taskId) {
        Download task = getTask(taskId);
        return task != null && task.getState() == 2;
    }

    protected void onTaskAdded(Download d) {
        if (listener != null) {
            listener.onAdded(d.getId());
        }
    }

    protected void onRemoved(long taskId) {
        if (listener != null) {
            listener.onDeleted(taskId);
        }
    }

    private void post(final long taskId, final boolean held, final Consumer<DownloadListener> event) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (held && getTask(taskId) == null) {
                    return;
                }
                for (DownloadListener l : listeners) {
                    event.accept(l);
                }
            }
        });
    }

    @Override
    public void onStatusChanged(final long taskId, final int statusCode) {
        post(taskId, true, l -> l.onStatusChanged(taskId, statusCode));
    }

    @Override
    public void onStarted(final long taskId, final long startPos, final long length) {
        post(taskId, true, l -> l.onStarted(taskId, startPos, length));
    }

    @Override
    public void onProgressUpdate(final long taskId, final long length, final long position) {
        post(taskId, true, l -> l.onProgressUpdate(taskId, length, position));
    }

    @Override
    public void onFinished(long taskId) {
        post(taskId, true, l -> l.onFinished(taskId));
    }

    @Override
    public void onWaiting(long taskId) {
        post(taskId, true, l -> l.onWaiting(taskId));
    }

    @Override
    public void onPaused(long taskId) {
        post(taskId, true, l -> l.onPaused(taskId));
    }

    @Override
    public void onAdded(long taskId) {
        post(taskId, true, l -> l.onAdded(taskId));
    }

    @Override
    public void onDeleted(long taskId) {
        post(taskId, false, l -> l.onDeleted(taskId));
    }
}
