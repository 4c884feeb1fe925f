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
}
