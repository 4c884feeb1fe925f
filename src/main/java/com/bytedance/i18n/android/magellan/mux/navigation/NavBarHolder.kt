/*
 * Gives the navigation actions that a holder supplies for its bar.
 */
package com.bytedance.i18n.android.magellan.mux.navigation

interface NavBarHolder {
  fun getNavBar(): MuxNavBar.NavActions
}
