/*
 * Declares a filter that decides whether a JSON event passes and whether a key/type pair matches.
 */
package filter;

import org.json.JSONObject;

public interface EventFilter {

    boolean accept(JSONObject jsonObject);

    boolean matches(String key, String type);

}
