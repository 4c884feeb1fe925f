package com.bytedance.forest.model

/** Where a request's offline package (access key, channel, bundle) was named: a page's manifest, or the client's config. */
enum class GeckoSource {
    SPARK_MANIFEST,
    CLIENT_CONFIG
}
