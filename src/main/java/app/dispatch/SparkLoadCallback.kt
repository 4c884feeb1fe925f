package app.dispatch

/** A page's load callback, as a page context holds it among its dependencies. */
interface SparkLoadCallback
