/*
 * Holds the views of one downloaded-video row and attaches the adapter's shared play and delete
 * listeners once, when the row is first inflated.
 */
package cn.com.beldenor.gcw.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import cn.com.beldenor.gcw.R;

import com.jaycee.view.ViewInjector;
import com.jaycee.view.annotation.ViewInject;

class VideoItemHolder {

    final VideoDownloadAdapter adapter;

    @ViewInject(R.id.iv_thumbnail)
    ImageView thumbnail;

    @ViewInject(R.id.tv_video_title)
    TextView title;

    @ViewInject(R.id.tv_video_duration)
    TextView duration;

    @ViewInject(R.id.tv_play)
    TextView playButton;

    @ViewInject(R.id.tv_delete)
    TextView deleteButton;

    VideoItemHolder(VideoDownloadAdapter adapter) {
        this.adapter = adapter;
    }

    public void bindViews(View view) {
        // Injection fills the button fields, so it must run before the listeners are attached.
        ViewInjector.inject(view, this);
        playButton.setOnClickListener(adapter.playListener);
        deleteButton.setOnClickListener(adapter.deleteListener);
    }
}
