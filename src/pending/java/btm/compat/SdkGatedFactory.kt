/*
 * Picks the Random source by Android SDK level. It uses ThreadLocalRandomSource at level 34 or
 * above, or when the level cannot be read; otherwise it uses the parent factory's source.
 */
package btm.compat

import app.random.ThreadLocalRandomSource
import platform.ApiFactory
import kotlin.random.Random

internal open class SdkGatedFactory : ApiFactory() {

    /** Android SDK level read by reflection; null off Android or when not positive. */
    private object SdkVersion {
        @JvmField
        val sdkInt: Int? = runCatching {
            Class.forName("android.os.Build\$VERSION").getField("SDK_INT").get(null) as? Int
        }.getOrNull()?.takeIf { it > 0 }
    }

    private fun isSdkAtLeast(version: Int): Boolean {
        val currentSdk = SdkVersion.sdkInt
        // An unknown level counts as new enough, so off Android the level-34 branch is taken.
        return currentSdk == null || currentSdk >= version
    }

    override fun createFactory(): Random {
        return if (isSdkAtLeast(34)) {
            ThreadLocalRandomSource()
        } else {
            super.createFactory()
        }
    }
}
