// Stand-in for the ticket-guard SDK's request client handle carried by request params (no client is built here).
package syviria

class RequestClient
