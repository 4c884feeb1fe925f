package app.bridge

import java.nio.Buffer

/**
 * Payload для полезной нагрузки в виде буфера.
 *
 */
interface BufferPayload : Payload {
    /**
     * Длина буфера.
     */
    val length: Long

    /**
     * Канал для буфера
     */
    fun channel(): Int

    /**
     * Значение полезной нагрузки в виде буфера.
     */
    val buffer: Buffer

    /**
     * Смещение
     */
    val offset: Int

    /**
     * Flags are interpreted by the handler for this payload's channel.
     */
    val flags: Int
}
