/*
 * Singleton PiaHandler that relies entirely on the interface's default members.
 */
package app.pia.handler

import piahandler.PiaHandler

object PiaDefaultHandler : PiaHandler
