// Stand-in for the in-house HTTP SDK's dynamic url argument: the served retrofit2.http.Url under the SDK's name.
package http

typealias DynamicUrl = retrofit2.http.Url
