/*
 * Declares a class with no fields or members, carrying no settings.
 */
package app.network.settings

class EmptySettings
