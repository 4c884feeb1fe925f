/*
 * Adds a negated null-or-empty check for text and joins update packages' access-key and channel
 * pairs into one comma-separated string.
 */
package app.vellerio

import com.bytedance.lanvera.model.AccessKeyChannel
import com.bytedance.lanvera.model.UpdatePackage

fun CharSequence?.isNotNullOrEmpty() = !isNullOrEmpty()

fun joinPackageKeys(packages: List<UpdatePackage>): String {
  return packages.joinToString {
    AccessKeyChannel(it.getAccessKey(), it.getChannel()).toString()
  }
}
