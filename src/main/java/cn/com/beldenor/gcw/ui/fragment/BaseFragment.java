/*
 * Gives every screen fragment a shared setup order: onCreateView inflates the subclass's layout
 * once, then calls initViews and initData in that order, and later calls return the same root
 * view. Each request, response and click callback of the implemented interfaces has an empty body
 * here, so a subclass overrides only the ones it uses. Helpers show short toasts and finish the
 * host activity.
 */
package cn.com.beldenor.gcw.ui.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import cn.com.beldenor.gcw.api.ApiError;
import cn.com.beldenor.gcw.api.http.ApiRequest;
import cn.com.beldenor.gcw.api.http.ApiResponse;
import cn.com.beldenor.gcw.api.http.HandlerResult;
import cn.com.beldenor.gcw.api.http.ResponseListener;

import cz.msebera.android.httpclient.Header;

public abstract class BaseFragment extends Fragment implements
		View.OnClickListener, ResponseListener, ApiRequest.Listener {
	protected View rootView;

	protected View getRootView() {
		return rootView;
	}

	protected abstract int getLayoutResId();

	protected abstract void initViews();

	protected abstract void initData();

	public void showToast(int resId) {
		Toast.makeText(getActivity(), resId, Toast.LENGTH_SHORT).show();
	}

	public void showError(ApiError error) {
		Toast.makeText(getActivity(), error.getMessage(), Toast.LENGTH_SHORT).show();
	}

	protected void finishActivity() {
		getActivity().finish();
	}

	@Override
	public void onRequestSuccess(int requestId, int statusCode, Header[] headers, ApiResponse response) {
	}

	@Override
	public void onRequestError(int requestId, int statusCode, Header[] headers, ApiResponse response,
			Throwable error) {
	}

	@Override
	public void onClick(View v) {

	}

	@Override
	public void onRetry(int requestId, int retryCount) {
	}

	@Override
	public void onSuccess(int requestId, int statusCode, Header[] headers,
			HandlerResult response) {
	}

	@Override
	public void onFailure(int requestId, int statusCode, Header[] headers,
			HandlerResult response, Throwable throwable) {
	}

	@Override
	public void onStart(int requestId) {
	}

	@Override
	public void onFinish(int requestId) {
	}

	@Override
	public void onCancel(int requestId) {
	}

	@Override
	public void onProgress(int requestId, long current, long all) {

	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		int layoutId = getLayoutResId();
		// rootView outlives view rebuilds, so a second onCreateView returns the old view without
		// inflating or initialising again. A layout id of zero or less skips inflation, and the
		// method then returns null.
		if (layoutId > 0 && rootView == null) {
			rootView = inflater.inflate(layoutId, container, false);
			initViews();
			initData();
		}
		return rootView;
	}

}
