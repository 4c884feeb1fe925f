/*
 * Declares an empty class with no members, state or behaviour.
 */
package app.placeholder2

class PlaceholderOne
