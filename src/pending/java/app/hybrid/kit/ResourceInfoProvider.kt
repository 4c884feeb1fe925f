package app.hybrid.kit

import app.hybrid.resource.ResourceInfo

/**
 * Exposes resource details as a read-only property.
 */
public interface ResourceInfoProvider {
    public val resourceInfo: ResourceInfo
}
