package com.bytedance.lynx.hybrid.autoservice

/** A service the hybrid kit looks up for its own use (its implementations are bound in the service registry). */
interface IHybridInnerAutoService
