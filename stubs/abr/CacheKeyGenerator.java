// Stand-in for the player kit's cache key generator: the key a source is cached under; null for the kit's own key.
package abr;

import com.ss.android.ugc.playerkit.simapicommon.model.PlayerConfig;

public interface CacheKeyGenerator {
    String generate(PlayerConfig config);
}
