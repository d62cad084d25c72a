package cn.com.beldenor.gcw.adapter;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import cn.com.beldenor.gcw.R;
import cn.com.beldenor.gcw.util.DeviceUtil;

/**
 * Holds the injected views of one category row.
 */
class CategoryViewHolder {

    final CategoryAdapter adapter;
    @com.jaycee.d.a.a_2(a = R.id.iv_video_item_image)
    ImageView cover;
    @com.jaycee.d.a.a_2(a = R.id.tv_video_item_txt)
    TextView title;

    CategoryViewHolder(CategoryAdapter adapter) {
        this.adapter = adapter;
    }

    public void bindViews(View view) {
        // The annotated fields are filled by this call, so cover is null before it.
        com.jaycee.d.a_2.a(view, this);
        // two covers per row, sized from the screen width
        int screenWidth = DeviceUtil.getScreenWidth(adapter.context);
        int padding = DeviceUtil.dpToPx(adapter.context, 15.0F);
        // Example: 1080 px width, 15 dp = 45 px gives w = 517 and height 497.
        int w = (screenWidth - padding) / 2;
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(w, w - 20);
        cover.setLayoutParams(params);
    }
}
