/*
 * Declares a source of string key-value parameters, returned as a map.
 */
package sdk.api;

import java.util.Map;

public interface ParamProvider {
    Map<String, String> getParams();
}
