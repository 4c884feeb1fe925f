/*
 * Overrides the player's global defaults with fixed answers. It supplies the app context from
 * AppContextHolder, log level 0 and hardware-decoding optimize mode 2, turns engine reuse and
 * texture rendering on, and turns debug, multi-instance, HDR, loop and surface reuse off. The
 * class is marked deprecated.
 */
package com.ss.android.ugc.aweme.simkit.config.common;

import android.content.Context;

import com.ss.android.ugc.playerkit.config.DefaultGlobalConfig;
import com.ss.android.ugc.playerkit.model.VideoFactoryConfig;
import com.ss.android.ugc.playerkit.simapicommon.AppContextHolder;

@Deprecated
public class DefaultPlayerGlobalConfig extends DefaultGlobalConfig {
    @Override
    public Context getContext() {
        // Looked up on each call, so it reflects whatever context AppContextHolder holds at that
        // time.
        return AppContextHolder.getContext();
    }

    @Override
    public int getLogLevel() {
        return 0;
    }

    @Override
    public int getHwDecodingOptimizeMode() {
        return 2;
    }

    @Override
    public boolean isEngineReuseEnabled() {
        return true;
    }

    @Override
    public boolean isTextureRenderEnabled() {
        return true;
    }

    @Override
    public boolean isDebugEnabled() {
        return false;
    }

    @Override
    public boolean isMultiInstanceEnabled() {
        return false;
    }

    @Override
    public boolean isHdrEnabled() {
        return false;
    }

    @Override
    public boolean isLoopEnabled() {
        return false;
    }

    @Override
    public boolean isSurfaceReuseEnabled() {
        return false;
    }
    /**
     * Returns TT as the default player type. To use Exo, override this method.
     * @return The default player type.
     */
    @Override
    public VideoFactoryConfig.EngineType getPlayerType() {
        // The result ignores any PlayerType given to DefaultSimPlayerConfig.
        return VideoFactoryConfig.EngineType.TT;
    }

    @Override
    public int getRenderType() {
        return 0;
    }
}
