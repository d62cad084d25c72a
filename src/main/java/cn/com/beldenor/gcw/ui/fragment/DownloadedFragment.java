/*
 * Binds the finished list of the DownloadManagerActivity's shared queue to a list view. initViews
 * injects the views, creates the comparator, then loads the queue; the adapter is built only when
 * the host is that activity. refresh redraws from the same list object, and onDestroy calls
 * unregister and clearItems on the adapter and drops it.
 */
package cn.com.beldenor.gcw.ui.fragment;

import android.support.v4.app.FragmentActivity;
import android.widget.ListView;

import cn.com.beldenor.gcw.R;
import cn.com.beldenor.gcw.adapter.Refreshable;
import cn.com.beldenor.gcw.adapter.VideoDownloadAdapter;
import cn.com.beldenor.gcw.ui.activity.DownloadManagerActivity;
import cn.com.beldenor.gcw.ui.activity.DownloadQueue;

import com.jaycee.view.ViewInjector;
import com.jaycee.view.annotation.ViewInject;

import app.download.task.ManagedTask;

import java.util.Collections;
import java.util.List;

/**
 * Lists the queue's finished tasks sorted by DoneTimeComparator, with item clicks handled by
 * DownloadedItemClickListener.
 */
public class DownloadedFragment extends BaseFragment implements Refreshable {
	@ViewInject(id = R.id.list_view)
	private ListView listView;

	private DownloadQueue downloadQueue;
	private DoneTimeComparator doneTimeComparator;

	VideoDownloadAdapter adapter;

	@Override
	protected int getLayoutResId() {
		return R.layout.download_task_view;
	}

	private void loadQueue() {
		FragmentActivity activity = getActivity();
		// Any other host leaves downloadQueue and adapter null, so refresh and onDestroy do
		// nothing.
		if (activity instanceof DownloadManagerActivity) {
			DownloadManagerActivity managerActivity = (DownloadManagerActivity) activity;
			downloadQueue = managerActivity.getTaskList();
			bindAdapter();
		}
	}

	private void bindAdapter() {
		if (downloadQueue != null) {
			List<ManagedTask> finishedItems = downloadQueue.getFinishedTasks();
			// Sorts the queue's own finished list in place, so this also reorders the shared
			// DownloadQueue.
			Collections.sort(finishedItems, doneTimeComparator);
			adapter = new VideoDownloadAdapter(getActivity(), finishedItems);
			listView.setAdapter(adapter);
			adapter.register();
			listView.setOnItemClickListener(new DownloadedItemClickListener(this));
		}
	}

	@Override
	protected void initViews() {
		ViewInjector.inject(getRootView(), this);
		// The comparator must exist before loadQueue, because bindAdapter sorts with it straight
		// away.
		doneTimeComparator = new DoneTimeComparator(this);
		loadQueue();
	}

	@Override
	protected void initData() {

	}

	@Override
	public void refresh() {
		if (adapter != null)
			adapter.notifyDataSetChanged();
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		if (adapter != null) {
			adapter.unregister();
			adapter.clearItems();
			adapter = null;
		}
	}
}
