/*
 * Exercises ListenerAdapter, one class whose role comes from its constructor argument: a byte
 * kind, a ContextWrapper, or a receiver, bar, container, menu view, popup or holder paired with a
 * kind. Each test builds the adapter around a real or hand-built target and calls one listener
 * method. It then checks the target's own fields, views, preferences or captured logs rather than
 * the adapter itself. Robolectric supplies the Application, the main looper and the log capture
 * the tests read.
 */
package unnamed;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.ContextWrapper;
import android.content.SharedPreferences;
import android.graphics.Insets;
import android.graphics.drawable.ColorDrawable;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.View;
import android.view.WindowInsets;

import androidx.appcompat.widget.ActionMenuView;
import androidx.profileinstaller.ProfileInstallReceiver;

import com.google.android.material.appbar.AppBarLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

import java.io.IOException;
import java.time.Duration;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

/** ListenerAdapter's library and app roles, each through the kind or target it is built with. */
@RunWith(RobolectricTestRunner.class)
public class LibListenerAdapterTest {
    private final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void keyCacheFloatValueAndGridRowCount() {
        // Kind 17 makes target a map from view to named float arrays.
        ListenerAdapter cache = new ListenerAdapter((byte) 17);
        View view = new View(app);
        HashMap<String, float[]> values = new HashMap<>();
        values.put("alpha", new float[] {0.25f, 9});
        values.put("empty", new float[0]);
        values.put("none", null);
        ((HashMap<View, HashMap<String, float[]>>) cache.target).put(view, values);
        // getFloatValue reads the first element, so {0.25, 9} gives 0.25. An empty array, a null
        // array, an absent key and an unknown view all come back as NaN rather than throwing.
        // countRows(5, 2) gives 2 because five items fill two rows of two with one left over, and
        // zero items give zero rows.
        assertEquals(List.of(0.25f, Float.NaN, Float.NaN, Float.NaN, Float.NaN), List.of(cache.getFloatValue(view, "alpha"),
                cache.getFloatValue(view, "empty"), cache.getFloatValue(view, "none"), cache.getFloatValue(view, "missing"),
                cache.getFloatValue(new View(app), "alpha")));
        // Only complete rows of single-span items count.
        assertEquals(List.of(2, 0), List.of(ListenerAdapter.countRows(5, 2), ListenerAdapter.countRows(0, 3)));
    }

    @Test
    public void saveSelectionRoundTripsThroughProfileAtAndModeAt() {
        // Built on the Application, the adapter writes into the "noise_space_selection"
        // preferences under "group" and "mode". The stored ints are mapped back through
        // SelectionCompanion to show the indices round-trip.
        ListenerAdapter prefs = new ListenerAdapter((ContextWrapper) app);
        prefs.saveSelection(SoundProfile.PINK, PlaybackMode.DEEP);
        SharedPreferences stored = app.getSharedPreferences("noise_space_selection", 0);
        assertSame(SoundProfile.PINK, SelectionCompanion.profileAt(stored.getInt("group", 0)));
        assertSame(PlaybackMode.DEEP, SelectionCompanion.modeAt(stored.getInt("mode", 0)));
        // A null half writes nothing.
        assertThrows(NullPointerException.class, () -> prefs.saveSelection(SoundProfile.BROWN, null));
        // The exception comes before any write, so the stored group is still PINK rather than
        // BROWN.
        assertSame(SoundProfile.PINK, SelectionCompanion.profileAt(stored.getInt("group", 0)));
    }

    @Test
    public void profileInstallResultsAreLoggedAndPassedToTheReceiver() {
        // A real receiver keeps the last result code, so each iteration can check that the adapter
        // passed the code on unchanged.
        ProfileInstallReceiver receiver = new ProfileInstallReceiver();
        ListenerAdapter diagnostics = new ListenerAdapter(receiver, (byte) 0);
        // names[i] is the expected log text for result code i + 1. The null entries, codes 9 and
        // 12, are logged with an empty message.
        String[] names = {"INSTALL_SUCCESS", "ALREADY_INSTALLED", "UNSUPPORTED_ART_VERSION", "NOT_WRITABLE",
                "DESIRED_FORMAT_UNSUPPORTED", "BASELINE_PROFILE_NOT_FOUND", "IO_EXCEPTION", "PARSE_EXCEPTION", null,
                "INSTALL_SKIP_FILE_SUCCESS", "DELETE_SKIP_FILE_SUCCESS", null};
        IOException failure = new IOException("disk");
        for (int code = 1; code <= names.length; code++) {
            // Only code 7, index 6, carries an exception, and it must reach the log item as its
            // throwable.
            diagnostics.onResultReceived(code, code == 7 ? failure : null);
            assertEquals(code, receiver.getResultCode());
        }
        diagnostics.onDiagnosticCompressed();
        List<ShadowLog.LogItem> logs = ShadowLog.getLogsForTag("ProfileInstaller");
        // There is one log line per code plus one for the compressed-profile diagnostic, thirteen
        // in all.
        assertEquals(names.length + 1, logs.size());
        for (int i = 0; i < names.length; i++) {
            assertEquals(names[i] == null ? "" : "RESULT_" + names[i], logs.get(i).msg);
            // Indices 5 to 7, which are codes 6 to 8, are logged at ERROR, and every other result
            // at DEBUG.
            assertEquals(i >= 5 && i <= 7 ? Log.ERROR : Log.DEBUG, logs.get(i).type);
        }
        assertSame(failure, logs.get(6).throwable);
        assertEquals("DIAGNOSTIC_PROFILE_IS_COMPRESSED", logs.get(names.length).msg);
    }

