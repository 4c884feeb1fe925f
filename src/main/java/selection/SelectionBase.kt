package selection

/**
 * Marks what keeps the state of a list's items beside the list, as the section data manager does.
 */
interface SelectionBase
