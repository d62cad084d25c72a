package cn.com.beldenor.gcw.api.http;

import com.a.a.a.g;

public abstract class AbstractAsyncHandler extends g {
	public AbstractAsyncHandler() {
		a(true);
	}
}
