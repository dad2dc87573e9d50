/*
 * A single shared instance serves every post; the private constructor keeps it the only one.
 */
package unnamed;

/** Ends the player thread and releases its AudioTrack; posted once, when the player is released. */
public final class ShutdownCommand implements PlayerCommand {
    public static final ShutdownCommand INSTANCE = new ShutdownCommand();

    private ShutdownCommand() {
    }
}
