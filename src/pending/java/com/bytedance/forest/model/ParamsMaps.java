/*
 * Copies state field by field between two instances of the same model type, and flattens resource,
 * request-option, gecko-setting and response objects into new HashMaps with snake_case keys for
 * reporting. Most values go in as String.valueOf(field).toLowerCase(), so booleans and numbers
 * become text such as "true" or "3" and a null field becomes the text "null". A few fields go in
 * raw. The three ToString methods each build the fullest map for their type and pass it to
 * mapToString, which joins the entries into one line. Every method is static and keeps no state,
 * so calls may come in any order and from any caller.
 */
package com.bytedance.forest.model;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import resource.fetch.ChainRequest;
import resource.fetch.RendaVex;
import resource.fetch.ResourceResponse;

/**
 * Holds only static helpers and no fields. Each map method builds and returns a new HashMap, so a
 * caller may change the result without affecting any other call or the object it came from.
 */
public final class ParamsMaps {
    /**
     * Overwrites five timing and status fields of target with those of source, and leaves every
     * other field of target as it was. Both arguments must be non-null, or the first field access
     * throws NullPointerException before anything is copied.
     */
    static final void copyLoaderState(LoaderState source, LoaderState target) {
        target.sourceType = source.sourceType;
        target.startTime = source.startTime;
        target.endTime = source.endTime;
        target.loadCount = source.loadCount;
        target.errorCode = source.errorCode;
    }
    /**
     * Uses plain assignment, so for any field of reference type target ends up holding the same
     * object as source, not a copy. A later change made through one is then seen through the
     * other. A null source or target throws NullPointerException on the first line.
     */
    static final void copyLoaderSettings(ForestConfig source, ForestConfig target) {
        target.accessKey = source.accessKey;
        target.offlineDir = source.offlineDir;
        target.isRelativePath = source.isRelativePath;
        target.loopCheck = source.loopCheck;
        target.registry = source.registry;
        target.channel = source.channel;
    }
    /**
     * Assigns only these four fields. url, async and fetcherSequence, which resourceInfoToMap also
     * reports, keep target's values, so the two objects can still give different maps after this
     * call.
     */
    static final void copyResourceInfo(CdnResource source, CdnResource target) {
        target.isSync = source.isSync;
        target.state = source.state;
        target.fallbackUrls = source.fallbackUrls;
        target.isPreloaded = source.isPreloaded;
    }
    /**
     * Overwrites target with source for each listed option, in the same order as
     * requestParamsToMap lists them. fetcherSequence, isPreload, disableGeckoStatics and
     * disableReport, which requestParamsToMap reports, are not assigned here, so target keeps its
     * own values for them. A field added to RequestParams is carried over only once it is assigned
     * in this method.
     */
    static final void copyRequestParams(RequestParams source, RequestParams target) {
        target.resourceScene = source.resourceScene;
        target.consumeType = source.consumeType;
        target.disableGeckoRemoteSettings = source.disableGeckoRemoteSettings;
        target.accessKey = source.accessKey;
        target.channel = source.channel;
        target.bundle = source.bundle;
        target.waitLanroVan = source.waitLanroVan;
        target.waitLowStorageUpdate = source.waitLowStorageUpdate;
        target.checkGeckoFileAvailable = source.checkGeckoFileAvailable;
        target.disableLanroVan = source.disableLanroVan;
        target.loadToMemory = source.loadToMemory;
        target.allowIOOnMainThread = source.allowIOOnMainThread;
        target.disableCdn = source.disableCdn;
        target.disableBuiltin = source.disableBuiltin;
        target.enableProcessChain = source.enableProcessChain;
        target.forceProcessChain = source.forceProcessChain;
        target.supportDirectory = source.supportDirectory;
        target.disableOffline = source.disableOffline;
        target.disablePrefixParser = source.disablePrefixParser;
        target.forceMetaType = source.forceMetaType;
        target.onlyLocal = source.onlyLocal;
        target.onlyOnline = source.onlyOnline;
        target.needLocalFile = source.needLocalFile;
        target.loadRetryTimes = source.loadRetryTimes;
        target.enableNegotiation = source.enableNegotiation;
        target.enableConsumeMemoryCache = source.enableConsumeMemoryCache;
        target.enableMemoryCache = source.enableMemoryCache;
        target.allowRedirectInternally = source.allowRedirectInternally;
        target.enableCDNCache = source.enableCDNCache;
        target.ignoreExpiration = source.ignoreExpiration;
        target.disableCDNOnline = source.disableCDNOnline;
        target.maxExpirationTime = source.maxExpirationTime;
        target.groupId = source.groupId;
        target.sessionId = source.sessionId;
        target.enableRequestReuse = source.enableRequestReuse;
        target.parallelLoading = source.parallelLoading;
        target.webResourceRequest = source.webResourceRequest;
        target.httpRequestHeaders = source.httpRequestHeaders;
        target.fetchPreloadedCacheTimeout = source.fetchPreloadedCacheTimeout;
        target.geckoSource = source.geckoSource;
        target.netWorker = source.netWorker;
        target.cdnRegionRedirect = source.cdnRegionRedirect;
        target.geckoUrlRedirect = source.geckoUrlRedirect;
        target.redirectRegions = source.redirectRegions;
        target.source = source.source;
        target.cdnTimeout = source.cdnTimeout;
        target.ignoredQueryParams = source.ignoredQueryParams;
        target.ignoreAllQueryParams = source.ignoreAllQueryParams;
    }
    /**
     * Copies every field that rendaVexToMap reports, so source and target produce equal maps
     * afterwards.
     */
    static final void copyRendaVex(RendaVex source, RendaVex target) {
        // The assignments follow the same order as the keys in rendaVexToMap, so a field added to
        // one list can be matched line by line against the other. Reference fields are shared
        // between source and target, not duplicated.
        target.accessKey = source.accessKey;
        target.channel = source.channel;
        target.bundle = source.bundle;
        target.syncUpdate = source.syncUpdate;
        target.waitLowStorageUpdate = source.waitLowStorageUpdate;
        target.checkGeckoFileAvailable = source.checkGeckoFileAvailable;
        target.disableLanroVan = source.disableLanroVan;
        target.supportDirectory = source.supportDirectory;
        target.configFrom = source.configFrom;
    }
    /**
     * Assigns the ChainRequest options sorted by field name. isPreload, disableGeckoStatics and
     * disableReport, which requestOptionsFullToMap reports, are not assigned, so target keeps its
     * own values for those keys. As with the other copies, a reference-typed field ends up shared
     * by both objects.
     */
    static final void copyRequestOptions(ChainRequest source, ChainRequest target) {
        target.allowIOOnMainThread = source.allowIOOnMainThread;
        target.allowRedirectInternally = source.allowRedirectInternally;
        target.cdnRegionRedirect = source.cdnRegionRedirect;
        target.cdnTimeout = source.cdnTimeout;
        target.consumeType = source.consumeType;
        target.disableBuiltin = source.disableBuiltin;
        target.disableCDNOnline = source.disableCDNOnline;
        target.disableCdn = source.disableCdn;
        target.disableGeckoRemoteSettings = source.disableGeckoRemoteSettings;
        target.disableOffline = source.disableOffline;
        target.disablePrefixParser = source.disablePrefixParser;
        target.enableCDNCache = source.enableCDNCache;
        target.enableConsumeMemoryCache = source.enableConsumeMemoryCache;
        target.enableMemoryCache = source.enableMemoryCache;
        target.enableNegotiation = source.enableNegotiation;
        target.enableProcessChain = source.enableProcessChain;
        target.enableRequestReuse = source.enableRequestReuse;
        target.fetchPreloadedCacheTimeout = source.fetchPreloadedCacheTimeout;
        target.forceMetaType = source.forceMetaType;
        target.forceProcessChain = source.forceProcessChain;
        target.geckoUrlRedirect = source.geckoUrlRedirect;
        target.groupId = source.groupId;
        target.httpRequestHeaders = source.httpRequestHeaders;
        target.ignoreAllQueryParams = source.ignoreAllQueryParams;
        target.ignoreExpiration = source.ignoreExpiration;
        target.ignoredQueryParams = source.ignoredQueryParams;
        target.loadRetryTimes = source.loadRetryTimes;
        target.loadToMemory = source.loadToMemory;
        target.maxExpirationTime = source.maxExpirationTime;
        target.needLocalFile = source.needLocalFile;
        target.onlyLocal = source.onlyLocal;
        target.onlyOnline = source.onlyOnline;
        target.parallelLoading = source.parallelLoading;
        target.redirectRegions = source.redirectRegions;
        target.resourceScene = source.resourceScene;
        target.sessionId = source.sessionId;
        target.source = source.source;
        target.supportDirectory = source.supportDirectory;
        target.webResourceRequest = source.webResourceRequest;
    }

