package app.verify3

/**
 * Top-level mutable flag, false until set.
 */
var enable:Boolean = false
