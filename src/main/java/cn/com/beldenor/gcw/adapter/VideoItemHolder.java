package cn.com.beldenor.gcw.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import cn.com.beldenor.gcw.R;

/**
 * Holds the views of one downloaded-video row and wires its buttons.
 */
class VideoItemHolder {

    final VideoDownloadAdapter adapter;

    @com.jaycee.d.a.a_2(a = R.id.iv_thumbnail)
    ImageView thumbnail;

    @com.jaycee.d.a.a_2(a = R.id.tv_video_title)
    TextView title;

    @com.jaycee.d.a.a_2(a = R.id.tv_video_duration)
    TextView duration;

    @com.jaycee.d.a.a_2(a = R.id.tv_play)
    TextView playButton;

    @com.jaycee.d.a.a_2(a = R.id.tv_delete)
    TextView deleteButton;

    VideoItemHolder(VideoDownloadAdapter adapter) {
        this.adapter = adapter;
    }

    public void bindViews(View view) {
        // Fields are injected first, so the listeners below can be attached.
        com.jaycee.d.a_2.a(view, this);
        playButton.setOnClickListener(adapter.playListener);
        deleteButton.setOnClickListener(adapter.deleteListener);
    }
}
