package cn.com.beldenor.gcw.adapter;

import android.content.Context;
import android.support.v4.content.res.ResourcesCompat;
import android.view.View;
import android.view.ViewGroup;

import cn.com.beldenor.gcw.R;

import com.b.a.ak;

import java.util.List;

import z.hol.d.a.b_2;

/**
 * Lists download tasks with state, progress and actions; every observer event redraws the list.
 */
public class DownloadTaskAdapter extends ListBaseAdapter<z.hol.d.a.b.c> {

    z.hol.d.a.b.b downloadManager;
    PositionClickListener actionListener = new ActionClickListener(this);
    PositionClickListener retryListener = new RetryClickListener(this);
    private b_2 taskObserver = new TaskStateObserver(this);
    private ak imageLoader = ak.a(context);
    /**
     * Shared field, overwritten by each getView; it points at whichever row was bound last.
     */
    private DownloadItemHolder holder;

    public DownloadTaskAdapter(Context context, List<z.hol.d.a.b.c> items) {
        super(context, items);
        downloadManager = z.hol.d.a.b.b.a(context);
    }

    private void bindItem(z.hol.d.a.b.c task, DownloadItemHolder holder) {
        z.hol.c.b info = task.l();
        holder.title.setText(info.getData1());
        imageLoader.a(info.getData2()).a(R.drawable.ic_video_detail_default).a(holder.thumbnail);
        bindStatus(task, holder);
    }

    // icon, label and progress style follow the task state reported by the download manager
    private void bindStatus(z.hol.d.a.b.c task, DownloadItemHolder holder) {
        long taskId = task.h();
        // Status codes handled: -1 and 2 show retry, 1 shows pause, 4 shows resume, others leave
        // the row unchanged.
        int status = downloadManager.l(taskId);

        switch (status) {
            // Unlike 2, the progress drawable is not reset, so a recycled row keeps its earlier
            // style.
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
            // Shows the pause icon with a resume label and keeps the previous progress drawable.
            case 4:
                holder.statusIcon.setImageResource(R.drawable.ic_download_pause);
                holder.statusText.setText(R.string.download_resume);
                break;
            default:
                break;
        }

        bindProgress(task, holder);
    }

    private void bindProgress(z.hol.d.a.b.c task, DownloadItemHolder holder) {
        // i() is shown as a percent, so it is treated as 0 to 100.
        int percent = task.i();
        holder.progressBar.setProgress(percent);
        holder.percentText.setText(percent + "%");
    }

    public void register() {
        downloadManager.a(taskObserver);
    }

    public void unregister() {
        downloadManager.b(taskObserver);
    }

    /**
     * Clears the caller's list in place; notifyDataSetChanged is not called here.
     */
    public void clearItems() {
        if (items != null) {
            items.clear();
        }
    }

    @Override
    public Object getItem(int position) {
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

        // Tags are set on every bind since recycled views keep the positions of earlier rows.
        PositionClickListener.setPosition(holder.container, position);
        PositionClickListener.setPosition(holder.actionButton, position);

        if (items != null && items.size() > 0) {
            z.hol.d.a.b.c task = items.get(position);
            if (task != null) {
                bindItem(task, holder);
            }
        }
        return convertView;
    }


}
