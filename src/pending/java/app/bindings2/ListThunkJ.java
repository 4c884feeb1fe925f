/*
 * Passes the stored List to DismissReasonUnspecified.buildJ on each invoke; the reference is kept
 * as given, so later changes reach buildJ.
 */
package app.bindings2;

import java.util.List;

import kotlin.jvm.functions.Function0;

class ListThunkJ implements Function0 {
    public ListThunkJ(List items) {
        this.items = items;
    }

    public Object invoke() {
        return CornerShape.DismissReasonUnspecified.buildJ(items);
    }

    private final List items;
}
