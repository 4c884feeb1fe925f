/*
 * Wraps an HTTP response body as a data source that can never be cloned, because resolve always
 * returns null.
 */
package app.fetch

import resource.fetch.CacheRequestSpec
import resource.fetch.ResourceResponse

class HttpResponseSource(httpResponse: CacheRequestSpec.HttpBody) :
    DataSource<CacheRequestSpec.HttpBody>(
        httpResponse,
        CacheRequestSpec.HttpBody::class.java
    ) {
    override fun resolve(response: ResourceResponse): DataSource<CacheRequestSpec.HttpBody>? {
        return null
    }

    override fun close() {
        // Errors raised while closing the body are ignored.
        runCatching { data.close() }
    }

    override fun toString(): String {
        return "HTTPResponse, url: ${data.request.url}"
    }
}
