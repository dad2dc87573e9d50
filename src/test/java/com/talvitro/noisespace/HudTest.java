/*
 * Shared base for screen tests: launchController starts the playback service and keeps it in the
 * service field, builds MainActivity, then runs the main looper, so subclasses get an activity
 * already bound. tearDown later destroys that same service.
 */
package com.talvitro.noisespace;

import android.app.Application;
import android.os.Looper;

import com.talvitro.noisespace.audio.NoisePlaybackService;

import org.junit.After;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;

import static org.robolectric.Shadows.shadowOf;

/** MainActivity built by Robolectric and bound to the real playback service, as the app runs. */
abstract class HudTest {
    NoisePlaybackService service;

    /** Ends the service as the system would, so that its player thread does not outlive the test. */
    @After
    public void tearDown() {
        if (service != null) {
            service.onDestroy();
        }
    }

    ActivityController<MainActivity> launchController() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        Device.registerRawSounds(app.getResources());
        service = Device.startService(app).get();
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        // 600 ms of looper time runs the work queued during setup and passes the point where the
        // cold-start intro ends; UiRulesTest shows freshStart cleared by 600 ms.
        idle(600);
        return controller;
    }

    MainActivity launch() throws Exception {
        return launchController().get();
    }

    /**
     * Advances the paused main looper's clock by millis and runs every task due by then; it does
     * not wait for other threads.
     */
    static void idle(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }
}
