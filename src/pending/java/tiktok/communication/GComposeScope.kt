/*
 * Provides one shared ComposeScope instance, so its users share one ViewModelStore and one
 * lifecycle.
 */
package tiktok.communication

object GComposeScope : ComposeScope()
