/*
 * Transport that sends data as a POST through the RequestClient of a ServiceHost. The client is
 * fetched once, when the object is built.
 */
package app.util4;

import java.util.HashMap;
import java.util.Map;

import core.ServiceHost;
import network.RequestClient;
import transport.ConnectionException;
import transport.Transport;

public class PostClient implements Transport {
    private final ServiceHost source;
    private final RequestClient requester;

    public PostClient(ServiceHost source) {
        this.source = source;
        this.requester = source.getRequester();
    }


    @Override
    public String send(String uri, byte[] data, Map<String, String> headers) throws ConnectionException {
        // headers must be a HashMap or null, because any other Map type makes this cast throw
        // ClassCastException. The leading 1 is passed unchanged to post.
        return requester.post(1, uri, (HashMap<String, String>) headers, data);
    }
}
