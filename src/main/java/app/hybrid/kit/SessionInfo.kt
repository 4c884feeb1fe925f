/*
 * A data class built on one id string, so equality and hashing follow that id alone.
 */
package app.hybrid.kit

public data class SessionInfo(val id: String)
