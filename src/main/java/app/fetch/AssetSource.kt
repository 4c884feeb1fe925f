/*
 * Wraps a ResourceInput as a data source whose clone is the same instance and whose close does
 * nothing.
 */
package app.fetch

import resource.fetch.ResourceResponse

class AssetSource(assets: ResourceInput) : DataSource<ResourceInput>(
    assets,
    ResourceInput::class.java
) {
    override fun resolve(response: ResourceResponse): DataSource<ResourceInput> {
        return this
    }

    override fun close() {

    }

    override fun toString(): String {
        return "Assets, path: ${data.path}"
    }
}
