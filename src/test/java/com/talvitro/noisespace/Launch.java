/*
 * Prints a text snapshot of the running app and asserts nothing. After setup the main looper is
 * advanced in slices while real time also passes, then the window's visible view tree and the
 * service's current state go to standard output.
 */
package com.talvitro.noisespace;

import android.app.Application;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.talvitro.noisespace.audio.NoisePlaybackService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.annotation.Config;

import java.time.Duration;

import static org.robolectric.Shadows.shadowOf;

/**
 * The start: runs the app in its host, Robolectric. It does the host's part only: registers the
 * device's decoder output, creates the service, builds MainActivity through create, start and
 * resume on a phone-sized screen, lets the main looper and the service run a few seconds, and prints the screen and the
 * service's state. Run it with {@code mvn -q test -Dtest=Launch}.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w411dp-h891dp")
public class Launch {
    @Test
    public void launch() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        Device.registerRawSounds(app.getResources());
        ServiceController<NoisePlaybackService> service = Device.startService(app);
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Thirty rounds of 100 ms looper time, each followed by a 20 ms real sleep, give three
        // seconds of main-thread time while other threads run in real time between rounds.
        for (int i = 0; i < 30; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(20);
        }
        System.out.println("MainActivity shows:");
        print(activity.getWindow().getDecorView(), "  ");
        System.out.println("Service state: " + service.get().stateStore.get());
    }

    private static void print(View view, String indent) {
        // Hidden views and everything under them are skipped, because isShown is false when the
        // view or any ancestor is not visible.
        if (!view.isShown()) {
            return;
        }
        StringBuilder line = new StringBuilder(indent);
        // Only positive ids are looked up by name; views without one print a dash.
        line.append(view.getId() != View.NO_ID && view.getId() > 0 ? idName(view) : "-");
        line.append(' ').append(view.getClass().getSimpleName());
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            line.append(" \"").append(((TextView) view).getText()).append('"');
        }
        if (view.isSelected()) {
            line.append(" selected");
        }
        if (!view.isEnabled()) {
            line.append(" disabled");
        }
        System.out.println(line);
        // Children print depth-first with two more spaces of indent per level, so the output
        // mirrors the tree.
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                print(group.getChildAt(i), indent + "  ");
            }
        }
    }

    /**
     * getResourceEntryName throws Resources.NotFoundException, a RuntimeException, for ids with no
     * resource entry, such as ids made at runtime; those fall back to the id in hex.
     */
    private static String idName(View view) {
        try {
            return view.getResources().getResourceEntryName(view.getId());
        } catch (RuntimeException e) {
            return "#" + Integer.toHexString(view.getId());
        }
    }
}