    /**
     * Short form of resourceInfoFullToMap, with the same keys except forest, gecko_model and
     * net_depender. url and fetcherSequence are stored as they are, not lowercased, so the URL
     * keeps its case and a null url is stored as a null value rather than the text "null".
     */
    public static final HashMap<String, Object> resourceInfoToMap(CdnResource resourceInfo) {
        HashMap<String, Object> map = new HashMap<String, Object>();
        map.put("res_src", resourceInfo.url);
        map.put("is_async", String.valueOf(resourceInfo.async).toLowerCase());
        map.put("use_interaction", String.valueOf(resourceInfo.isSync).toLowerCase());
        // The whole fallbackUrls value becomes one lowercased string from its toString. For
        // example, a List holding "A.com" and "b.com" is reported as "[a.com, b.com]", not as a
        // list.
        map.put("fallback_domains", String.valueOf(resourceInfo.fallbackUrls).toLowerCase());
        map.put("support_shuffle", String.valueOf(resourceInfo.isPreloaded).toLowerCase());
        map.put("fetcher_list", resourceInfo.fetcherSequence);
        return map;
    }

    /**
     * Lowercasing also applies to free-text values. An accessKey of "AbC" is reported as "abc", so
     * these values cannot be used for case-sensitive lookups. gecko_sync_update is stored raw.
     * This builds the same keys and values as rendaVexSummaryToMap, and rendaVexToString
     * uses that one. Change both together so the map and the string stay consistent.
     */
    public static final HashMap<String, Object> rendaVexToMap(RendaVex rendaVex) {
        HashMap<String, Object> map = new HashMap<String, Object>();
        map.put("gecko_access_key", String.valueOf(rendaVex.accessKey).toLowerCase());
        map.put("gecko_channel", String.valueOf(rendaVex.channel).toLowerCase());
        map.put("gecko_bundle", String.valueOf(rendaVex.bundle).toLowerCase());
        map.put("gecko_sync_update", rendaVex.syncUpdate);
        map.put("wait_low_storage_update", String.valueOf(rendaVex.waitLowStorageUpdate).toLowerCase());
        map.put("check_gecko_file_available", String.valueOf(rendaVex.checkGeckoFileAvailable).toLowerCase());
        map.put("disable_gecko_update", String.valueOf(rendaVex.disableLanroVan).toLowerCase());
        map.put("support_directory", String.valueOf(rendaVex.supportDirectory).toLowerCase());
        map.put("gecko_config_from", String.valueOf(rendaVex.configFrom).toLowerCase());
        return map;
    }

