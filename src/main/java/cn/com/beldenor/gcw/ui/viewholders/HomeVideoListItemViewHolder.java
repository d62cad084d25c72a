/*
 * Builds home video rows. createView inflates the item layout, injects its image and title views
 * and sizes the image to a share of the screen height. showData loads the picture from getOImg
 * through the shared image loader and sets the title.
 */
package cn.com.beldenor.gcw.ui.viewholders;

import android.annotation.SuppressLint;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import cn.com.beldenor.gcw.BeldeNorApp;
import cn.com.beldenor.gcw.R;
import cn.com.beldenor.gcw.data.SimpleVideoListItem;
import cn.com.beldenor.gcw.util.DeviceUtil;

import com.jaycee.view.ViewInjector;
import com.jaycee.view.annotation.ViewInject;

import in.srain.cube.image.CubeImageView;
import in.srain.cube.image.ImageLoader;
import in.srain.cube.views.list.ViewHolderBase;

public class HomeVideoListItemViewHolder extends ViewHolderBase<SimpleVideoListItem> {

    private ImageLoader mImageLoader;
    @ViewInject(R.id.videoImage)
    private CubeImageView mVideoImage;
    @ViewInject(R.id.videoTitle)
    private TextView mVideoTitle;

    public HomeVideoListItemViewHolder(ImageLoader mImageLoader) {
        this.mImageLoader = mImageLoader;
    }

    @SuppressLint("InflateParams")
    @Override
    public View createView(LayoutInflater layoutInflater) {
        View videoListView = layoutInflater.inflate(R.layout.home_video_item, null);
        ViewInjector.inject(videoListView, this);
        // The image is 37% of screen height.
        int screenHeight = DeviceUtil.getScreenHeight(BeldeNorApp.getInstance());
        // Screen height comes from the application instance, not from the inflater. Multiplying
        // before dividing matters: 37 / 100 alone is 0 in int math, while 1920 * 37 / 100 gives
        // 710 with the fraction dropped.
        FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, screenHeight * 37 / 100);
        // FrameLayout params are used, so they have to match the image's parent in this item
        // layout; the width fills the parent.
        mVideoImage.setLayoutParams(lp);
        return videoListView;
    }

    @Override
    public void showData(int position, SimpleVideoListItem item) {
        mVideoImage.loadImage(mImageLoader, item.getOImg(), null);
        mVideoTitle.setText(item.getTitle());
    }
}
