/*
 * Immutable page of headers with a count, a token and a next token; every field is set once in the
 * constructor and only read afterwards.
 */
package app.common2;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class HttpResponse {
    private final String token;
    private final String nextToken;
    private final int count;
    private final List<HttpHeader> items;

    public HttpResponse(String token, int count, List<HttpHeader> items, String nextToken) {
        this.token = token;
        this.count = count;
        // Copies the caller's list and wraps the copy read-only, so later changes to the caller's
        // list never show here; a null list throws NullPointerException. count is stored as given,
        // not checked against the number of items.
        this.items = Collections.unmodifiableList(new ArrayList<>(items));
        this.nextToken = nextToken;
    }

    public String getNextToken() {
        return this.nextToken;
    }

    public List<HttpHeader> getItems() {
        return this.items;
    }

    public int getCount() {
        return this.count;
    }

    public String getToken() {
        return this.token;
    }
}
