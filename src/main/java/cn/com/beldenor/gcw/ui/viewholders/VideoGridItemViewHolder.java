/*
 * Builds grid video cells the same way as the home rows but with half the image height. createView
 * inflates the grid item layout, injects its image and title views and sets the image height.
 * showData loads the picture from getMImg and the title, using the shared image loader.
 */
package cn.com.beldenor.gcw.ui.viewholders;

import android.annotation.SuppressLint;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.com.beldenor.gcw.BeldeNorApp;
import cn.com.beldenor.gcw.R;
import cn.com.beldenor.gcw.data.VideoListItem;
import cn.com.beldenor.gcw.util.DeviceUtil;

import com.jaycee.view.ViewInjector;
import com.jaycee.view.annotation.ViewInject;

import in.srain.cube.image.CubeImageView;
import in.srain.cube.image.ImageLoader;
import in.srain.cube.views.list.ViewHolderBase;

public class VideoGridItemViewHolder extends ViewHolderBase<VideoListItem> {

    private ImageLoader mImageLoader;
    @ViewInject(R.id.videoImage)
    private CubeImageView mVideoImage;
    @ViewInject(R.id.videoTitle)
    private TextView mVideoTitle;

    public VideoGridItemViewHolder(ImageLoader mImageLoader) {
        this.mImageLoader = mImageLoader;
    }

    @SuppressLint("InflateParams")
    @Override
    public View createView(LayoutInflater layoutInflater) {
        View videoListView = layoutInflater.inflate(R.layout.video_grid_list_item_view, null);
        ViewInjector.inject(videoListView, this);
        // Half the home item height: 37/200 of screen height.
        int screenHeight = DeviceUtil.getScreenHeight(BeldeNorApp.getInstance());
        // Integer math truncates after multiplying: on a 1920 pixel screen, 1920 * 37 / 200 gives
        // 355, while dividing 37 by 200 first would give 0.
        RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.MATCH_PARENT, screenHeight * 37 / 200);
        // RelativeLayout params are used here, so they have to match the image's parent in this
        // item layout.
        mVideoImage.setLayoutParams(lp);
        return videoListView;
    }

    @Override
    public void showData(int position, VideoListItem item) {
        mVideoImage.loadImage(mImageLoader, item.getMImg(), null);
        mVideoTitle.setText(item.getTitle());
    }
}
