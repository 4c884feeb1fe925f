/*
 * Supplies a memberless implementation of the Solaria profile interface, marked DowngradeImpl.
 */
package com.bytedance.android.starship.solaria.profile

import com.ss.android.ugc.aweme.framework.services.annotation.DowngradeImpl

@DowngradeImpl
class StarshipSolariaProfileEmptyService : IStarshipSolariaProfile {
}
