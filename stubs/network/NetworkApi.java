// Stand-in for the account SDK's network interface: the requests its client (csrf.NetworkClient) hands on; Preloader holds the one in use.
package network;

import app.common2.HttpHeader;
import app.common2.HttpResponse;

import java.util.List;
import java.util.Map;

import org.json.JSONObject;

public interface NetworkApi {
    HttpResponse executeGet(int maxLength, String url, List<HttpHeader> headers) throws Exception;

    /** Uploads the file at {@code filePath} as the multipart field {@code fieldName}, with {@code params} as further fields. */
    HttpResponse executePostMultipart(int maxLength, String url, Map<String, String> params, String fieldName, String filePath, List<HttpHeader> headers) throws Exception;

    HttpResponse executePost(int maxLength, String url, Map<String, String> params, List<HttpHeader> headers) throws Exception;

    HttpResponse executePostJson(int maxLength, String url, JSONObject json, List<HttpHeader> headers) throws Exception;
}
