/*
 * Plain holder for one page of results: the items on the page plus a total count set by the
 * caller.
 */
package cn.com.beldenor.gcw.paging;

import java.util.List;

public class PagedResult<T> {
	private int total;
	
	private List<T> items;

	public int getTotal() {
		return total;
	}

	public void setTotal(int total) {
		this.total = total;
	}

	public void setItems(List<T> items) {
		this.items = items;
	}

	public List<T> getItems() {
		return items;
	}
}
