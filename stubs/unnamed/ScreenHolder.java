package unnamed;

/**
 * Stand-in for an unidentified library owner of a ScreenController, whose resources
 * ListenerAdapter.releaseResources lets go.
 */
public class ScreenHolder {
    public ScreenController controller;

    public ScreenHolder(ScreenController controller) {
        this.controller = controller;
    }
}
