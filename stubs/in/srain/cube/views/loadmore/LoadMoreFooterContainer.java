package in.srain.cube.views.loadmore;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import in.srain.cube.R;

/**
 * Part of the stand-ins for cube-sdk's LoadMoreListViewContainer and LoadMoreGridViewContainer
 * (see there): what the app calls on them and cube-sdk 1.0.44 lacks, over the jar's
 * LoadMoreContainerBase: useDefaultFooter(), setEmptyView(text, icon) shown in the footer of an
 * empty list, and loadMoreError(code, message).
 */
public abstract class LoadMoreFooterContainer extends LoadMoreContainerBase {

    private View mFooterView;
    private String mEmptyText;
    private Drawable mEmptyIcon;

    public LoadMoreFooterContainer(Context context) {
        super(context);
    }

    public LoadMoreFooterContainer(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** The library's default footer (1.0.44 names its setter useDefaultHeader). */
    public void useDefaultFooter() {
        useDefaultHeader();
    }

    public void setEmptyView(String text, Drawable icon) {
        mEmptyText = text;
        mEmptyIcon = icon;
    }

    @Override
    public void loadMoreFinish(boolean emptyResult, boolean hasMore) {
        super.loadMoreFinish(emptyResult, hasMore);
        boolean showEmpty = emptyResult && mEmptyText != null;
        showInFooter(showEmpty ? mEmptyText : null, showEmpty ? mEmptyIcon : null);
    }

    /** Ends the load with the error message in the footer; a tap on it loads again. */
    public void loadMoreError(int errorCode, String errorMessage) {
        super.loadMoreFinish(false, true);
        mFooterView.setVisibility(VISIBLE);
        showInFooter(errorMessage, null);
    }

    /** Puts the text (null: keeps the library's) and the icon above it into the default footer. */
    private void showInFooter(String text, Drawable icon) {
        TextView textView = mFooterView == null ? null
                : (TextView) mFooterView.findViewById(R.id.cube_views_load_more_default_footer_text_view);
        if (textView != null) {
            if (text != null) {
                textView.setText(text);
            }
            textView.setCompoundDrawablesWithIntrinsicBounds(null, icon, null, null);
        }
    }

    /** Remembers the footer view that the base class hands to the list. */
    protected void setFooter(View view) {
        mFooterView = view;
    }
}
