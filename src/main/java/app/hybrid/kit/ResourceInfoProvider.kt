package app.hybrid.kit

import bridge6.ResourceInfo
import callbacks.RegistrationListener

/**
 * Exposes resource details as a read-only property. The hybrid kit's bridge config is one: it is
 * bound in the kit's service hub, where each page's kit looks it up by the page's bid.
 */
public interface ResourceInfoProvider : RegistrationListener {
    public val resourceInfo: ResourceInfo

    override fun onRegister(bid: String) {}

    override fun onUnRegister() {}
}
