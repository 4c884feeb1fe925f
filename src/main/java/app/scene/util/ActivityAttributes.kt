/*
 * Mutable attribute holder where configChanges of -1 means it was not set.
 */
package app.scene.util

data class ActivityAttributes(var configChanges: Int = -1)
