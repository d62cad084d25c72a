/*
 * Binds one video comment to a list row. createView inflates the row layout once and injects its
 * portrait, name, time and text views. showData then fills those views for each item shown and
 * loads the portrait through the image loader given to the constructor.
 */
package cn.com.beldenor.gcw.ui.viewholders;

import android.annotation.SuppressLint;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import cn.com.beldenor.gcw.R;
import cn.com.beldenor.gcw.data.VideoCommentItem;
import cn.com.beldenor.gcw.util.DeviceUtil;

import com.jaycee.view.ViewInjector;
import com.jaycee.view.annotation.ViewInject;

import in.srain.cube.image.CubeImageView;
import in.srain.cube.image.ImageLoader;
import in.srain.cube.views.list.ViewHolderBase;

public class CommentListItemViewHolder extends ViewHolderBase<VideoCommentItem> {

    private ImageLoader mImageLoader;
    @ViewInject(R.id.img_user_portrait)
    private CubeImageView mUserPortrait;
    @ViewInject(R.id.txt_nick_name)
    private TextView mNickName;
    @ViewInject(R.id.txt_create_time)
    private TextView mCreateTime;
    @ViewInject(R.id.txt_comment_content)
    private TextView mCommentText;

    public CommentListItemViewHolder(ImageLoader mImageLoader) {
        this.mImageLoader = mImageLoader;
    }

    @SuppressLint("InflateParams")
    @Override
    public View createView(LayoutInflater layoutInflater) {
        View commentView = layoutInflater.inflate(R.layout.comment_list_view_item, null);
        // Injection must follow inflation because it looks up the annotated ids in this row view,
        // and showData relies on these fields being set.
        ViewInjector.inject(commentView, this);
        return commentView;
    }

    /**
     * Every view is set on each call. The create time is turned into milliseconds with a 1000L
     * factor, which keeps the product in long arithmetic, so 1,500,000,000 seconds becomes
     * 1,500,000,000,000 with no int overflow.
     */
    @Override
    public void showData(int position, VideoCommentItem item) {
        mUserPortrait.loadImage(mImageLoader, item.getUserPortrait(), null);
        mNickName.setText(item.getNickName());
        // createTime is in seconds.
        mCreateTime.setText(DeviceUtil.formatDate(item.getCreateTime() * 1000L));
        mCommentText.setText(item.getCommentDetail());
    }
}
