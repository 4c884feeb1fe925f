/*
 * Holds a single tag string, with no behavior beyond carrying it.
 */
package taltezo

class TabTag(val tabTag: String)
