/*
 * Converts header lists between HttpHeader and TTHeader, copying each name and value pair in
 * order. Both directions return null, not an empty list, for null or empty input, so callers must
 * check the result for null.
 */
package csrf;

import com.bytedance.android.sdk.ticketguard.TTHeader;

import app.common2.HttpHeader;

import java.util.ArrayList;
import java.util.List;

public class HeaderConverter {

    public static List<TTHeader> toTTHeaders(List<HttpHeader> headers) {
        if (headers == null || headers.isEmpty()) {
            return null;
        }

        List<TTHeader> res = new ArrayList<>();
        for (HttpHeader header : headers) {
            res.add(new TTHeader(header.getFirst(), header.getSecond()));
        }
        return res;
    }

    public static List<HttpHeader> fromTTHeaders(List<TTHeader> ttHeaders) {
        if (ttHeaders == null || ttHeaders.isEmpty()) {
            return null;
        }

        List<HttpHeader> res = new ArrayList<>();
        for (TTHeader ttHeader : ttHeaders) {
            res.add(new HttpHeader(ttHeader.getName(), ttHeader.getValue()));
        }
        return res;
    }
}
