/*
 * Implements IKVStorageProvider without using its config: each getKVStorage call returns a new
 * EmptyKVStorage, whatever name it is given.
 */
package app.player.net;

import com.ss.android.ugc.aweme.player.sdk.api.KVStorageConfig;
import com.ss.ttvideoengine.database.IKVStorage;
import com.ss.ttvideoengine.database.IKVStorageProvider;

public class KVStorageProvider implements IKVStorageProvider
{
    public KVStorageProvider(final KVStorageConfig config) {
    }
    
    @Override
    public IKVStorage getKVStorage(final String s) {
        return new EmptyKVStorage();
    }
}
