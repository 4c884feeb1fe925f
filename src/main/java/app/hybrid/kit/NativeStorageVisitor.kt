package app.hybrid.kit

/** Reads the page's native storage for the kit; KitInitParams takes one. */
interface NativeStorageVisitor
