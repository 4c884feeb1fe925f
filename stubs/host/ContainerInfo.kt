// Stand-in for the xbridge SDK's container info: a container (a view or a JS worker) that a bridge attaches to.
package host

interface ContainerInfo : ContextConfig
