/*
 * Implements IPortraitService by forwarding both calls to the PlayerConfigProvider singleton,
 * looked up again on every call. It holds no state, and getPortraits may return null, as its
 * annotation allows.
 */
package app.player.net;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.ss.android.ugc.aweme.player.sdk.api.PlayerConfigProvider;
import com.ss.ttvideoengine.strategrycenter.IPortraitService;

import java.util.List;
import java.util.Map;

public class PortraitServiceAdapter implements IPortraitService
{
    @Override
    public void addGroupConfig(@NonNull final Map<String, String> map, @NonNull final List<String> list) {
        PlayerConfigProvider.getInstance().addGroupConfig(map, list);
    }
    
    @Override
    @Nullable
    public Map<String, String> getPortraits(@NonNull final Map<String, String> map) {
        return PlayerConfigProvider.getInstance().getPortraits(map);
    }
}
