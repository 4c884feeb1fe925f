package app.time;

import java.util.List;
import java.util.Map;

/**
 * Reads and writes string parameters grouped under a store key.
 */
public interface TokenStore {
    Map<String, String> readParams(String storeKey);

    void writeParams(String storeKey, List<KeyValuePair> params);
}
