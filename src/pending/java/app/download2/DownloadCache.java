/*
 * Hands out reusable HTTP connections per url from two url-keyed maps, one of items still
 * connecting and one of responses that already connected. Both take methods remove the entry under
 * that map's lock before checking it, so each entry goes to at most one caller and is never put
 * back. An entry is returned only when the caller's headers match, its wait ends, it is fresh and
 * its status is 2xx; otherwise it is disconnected or cancelled and null is returned.
 */
package app.download2;

import app.download.ipc.HttpHeaderUtils;

import com.ss.android.socialbase.downloader.model.HttpHeader;

import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class DownloadCache{
    private final Map<String, CacheItem> pendingConnections = new HashMap<>();//正在连接中的item
    /**
     * The constructor argument 3 is the initial capacity, not a limit on entries.
     */
    private final Map<String, CachedResponse> cachedResponses = new LinkedHashMap<>(3);//已连接成功的response
    protected int maxCacheSize = 3;

    public static DownloadCache getInstance() {
        return Holder.instance;
    }

    /**
     * 取出一个已连接成功的response
     */
    public CachedResponse takeCachedResponse(String url, List<HttpHeader> headers){
        CachedResponse response;
        synchronized (cachedResponses){
            // Removed before validation, so a stale or mismatched response is dropped for good
            // after this call.
            response = cachedResponses.remove(url);
        }
        if (response != null) {
            if (HttpHeaderUtils.headersMatch(response.getHeaders(), headers)) {
                try {
                    // An interrupt is only logged, and the freshness and status checks still run.
                    response.awaitConnection();
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
                if (response.isFresh() && response.isResponseValid()) {//在缓存有效时间之内,并且响应码为成功
                    return response;
                }
            }

            // Failures while disconnecting a rejected response are ignored, so the caller simply
            // gets null.
            try {
                response.disconnect();
            } catch (Throwable ignored) {
            }
        }

        return null;
    }

    /**
     * 获取指定url正在连接中的connection
     */
    public CacheItem takeConnection(String url, List<HttpHeader> headers) {
        CacheItem item;
        synchronized (pendingConnections) {
            item = pendingConnections.remove(url);
        }
        if (item != null) {
            if (HttpHeaderUtils.headersMatch(item.getHeaders(), headers)) {
                try {
                    item.awaitConnection();
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
                if (item.isFresh() && item.isResponseValid()) {//当前连接是否成功,并且在最大缓存时间之内
                    return item;
                }
            }
            // A rejected item is cancelled rather than disconnected, and any failure in doing so
            // is swallowed.
            try {
                item.cancel();
            } catch (Throwable ignored) {
            }
        }
        return null;
    }

    void setMaxCacheSize(int maxCacheSize) {
        this.maxCacheSize = maxCacheSize;
    }

    private static final class Holder {
        private static final DownloadCache instance = new DownloadCache();
    }

    private DownloadCache(){}
}
