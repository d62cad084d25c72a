/*
 * Updates the home list's refresh and load-more widgets when the video model posts a loaded page
 * or an error.
 */
package cn.com.beldenor.gcw.ui.fragment;

import cn.com.beldenor.gcw.data.SimpleVideoListItem;
import cn.com.beldenor.gcw.paging.PagedResult;

import com.jaycee.list.event.ErrorMessageEvent;
import com.jaycee.list.event.SimpleEventHandler;

class HomeEventHandler extends SimpleEventHandler {

    final HomeFragment fragment;
    HomeEventHandler(HomeFragment homeFragment) {
        fragment = homeFragment;
    }

    public void onEvent(PagedResult<SimpleVideoListItem> result) {
        // The event's own result is not read. Emptiness and whether more pages exist come from the
        // model's page info, and only after that is the adapter told its data changed.
        fragment.refreshLayout.refreshComplete();
        fragment.loadMoreContainer.loadMoreFinish(fragment.videoListModel.getListPageInfo().isEmpty(),
                fragment.videoListModel.getListPageInfo().hasMore());

        fragment.listAdapter.notifyDataSetChanged();
    }

    public void onEvent(ErrorMessageEvent error) {
        // Ends the pull spinner, then passes error code 0 with the message.
        fragment.refreshLayout.refreshComplete();
        fragment.loadMoreContainer.loadMoreError(0, error.message);
    }
}
