/*
 * Declares the network service as the common init contract, with no extra methods.
 */
package com.bytedance.ixnevik.network.adapter.api

import com.bytedance.ixnevik.base.ICommonService
import app.config4.HeliosSettings
import app.proxy.CommonProxy
import app.proxy.Task2

interface INetworkService : ICommonService<CommonProxy, (() -> HeliosSettings)?, Task2?>
