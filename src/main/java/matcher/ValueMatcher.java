/*
 * Base for condition matchers that can hand a check on to a next matcher in a chain.
 */
package matcher;

import java.util.List;

public abstract class ValueMatcher {
    protected ValueMatcher next;

    public abstract boolean match(String value, List<String> conditions);
}
