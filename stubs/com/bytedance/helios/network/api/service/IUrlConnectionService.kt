// Stand-in for the Helios network API's UrlConnection service: the request service of java.net URL connections.
package com.bytedance.helios.network.api.service

interface IUrlConnectionService : INetworkApiService
