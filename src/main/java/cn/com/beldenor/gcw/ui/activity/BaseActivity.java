/*
 * Base for screens: onCreate sets the layout that a subclass names and then calls that subclass's
 * initViews hook. It implements the click, HTTP response and API request callbacks with empty
 * bodies, so subclasses override only the ones they need. It also provides toast helpers and the
 * current user's token.
 */
package cn.com.beldenor.gcw.ui.activity;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.Toast;

import cn.com.beldenor.gcw.UserSession;
import cn.com.beldenor.gcw.api.ApiError;
import cn.com.beldenor.gcw.api.http.ApiRequest;
import cn.com.beldenor.gcw.api.http.ApiResponse;
import cn.com.beldenor.gcw.api.http.HandlerResult;
import cn.com.beldenor.gcw.api.http.ResponseListener;

import cz.msebera.android.httpclient.Header;

public abstract class BaseActivity extends FragmentActivity implements View.OnClickListener, ResponseListener,
        ApiRequest.Listener {
    /**
     * Each empty callback lets a subclass react only to the request events it cares about, keyed
     * by requestId.
     */
    @Override
    public void onRetry(int requestId, int retryNo) {

    }

    @Override
    public void onSuccess(int requestId, int statusCode, Header[] headers, HandlerResult result) {
    }

    @Override
    public void onFailure(int requestId, int statusCode, Header[] headers, HandlerResult result, Throwable error) {
    }

    @Override
    public void onProgress(int requestId, long bytesWritten, long totalSize) {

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
    public void onRequestSuccess(int requestId, int statusCode, Header[] headers, ApiResponse response) {
    }

    @Override
    public void onRequestError(int requestId, int statusCode, Header[] headers, ApiResponse response, Throwable error) {
    }

    @Override
    public void onClick(View v) {

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before initViews runs, because subclasses inject and look up
        // views from it there.
        setContentView(getLayoutId());
        initViews();
    }

    protected abstract int getLayoutId();

    protected abstract void initViews();

    /**
     * Both toast helpers use the short duration and should be called on the main thread.
     */
    public void showToast(int resId) {
        Toast.makeText(this, resId, Toast.LENGTH_SHORT).show();
    }

    public void showToast(String text) {
        Toast.makeText(this, text, Toast.LENGTH_SHORT).show();
    }

    public void showError(ApiError error) {
        showToast(error.getMessage());
    }

    /** The logged-in user's token; empty when nobody is logged in. */
    protected String getUserToken() {
        return UserSession.getInstance(this).getUserInfo().getToken();
    }

    /** The context that the models this screen starts load for. */
    protected Context getRequester() {
        // Subclasses can override this to hand a different context to the models they start.
        return this;
    }

}
