package cn.com.beldenor.gcw.request;

import cn.com.beldenor.gcw.BeldeNorApp;
import cn.com.beldenor.gcw.R;

import com.jaycee.core.event.EventBusHolder;
import com.jaycee.list.event.ErrorMessageEvent;

import in.srain.cube.views.list.PagedListDataModel;

import java.util.ArrayList;
import java.util.List;

/**
 * A paged list model whose request handlers, classes of this package, hand it each page. A page
 * without items (an unsuccessful answer or one without data) reaches the list as an empty page; a
 * failed request reaches the list screens' error receivers as an ErrorMessageEvent, and the next
 * page asked for after it is the page that failed.
 */
abstract class PagedModel<T> extends PagedListDataModel<T> {

	/** The last request failed: the next page to ask for is the one it asked for. */
	private boolean failed;

	/**
	 * After a failure the same page is asked for again through doQueryData, but only if
	 * tryEnterLock succeeds.
	 */
	@Override
	public void queryNextPage() {
		if (!failed) {
			super.queryNextPage();
		} else if (mListPageInfo.tryEnterLock()) {
			failed = false;
			doQueryData();
		}
	}

	@Override
	public void setRequestResult(List<T> items, int total) {
		// A success clears the failure, so the next call moves on to a new page.
		failed = false;
		// A null list becomes an empty one, so the list sees an empty page.
		super.setRequestResult(items == null ? new ArrayList<T>() : items, total);
	}

	@Override
	public void setRequestFail() {
		failed = true;
		super.setRequestFail();
		// The message is posted on every failure, including each retry.
		ErrorMessageEvent error = new ErrorMessageEvent();
		error.message = BeldeNorApp.getInstance().getString(R.string.load_failed);
		EventBusHolder.getInstance().post(error);
	}
}
