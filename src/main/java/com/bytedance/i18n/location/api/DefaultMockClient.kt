/*
 * Supplies DefaultMockClient, a memberless MockClient implementation annotated with DowngradeImpl.
 */
package com.bytedance.i18n.location.api

import com.ss.android.ugc.aweme.framework.services.annotation.DowngradeImpl

@DowngradeImpl
class DefaultMockClient : MockClient
