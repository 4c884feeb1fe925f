/*
 * Resolves page names for URIs from registered patterns. Each pattern becomes a segment list of
 * host segments, a "/" separator and path segments, stored in a PathTrie where "*" matches any
 * single segment. Segments prefixed with "^" are stored without the prefix but mark the parts
 * copied into the page name. resolvePageName parses the URI the same way, finds the matching
 * pattern and builds the name. It keeps up to 16 results in an LRU cache that each new pattern
 * clears.
 */
package pia.web;

import android.net.Uri;
import android.text.TextUtils;

import com.bytedance.pia.core.utils.DataStore;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

import org.jetbrains.annotations.NotNull;

public class UrlMatcher {
    public UrlMatcher() {
        patterns = new PathTrie<String, Route>("*");
        cache = new LruCache2<>(16);
    }

    public boolean addPattern(String pattern) {
        if(TextUtils.isEmpty(pattern))
            return false;
        Route route = Route.parse(Uri.parse("https://" + pattern));
        if(route == null)
            return false;
        List<String> modifiedSegments = new ArrayList<>();
        for(String seg : route.segments)
        {
            if(seg.startsWith("^"))
                modifiedSegments.add(seg.substring(1));
            else
                modifiedSegments.add(seg);
        }
        patterns.insert(modifiedSegments, route);
        // Cached names may no longer agree with the pattern the trie would now choose.
        cache.clear();
        return true;
    }

    public String resolvePageName(@NotNull Uri uri)
    {
        String cachedName = cache.get(uri);
        // Only non-empty names are cached, so URIs that resolve to null are parsed again on every
        // call.
        if(!TextUtils.isEmpty(cachedName))
            return cachedName;
        Route route = Route.parse(uri);
        if(route == null)
            return null;
        Route pattern = patterns.match(route.segments);
        if(pattern == null)
            return null;
        //Build the page name: "pia_page", then "/" and each segment marked with "^" in the pattern,
        //then "/" and the value of each query parameter of the pattern; null when nothing was added
        try {
            StringBuilder builder = new StringBuilder("pia_page");
            // The trie matches only paths as long as the pattern, so pattern.segments.get(i) is in
            // range for each i. Example: pattern segments [h, /, ^id], URI segments [h, /, 42] and
            // pattern query key tab with ?tab=info give pia_page/42/info.
            for(int i = 0; i < route.segments.size(); i++)
            {
                if(pattern.segments.get(i).startsWith("^"))
                {
                    builder.append("/");
                    builder.append(route.segments.get(i));
                }
            }
            if(pattern.queryParams != null)
            {
                for(String key : pattern.queryParams)
                {
                    // Keys come from the pattern and values from the URI being resolved; missing
                    // or empty values are skipped.
                    String q = uri.getQueryParameter(key);
                    if(!TextUtils.isEmpty(q))
                    {
                        builder.append("/");
                        builder.append(q);
                    }
                }
            }
            String pageName = builder.toString();
            if(pageName.equals("pia_page"))
                return null;
            cache.put(uri, pageName);
            return pageName;
        }catch (Throwable t){
            return null;
        }
    }

    private static class Route
    {
        static Route parse(@NotNull Uri uri)
        {
            List<String> allSegments = DataStore.hostSegments(uri);
            // A URI with no host segments gives null, so such URIs and patterns are rejected.
            if(allSegments.isEmpty())
                return null;
            allSegments.add("/");
            allSegments.addAll(DataStore.pathSegments(uri));
            Set<String> queryParams = uri.getQueryParameterNames();
            // queryParams is null rather than empty when the URI has no query, which
            // resolvePageName checks for.
            return new Route(allSegments, queryParams.isEmpty() ? null : new ArrayList<String>(queryParams));
        }

        Route(@NotNull List<String> segments, List<String> queryParams)
        {
            this.segments = segments;
            this.queryParams = queryParams;
        }

        final List<String> segments;
        final List<String> queryParams;
    }

    private final PathTrie<String, Route> patterns;
    private final LruCache2<Uri, String> cache;
}
