/*
 * Initialises the challenge handler on the application. It then checks that the
 * second-verification dependency handed to the captcha SDK points at the verify center path on the
 * domain returned by the registry's domain provider.
 */
package app.verify3

import com.bytedance.bdturing.a_2
import com.bytedance.bdturing.twiceverify.TwiceVerifyDepend
import com.bytedance.i18n.magellan.infra.appcontext.IDomainProvider
import app.registry.ServiceRegistry
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/** The captcha SDK is set up with the host's second-verification dependency, bound in the registry. */
@RunWith(RobolectricTestRunner::class)
class BdTuringChallengeHandlerTest {
    @Test
    fun theCaptchaSdkGetsTheVerifyCenterPageOnTheAppsDomain() {
        VerifyDependencies.createChallengeHandler().init(RuntimeEnvironment.getApplication())

        // The dependency is read back through a_2's call chain after init. The !! fails the test
        // if init left it unset.
        val depend: TwiceVerifyDepend = a_2.e().d()?.twiceVerifyDepend!!
        val domain = ServiceRegistry.first(IDomainProvider::class.java, "com/bytedance/i18n/magellan/infra/appcontext/IDomainProvider").getDomain()
        assertEquals("https://$domain/verifycenter/authentication", depend.url())
    }
}
