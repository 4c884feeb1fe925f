// Stand-in for the APM SDK's HTTP response: the status code and body of a monitor post.
package apmhttp;

public class HttpResponse {
    public final int statusCode;
    public final byte[] body;

    public HttpResponse(int statusCode, byte[] body) {
        this.statusCode = statusCode;
        this.body = body;
    }
}
