// Stand-in for the player kit's media cache entry: the cache key of one video that a preload status or URL choice is asked for.
package mediacache;

public final class CacheItem {
    public final String key;

    public CacheItem(String key) {
        this.key = key;
    }
}
