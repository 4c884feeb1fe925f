/*
 * Holds fetched home data; HomeState carries it as its data wrapper.
 */
package app.home

import client.AppHomeData

class HomeDataWrapper(val data: AppHomeData)
