/*
 * Turns an asynchronous send into a blocking call. executeRequest registers a PendingRequest by
 * id, sends it and waits. completeRequest, called elsewhere with the same id, builds the
 * FetchResponse and wakes the waiter. The shared map holds only requests still awaiting a reply.
 */
package app.fetch2;

import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class RequestManager {

    /**
     * Concurrent map, because execution and completion touch it from different threads.
     */
    private Map<String, PendingRequest> requests = new ConcurrentHashMap<String, PendingRequest>();

    private static RequestManager instance;

    public static synchronized RequestManager getInstance() {
        if (instance == null) {
            instance = new RequestManager();
        }

        return instance;
    }

    public void completeRequest(String requestId, String text, int statusCode, int retryCount, int timeoutValue, List<String> list, String error) {
        PendingRequest request = requests.get(requestId);

        // Unknown or already completed ids are ignored, so a duplicate completion has no effect.
        if (request != null) {
            FetchResponse response = new FetchResponse(statusCode, retryCount, timeoutValue, list, error);
            request.setResponse(response);
            request.signal();

            requests.remove(requestId);
        }
    }

    public FetchResponse executeRequest(String url, int timeoutMs, Map<String, String> extParams) throws Exception {
        PendingRequest request = new PendingRequest(url, timeoutMs, extParams);
        // Registered before send, so a completion that arrives immediately still finds the entry.
        requests.put(request.getRequestId(), request);

        try {
            request.send();

            // blocks until completeRequest delivers the response for this id
            request.await();
        } finally {
            // Removing the entry in finally keeps the map from growing when send or await throws.
            requests.remove(request.getRequestId());
        }

        return request.getResponse();
    }
}
