/*
 * Fetches the search screen's hot keywords. processOriginData hands raw JSON to parseSearchWords,
 * and onRequestFinish passes the parsed list through handleWords to SearchFragment.showHotKeys.
 * Unlike the category handler, this is a plain RequestHandler with no cache step. A failure is
 * logged under the SearchFragment tag and does not change the keywords already shown.
 */
package cn.com.beldenor.gcw.ui.fragment;

import cn.com.beldenor.gcw.api.ApiResponse;
import cn.com.beldenor.gcw.api.ResponseChecker;
import cn.com.beldenor.gcw.paging.PagedResult;
import cn.com.beldenor.gcw.util.DebugLog;

import com.jaycee.util.JsonUtils;

import in.srain.cube.request.FailData;
import in.srain.cube.request.JsonData;
import in.srain.cube.request.RequestHandler;

import java.util.List;

class SearchRequestHandler implements RequestHandler<PagedResult<String>> {

    final SearchFragment fragment;
    SearchRequestHandler(SearchFragment searchFragment) {
        fragment = searchFragment;
    }

    public PagedResult<String> parseSearchWords(JsonData jsonData) {
        ApiResponse response = JsonUtils.parseObject(jsonData.toString(), ApiResponse.class);
        // Left null when the response is not successful, so showHotKeys then receives null.
        List<String> items = null;
        if (ResponseChecker.isSuccessful(response)) {
            // Each element of the data field is read as a plain String.
            items = JsonUtils.parseList(response.getData(), String.class);
        }
        final PagedResult<String> result = new PagedResult<String>();
        result.setItems(items);
        return result;
    }

    public void handleWords(PagedResult<String> result) {
        fragment.showHotKeys(result.getItems());
    }

    @Override
    public void onRequestFail(FailData failData) {
        DebugLog.logError("SearchFragment", "onRequestFail:" + failData.toString());
    }

    @Override
    public void onRequestFinish(PagedResult<String> result) {
        handleWords(result);
    }

    @Override
    public PagedResult<String> processOriginData(JsonData jsonData) {
        return parseSearchWords(jsonData);
    }
}
