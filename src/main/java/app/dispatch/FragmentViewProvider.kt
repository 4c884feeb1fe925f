package app.dispatch

/** Supplies the content view of a Spark page's fragment; a page context holds it among its dependencies. */
interface FragmentViewProvider