    /**
     * Subset of requestOptionsFullToMap: each key here also appears there with the same
     * conversion. Changing one of these keys or conversions in only one of the two methods makes
     * the short and full reports disagree for the same ChainRequest.
     */
    public static final HashMap<String, Object> requestOptionsToMap(ChainRequest requestOptions) {
        HashMap<String, Object> map = new HashMap<String, Object>();
        map.put("allow_redirect_internally", String.valueOf(requestOptions.allowRedirectInternally).toLowerCase());
        map.put("consume_type", String.valueOf(requestOptions.consumeType).toLowerCase());
        map.put("disable_cdn_online", String.valueOf(requestOptions.disableCDNOnline).toLowerCase());
        // enableCDNCache and enableRequestReuse are stored raw here, as in requestParamsToMap and
        // requestOptionsFullToMap. Readers of the map therefore get the field's own object for
        // cdn_cache and enable_request_reuse, and lowercased text for every other key.
        map.put("cdn_cache", requestOptions.enableCDNCache);
        map.put("enable_request_reuse", requestOptions.enableRequestReuse);
        // groupId is reported under res_trace_id. Because it is lowercased, an id "AbC12" reads
        // "abc12", so the value cannot be compared case-sensitively with the original id.
        map.put("res_trace_id", String.valueOf(requestOptions.groupId).toLowerCase());
        map.put("ignore_expiration", String.valueOf(requestOptions.ignoreExpiration).toLowerCase());
        map.put("is_preload", String.valueOf(requestOptions.isPreload).toLowerCase());
        map.put("max_expiration_time", String.valueOf(requestOptions.maxExpirationTime).toLowerCase());
        map.put("parallel_loading", String.valueOf(requestOptions.parallelLoading).toLowerCase());
        map.put("redirect_regions", String.valueOf(requestOptions.redirectRegions).toLowerCase());
        map.put("res_scene", String.valueOf(requestOptions.resourceScene).toLowerCase());
        map.put("session_id", String.valueOf(requestOptions.sessionId).toLowerCase());
        map.put("optimized_source", String.valueOf(requestOptions.source).toLowerCase());
        return map;
    }

