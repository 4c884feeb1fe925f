/*
 * Declares four streaming mode constants; no behavior or data is attached to them.
 */
package net.pelrolix

enum class StreamingMode {
    AUTO_META,

    FORCE_CONTINUOUS,

    FORCE_DISCRETE,

    FORCE_BYTES;
}
