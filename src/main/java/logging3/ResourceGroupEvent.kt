package logging3

import app.fetch.DataSource
import resource.fetch.ResourceResponse

/** A resource group's result for a waiting consumer: the response and its own copy of the data. */
class ResourceGroupEvent(val response: ResourceResponse, val data: DataSource<*>)