    /**
     * Builds a snapshot whose system-bar insets have only the given left and top. Two calls with
     * equal arguments give distinct objects with the same values.
     */
    private static InsetsSnapshot insets(int left, int top) {
        return new InsetsSnapshot(new WindowInsets.Builder().setInsets(WindowInsets.Type.systemBars(), Insets.of(left, top, 0, 0)).build());
    }

    /**
     * Measuring and laying out at 100 by 100 clears any pending layout request. A later
     * isLayoutRequested() then shows whether onApplyWindowInsets asked for a new one.
     */
    private static void layOut(View view) {
        view.measure(0, 0);
        view.layout(0, 0, 100, 100);
    }

    @Test
    public void insetsRolesRecordChangedInsetsAndRedraw() {
        AppBarLayout bar = new AppBarLayout(app);
        // Kind 5 with an AppBarLayout makes the adapter the bar's insets listener; kind 3 below
        // does the same for an InsetsContainer.
        ListenerAdapter barInsets = new ListenerAdapter(bar, (byte) 5);
        InsetsSnapshot top = insets(0, 24);
        // A bar that does not fit system windows keeps no insets.
        layOut(bar);
        assertSame(top, barInsets.onApplyWindowInsets(bar, top));
        // The same snapshot comes back, nothing is stored and no layout is requested.
        assertTrue(bar.lastInsets == null && !bar.isLayoutRequested());
        bar.setFitsSystemWindows(true);
        // A status-bar foreground gives the bar something to draw under the top inset, so drawing
        // turns on once insets arrive.
        bar.statusBarForeground = new ColorDrawable();
        barInsets.onApplyWindowInsets(bar, top);
        assertTrue(bar.lastInsets == top && !bar.willNotDraw() && bar.isLayoutRequested());
        layOut(bar);
        // A new snapshot with the same values as the stored one requests no layout, so only a
        // change in value triggers a relayout.
        barInsets.onApplyWindowInsets(bar, insets(0, 24));
        assertFalse(bar.isLayoutRequested());
        barInsets.onApplyWindowInsets(bar, insets(0, 0));
        // A zero top inset leaves the foreground nothing to cover, and the bar stops drawing.
        assertTrue(bar.willNotDraw());

        InsetsContainer container = new InsetsContainer(app);
        container.addView(new View(app));
        ListenerAdapter containerInsets = new ListenerAdapter(container, (byte) 3);
        layOut(container);
        assertSame(top, containerInsets.onApplyWindowInsets(container, top));
        // Non-zero insets mark the container as having insets, enable drawing and request layout.
        assertTrue(container.lastInsets == top && container.hasInsets && !container.willNotDraw() && container.isLayoutRequested());
        containerInsets.onApplyWindowInsets(container, insets(0, 0));
        assertTrue(!container.hasInsets && container.willNotDraw());
        // With a background it still draws.
        container.setBackground(new ColorDrawable());
        // Left inset 5 is a change from the zero insets, so drawing is decided again and stays on
        // because of the background.
        containerInsets.onApplyWindowInsets(container, insets(5, 0));
        assertFalse(container.willNotDraw());
        // Children that fit system windows hand the insets to their behaviours until one consumes them.
        InsetsSnapshot consumed = new InsetsSnapshot(WindowInsets.CONSUMED);
        View first = new View(app);
        for (int i = 0; i < 2; i++) {
            InsetsLayoutParams params = new InsetsLayoutParams(10, 10);
            // The behaviour returns the consumed snapshot for first and a one-pixel top inset for
            // any other child. first is added first, so its result ends the dispatch.
            params.behavior = (child, given) -> child == first ? consumed : insets(0, 1);
            View child = i == 0 ? first : new View(app);
            child.setFitsSystemWindows(true);
            container.addView(child, params);
        }
        // The consumed snapshot comes back instead of the 12-pixel input.
        assertSame(consumed, containerInsets.onApplyWindowInsets(container, insets(0, 12)));
    }

