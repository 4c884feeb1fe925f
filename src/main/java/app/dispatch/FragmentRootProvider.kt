package app.dispatch

/** Supplies the root layout of a Spark page's fragment; a page context holds it among its dependencies. */
interface FragmentRootProvider
