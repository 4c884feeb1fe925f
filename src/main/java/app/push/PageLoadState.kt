/*
 * Holds a page id, a mutable load-success flag and a load callback.
 */
package app.push

class PageLoadState(val pageId: Int, var loadSuccess: Boolean, val onLoad: () -> Unit)
