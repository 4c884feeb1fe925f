/*
 * Identifies the device and user with three string identifiers.
 */
package app.shop

interface UserContextProvider {
    val deviceId: String
    val iId: String
    val userId: String
}
