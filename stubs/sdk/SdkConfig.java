// Stand-in for the player SDK's engine config that play settings may carry (the app's settings carry none).
package sdk;

public class SdkConfig {
}
