/*
 * Turns the category API's JSON into a paged result of category items and passes each finished
 * load to the fragment for display. The request library hands raw JSON to processOriginData, which
 * parseCategories converts. It then hands the parsed result to onCacheAbleRequestFinish, which
 * forwards the items through handleResult to CategoryFragment.showCategories. A failure is only
 * logged, and the fragment is not told about it.
 */
package cn.com.beldenor.gcw.ui.fragment;

import cn.com.beldenor.gcw.api.ApiResponse;
import cn.com.beldenor.gcw.api.ResponseChecker;
import cn.com.beldenor.gcw.data.CategoryListItem;
import cn.com.beldenor.gcw.paging.PagedResult;
import cn.com.beldenor.gcw.util.DebugLog;

import com.jaycee.util.JsonUtils;

import in.srain.cube.request.CacheAbleRequest;
import in.srain.cube.request.CacheAbleRequestDefaultHandler;
import in.srain.cube.request.FailData;
import in.srain.cube.request.JsonData;

import java.util.List;

class CategoryRequestHandler extends CacheAbleRequestDefaultHandler<PagedResult<CategoryListItem>> {

    final CategoryFragment fragment;
    CategoryRequestHandler(CategoryFragment categoryFragment) {
        fragment = categoryFragment;
    }

    public PagedResult<CategoryListItem> parseCategories(JsonData jsonData) {
        ApiResponse response = JsonUtils.parseObject(jsonData.toString(), ApiResponse.class);
        // Stays null when the response is not successful, so the result then carries null items
        // and showCategories receives null.
        List<CategoryListItem> items = null;
        if (ResponseChecker.isSuccessful(response)) {
            items = JsonUtils.parseList(response.getData(), CategoryListItem.class);
        }
        final PagedResult<CategoryListItem> result = new PagedResult<>();
        result.setItems(items);
        return result;
    }

    /**
     * Runs for every finished load, so showCategories may be called more than once per request.
     */
    public void handleResult(PagedResult<CategoryListItem> result, CacheAbleRequest.ResultType type,
                             boolean isFinishData) {
        // The result type and the finish flag are not read, so cached and fresh loads are shown
        // the same way.
        fragment.showCategories(result.getItems());
    }

    @Override
    public void onRequestFail(FailData failData) {
        DebugLog.logError("CategoryFragment", "onRequestFail:" + failData.toString());
    }

    @Override
    public PagedResult<CategoryListItem> processOriginData(JsonData jsonData) {
        return parseCategories(jsonData);
    }

    @Override
    public void onCacheAbleRequestFinish(PagedResult<CategoryListItem> result, CacheAbleRequest.ResultType type, boolean isFinishData) {
        handleResult(result, type, isFinishData);
    }
}
