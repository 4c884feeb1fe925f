/*
 * Holds one shared top-level PageEventTracker instance for the package.
 */
package account.login2

import analytics.events.PageEventTracker

val params = PageEventTracker()
