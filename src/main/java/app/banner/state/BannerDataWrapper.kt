/*
 * Holds a banner message list that may be null when absent.
 */
package app.banner.state

import client.BannerMessage

class BannerDataWrapper(val data: List<BannerMessage>?)
