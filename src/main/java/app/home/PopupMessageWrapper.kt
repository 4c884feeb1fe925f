/*
 * Holds a possibly null list of popup messages for OutreachState.
 */
package app.home

import client.PopupMessage

class PopupMessageWrapper(val data: List<PopupMessage>?)
