/*
 * List adapter for downloads in progress: each row shows a task's title and thumbnail from its
 * download info, a status icon and label, and a progress bar. Status comes from the shared
 * download manager on every bind, and a registered observer redraws the list on every manager
 * event, so rows follow the download as it runs. Taps on a row or its action text reach the click
 * listeners held here, which call the same manager.
 */
package cn.com.beldenor.gcw.adapter;

import android.content.Context;
import android.support.v4.content.res.ResourcesCompat;
import android.view.View;
import android.view.ViewGroup;

import cn.com.beldenor.gcw.R;

import com.squareup.picasso.Picasso;

import java.util.List;

import app.download.task.DownloadManager;
import app.download.task.ManagedTask;
import z.hol.model.DownloadInfo;
import z.hol.net.download.DownloadListenerAdapter;

public class DownloadTaskAdapter extends ListBaseAdapter<ManagedTask> {

    /**
     * Package-visible so the click listeners can pause, resume and remove tasks through it.
     */
    DownloadManager downloadManager;
    PositionClickListener actionListener = new ActionClickListener(this);
    PositionClickListener retryListener = new RetryClickListener(this);
    private DownloadListenerAdapter taskObserver = new TaskStateObserver(this);
    /**
     * The superclass constructor runs before field initialisers, so context is already set here.
     */
    private Picasso imageLoader = Picasso.with(context);
    /**
     * Holds the last holder bound by getView; a working slot, not one per row.
     */
    private DownloadItemHolder holder;

    public DownloadTaskAdapter(Context context, List<ManagedTask> items) {
        super(context, items);
        downloadManager = DownloadManager.getInstance(context);
    }

    private void bindItem(ManagedTask task, DownloadItemHolder holder) {
        DownloadInfo info = task.getInfo();
        // The info's first two data fields carry the title and the image address that Picasso
        // loads.
        holder.title.setText(info.getData1());
        imageLoader.load(info.getData2()).placeholder(R.drawable.ic_video_detail_default).into(holder.thumbnail);
        bindStatus(task, holder);
    }

    // icon, label and progress style follow the task state reported by the download manager
    private void bindStatus(ManagedTask task, DownloadItemHolder holder) {
        long taskId = task.getId();
        int status = downloadManager.getTaskState(taskId);

        // Only states 1 and 2 swap the progress drawable; the other handled states keep the
        // drawable the recycled row already had, and unhandled states also keep its icon and
        // label.
        switch (status) {
            case -1:
                holder.statusIcon.setImageResource(R.drawable.ic_download_retry);
                holder.statusText.setText(R.string.download_retry);
                break;
            case 1:
                holder.statusIcon.setImageResource(R.drawable.ic_download_pause);
                holder.statusText.setText(R.string.download_pause);
                holder.progressBar
                        .setProgressDrawable(ResourcesCompat.getDrawable(context.getResources(),
                                R.drawable.download_progress_active, null));

                break;
            case 2:
                holder.statusIcon.setImageResource(R.drawable.ic_download_retry);
                holder.statusText.setText(R.string.download_retry);
                holder.progressBar.setProgressDrawable(ResourcesCompat.getDrawable(
                        context.getResources(), R.drawable.download_progress, null));
                break;
            case 4:
                holder.statusIcon.setImageResource(R.drawable.ic_download_pause);
                holder.statusText.setText(R.string.download_resume);
                break;
            default:
                break;
        }

        // Progress is set whatever the state, so a paused row still shows how far it got.
        bindProgress(task, holder);
    }

    private void bindProgress(ManagedTask task, DownloadItemHolder holder) {
        // getProgress() is shown as a percent, so it is treated as 0 to 100.
        int percent = task.getProgress();
        holder.progressBar.setProgress(percent);
        // A progress of 37 sets the bar to 37 and shows 37%.
        holder.percentText.setText(percent + "%");
    }

    /**
     * register and unregister must be called in pairs; while registered the manager holds the
     * observer, which refers to this adapter.
     */
    public void register() {
        downloadManager.registerListener(taskObserver);
    }

    public void unregister() {
        downloadManager.unregisterListener(taskObserver);
    }

    public void clearItems() {
        if (items != null) {
            items.clear();
        }
    }

    @Override
    public Object getItem(int position) {
        // Null only for a null or empty list; in a non-empty list an out-of-range position throws.
        return items != null && items.size() > 0 ? items.get(position) : null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        if (convertView == null) {
            convertView = inflater.inflate(R.layout.item_download_manager, parent, false);
            holder = new DownloadItemHolder(this);
            holder.bindViews(convertView);
            convertView.setTag(holder);
        } else {
            holder = (DownloadItemHolder) convertView.getTag();
        }

        // Positions are set on every bind, not just on inflation, because a recycled view moves to
        // a new position.
        PositionClickListener.setPosition(holder.container, position);
        PositionClickListener.setPosition(holder.actionButton, position);

        if (items != null && items.size() > 0) {
            ManagedTask task = items.get(position);
            if (task != null) {
                bindItem(task, holder);
            }
        }
        return convertView;
    }


}
