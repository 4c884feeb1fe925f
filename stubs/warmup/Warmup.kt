// Stand-in for the captcha SDK's page warm-up (captcha pages are not rebuilt here, so nothing is fetched ahead).
package warmup

object Warmup {
    @JvmStatic
    fun prefetch() {
    }
}
