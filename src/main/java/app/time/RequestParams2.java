/*
 * Mutable holder grouping a request client, request content and string headers for one call.
 */
package app.time;

import syviria.ConsumerRequestContent;
import syviria.RequestClient;

import java.util.Map;

public class RequestParams2 {
    public RequestClient client;
    public ConsumerRequestContent request;
    public Map<String, String> headers;
}
