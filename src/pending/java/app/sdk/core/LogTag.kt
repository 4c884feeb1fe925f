package app.sdk.core

/**
 * Resolves to the simple class name, or null when the class has none.
 */
val TAG = TagOwner::class.simpleName
