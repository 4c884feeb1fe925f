/*
 * One shared EmptyConverter instance that adds nothing of its own.
 */
package app.resource

object NoOpConverter : EmptyConverter()
