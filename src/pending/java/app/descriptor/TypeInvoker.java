/*
 * Zero-argument function that keeps a ConversationListTable and returns
 * ConversationListTable.resolveType for it each time it is invoked.
 */
package app.descriptor;

import kotlin.jvm.functions.Function0;

class TypeInvoker
implements Function0 {
    private final ConversationListTable owner;

    public TypeInvoker(ConversationListTable conversationListTable) {
        this.owner = conversationListTable;
    }

    @Override
    public Object invoke() {
        return ConversationListTable.resolveType(this.owner);
    }
}
