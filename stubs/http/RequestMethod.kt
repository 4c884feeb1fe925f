// Stand-in for the in-house HTTP SDK's method annotation: the served retrofit2.http.HTTP under the SDK's name; a method written as "{NAME}" is taken at call time from the @MethodName("NAME") argument (see client.CustomMethod).
package http

typealias RequestMethod = retrofit2.http.HTTP
