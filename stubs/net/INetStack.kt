// Stand-in for the Gecko SDK's network stack interface: the app's implementation that the SDK would send its checks and downloads through (the stand-in SDK sends none).
package net

interface INetStack
