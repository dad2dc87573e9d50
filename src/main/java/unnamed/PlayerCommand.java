package unnamed;

/**
 * A command for the player thread: PlayCommand, PauseCommand, FadeStop or
 * ShutdownCommand.INSTANCE, handed to AudioPlayer.post.
 */
public interface PlayerCommand {
}
