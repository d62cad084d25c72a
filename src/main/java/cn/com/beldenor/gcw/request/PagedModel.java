package cn.com.beldenor.gcw.request;

import in.srain.cube.views.list.PagedListDataModel;

import java.util.ArrayList;
import java.util.List;

/**
 * A paged list model whose request handlers, classes of this package, hand it each page. A page
 * without items (an unsuccessful answer or one without data) reaches the list as an empty page.
 */
abstract class PagedModel<T> extends PagedListDataModel<T> {

	@Override
	public void setRequestResult(List<T> items, int total) {
		super.setRequestResult(items == null ? new ArrayList<T>() : items, total);
	}

	@Override
	public void setRequestFail() {
		super.setRequestFail();
	}
}
