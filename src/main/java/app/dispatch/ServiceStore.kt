package app.dispatch

/** The base of the load callbacks that a page context chains ([ListNode]). */
abstract class ServiceStore : SparkLoadCallback
