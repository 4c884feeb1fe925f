package com.bytedance.i18n.magellan.infra.appcontext;

/**
 * The hosts the app talks to, looked up through ServiceRegistry under
 * "com/bytedance/i18n/magellan/infra/appcontext/IDomainProvider".
 */
public interface IDomainProvider {
    String getMainDomain();

    String getWebDomain();

    String getApiDomain();

    String getLoginDomain();

    String getCdnDomain();

    String getStaticDomain();

    /** The API host that serves accounts registered in the US. */
    String getUsDomain();

    /** The API host that serves the European regions. */
    String getEuropeDomain();

    /** The API host that serves Indonesia. */
    String getIndonesiaDomain();

    /** The API host that serves every other region (rest of world). */
    String getRowDomain();

    /** The host that API requests go to. */
    default String getDomain() {
        return getApiDomain();
    }

    default String domain() {
        return getDomain();
    }

    default String getHost() {
        return getDomain();
    }

    /** The API host under its one-letter name, as some callers call it. */
    default String a() {
        return getDomain();
    }

    /** The second host that app requests go to: the login (passport) host. */
    default String getSecondaryDomain() {
        return getLoginDomain();
    }

    default String getApiHost() {
        return getApiDomain();
    }

    default String getBaseDomain() {
        return getApiDomain();
    }

    /** The host that links are written with: a link on it is moved to [getTargetDomain]. */
    default String getDefaultDomain() {
        return getMainDomain();
    }

    /** The app's own host: its main domain. */
    default String getAppDomain() {
        return getMainDomain();
    }

    /** The host that links are built on (LinkUrlProvider's link base): the API host. */
    default String getLinkDomain() {
        return getDomain();
    }

    /** The host that web pages are opened on. */
    default String getTargetDomain() {
        return getWebDomain();
    }

    default String usDomain() {
        return getUsDomain();
    }

    default String usHost() {
        return getUsDomain();
    }

    default String europeDomain() {
        return getEuropeDomain();
    }

    default String getEuHost() {
        return getEuropeDomain();
    }

    default String rowDomain() {
        return getRowDomain();
    }

    default String rowHost() {
        return getRowDomain();
    }

    /** The rest-of-world host, which the global (non-regional) accounts use. */
    default String getGlobalDomain() {
        return getRowDomain();
    }

    default String getGlobalHost() {
        return getRowDomain();
    }
}
