package assem.viewmodel

/**
 * Marker interface with no members.
 */
interface PageInfo2
