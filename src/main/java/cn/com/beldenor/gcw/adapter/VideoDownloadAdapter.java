/*
 * List adapter for finished downloads: each row shows a task's title, thumbnail and formatted
 * size, with a play button that opens the video's details and a delete button that removes the
 * task and its file. The listeners are shared by all rows and find their row from the position
 * stored in each button's tag. A registered observer redraws the list when the download manager
 * reports a finished task.
 */
package cn.com.beldenor.gcw.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import cn.com.beldenor.gcw.R;
import cn.com.beldenor.gcw.data.SimpleVideoListItem;
import cn.com.beldenor.gcw.ui.activity.VideoDetailsActivity;
import cn.com.beldenor.gcw.util.FileSizeFormatter;

import com.squareup.picasso.Picasso;

import java.util.List;

import app.download.task.DownloadManager;
import app.download.task.ManagedTask;
import z.hol.model.DownloadInfo;
import z.hol.net.download.DownloadListenerAdapter;

public class VideoDownloadAdapter extends ListBaseAdapter<ManagedTask> {

    /**
     * Package-visible so the delete listener can pause and remove tasks through it.
     */
    DownloadManager downloadManager;
    PositionClickListener playListener = new PlayClickListener(this);
    PositionClickListener deleteListener = new DeleteClickListener(this);
    private DownloadListenerAdapter taskObserver = new DownloadTaskObserver(this);
    /**
     * context is set by the superclass constructor, which runs before this initialiser.
     */
    private Picasso imageLoader = Picasso.with(context);

    public VideoDownloadAdapter(Context context, List<ManagedTask> items) {
        super(context, items);
        downloadManager = DownloadManager.getInstance(context);
    }

    /**
     * Shows the formatted task size from getLength() in the duration view.
     */
    private void bindItem(ManagedTask task, VideoItemHolder holder) {
        DownloadInfo info = task.getInfo();
        holder.title.setText(info.getData1());
        imageLoader.load(info.getData2()).placeholder(R.drawable.ic_video_detail_default).into(holder.thumbnail);
        holder.duration.setText(FileSizeFormatter.formatSize(task.getLength(), true, null));
    }

    public void register() {
        downloadManager.registerListener(taskObserver);
    }

    public void openDetails(int position) {
        ManagedTask task = (ManagedTask) getItem(position);
        // An empty list gives a null task, and nothing opens.
        if (task != null) {
            DownloadInfo info = task.getInfo();
            SimpleVideoListItem videoListItem = new SimpleVideoListItem();
            // Only the info's sub id and title go into the item handed to the details screen; no
            // other fields are set.
            videoListItem.setId(info.getSubId());
            videoListItem.setTitle(info.getData1());
            VideoDetailsActivity.start(context, videoListItem);
        }
    }

    /** A tap on a row plays it as the play button does: details of the video. */
    public void handleItemClick(int position) {
        openDetails(position);
    }

    /**
     * Must pair with register; otherwise the manager keeps the observer and, through it, this
     * adapter.
     */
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
        // Null only for a null or empty list; an out-of-range position in a non-empty list throws.
        return items != null && items.size() > 0 ? items.get(position) : null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        VideoItemHolder holder;
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.item_video_downloaded, parent, false);
            holder = new VideoItemHolder(this);
            holder.bindViews(convertView);
            convertView.setTag(holder);
        } else {
            holder = (VideoItemHolder) convertView.getTag();
        }

        // Position tags are refreshed on every bind because recycled rows move to new positions.
        PositionClickListener.setPosition(holder.playButton, position);
        PositionClickListener.setPosition(holder.deleteButton, position);

        if (items != null && items.size() > 0) {
            ManagedTask item = items.get(position);
            if (item != null) {
                bindItem(item, holder);

            }
        }
        return convertView;
    }


}
