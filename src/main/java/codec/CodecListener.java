package codec;

/**
 * Told of the decoder that a player's session picks (MediaPlayerApi.setCodecListener).
 */
public interface CodecListener {
}
