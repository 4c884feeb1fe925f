/*
 * Factory that asks the provider for a PlayerNetClient on every getNetClient call and wraps it in
 * a new NetClientAdapter. Nothing is cached, so each returned client holds whatever the provider
 * gave at that moment.
 */
package app.player.net;

import com.ss.android.ugc.aweme.player.sdk.api.PlayerNetClient;
import com.ss.mediakit.net.AVMDLNetClient;
import com.ss.mediakit.net.AVMDLNetClientMaker;

public class NetClientMaker implements AVMDLNetClientMaker {
    private final NetClientProvider provider;
    
    /**
     * Supplies the delegate client; it is consulted once per getNetClient call.
     */
    public interface NetClientProvider
    {
        PlayerNetClient getNetClient();
    }
    
    public NetClientMaker(final NetClientProvider provider) {
        this.provider = provider;
    }
    
    @Override
    public AVMDLNetClient getNetClient() {
        return new NetClientAdapter(this.provider.getNetClient());
    }
}
