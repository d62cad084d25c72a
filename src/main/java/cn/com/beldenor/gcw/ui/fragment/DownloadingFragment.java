/*
 * Binds the downloading list of the DownloadManagerActivity's queue to a list view through
 * DownloadTaskAdapter. initViews injects the views and then looks up the queue; any other host
 * leaves the adapter unset, so refresh does nothing. The adapter is registered when bound, and
 * onDestroy unregisters it, calls clearItems and drops it.
 */
package cn.com.beldenor.gcw.ui.fragment;

import android.support.v4.app.FragmentActivity;
import android.widget.ListView;

import cn.com.beldenor.gcw.R;
import cn.com.beldenor.gcw.adapter.DownloadTaskAdapter;
import cn.com.beldenor.gcw.adapter.Refreshable;
import cn.com.beldenor.gcw.ui.activity.DownloadManagerActivity;
import cn.com.beldenor.gcw.ui.activity.DownloadQueue;

import com.jaycee.view.ViewInjector;
import com.jaycee.view.annotation.ViewInject;

/**
 * Shows the queue's downloading tasks live; refresh redraws after DownloadEventListener changes
 * the queue.
 */
public class DownloadingFragment extends BaseFragment implements Refreshable {
	@ViewInject(id = R.id.list_view)
	private ListView listView;

	private DownloadQueue downloadQueue;

	private DownloadTaskAdapter adapter;

	@Override
	protected int getLayoutResId() {
		return R.layout.download_task_view;
	}

	private void loadQueue() {
		FragmentActivity activity = getActivity();
		if (activity instanceof DownloadManagerActivity) {
			DownloadManagerActivity managerActivity = (DownloadManagerActivity) activity;
			downloadQueue = managerActivity.getTaskList();
			bindAdapter();
		}
	}

	private void bindAdapter() {
		if (downloadQueue != null) {
			// Passes the queue's live downloading list, so changes to the queue show up after a
			// refresh.
			adapter = new DownloadTaskAdapter(getActivity(),
					downloadQueue.getDownloadingTasks());
			listView.setAdapter(adapter);
			// Each bind registers the adapter once; onDestroy is the only place in this class that
			// unregisters it.
			adapter.register();
		}
	}

	@Override
	protected void initViews() {
		ViewInjector.inject(getRootView(), this);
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
		// The null check covers a host that was not the manager activity, where no adapter was
		// made.
		if (adapter != null) {
			adapter.unregister();
			adapter.clearItems();
			adapter = null;
		}
	}
}
