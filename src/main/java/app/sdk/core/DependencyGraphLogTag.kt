/*
 * Holds a nullable log tag taken from DependencyGraph's simple class name.
 */
package app.sdk.core

internal val dependencyGraphLogTag: String? = DependencyGraph::class.simpleName
