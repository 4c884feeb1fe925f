/*
 * Exposes ConfigFetcher's simple class name, which simpleName allows to be null, for use as a tag.
 */
package app.sdk.core

internal val configFetcherTag = ConfigFetcher::class.simpleName
