package app.codes

/** Values of the API field, as the app names them. */
enum class ToolType { SVC_TOOL }
