/*
 * Bundles what a playback plugin receives on attach: the player, the queue, the media hooks and
 * the two interceptor registries. The two listener registries are private, so holders cannot read
 * them, yet as constructor properties they still take part in equals, hashCode and copy.
 */
package player.attach

import app.media.hook.MediaTransformHooks
import playback.AudioPlayer
import playback.PlayerListenerRegistry
import playback.PlayerOperationInterceptorRegistry
import playqueue.AudioQueue
import playqueue.QueueListenerRegistry
import playqueue.QueueOperationInterceptorRegistry

data class AttachInfo(
    private val queueListenerRegistry: QueueListenerRegistry,
    private val playerListenerRegistry: PlayerListenerRegistry,
    val queueOperationInterceptorRegistry: QueueOperationInterceptorRegistry,
    val playerOperationInterceptorRegistry: PlayerOperationInterceptorRegistry,

    val audioPlayer: AudioPlayer,
    val audioQueue: AudioQueue,
    val audioPlayerQueueController: MediaTransformHooks,
) {

}
