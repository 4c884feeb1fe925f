package app.bridge

import org.json.JSONObject

/**
 * Полезная нагрузка запроса, содержащая данные, которыми можно поделиться с другими приложениями.
 */
 interface SharedDataPayload : Payload {
    /**
     * Данные, которыми можно поделиться.
     */
    fun sharedData(): JSONObject?

    /**
     * Имя целевого приложения.
     */
    fun targetAppName(): String?
}
