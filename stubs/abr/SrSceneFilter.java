// Stand-in for the player kit's super-resolution scene filter: whether a source, a scene, or a source in a scene is kept from super resolution.
package abr;

import com.ss.android.ugc.playerkit.simapicommon.model.PlayerConfig;

public interface SrSceneFilter {
    boolean isFiltered(PlayerConfig playerConfig);

    boolean isSceneFiltered(String scene);

    boolean isFilteredInScene(PlayerConfig playerConfig, String scene);
}
