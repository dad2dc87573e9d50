package unnamed;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for an unidentified library controller under the recovered name: a session (null when
 * none is open), running and paused flags, a listener and a pipeline of entries.
 */
public class ScreenController {
    public Object session;
    public boolean running;
    public boolean paused;
    public Object listener;
    public Pipeline pipeline = new Pipeline();

    /** The controller's stages, in order. */
    public static class Pipeline {
        public final ArrayList<Object> items = new ArrayList<>();

        public List<Object> entries() {
            return items;
        }
    }
}
