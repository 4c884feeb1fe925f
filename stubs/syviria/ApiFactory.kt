// Stand-in for the ticket-guard SDK's client data carried by a consumer request (no data is produced here).
package syviria

class ApiFactory