    @Test
    public void actionMenuCallbackHidesTheOverflowAndForwardsUpdates() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        ActionMenuView menuView = new ActionMenuView(activity);
        // With no listener or callback on the menu view, selection returns false and a mode change
        // does nothing, and neither throws.
        ListenerAdapter callback = new ListenerAdapter(menuView, (byte) 0);
        MenuItemRef menu = new MenuItemRef();
        assertFalse(callback.onMenuItemSelected(menu, null));
        callback.onMenuModeChange(menu);
        MenuHolder presenter = new MenuHolder(null, null);
        presenter.overflowMenu = new Dialog(activity);
        presenter.overflowMenu.show();
        // One OverflowPresenter acts as both click listener and builder callback, holding the
        // presenter whose overflow dialog is showing.
        OverflowPresenter owner = new OverflowPresenter(presenter);
        menuView.onMenuItemClickListener = owner;
        menuView.menuBuilderCallback = owner;
        assertFalse(callback.onMenuItemSelected(menu, null));
        // Selection dismisses the showing overflow dialog while still reporting the item as not
        // handled.
        assertFalse(presenter.overflowMenu.isShowing());
        callback.onMenuModeChange(menu);
        // The mode change reaches the builder callback with the same menu.
        assertSame(menu, owner.updatedMenu);
    }

    @Test
    public void hoverPostsOneDelayedSubmenuSwitchAtATime() {
        // Delayed switches are posted to a main-looper handler, so the test controls them by
        // idling that looper.
        ActionDispatcher popup = new ActionDispatcher(new Handler(Looper.getMainLooper()));
        MenuItemRef[] menus = {new MenuItemRef(), new MenuItemRef(), new MenuItemRef()};
        for (MenuItemRef menu : menus) {
            popup.items.add(new ActionEntry(menu));
            menu.active = true;
        }
        ListenerAdapter hover = new ListenerAdapter(popup, (byte) 0);
        ItemAction item = new ItemAction();
        ViewHolderItem sub = new ViewHolderItem(menus[0], item);
        // Entering a menu not in the cascade, or leaving the hovered one, cancels the pending switch.
        hover.onItemHoverEnter(menus[1], item);
        // A menu that is not one of the popup's entries only cancels. Hovering menus[0] and then
        // leaving it cancels again, so a full second later nothing has moved.
        hover.onItemHoverEnter(new MenuItemRef(), item);
        hover.onItemHoverEnter(menus[0], item);
        hover.onItemHoverExit(menus[0], item);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertTrue(menus[1].active && menus[2].active && !sub.active);
        hover.onItemHoverEnter(menus[0], item);
        // The switch fires 200 ms after the hover: at 199 ms the submenu is still closed, and one
        // more millisecond opens it.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(199));
        assertFalse(sub.active);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1));
        // The menu after the hovered one closes and the item's submenu opens.
        assertTrue(!menus[1].active && menus[2].active && sub.active);
    }

    @Test
    public void presenterCallbackGuardsTheCurrentMenuAndClosesSubmenus() {
        MenuItemRef root = new MenuItemRef();
        ViewHolderItem sub = new ViewHolderItem(root, new ItemAction());
        List<String> calls = new ArrayList<>();
        // Each call is recorded with whether it got sub, the close-all flag and whether root was
        // still active at that moment.
        MenuHolder holder = new MenuHolder(sub, new MenuCallback() {
            public boolean onOpenSubMenu(MenuItemRef menu) {
                return calls.add("open " + (menu == sub));
            }

            public void onCloseMenu(MenuItemRef menu, boolean all) {
                calls.add("closed " + (menu == sub) + " " + all + " " + root.active);
            }
        });
        ListenerAdapter presenter = new ListenerAdapter(holder, (byte) 0);
        // With no current menu, opening is refused without reaching the callback, so calls holds
        // only one "open" entry.
        assertFalse(presenter.onOpenSubMenu(sub));
        holder.current = root;
        assertTrue(presenter.onOpenSubMenu(sub));
        root.active = true;
        // Closing with all set deactivates root before the callback runs, which is why the entry
        // shows root false although it was just set true.
        presenter.onCloseMenu(sub, true);
        // Closing root itself is forwarded with all false.
        presenter.onCloseMenu(root, false);
        assertEquals(List.of("open true", "closed true true false", "closed false false false"), calls);
        holder.callback = null;
        // Without a callback, opening returns false and closing is ignored without an exception.
        assertFalse(presenter.onOpenSubMenu(sub));
        presenter.onCloseMenu(sub, false);
    }
}
