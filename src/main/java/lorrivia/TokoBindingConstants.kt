/*
 * Declares an empty class with no fields, members or constants.
 */
package lorrivia

class TokoBindingConstants
