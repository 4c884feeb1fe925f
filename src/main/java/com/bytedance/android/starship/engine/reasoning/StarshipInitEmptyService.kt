/*
 * Provides an implementation of IStarShipInit that adds no members or behavior.
 */
package com.bytedance.android.starship.engine.reasoning

import com.ss.android.ugc.aweme.framework.services.annotation.DowngradeImpl

@DowngradeImpl
class StarshipInitEmptyService :
    IStarShipInit
