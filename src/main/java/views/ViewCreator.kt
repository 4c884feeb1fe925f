package views

/** One node of a view tree that a builder creates, with the nodes of its child views. */
interface ViewCreator {
    val children: List<ViewCreator>?
}