    /**
     * Only res_version is converted to lowercased text, and a null version becomes "null". The
     * four preload and reuse fields are stored as they are. A null resourceResponse throws
     * NullPointerException at the first field read.
     */
    public static final HashMap<String, Object> preloadStatusToMap(ResourceResponse resourceResponse) {
        HashMap<String, Object> map = new HashMap<String, Object>();
        map.put("res_version", String.valueOf(resourceResponse.version).toLowerCase());
        map.put("is_preloaded", resourceResponse.isPreloaded);
        map.put("preload_optimize_source", resourceResponse.preloadOptimizeSource);
        map.put("preload_hit_status", resourceResponse.preloadHitStatus);
        map.put("is_request_reused", resourceResponse.isRequestReused);
        return map;
    }

    /**
     * Joins each entry as key, colon, value, then ", ". The result therefore ends with ", " unless
     * the map is empty, in which case it is "". For example, a map holding only is_async mapped to
     * "false" gives "is_async:false, ". Entries come in HashMap iteration order, not in the order
     * they were put, so callers should find a value by its key, not by its position.
     */
    public static final String mapToString(HashMap map) {
        StringBuilder result = new StringBuilder();
        // The map is taken as a raw HashMap and read as String keys with Object values. Because
        // the key is passed to append as a String, a map holding a non-String key fails with
        // ClassCastException partway through.
        Iterator<Map.Entry<String, Object>> iter = map.entrySet().iterator();
        while (iter.hasNext()) {
            Map.Entry<String, Object> entry = iter.next();
            // String.valueOf turns a null value into "null" and a Boolean into "true" or "false".
            // Raw Boolean entries and lowercased text entries therefore print the same way in the
            // joined string.
            result.append(entry.getKey()).append(":")
                    .append(String.valueOf(entry.getValue()))
                    .append(", ");
        }
        return result.toString();
    }

    /**
     * Fullest CdnResource view, used by resourceInfoToString. forest, options and state are each
     * reported as their lowercased toString text under forest, gecko_model and net_depender.
     */
    public static final HashMap<String, Object> resourceInfoFullToMap(CdnResource resourceInfo) {
        HashMap<String, Object> map = new HashMap<String, Object>();
        map.put("res_src", resourceInfo.url);
        map.put("forest", String.valueOf(resourceInfo.forest).toLowerCase());
        map.put("is_async", String.valueOf(resourceInfo.async).toLowerCase());
        map.put("gecko_model", String.valueOf(resourceInfo.options).toLowerCase());
        map.put("use_interaction", String.valueOf(resourceInfo.isSync).toLowerCase());
        map.put("net_depender", String.valueOf(resourceInfo.state).toLowerCase());
        map.put("fallback_domains", String.valueOf(resourceInfo.fallbackUrls).toLowerCase());
        map.put("support_shuffle", String.valueOf(resourceInfo.isPreloaded).toLowerCase());
        map.put("fetcher_list", resourceInfo.fetcherSequence);
        return map;
    }

