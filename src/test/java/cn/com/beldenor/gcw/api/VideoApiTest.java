/*
 * Checks that VideoApi.getVideo, run against StandInServer, hands its answer through
 * ForwardingResultHandler to a ResponseListener on the main looper. The Listener keeps each
 * success or failure as a pair of request id and value, so the test waits on the list's size and
 * then reads entries by index. A known video id gives a parsed VideoListItem, and an unknown one
 * gives an entry with no value.
 */
package cn.com.beldenor.gcw.api;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import cn.com.beldenor.gcw.MainLooper;
import cn.com.beldenor.gcw.api.http.ForwardingResultHandler;
import cn.com.beldenor.gcw.api.http.HandlerResult;
import cn.com.beldenor.gcw.api.http.ResponseListener;
import cn.com.beldenor.gcw.data.VideoListItem;

import cz.msebera.android.httpclient.Header;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

import server.StandInServer;

@RunWith(RobolectricTestRunner.class)
public class VideoApiTest {

    /** Records what reaches the screen: the request id and value of each answer. */
    static class Listener implements ResponseListener {
        /**
         * Entries are appended in arrival order, so index 0 is the first answer and index 1 the
         * second. A failure puts its Throwable where a success puts result.getValue().
         */
        final List<Object[]> answers = new ArrayList<Object[]>();

        public void onSuccess(int requestId, int statusCode, Header[] headers, HandlerResult result) {
            // getValue() may be null; the second request in the test depends on this.
            answers.add(new Object[] {requestId, result.getValue()});
        }

        public void onFailure(int requestId, int statusCode, Header[] headers, HandlerResult result, Throwable e) {
            answers.add(new Object[] {requestId, e});
        }

        public void onRetry(int requestId, int retryNo) {
        }

        public void onProgress(int requestId, long bytesWritten, long totalSize) {
        }

        public void onStart(int requestId) {
        }

        public void onFinish(int requestId) {
        }

        public void onCancel(int requestId) {
        }
    }

    @Test
    public void videoInfoReachesTheListenerOnlyForAKnownVideo() throws Exception {
        StandInServer.ensureStarted();
        Listener listener = new Listener();
        VideoApi api = VideoApi.getInstance(RuntimeEnvironment.getApplication());

        api.getVideo(3, new ForwardingResultHandler(listener));
        // idleUntil stops after its limit without failing, so a missing answer shows up as get(0)
        // throwing on the empty list.
        MainLooper.idleUntil(() -> listener.answers.size() == 1);
        assertEquals(VideoApi.GET_VIDEO, listener.answers.get(0)[0]);
        VideoListItem video = (VideoListItem) listener.answers.get(0)[1];
        assertEquals(3, video.getId());
        assertEquals("City lights at night", video.getTitle());
        // m3u8Attr is read as a JSON array; the served video 3 carries three entries in it.
        assertEquals(3, video.getM3u8Attr().getAsJsonArray().size());

        // An answer with a status other than 0 arrives without a value.
        api.getVideo(99, new ForwardingResultHandler(listener));
        // The first answer stays in the list, so the count reaches 2 only when the second answer
        // arrives.
        MainLooper.idleUntil(() -> listener.answers.size() == 2);
        assertEquals(VideoApi.GET_VIDEO, listener.answers.get(1)[0]);
        assertNull(listener.answers.get(1)[1]);
    }
}
