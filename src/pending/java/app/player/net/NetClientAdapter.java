/*
 * Adapts a PlayerNetClient to the AVMDLNetClient API. cancel forwards directly, and each startTask
 * overload picks a delegate method by its arguments: with a body it calls startTaskWithBody, with
 * headers only startTaskWithHeaders, and with a URL alone startSimpleTask. The delegate is fixed
 * at construction and is shared by all of these calls.
 */
package app.player.net;

import com.ss.android.ugc.aweme.player.sdk.api.PlayerNetClient;
import com.ss.mediakit.net.AVMDLNetClient;

import java.util.Map;

import org.json.JSONObject;

public class NetClientAdapter extends AVMDLNetClient
{
    private PlayerNetClient delegate;
    
    public NetClientAdapter(final PlayerNetClient delegate) {
        this.delegate = delegate;
    }
    
    /**
     * Builds a fresh Callback for each startTask call.
     */
    private PlayerNetClient.Callback wrapListener(final CompletionListener completionListener) {
        return new PlayerNetClient.Callback() {
        };
    }
    
    @Override
    public void cancel() {
        this.delegate.cancel();
    }
    
    @Override
    public void startTask(final String s, final Map<String, String> map, final JSONObject jsonObject, final int n, final CompletionListener completionListener) {
        // The arguments pass through in the same order, and n is forwarded unchanged.
        this.delegate.startTaskWithBody(s, map, jsonObject, n, this.wrapListener(completionListener));
    }
    
    @Override
    public void startTask(final String s, final Map<String, String> map, final CompletionListener completionListener) {
        this.delegate.startTaskWithHeaders(s, map, this.wrapListener(completionListener));
    }
    
    @Override
    public void startTask(final String s, final CompletionListener completionListener) {
        this.delegate.startSimpleTask(s, this.wrapListener(completionListener));
    }
}
