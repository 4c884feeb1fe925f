/*
 * Pairs a flag for chunked use with an optional chunk id.
 */
package app.payload

data class ChunkConfig(val useChunk: Boolean, val chunkId: String?)
