// Stand-in for the player kit's adaptive-bitrate config (none is given by default).
package abr;

public interface AbrConfig {
}
