/*
 * Tracks one outstanding request. A random UUID identifies it, and send passes the url, timeout,
 * id and headers to the DataStore. A one-count latch lets the sender block in await until another
 * thread calls setResponse and then signal.
 */
package app.fetch2;

import com.bytedance.ttnet.TTNetInit;

import store.DataStore;

import java.util.Map;
import java.util.UUID;
import java.util.concurrent.CountDownLatch;

public class PendingRequest {

    private String url;
    private int timeoutMs;
    private Map<String, String> headers;
    private String requestId;
    /**
     * With a count of one, the first signal releases await; later signals change nothing.
     */
    private CountDownLatch latch;
    private FetchResponse response;

    PendingRequest(String url, int timeoutMs, Map<String, String> headers) {
        this.url = url;
        this.timeoutMs = timeoutMs;
        this.headers = headers;
        this.requestId = UUID.randomUUID().toString();
        this.latch = new CountDownLatch(1);
    }

    public void await() throws InterruptedException {
        latch.await();
    }

    public void send() throws Exception {
        DataStore.getInstance(TTNetInit.getMelveRenDepend().getContext()).sendRequest(url, timeoutMs, requestId, headers);
    }

    public FetchResponse getResponse() {
        return response;
    }

    public void signal() {
        latch.countDown();
    }

    /**
     * Must be called before signal, because the latch release is what makes this write visible to
     * the thread returning from await.
     */
    public void setResponse(FetchResponse response) {
        this.response = response;
    }

    public String getRequestId() {
        return requestId;
    }
}
