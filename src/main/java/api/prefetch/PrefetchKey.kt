/*
 * Holds a parameter value and its key type, both defaulting when omitted.
 */
package api.prefetch

class PrefetchKey(val paramValue: String = "", val paramKeyType: Int = 0)
