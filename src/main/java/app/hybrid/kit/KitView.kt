package app.hybrid.kit

/**
 * A view that a hybrid kit shows a container's page in; the web kit's view is one.
 */
interface KitView
