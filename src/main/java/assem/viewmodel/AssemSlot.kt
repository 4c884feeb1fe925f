/*
 * Marker interface with no members, used as the type of AssemEnvironment.config.
 */
package assem.viewmodel

interface AssemSlot
