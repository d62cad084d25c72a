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
 * failed request reaches the list screens' error receivers as an ErrorMessageEvent.
 */
abstract class PagedModel<T> extends PagedListDataModel<T> {

	@Override
	public void setRequestResult(List<T> items, int total) {
		super.setRequestResult(items == null ? new ArrayList<T>() : items, total);
	}

	@Override
	public void setRequestFail() {
		super.setRequestFail();
		ErrorMessageEvent error = new ErrorMessageEvent();
		error.message = BeldeNorApp.getInstance().getString(R.string.load_failed);
		EventBusHolder.getInstance().post(error);
	}
}
