// Stand-in for the player kit's preload status: how many bytes of a video the kit has fetched ahead.
package mediacache;

public final class PreloadStatus {
    public final String url;
    public final long cachedBytes;

    public PreloadStatus(String url, long cachedBytes) {
        this.url = url;
        this.cachedBytes = cachedBytes;
    }
}
