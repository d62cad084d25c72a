package cn.com.beldenor.gcw.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import cn.com.beldenor.gcw.R;

/**
 * Holds the views of one download-manager row.
 */
class DownloadItemHolder {

    final DownloadTaskAdapter adapter;

    @com.jaycee.d.a.a_2(a = R.id.item_container)
    View container;

    @com.jaycee.d.a.a_2(a = R.id.iv_thumbnail)
    ImageView thumbnail;

    @com.jaycee.d.a.a_2(a = R.id.tv_video_title)
    TextView title;

    @com.jaycee.d.a.a_2(a = R.id.iv_status)
    ImageView statusIcon;

    @com.jaycee.d.a.a_2(a = R.id.tv_status)
    TextView statusText;

    @com.jaycee.d.a.a_2(a = R.id.progress_bar)
    ProgressBar progressBar;

    @com.jaycee.d.a.a_2(a = R.id.tv_progress_percent)
    TextView percentText;

    @com.jaycee.d.a.a_2(a = R.id.tv_action)
    TextView actionButton;

    DownloadItemHolder(DownloadTaskAdapter adapter) {
        this.adapter = adapter;
    }

    public void bindViews(View view) {
        com.jaycee.d.a_2.a(view, this);
        // The whole row takes the state action; the action button takes retry.
        container.setOnClickListener(adapter.actionListener);
        actionButton.setOnClickListener(adapter.retryListener);
    }
}
