/*
 * Binds one video entry to a recycled list row. createView inflates the video layout, fills the
 * annotated fields through injection and switches the row to its upload variant; showData then
 * fills those fields for each position. The image loader given to the constructor is used for
 * every cover load.
 */
package cn.com.beldenor.gcw.ui.viewholders;

import android.annotation.SuppressLint;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import cn.com.beldenor.gcw.BeldeNorApp;
import cn.com.beldenor.gcw.R;
import cn.com.beldenor.gcw.data.VideoListItem;

import com.jaycee.inject.ViewInjector;
import com.jaycee.inject.annotation.ViewInject;

import in.srain.cube.image.CubeImageView;
import in.srain.cube.image.ImageLoader;
import in.srain.cube.views.list.ViewHolderBase;

public class VideoListItemViewHolder extends ViewHolderBase<VideoListItem> {

    @ViewInject(id = R.id.video_img)
    private CubeImageView mVideoImage;
    @ViewInject(id = R.id.video_title)
    private TextView mVideoTitle;
    @ViewInject(id = R.id.video_details)
    private TextView mVideoDetails;
    @ViewInject(id = R.id.video_status)
    private TextView mVideoStatus;

    private ImageLoader mImageLoader;

    public VideoListItemViewHolder(ImageLoader imageLoader) {
        mImageLoader = imageLoader;
    }

    @SuppressLint("InflateParams")
    @Override
    public View createView(LayoutInflater layoutInflater) {
        // A null parent leaves the root's XML layout parameters unapplied, which is what the
        // InflateParams suppression above covers.
        final View view = layoutInflater.inflate(R.layout.item_video_list, null);
        // Injection must run before showData, since the annotated fields stay null until it does.
        ViewInjector.inject(view, this);
        // The layout's cover tile belongs to CategoryAdapter's rows; this row is the upload row.
        view.findViewById(R.id.iv_video_item_image).setVisibility(View.GONE);
        view.findViewById(R.id.tv_video_item_txt).setVisibility(View.GONE);
        view.findViewById(R.id.upload_row).setVisibility(View.VISIBLE);
        return view;
    }

    @Override
    public void showData(int position, VideoListItem itemData) {
        mVideoImage.loadImage(mImageLoader, itemData.getMImg(),
                null);
        mVideoTitle.setText(itemData.getTitle());
        // Falls back to the title when details are null, so an item titled "Intro" with no details
        // shows "Intro" on both lines.
        mVideoDetails.setText(itemData.getDetails() != null ?
                itemData.getDetails() : itemData.getTitle());

        // Only an invalid video shows its status; any other status hides the view that a
        // previous item bound to this recycled holder may have shown.
        switch (itemData.getVideoStatus()) {
            case 4:
                mVideoStatus.setVisibility(View.VISIBLE);
                // The label is read through the application instance rather than the row's own
                // context.
                mVideoStatus.setText(BeldeNorApp.getInstance().getString(R.string.text_status_invalid));
                break;
            // Statuses 0 and 2 share the default branch, so they behave exactly like any unlisted
            // status.
            case 0:
            case 2:
            default:
                mVideoStatus.setVisibility(View.GONE);
                break;

        }
    }
}
