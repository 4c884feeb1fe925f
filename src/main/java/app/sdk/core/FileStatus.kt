/*
 * Holds one path's state, folder flag and optional byte content.
 */
package app.sdk.core

data class FileStatus(val path:String, val type:FileState, val isFolder:Boolean, val content:ByteArray?)
