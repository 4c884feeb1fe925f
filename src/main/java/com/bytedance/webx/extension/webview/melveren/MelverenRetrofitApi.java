/*
 * Declares a streaming GET call where each request supplies its full URL and attaches the header
 * list to the request through the tag annotation.
 */
package com.bytedance.webx.extension.webview.melveren;

import com.bytedance.retrofit2.Call;

import java.util.List;

import com.bytedance.retrofit2.client.Header;

import retrofit2.http.GET;
import retrofit2.http.Tag;
import retrofit2.http.Streaming;
import retrofit2.http.Url;

import com.bytedance.retrofit2.mime.TypedInput;

public interface MelverenRetrofitApi {
    @Streaming
    @GET
    Call<TypedInput> streamRequest(@Url String url, @Tag List<Header> headers);
}
