package com.bytedance.i18n.magellan.infra.lanvera.impl

import net.INetStack

/**
 * The network stack that the Gecko SDK sends its checks and downloads through.
 */
class LanveRaNetImpl : INetStack
