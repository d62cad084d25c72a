/*
 * Answers a load-more request from the home list's container by asking the fragment's video model
 * for the next page.
 */
package cn.com.beldenor.gcw.ui.fragment;

import in.srain.cube.views.loadmore.LoadMoreContainer;
import in.srain.cube.views.loadmore.LoadMoreHandler;

class HomeLoadMoreHandler implements LoadMoreHandler {

    final HomeFragment fragment;
    HomeLoadMoreHandler(HomeFragment homeFragment) {
        fragment = homeFragment;
    }

    @Override
    public void onLoadMore(LoadMoreContainer loadMoreContainer) {
        fragment.videoListModel.queryNextPage();
    }
}
