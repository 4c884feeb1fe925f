// Stand-in for the player kit's default super-resolution scene filter: nothing is kept from super resolution.
package abr;

import com.ss.android.ugc.playerkit.simapicommon.model.PlayerConfig;

public final class SrSceneFilterDefaults {
    private SrSceneFilterDefaults() {
    }

    /** No source is kept from super resolution by default. */
    public static boolean isFiltered(SrSceneFilter filter, PlayerConfig playerConfig) {
        return false;
    }

    public static boolean isSceneFiltered(SrSceneFilter filter, String scene) {
        return false;
    }

    public static boolean isFilteredInScene(SrSceneFilter filter, PlayerConfig playerConfig, String scene) {
        return false;
    }
}
