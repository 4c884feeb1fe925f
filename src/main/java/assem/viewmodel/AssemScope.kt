/*
 * Marker interface with no members, used as the type of AssemEnvironment.networkConfig.
 */
package assem.viewmodel

interface AssemScope
