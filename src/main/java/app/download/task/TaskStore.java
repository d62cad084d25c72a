/*
 * Persistence contract for download tasks: load all of them or one, insert, delete, and update
 * single fields by task ID. The index comments on columns give each column's position in that
 * array.
 */
package app.download.task;

import java.util.List;

import z.hol.model.DownloadInfo;
import z.hol.download.core.DownloadListener;

public interface TaskStore {
	String[] columns	= new String[] { "_id", // 0
			"url", // 1
			"len", // 2
			"len_formated", // 3
			"state", // 4
			"save_file", // 5
			"start_pos", // 6
			"name", // 7
			"_int1", // 8
			"_int2", // 9
			"_int3", // 10
			"_int4", // 11
			"data1", // 12
			"data2", // 13
			"data3", // 14
			"data4", // 15
			"data5", // 16
			"add_time", // 17
			"done_time", // 18
			"sub_id", // 19
			"sub_type" // 20
	};

	List<ManagedTask> loadTasks(TaskStore store, DownloadListener listener);
	/**
	 * ManagedTask.resume calls this to refresh the task from its stored row before restarting.
	 */
	ManagedTask loadTask(long taskId, ManagedTask oldTask);
	void deleteTask(long taskId);
	void updateUrl(long taskId, String url);
	void insertTask(DownloadInfo info, String filePath);
	void updateState(long taskId, int state);
	void updateLength(long taskId, long length);
	void updateStartPos(long taskId, long startPos);
}
