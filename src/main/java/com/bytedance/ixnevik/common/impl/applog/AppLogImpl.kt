/*
 * Empty IAppLog implementation marked @DowngradeImpl, with no members of its own.
 */
package com.bytedance.ixnevik.common.impl.applog

import com.bytedance.ixnevik.common.interfaces.IAppLog
import com.ss.android.ugc.aweme.framework.services.annotation.DowngradeImpl

@DowngradeImpl
internal class AppLogImpl: IAppLog
