/*
 * Declares an empty class, Placeholder, that holds no state or behavior.
 */
package app.stub

class Placeholder
