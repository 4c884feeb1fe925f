/*
 * A value-compared data class that holds a single base path string.
 */
package app.sdk.core

data class CrashLogBaseParams (val basePath: String)
