/*
 * Keeps one process-wide download manager that saves tasks through a SQLite-backed TaskStore and
 * maps business (sub id, type) pairs to task IDs. On first getInstance, stored tasks are reloaded
 * and registered through startTask without being started. addTaskWithFlag reuses the ID already
 * mapped for a pair, and otherwise takes a new ID and inserts a row. startTask records the
 * pair-to-ID mapping whenever the base manager accepts a task, and removeTask drops those mappings
 * while onRemoved deletes the stored row. Finished tasks and refused resumes call refreshTasks so
 * queued tasks can start.
 */
package app.download.task;

import android.content.Context;

import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicLong;

import z.hol.model.DownloadInfo;
import z.hol.download.core.AbstractDownloadManager;
import z.hol.download.core.Download;

public class DownloadManager extends AbstractDownloadManager {
	/**
	 * volatile so the double-checked read in getInstance sees a fully built manager.
	 */
	private static volatile DownloadManager	instance;
	/**
	 * Shared ID counter, reset by restoreTasks to follow the stored IDs.
	 */
	private static final AtomicLong	nextTaskId	= new AtomicLong(0);
	private static final byte[]	lock	= new byte[0];
	private Context		context;
	private TaskStore	store;
	/**
	 * Keyed by makeKey(subId, type); the value is the task ID.
	 */
	private ConcurrentHashMap<Long, Long>	taskIdMap	= new ConcurrentHashMap<Long, Long>();

	private DownloadManager(Context context) {
		this.context = context;
		store = new SqliteTaskStore(this.context.getApplicationContext());
		setListener(this);
	}

	public static DownloadManager getInstance(Context context) {
		// Double-checked creation guarded by lock; restoreTasks runs once, inside the lock, before
		// the manager is published.
		if (instance == null) {
			synchronized (lock) {
				if (instance == null) {
					DownloadManager manager = new DownloadManager(context.getApplicationContext());
					manager.restoreTasks();
					instance = manager;
				}
			}
		}
		return instance;
	}

	/**
	 * Combines a business id and type into one map key, e.g. id 2, type 1 gives 7219 * 2 + 1 =
	 * 14439.
	 */
	private long makeKey(long id, int type) {
		return 7219L * id + type;
	}

	/**
	 * getAndIncrement returns the current value and then advances it, so after a restore whose
	 * largest ID is 5 the next call returns 6.
	 */
	public static long newTaskId() {
		return nextTaskId.getAndIncrement();
	}

	private void restoreTasks() {
		List<ManagedTask> tasks = store.loadTasks(store, this);
		// nextTaskId ends one past the largest stored ID, so new IDs never reuse a restored one.
		long nextId = 0;
		for (int i = 0; i < tasks.size(); ++i) {
			ManagedTask task = tasks.get(i);
			// Any state other than 3 is forced to 2, so
			// restored tasks come back paused unless they were in state 3.
			if (task.getId() > nextId) {
				nextId = task.getId();
			}

			if (task.getState() != 3) {
				task.setState(2);
			}
			// Registers the task without starting it, which also fills taskIdMap for its pair.
			startTask(task, false);
		}
		// With no stored tasks nextId stays 0, so the first new ID is 1.
		nextTaskId.set(nextId + 1);

	}

	private void refreshTasks() {
		updateQueue();
		startWaitingTasks();
	}

	public boolean addTask(DownloadInfo info) {
		return addTaskWithFlag(info, true);
	}

	public boolean addTaskWithFlag(DownloadInfo info, boolean start) {
		String filePath = info.getFileSavePath();
		ManagedTask task = new ManagedTask(info, filePath, -1L, store, this);
		// Yields -1 when the pair has no mapped task yet.
		task.setId(getTaskIdBySubId(info.getSubId(), info.getType()));
		task.setState(getDefaultTaskState());
		// Only when the base manager holds no task with this ID does it get a fresh ID and a new
		// stored row.
		if (!hasTask(task)) {
			task.setId(newTaskId());
			store.insertTask(task.getInfo(), task.getSavePath());
		}
		return startTask(task, start);
	}

	@Override
	public boolean startTask(Download task, boolean start) {
		boolean added = super.startTask(task, start);
		if (added) {
			DownloadInfo info = ((ManagedTask) task).getInfo();
			// The mapping is written only when the base manager accepted the task.
			taskIdMap.put(makeKey(info.getSubId(), info.getType()), task.getId());
		}
		return added;
	}

	/**
	 * 通过业务名称+id 获取下载ID
	 * 
	 * @param id
	 *            业务id
	 * @param type
	 *            业务类型
	 */
	public long getTaskIdBySubId(long id, int type) {
		long key = makeKey(id, type);
		Long longval = taskIdMap.get(key);
		// -1 signals that no task is mapped for this pair.
		return longval == null ? -1 : longval.longValue();
	}

	@Override
	protected void onTaskAdded(Download d) {
		super.onTaskAdded(d);
		// A newly added ManagedTask is reported as paused, which sets its state to 2 and notifies
		// its listener.
		if (d instanceof ManagedTask) {
			((ManagedTask) d).onPaused(d.getId());
		}
	}

	@Override
	public void onFinished(long taskId) {
		super.onFinished(taskId);
		// A finished task frees a slot, so the queue is updated and waiting tasks are started.
		refreshTasks();
	}

	@Override
	public boolean removeTask(long taskId) {
		boolean removed = super.removeTask(taskId);
		if (removed)
		{
			// The map is keyed by pair rather than by ID, so every entry is scanned for values
			// equal to taskId.
			Iterator<Map.Entry<Long, Long>> it = taskIdMap.entrySet().iterator();
			while (it.hasNext()) {
				Map.Entry<Long, Long> entry = it.next();
				if (entry.getValue() == taskId) {
					long key = entry.getKey();
					it.remove();
					taskIdMap.remove(key);
				}
			}
		}
		return removed;
	}

	@Override
	protected void onRemoved(long taskId) {
		super.onRemoved(taskId);
		// The stored row is deleted only after the base manager has handled the removal.
		store.deleteTask(taskId);
	}

	@Override
	protected boolean canResume(long taskId) {
		// Reports false only when the base manager refuses and the task exists in state 4. If the
		// task is missing or in any other state, the queue is refreshed and true is still
		// returned.
		boolean result = true;
		if (!super.canResume(taskId)) {
			Download task = getTask(taskId);
			if (task != null && task.getState() != 4) {
				refreshTasks();
			} else if (task == null) {
				refreshTasks();
			} else {
				result = false;
			}
		}
		return result;
	}
}
