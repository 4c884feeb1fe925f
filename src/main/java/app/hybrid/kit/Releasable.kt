package app.hybrid.kit

/** The hybrid kit's parts release through the app's one Releasable. */
typealias Releasable = app.storage2.Releasable
