package cn.com.beldenor.gcw.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import cn.com.beldenor.gcw.R;
import cn.com.beldenor.gcw.data.SimpleVideoListItem;
import cn.com.beldenor.gcw.ui.activity.VideoDetailsActivity;
import cn.com.beldenor.gcw.util.FileSizeFormatter;

import com.b.a.ak;

import java.util.List;

import z.hol.d.a.b_2;

/**
 * Lists download tasks with play and delete buttons; observer events refresh the list.
 */
public class VideoDownloadAdapter extends ListBaseAdapter<z.hol.d.a.b.c> {

    z.hol.d.a.b.b downloadManager;
    PositionClickListener playListener = new PlayClickListener(this);
    PositionClickListener deleteListener = new DeleteClickListener(this);
    private b_2 taskObserver = new DownloadTaskObserver(this);
    /**
     * Field initializers run after super(), so the inherited context is already set here.
     */
    private ak imageLoader = ak.a(context);

    public VideoDownloadAdapter(Context context, List<z.hol.d.a.b.c> items) {
        super(context, items);
        downloadManager = z.hol.d.a.b.b.a(context);
    }

    /**
     * Shows the formatted task size from k() in the duration view.
     */
    private void bindItem(z.hol.d.a.b.c task, VideoItemHolder holder) {
        z.hol.c.b info = task.l();
        holder.title.setText(info.getData1());
        imageLoader.a(info.getData2()).a(R.drawable.ic_video_detail_default).a(holder.thumbnail);
        String s = FileSizeFormatter.formatSize(task.k(), true, null);
        holder.duration.setText(s);
    }

    /**
     * register and unregister must be paired with the same observer, or the manager keeps this
     * adapter.
     */
    public void register() {
        downloadManager.a(taskObserver);
    }

    /**
     * Opens details from only the id and title stored on the task.
     */
    public void openDetails(int position) {
        z.hol.d.a.b.c task = (z.hol.d.a.b.c) getItem(position);
        if (task != null) {
            z.hol.c.b info = task.l();
            SimpleVideoListItem videoListItem = new SimpleVideoListItem();
            videoListItem.setId(info.getSubId());
            videoListItem.setTitle(info.getData1());
            VideoDetailsActivity.start(context, videoListItem);
        }
    }

    public void unregister() {
        downloadManager.b(taskObserver);
    }

    public void clearItems() {
        if (items != null) {
            items.clear();
        }
    }

    @Override
    public Object getItem(int position) {
        // An empty list yields null, but a non-empty one with a too-large position throws.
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

        // Positions are rewritten on every bind because recycled views carry the tag of an earlier
        // row.
        PositionClickListener.setPosition(holder.playButton, position);
        PositionClickListener.setPosition(holder.deleteButton, position);

        if (items != null && items.size() > 0) {
            z.hol.d.a.b.c item = items.get(position);
            if (item != null) {
                bindItem(item, holder);

            }
        }
        return convertView;
    }


}
