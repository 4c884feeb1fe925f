/*
 * Static helpers that forward GET, form POST, multipart POST and JSON POST requests to the
 * NetworkApi held by the Preloader singleton. Each helper returns null, without sending anything,
 * when that singleton holds no network. Callers must therefore handle a null response as well as
 * any exception the API throws.
 */
package csrf;

import app.common2.HttpHeader;
import app.common2.HttpResponse;
import network.NetworkApi;
import preload.Preloader;

import java.util.List;
import java.util.Map;

import org.json.JSONObject;

public class NetworkClient {
    /**
     * The int argument and the header list go to executeGet unchanged.
     */
    public static HttpResponse get(int method, String urlStr, List<HttpHeader> headers) throws Exception {
        NetworkApi network = Preloader.getInstance().getNetwork();
        if (null != network) {
            return network.executeGet(method, urlStr, headers);
        }
        return null;
    }

    /**
     * Passes the form fields, the certificate-chain and private-key file arguments and the headers
     * through unchanged, in the API's argument order.
     */
    public static HttpResponse postMultipart(int contentLength, String urlStr, Map<String, String> oks, String keyCertChainFile, String keyPrivateKey, List<HttpHeader> nr) throws Exception {
        NetworkApi network = Preloader.getInstance().getNetwork();
        if (null != network) {
            return network.executePostMultipart(contentLength, urlStr, oks, keyCertChainFile, keyPrivateKey, nr);
        }

        return null;
    }

    public static HttpResponse post(int contentLength, String urlStr, Map<String, String> params, List<HttpHeader> nr) throws Exception {
        NetworkApi network = Preloader.getInstance().getNetwork();
        if (null != network) {
            return network.executePost(contentLength, urlStr, params, nr);
        }
        return null;
    }

    public static HttpResponse postJson(int contentLength, String urlStr, JSONObject specificStudy, List<HttpHeader> header) throws Exception {
        NetworkApi network = Preloader.getInstance().getNetwork();
        if (null != network) {
            return network.executePostJson(contentLength, urlStr, specificStudy, header);
        }

        return null;
    }


}
