// Stand-in for the player kit's network config (the kit's own network settings; the stand-in keeps none).
package netconfig;

public class CommonNetConfig {
}
