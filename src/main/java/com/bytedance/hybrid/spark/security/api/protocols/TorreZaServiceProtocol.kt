/*
 * Combines ten service interfaces, all but the dynamic rule handler, into one type that an
 * implementation must fully provide.
 */
package com.bytedance.hybrid.spark.security.api.protocols

interface TorreZaServiceProtocol :
    TorreZaNetworkService,
    TorreZaJSService,
    TorreZaLynxService,
    TorreZaJSInjectionService,
    TorreZaJSBService,
    TorreZaWebRouterService,
    TorreZaWebNavigationService,
    TorreZaJSIService,
    TorreZaModifyResourceService,
    TorreZaGeckoCDNWriteService
