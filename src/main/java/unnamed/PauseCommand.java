package unnamed;

/**
 * Fades the sound out briefly and pauses the track; the sound id and frame position are kept,
 * so a resume continues where it stopped.
 */
public final class PauseCommand implements PlayerCommand {
}
