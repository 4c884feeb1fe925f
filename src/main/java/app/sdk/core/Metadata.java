/*
 * Declares an object exposing a map of extras and a list of tags.
 */
package app.sdk.core;

import java.util.List;
import java.util.Map;

public interface Metadata {
    Map<String, Object> getExtras();

    List<String> getTags();
}
