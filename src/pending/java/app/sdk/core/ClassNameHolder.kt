package app.sdk.core

/**
 * This is a top-level value. simpleName is nullable, so it is null for anonymous classes.
 */
val name = ConfigFetcher2::class.simpleName
