/*
 * Shows download tasks in two tabs, one for tasks still downloading and one for finished tasks.
 * initViews gets the shared DownloadManager, registers a listener and loads every task into a
 * DownloadQueue split by state. It then adds the two tab fragments, which reach the queue through
 * getTaskList. The package-visible addTaskIfAbsent and refreshFragments let same-package code
 * update the queue and redraw the tabs. The listener is unregistered in onDestroy so the manager
 * stops calling into a destroyed screen.
 */
package cn.com.beldenor.gcw.ui.activity;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTabHost;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TabWidget;
import android.widget.TextView;

import cn.com.beldenor.gcw.R;
import cn.com.beldenor.gcw.adapter.Refreshable;
import cn.com.beldenor.gcw.ui.fragment.DownloadedFragment;
import cn.com.beldenor.gcw.ui.fragment.DownloadingFragment;

import com.jaycee.inject.ViewInjector;
import com.jaycee.inject.annotation.InjectView;
import com.umeng.analytics.MobclickAgent;

import java.util.List;

import z.hol.download.core.Download;
import z.hol.download.core.DownloadListener;
import app.download.task.DownloadManager;
import app.download.task.ManagedTask;

public class DownloadManagerActivity extends BaseActivity {
    @InjectView(R.id.btn_back)
    private ImageButton backButton;

    @InjectView(R.id.tv_title)
    private TextView titleView;

    @InjectView(android.R.id.tabhost)
    private FragmentTabHost tabHost;

    /**
     * Created with this activity at construction time, before any view exists. It is kept in a
     * field so onDestroy can unregister the same instance.
     */
    private DownloadListener listener = new DownloadEventListener(this);

    /**
     * Package-visible, like taskList, so same-package code can reach the manager and the queue
     * directly.
     */
    DownloadManager downloadManager;

    /**
     * Rebuilt from scratch by each loadTasks call, and null until initViews runs.
     */
    DownloadQueue taskList;

    @SuppressLint("InflateParams")
    private View createTabView(String title) {
        // Inflated without a parent, so the tab widget supplies the layout parameters; the lint
        // warning about that is suppressed above.
        View tabView = LayoutInflater.from(this).inflate(R.layout.tab_item_download, null);
        TextView titleView = (TextView) tabView.findViewById(R.id.tv_tab_title);
        titleView.setText(title);
        return tabView;
    }

    public static void start(Context context) {
        Intent intent = new Intent(context, DownloadManagerActivity.class);
        context.startActivity(intent);
    }

    /**
     * Returns false if the id is already downloading; otherwise fetches the task from the manager
     * and adds it. Finished tasks are not checked.
     */
    boolean addTaskIfAbsent(long taskId) {
        List<ManagedTask> downloadingTasks = taskList.getDownloadingTasks();
        // A linear scan over the downloading list only, matching by task id.
        for (int i = 0, size = downloadingTasks.size(); i < size; i++) {
            if (taskId == downloadingTasks.get(i).getId()) {
                return false;
            }
        }
        // The cast throws ClassCastException if the manager returns a task that is not a
        // ManagedTask.
        ManagedTask task = (ManagedTask) downloadManager.getTask(taskId);
        taskList.addDownloadingTask(task);
        return true;
    }

    private void initToolbar() {
        backButton.setVisibility(View.VISIBLE);
        backButton.setOnClickListener(this);
        titleView.setText(R.string.downloadmanager);
    }

    private void loadTasks() {
        taskList = new DownloadQueue();
        // A null list from the manager leaves the queue empty rather than failing.
        List<Download> downloads = downloadManager.getAllTasks();
        if (downloads != null) {
            for (Download d : downloads) {
                long id = d.getId();
                // The state is looked up from the manager by id rather than taken from the
                // Download object.
                int state = downloadManager.getTaskState(id);
                // tasks in state 3 go to the finished list, all others to the downloading list
                if (state == 3) {
                    taskList.addFinishedTask((ManagedTask) d);
                } else if (state == -1) {
                    if (d != null) {
                        taskList.addDownloadingTask((ManagedTask) d);
                    }
                } else {
                    taskList.addDownloadingTask((ManagedTask) d);
                }
            }
        }
    }

    final void refreshFragments() {
        // Only fragments implementing Refreshable are updated; the manager's fragment list may
        // include null entries, which instanceof skips, and is null until the tab host adds the
        // first fragment, which leaves nothing to refresh.
        List<Fragment> fragments = getSupportFragmentManager().getFragments();
        if (fragments == null) {
            return;
        }
        for (Fragment fragment : fragments) {
            if (fragment instanceof Refreshable) {
                ((Refreshable) fragment).refresh();
            }
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_download_manager;
    }

    @Override
    protected void initViews() {
        ViewInjector.inject(this, this);

        downloadManager = DownloadManager.getInstance(this);
        downloadManager.registerListener(listener);
        // Tasks load before the tabs are added, so the queue exists when the tab fragments ask for
        // it through getTaskList.
        loadTasks();
        tabHost.setup(this, getSupportFragmentManager(), R.id.tabcontent);
        tabHost.setBackgroundResource(R.color.lightgrey);
        TabWidget widget = tabHost.getTabWidget();
        // A null drawable removes the dividers between tabs.
        widget.setDividerDrawable(null);

        String title = getString(R.string.downloading);
        // The tag doubles as the fragment tag, so the two titles must differ.
        tabHost.addTab(tabHost.newTabSpec(title).setIndicator(createTabView(title)), DownloadingFragment.class, null);

        title = getString(R.string.downloaded);
        tabHost.addTab(tabHost.newTabSpec(title).setIndicator(createTabView(title)), DownloadedFragment.class, null);

        initToolbar();
    }

    public DownloadQueue getTaskList() {
        return taskList;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_back:
                finish();
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Guards against destruction before initViews assigned the manager.
        if (downloadManager != null) {
            downloadManager.unregisterListener(listener);
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);
    }

}
