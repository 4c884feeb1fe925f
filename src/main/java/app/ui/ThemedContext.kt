/*
 * ContextThemeWrapper subclass made through its no-argument constructor, with no members added.
 */
package app.ui

import android.view.ContextThemeWrapper

class ThemedContext : ContextThemeWrapper()
