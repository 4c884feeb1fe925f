/*
 * Player event carrying one download progress snapshot: the item key, the total byte count and the
 * bytes downloaded so far, held in public mutable fields; toString renders all three for logs.
 */
package app.preload;

import app.event.PlayerEvent;

public class DownProgressEvent implements PlayerEvent {

    public String key;
    public long totalBytes;
    public long downloadedBytes;

    public DownProgressEvent(String key, long totalBytes, long downloadedBytes) {
        this.key = key;
        this.totalBytes = totalBytes;
        this.downloadedBytes = downloadedBytes;
    }

    @Override
    public String toString() {
        return "DownProgressEvent{" +
                "key='" + key + '\'' +
                ", totalBytes=" + totalBytes +
                ", downloadedBytes=" + downloadedBytes +
                '}';
    }

}
