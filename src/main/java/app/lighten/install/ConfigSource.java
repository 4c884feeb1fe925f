/*
 * Contract for a switchable source that accepts string key/value updates.
 */
package app.lighten.install;

import java.util.Map;

public interface ConfigSource {

    void update(Map<String, String> map);

    boolean isEnabled();
}
