package state

/** Values of the API field, as the app names them. */
enum class CreatorAction {
    UNBIND
}
