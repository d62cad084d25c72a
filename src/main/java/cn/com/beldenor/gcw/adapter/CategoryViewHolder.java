/*
 * Holds the cover and title views of a category row, injected by annotation, and gives the cover a
 * fixed size derived from the screen width.
 */
package cn.com.beldenor.gcw.adapter;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import cn.com.beldenor.gcw.R;
import cn.com.beldenor.gcw.util.DeviceUtil;

import com.jaycee.view.ViewInjector;
import com.jaycee.view.annotation.ViewInject;

class CategoryViewHolder {

    final CategoryAdapter adapter;
    @ViewInject(R.id.iv_video_item_image)
    ImageView cover;
    @ViewInject(R.id.tv_video_item_txt)
    TextView title;

    CategoryViewHolder(CategoryAdapter adapter) {
        this.adapter = adapter;
    }

    public void bindViews(View view) {
        ViewInjector.inject(view, this);
        // two covers per row, sized from the screen width
        int screenWidth = DeviceUtil.getScreenWidth(adapter.context);
        int padding = DeviceUtil.dpToPx(adapter.context, 15.0F);
        int w = (screenWidth - padding) / 2;
        // With a 1080 px screen and 45 px of padding, w = (1080 - 45) / 2 = 517, giving a 517 by
        // 497 px cover; the params are FrameLayout ones, so the cover must sit in a FrameLayout.
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(w, w - 20);
        cover.setLayoutParams(params);
    }
}
