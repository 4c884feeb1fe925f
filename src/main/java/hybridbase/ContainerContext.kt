package hybridbase

/** What a page's bridges and modules are registered with: the page's container. */
class ContainerContext(val containerId: String)
