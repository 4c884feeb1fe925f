/*
 * Holds one global, mutable list of name strings, shared by every class that reads it.
 */
package app.registry2;

import java.util.ArrayList;
import java.util.List;

public class SharedNameRegistry {
    public static final List<String> entries = new ArrayList<>();
}
