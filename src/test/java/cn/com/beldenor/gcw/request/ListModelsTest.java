/*
 * Tests the paged list models and their handlers. The first test gives parseData a refused answer
 * and an answer with no list. It checks that each handler returns a PagedResult with null items
 * and total 0, and that delivering such a result leaves VideoListModel's ListPageInfo empty with
 * no more pages. The second test fetches two pages of 8 from StandInServer and checks the ids and
 * where paging ends.
 */
package cn.com.beldenor.gcw.request;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import cn.com.beldenor.gcw.MainLooper;
import cn.com.beldenor.gcw.data.VideoListItem;
import cn.com.beldenor.gcw.paging.PagedResult;

import in.srain.cube.request.JsonData;
import in.srain.cube.views.list.ListPageInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import server.StandInServer;

@RunWith(RobolectricTestRunner.class)
public class ListModelsTest {

    @Test
    public void unsuccessfulOrEmptyAnswersGiveAnEmptyPage() {
        VideoListModel model = new VideoListModel(8);
        VideoListHandler handler = new VideoListHandler(model);
        // Two cases: a non-zero status with a message, and status 0 with no items.
        for (String answer : new String[] {"{\"status\":3,\"message\":\"refused\"}", "{\"status\":0}"}) {
            JsonData json = JsonData.create(answer);
            PagedResult<?>[] results = {handler.parseData(json),
                    new CacheableVideoListHandler(model).parseData(json),
                    new CacheableHomeVideoListHandler(new HomeVideoListModel()).parseData(json),
                    new VideoCommentHandler(new VideoCommentListModel(1)).parseData(json)};
            for (PagedResult<?> result : results) {
                // The answer string is the assertion message, so a failure names the case that
                // broke.
                assertNull(answer, result.getItems());
                assertEquals(answer, 0, result.getTotal());
            }
            // deliverResult hands the parsed page to the model, and the ListPageInfo checks below
            // read that page.
            handler.deliverResult(handler.parseData(json));
            assertTrue(model.getListPageInfo().isEmpty());
            assertFalse(model.getListPageInfo().hasMore());
        }
    }

    @Test
    public void pagesAreAskedForFromPageIndexOne() throws Exception {
        StandInServer.ensureStarted();
        VideoListModel model = new VideoListModel(8);
        ListPageInfo<VideoListItem> pages = model.getListPageInfo();

        model.queryFirstPage();
        MainLooper.idleUntil(() -> !pages.isEmpty());
        // The page size comes from the constructor argument 8. The first page holds the first 8
        // items, starting at id 1.
        assertEquals(8, pages.getListLength());
        assertEquals(1, pages.getItem(0).getId());
        assertTrue(pages.hasMore());

        model.queryNextPage();
        MainLooper.idleUntil(() -> pages.getListLength() > 8);
        // 14 items in all: 8 from the first page, then 6 from the second, which starts at id 9.
        // Once all 14 are loaded, hasMore turns false.
        assertEquals(14, pages.getListLength());
        assertEquals(9, pages.getItem(8).getId());
        assertFalse(pages.hasMore());
    }
}
