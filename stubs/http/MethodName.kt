// Stand-in for the in-house HTTP SDK's method-name argument: carried as the request header it names, which the SDK's call factories (client.OkHttpCallFactory, client.UrlCallFactory) turn into the request's method.
package http

typealias MethodName = retrofit2.http.Header
