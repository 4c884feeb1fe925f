// Stand-in for the hybrid kit's web extension config: the link base url, the extension's scene and the hosts it serves.
package kitconfig

class WebExtensionConfig(val linkBaseUrl: String, val scene: String, val hosts: List<String>)
