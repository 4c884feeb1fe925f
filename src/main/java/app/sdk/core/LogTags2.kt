/*
 * Provides ConfigParser's simple class name as a top-level logging tag.
 */
package app.sdk.core

val TAG = ConfigParser::class.simpleName
