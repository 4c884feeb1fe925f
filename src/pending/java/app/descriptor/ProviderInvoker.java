/*
 * Zero-argument function that keeps a ProviderSource and returns
 * ConversationListTable.resolveProvider for it each time it is invoked.
 */
package app.descriptor;

import kotlin.jvm.functions.Function0;

import providers.ProviderSource;

class ProviderInvoker
implements Function0 {
    private final ProviderSource owner;

    public ProviderInvoker(ProviderSource providerSource) {
        this.owner = providerSource;
    }

    @Override
    public Object invoke() {
        return ConversationListTable.resolveProvider(this.owner);
    }
}
