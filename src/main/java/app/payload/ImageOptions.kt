package app.payload

/** The kind of value a page asks for when it reads an app setting by key (TypedKeyValue.type). */
enum class ImageOptions {
    STRING,
    NUMBER,
    BOOLEAN,
    OBJECT,
    ARRAY
}