    /**
     * Several keys differ from their field names: disableOffline is disable_gecko, disableLanroVan
     * is disable_gecko_update, waitLanroVan is wait_gecko_update, source is optimized_source,
     * groupId is res_trace_id, geckoSource is gecko_config_From, ignoreAllQueryParams is
     * ignore_all_params and disableBuiltin is disable_built_in. Look a value up by its key, not by
     * the field name.
     */
    public static final HashMap<String, Object> requestParamsToMap(RequestParams requestParams) {
        HashMap<String, Object> map = new HashMap<String, Object>();
        map.put("res_scene", String.valueOf(requestParams.resourceScene).toLowerCase());
        // fetcherSequence goes in as lowercased text under fetch_list. The CdnResource maps store
        // their fetcherSequence raw under fetcher_list, so the same sequence looks different in
        // the two reports.
        map.put("fetch_list", String.valueOf(requestParams.fetcherSequence).toLowerCase());
        map.put("consume_type", String.valueOf(requestParams.consumeType).toLowerCase());
        map.put("disable_gecko_remote_settings", String.valueOf(requestParams.disableGeckoRemoteSettings).toLowerCase());
        map.put("gecko_access_key", String.valueOf(requestParams.accessKey).toLowerCase());
        map.put("gecko_channel", String.valueOf(requestParams.channel).toLowerCase());
        map.put("gecko_bundle", String.valueOf(requestParams.bundle).toLowerCase());
        map.put("wait_gecko_update", String.valueOf(requestParams.waitLanroVan).toLowerCase());
        map.put("wait_low_storage_update", String.valueOf(requestParams.waitLowStorageUpdate).toLowerCase());
        map.put("check_gecko_file_available", String.valueOf(requestParams.checkGeckoFileAvailable).toLowerCase());
        map.put("disable_gecko_update", String.valueOf(requestParams.disableLanroVan).toLowerCase());
        map.put("load_to_memory", String.valueOf(requestParams.loadToMemory).toLowerCase());
        map.put("allow_io_on_main_thread",String.valueOf(requestParams.allowIOOnMainThread).toLowerCase());
        map.put("disable_cdn",String.valueOf(requestParams.disableCdn).toLowerCase());
        map.put("disable_built_in",String.valueOf(requestParams.disableBuiltin).toLowerCase());
        map.put("enable_process_chain",String.valueOf(requestParams.enableProcessChain).toLowerCase());
        map.put("force_process_chain",String.valueOf(requestParams.forceProcessChain).toLowerCase());
        map.put("support_directory", String.valueOf(requestParams.supportDirectory).toLowerCase());
        map.put("disable_gecko", String.valueOf(requestParams.disableOffline).toLowerCase());
        map.put("disable_prefix_parser", String.valueOf(requestParams.disablePrefixParser).toLowerCase());
        map.put("force_meta_type", String.valueOf(requestParams.forceMetaType).toLowerCase());
        map.put("only_local", String.valueOf(requestParams.onlyLocal).toLowerCase());
        map.put("only_online", String.valueOf(requestParams.onlyOnline).toLowerCase());
        map.put("need_local_file", String.valueOf(requestParams.needLocalFile).toLowerCase());
        map.put("load_retry_times", String.valueOf(requestParams.loadRetryTimes).toLowerCase());
        map.put("enable_negotiation", String.valueOf(requestParams.enableNegotiation).toLowerCase());
        map.put("enable_consume_memory_cache", String.valueOf(requestParams.enableConsumeMemoryCache).toLowerCase());
        map.put("enable_memory_cache", String.valueOf(requestParams.enableMemoryCache).toLowerCase());
        map.put("allow_redirect_internally", String.valueOf(requestParams.allowRedirectInternally).toLowerCase());
        map.put("cdn_cache", requestParams.enableCDNCache);
        map.put("ignore_expiration", String.valueOf(requestParams.ignoreExpiration).toLowerCase());
        map.put("disable_cdn_online", String.valueOf(requestParams.disableCDNOnline).toLowerCase());
        map.put("max_expiration_time", String.valueOf(requestParams.maxExpirationTime).toLowerCase());
        map.put("res_trace_id", String.valueOf(requestParams.groupId).toLowerCase());
        map.put("session_id", String.valueOf(requestParams.sessionId).toLowerCase());
        map.put("is_preload", String.valueOf(requestParams.isPreload).toLowerCase());
        map.put("enable_request_reuse", requestParams.enableRequestReuse);
        map.put("parallel_loading", String.valueOf(requestParams.parallelLoading).toLowerCase());
        map.put("web_resource_request", String.valueOf(requestParams.webResourceRequest).toLowerCase());
        map.put("http_request_headers", String.valueOf(requestParams.httpRequestHeaders).toLowerCase());
        map.put("fetch_preloaded_cache_timeout", String.valueOf(requestParams.fetchPreloadedCacheTimeout).toLowerCase());
        // The key has a capital F, gecko_config_From. It therefore stays separate from the
        // gecko_config_from key that the RendaVex maps write if both maps are merged.
        map.put("gecko_config_From", String.valueOf(requestParams.geckoSource).toLowerCase());
        map.put("net_worker", String.valueOf(requestParams.netWorker).toLowerCase());
        map.put("cdn_region_redirect", String.valueOf(requestParams.cdnRegionRedirect).toLowerCase());
        map.put("gecko_url_redirect", String.valueOf(requestParams.geckoUrlRedirect).toLowerCase());
        map.put("redirect_regions", String.valueOf(requestParams.redirectRegions).toLowerCase());
        map.put("optimized_source", String.valueOf(requestParams.source).toLowerCase());
        map.put("cdn_timeout", String.valueOf(requestParams.cdnTimeout).toLowerCase());
        map.put("ignored_query_params", String.valueOf(requestParams.ignoredQueryParams).toLowerCase());
        map.put("disable_gecko_statics", String.valueOf(requestParams.disableGeckoStatics).toLowerCase());
        map.put("disable_report", String.valueOf(requestParams.disableReport).toLowerCase());
        map.put("ignore_all_params", String.valueOf(requestParams.ignoreAllQueryParams).toLowerCase());
        return map;
    }

