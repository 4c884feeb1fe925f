/*
 * Supplies a map of string keys to string values whenever asked.
 */
package params;

import java.util.Map;

public interface ParamsProvider {
    Map<String, String> getParams();
}
