package com.ss.android.ugc.aweme.video.preload;

/**
 * The last progress the engine reported for one preload key: the media's size and how much of it,
 * from the start, is cached.
 */
public class Response {
    private final long mediaSize;
    private final long cacheSize;

    public Response(long mediaSize, long cacheSize) {
        this.mediaSize = mediaSize;
        this.cacheSize = cacheSize;
    }

    public long getMediaSize() {
        return mediaSize;
    }

    public long getCacheSize() {
        return cacheSize;
    }

    /** The whole media is cached once the cached bytes reach a known media size. */
    public boolean isComplete() {
        return mediaSize > 0 && cacheSize >= mediaSize;
    }
}
