// Stand-in for the Lego init scheduler SDK's model (app.startup.model): an entry the graph's providers add to.
package app.startup.model

class StartupStage
