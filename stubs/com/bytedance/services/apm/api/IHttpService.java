// Stand-in for the APM SDK's HTTP service interface: posts a monitor payload and returns the response.
package com.bytedance.services.apm.api;

import java.util.Map;

import apmhttp.HttpResponse;

public interface IHttpService {
    HttpResponse doPost(String url, byte[] body, Map<String, String> headers) throws Exception;
}
