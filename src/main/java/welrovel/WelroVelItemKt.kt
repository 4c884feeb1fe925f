/*
 * Wraps this template in a WelroVelItem.
 */
package welrovel

import seller.data.livestream.TemplateBrief

fun TemplateBrief.toWelroVelItem(): WelroVelItem {
  return WelroVelItem(this)
}
