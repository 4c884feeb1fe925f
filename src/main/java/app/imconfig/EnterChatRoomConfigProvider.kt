/*
 * Builds the fallback EnterChatRoomConfig, in which enable is false.
 */
package app.imconfig

class EnterChatRoomConfigProvider {
    fun createDefault(): EnterChatRoomConfig {
        return EnterChatRoomConfig()
    }
}
