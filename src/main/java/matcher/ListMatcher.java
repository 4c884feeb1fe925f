/*
 * Matches only when a non-empty value is found, by equals, in a non-empty condition list; null or
 * empty inputs return false.
 */
package matcher;

import android.text.TextUtils;

import java.util.List;

public class ListMatcher extends ValueMatcher {
    @Override
    public boolean match(String value, List<String> conditions) {
        if (conditions == null || conditions.isEmpty() || TextUtils.isEmpty(value)) {
            return false;
        }
        return conditions.contains(value);
    }
}
