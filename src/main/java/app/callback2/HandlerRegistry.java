/*
 * Keeps handlers in static, process-wide storage: register appends to a list that getHandlerList
 * hands out directly, and getHandler reads a separate integer-keyed map.
 */
package app.callback2;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class HandlerRegistry {
    private static List<Handler2> handlerList = new ArrayList();
    private static Map<Integer, Handler2> handlersById = new HashMap();

    public static List<Handler2> getHandlerList() {
        // Returns the list field itself, so a change one caller makes is seen by every other
        // caller.
        return handlerList;
    }


    public static Handler2 getHandler(int position) {
        return handlersById.get(position);
    }

    public static void register(Handler2... handlers) {
        // Appends in argument order and keeps duplicates.
        Collections.addAll(handlerList, handlers);
    }
}
