/*
 * A Runnable that starts the home fragment's pull-to-refresh in code by calling autoRefresh(false)
 * when it runs.
 */
package cn.com.beldenor.gcw.ui.fragment;

class HomeAutoRefreshTask implements Runnable {

    final HomeFragment fragment;
    HomeAutoRefreshTask(HomeFragment homeFragment) {
        fragment = homeFragment;
    }

    @Override
    public void run() {
        fragment.refreshLayout.autoRefresh(false);
    }
}
