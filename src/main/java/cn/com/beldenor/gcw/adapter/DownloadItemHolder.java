/*
 * Holds the views of one download row, injected by annotation, and wires the row body to the
 * adapter's pause or resume listener and the action text to its retry listener.
 */
package cn.com.beldenor.gcw.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import cn.com.beldenor.gcw.R;

import com.jaycee.view.ViewInjector;
import com.jaycee.view.annotation.ViewInject;

class DownloadItemHolder {

    final DownloadTaskAdapter adapter;

    @ViewInject(R.id.item_container)
    View container;

    @ViewInject(R.id.iv_thumbnail)
    ImageView thumbnail;

    @ViewInject(R.id.tv_video_title)
    TextView title;

    @ViewInject(R.id.iv_status)
    ImageView statusIcon;

    @ViewInject(R.id.tv_status)
    TextView statusText;

    @ViewInject(R.id.progress_bar)
    ProgressBar progressBar;

    @ViewInject(R.id.tv_progress_percent)
    TextView percentText;

    @ViewInject(R.id.tv_action)
    TextView actionButton;

    DownloadItemHolder(DownloadTaskAdapter adapter) {
        this.adapter = adapter;
    }

    public void bindViews(View view) {
        // Injection must come first, because the listeners below are set on fields it fills. Both
        // listeners are shared by all rows and find their row through the position tag set in
        // getView.
        ViewInjector.inject(view, this);
        container.setOnClickListener(adapter.actionListener);
        actionButton.setOnClickListener(adapter.retryListener);
    }
}
