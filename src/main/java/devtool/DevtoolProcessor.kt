/*
 * Contract type that LynxDevtools stores through addProcessor; it declares no members.
 */
package devtool

interface DevtoolProcessor {

}
