/*
 * Carries the result of one fetch, built by RequestManager.completeRequest from the status code,
 * retry count, timeout value, error list and message it receives.
 */
package app.fetch2;

import java.util.List;

public class FetchResponse {

    public int statusCode;
    public int retryCount;
    public int timeoutValue;
    public List<String> errors;
    public String message;

    public FetchResponse(int statusCode, int retryCount, int timeoutValue, List<String> errors, String message) {
        this.statusCode = statusCode;
        this.retryCount = retryCount;
        this.timeoutValue = timeoutValue;
        this.errors = errors;
        this.message = message;
    }
}
