/*
 * One shared SimpleConverter instance, constructed with the argument true.
 */
package app.resource

object PassThroughConverter : SimpleConverter(true)
