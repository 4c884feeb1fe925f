package app.hybrid.kit

import bridge6.ResourceInfo

/**
 * Exposes resource details as a read-only property.
 */
public interface ResourceInfoProvider {
    public val resourceInfo: ResourceInfo
}
