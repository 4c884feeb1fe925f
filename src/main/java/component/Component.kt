package component

/**
 * A part that a screen hands to the cells of its list, which look it up by its type.
 */
interface Component
