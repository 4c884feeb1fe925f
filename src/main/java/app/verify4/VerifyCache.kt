/*
 * Singleton object that declares no members at all.
 */
package app.verify4

object VerifyCache
