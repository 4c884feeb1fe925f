// Stand-in for the player kit's preload header provider: the cache limits (items) that the host gives each preload.
package header;

import java.util.List;

public interface HeaderProvider {
    List getExtraItems();

    List<HeaderItem> getItems();

    /** One set of cache limits: item counts, file count and bytes. */
    final class HeaderItem {
        public final int maxCount;
        public final int minCount;
        public final int maxFiles;
        public final int maxBytes;

        public HeaderItem(int maxCount, int minCount, int maxFiles, int maxBytes) {
            this.maxCount = maxCount;
            this.minCount = minCount;
            this.maxFiles = maxFiles;
            this.maxBytes = maxBytes;
        }
    }
}
