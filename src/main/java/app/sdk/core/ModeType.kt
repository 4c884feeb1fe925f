package app.sdk.core

/**
 * What a signed artefact or its key is for: the SDK's configs or a Gecko package. Stored and sent
 * by name.
 */
enum class ModeType {
    CONFIG,
    GECKO
}