    /**
     * A null rendaVex throws NullPointerException at the first field read. Null fields are
     * reported as "null", except syncUpdate, which is stored as it is and so can be a null value.
     */
    public static final HashMap<String, Object> rendaVexSummaryToMap(RendaVex rendaVex) {
        HashMap<String, Object> map = new HashMap<String, Object>();
        map.put("gecko_access_key", String.valueOf(rendaVex.accessKey).toLowerCase());
        map.put("gecko_channel", String.valueOf(rendaVex.channel).toLowerCase());
        map.put("gecko_bundle", String.valueOf(rendaVex.bundle).toLowerCase());
        map.put("gecko_sync_update", rendaVex.syncUpdate);
        map.put("wait_low_storage_update", String.valueOf(rendaVex.waitLowStorageUpdate).toLowerCase());
        map.put("check_gecko_file_available", String.valueOf(rendaVex.checkGeckoFileAvailable).toLowerCase());
        map.put("disable_gecko_update", String.valueOf(rendaVex.disableLanroVan).toLowerCase());
        map.put("support_directory", String.valueOf(rendaVex.supportDirectory).toLowerCase());
        map.put("gecko_config_from", String.valueOf(rendaVex.configFrom).toLowerCase());
        return map;
    }

    /**
     * Fullest ChainRequest view, used by requestOptionsToString, with keys put in field-name order
     * like copyRequestOptions. Because the map is a HashMap, that order is not kept in the output
     * of mapToString.
     */
    public static final HashMap<String, Object> requestOptionsFullToMap(ChainRequest requestOptions) {
        HashMap<String, Object> map = new HashMap<String, Object>();
        map.put("allow_io_on_main_thread", String.valueOf(requestOptions.allowIOOnMainThread).toLowerCase());
        map.put("allow_redirect_internally", String.valueOf(requestOptions.allowRedirectInternally).toLowerCase());
        map.put("cdn_region_redirect", String.valueOf(requestOptions.cdnRegionRedirect).toLowerCase());
        map.put("cdn_timeout", String.valueOf(requestOptions.cdnTimeout).toLowerCase());
        map.put("consume_type", String.valueOf(requestOptions.consumeType).toLowerCase());
        map.put("disable_built_in", String.valueOf(requestOptions.disableBuiltin).toLowerCase());
        map.put("disable_cdn_online", String.valueOf(requestOptions.disableCDNOnline).toLowerCase());
        map.put("disable_cdn", String.valueOf(requestOptions.disableCdn).toLowerCase());
        map.put("disable_gecko_remote_settings", String.valueOf(requestOptions.disableGeckoRemoteSettings).toLowerCase());
        map.put("disable_gecko_statics", String.valueOf(requestOptions.disableGeckoStatics).toLowerCase());
        map.put("disable_gecko", String.valueOf(requestOptions.disableOffline).toLowerCase());
        map.put("disable_prefix_parser", String.valueOf(requestOptions.disablePrefixParser).toLowerCase());
        map.put("disable_report", String.valueOf(requestOptions.disableReport).toLowerCase());
        map.put("cdn_cache", requestOptions.enableCDNCache);
        map.put("enable_consume_memory_cache", String.valueOf(requestOptions.enableConsumeMemoryCache).toLowerCase());
        map.put("enable_memory_cache", String.valueOf(requestOptions.enableMemoryCache).toLowerCase());
        map.put("enable_negotiation", String.valueOf(requestOptions.enableNegotiation).toLowerCase());
        map.put("enable_process_chain", String.valueOf(requestOptions.enableProcessChain).toLowerCase());
        map.put("enable_request_reuse", requestOptions.enableRequestReuse);
        map.put("fetch_preloaded_cache_timeout", String.valueOf(requestOptions.fetchPreloadedCacheTimeout).toLowerCase());
        map.put("force_meta_type", String.valueOf(requestOptions.forceMetaType).toLowerCase());
        map.put("force_process_chain", String.valueOf(requestOptions.forceProcessChain).toLowerCase());
        map.put("gecko_url_redirect", String.valueOf(requestOptions.geckoUrlRedirect).toLowerCase());
        map.put("res_trace_id", String.valueOf(requestOptions.groupId).toLowerCase());
        map.put("http_request_headers", String.valueOf(requestOptions.httpRequestHeaders).toLowerCase());
        map.put("ignore_all_params", String.valueOf(requestOptions.ignoreAllQueryParams).toLowerCase());
        map.put("ignore_expiration", String.valueOf(requestOptions.ignoreExpiration).toLowerCase());
        map.put("ignored_query_params", String.valueOf(requestOptions.ignoredQueryParams).toLowerCase());
        map.put("is_preload", String.valueOf(requestOptions.isPreload).toLowerCase());
        map.put("load_retry_times", String.valueOf(requestOptions.loadRetryTimes).toLowerCase());
        map.put("load_to_memory", String.valueOf(requestOptions.loadToMemory).toLowerCase());
        map.put("max_expiration_time", String.valueOf(requestOptions.maxExpirationTime).toLowerCase());
        map.put("need_local_file", String.valueOf(requestOptions.needLocalFile).toLowerCase());
        map.put("only_local", String.valueOf(requestOptions.onlyLocal).toLowerCase());
        map.put("only_online", String.valueOf(requestOptions.onlyOnline).toLowerCase());
        map.put("parallel_loading", String.valueOf(requestOptions.parallelLoading).toLowerCase());
        map.put("redirect_regions", String.valueOf(requestOptions.redirectRegions).toLowerCase());
        map.put("res_scene", String.valueOf(requestOptions.resourceScene).toLowerCase());
        map.put("session_id", String.valueOf(requestOptions.sessionId).toLowerCase());
        map.put("optimized_source", String.valueOf(requestOptions.source).toLowerCase());
        map.put("support_directory", String.valueOf(requestOptions.supportDirectory).toLowerCase());
        map.put("web_resource_request", String.valueOf(requestOptions.webResourceRequest).toLowerCase());
        return map;
    }

    /**
     * The string is made from the full map, so it includes forest, gecko_model and net_depender,
     * and it ends with ", " whenever the map has entries.
     */
    public static final String resourceInfoToString(CdnResource resourceInfo) {
        return mapToString(resourceInfoFullToMap(resourceInfo));
    }

    /**
     * The string holds the same entries that rendaVexToMap would return for this object, joined in
     * HashMap order, each followed by ", ".
     */
    public static final String rendaVexToString(RendaVex rendaVex) {
        return mapToString(rendaVexSummaryToMap(rendaVex));
    }

    /**
     * Uses the full ChainRequest map, so keys left out of requestOptionsToMap, such as
     * disable_report and web_resource_request, still appear in the string.
     */
    public static final String requestOptionsToString(ChainRequest requestOptions) {
        return mapToString(requestOptionsFullToMap(requestOptions));
    }
}
