/*
 * Gathers unrelated callbacks in one class: profile-install results, emoji initialisation, menu
 * and hover events, window insets, selection changes, keyboard show and hide, a saved selection
 * and a progress animation. Each instance holds a type byte and a target object set by its
 * constructor, which startAnimation later swaps. Most instance methods cast target to the one
 * class they need, so each method suits only instances built with that kind of target. The type is
 * read only to pick the map in one constructor and the branch in onApplyWindowInsets.
 */
package unnamed;

import android.animation.ValueAnimator;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.Handler;
import android.os.SystemClock;
import android.util.Log;
import android.util.SparseIntArray;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowInsetsController;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.widget.ActionMenuView;
import androidx.profileinstaller.ProfileInstallReceiver;

import com.google.android.material.appbar.AppBarLayout;
import com.talvitro.noisespace.MainActivity;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Objects;
import java.util.WeakHashMap;
import java.util.concurrent.LinkedBlockingDeque;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;

public class ListenerAdapter implements MenuCallback, ActionListener, InsetsListener, ProgressListener, ResultListener, StateListener, SelectionListener, CloseListener {
    /**
     * Shared instance of type 0 whose target stays null.
     */
    public static final ListenerAdapter EMPTY = new ListenerAdapter((byte) 0, false);
    // Selects which of the implemented behaviours this instance serves.
    public final byte type;
    /**
     * Cast without checks by each method to the class it needs; startAnimation keeps its running
     * animator here.
     */
    public Object target;

    /**
     * Type 17 gets the HashMap form that getFloatValue reads; every other type gets a
     * SparseIntArray.
     */
    public ListenerAdapter(byte b) {
        this.type = b;
        switch (b) {
            case 17:
                this.target = new HashMap<>();
                return;
            default:
                this.target = new SparseIntArray();
                return;
        }
    }

    /**
     * Counts only complete groups of i2 among i items: i4 is the place in the current group and
     * goes back to 0 when it reaches i2. For positive i2 the result equals i / i2; with i=5 and
     * i2=2 the fourth item closes the second group and the fifth is left over, giving 2. When i2
     * is zero or less every item takes the second branch and the final check adds one, so 3 items
     * give 4.
     */
    public static int countRows(int i, int i2) {
        int i3 = 0;
        int i4 = 0;
        for (int i5 = 0; i5 < i; i5++) {
            i4++;
            if (i4 == i2) {
                i3++;
                i4 = 0;
            } else if (i4 > i2) {
                i3++;
                i4 = 1;
            }
        }
        return i4 + 1 > i2 ? i3 + 1 : i3;
    }

    /**
     * Reads the first value stored for a view under a name in the nested HashMap target of type
     * 17. Returns NaN when the view or name is absent or maps to null or an empty array, so
     * callers must test with Float.isNaN, not ==.
     */
    public final float getFloatValue(View view, String str) {
        HashMap values = (HashMap) this.target;
        if (values.containsKey(view)) {
            HashMap map = (HashMap) values.get(view);
            if (map != null && map.containsKey(str)) {
                float[] fArr = (float[]) map.get(str);
                if (fArr != null && fArr.length > 0) {
                    return fArr[0];
                }
            }
        }
        return Float.NaN;
    }

    /**
     * Runs initialisation off the calling thread: the pool has no core threads and at most one
     * thread, queues extra work without bound, and lets an idle thread end after 15 seconds. The
     * runnable receives this adapter, the callback and the executor.
     */
    @Override
    public final void load(LoadCallback loadCallback) {
        NamedThreadFactory initializationThreadFactory = new NamedThreadFactory("EmojiCompatInitializer");
        LinkedBlockingDeque<Runnable> initializationQueue = new LinkedBlockingDeque<>();
        TimeUnit timeUnit = TimeUnit.SECONDS;
        ThreadPoolExecutor initExecutor = new ThreadPoolExecutor(0, 1, 15L, timeUnit, initializationQueue, initializationThreadFactory);
        initExecutor.allowCoreThreadTimeOut(true);
        initExecutor.execute(new InitRunnable(this, loadCallback, initExecutor));
    }

    /**
     * Logs a profile-install result code by name, then records it on the target.
     */
    @Override
    public final void onResultReceived(int i, Serializable serializable) {
        String message;
        switch (i) {
            case 1:
                message = "RESULT_INSTALL_SUCCESS";
                break;
            case 2:
                message = "RESULT_ALREADY_INSTALLED";
                break;
            case 3:
                message = "RESULT_UNSUPPORTED_ART_VERSION";
                break;
            case 4:
                message = "RESULT_NOT_WRITABLE";
                break;
            case 5:
                message = "RESULT_DESIRED_FORMAT_UNSUPPORTED";
                break;
            case 6:
                message = "RESULT_BASELINE_PROFILE_NOT_FOUND";
                break;
            case 7:
                message = "RESULT_IO_EXCEPTION";
                break;
            case 8:
                message = "RESULT_PARSE_EXCEPTION";
                break;
            case 10:
                message = "RESULT_INSTALL_SKIP_FILE_SUCCESS";
                break;
            case 11:
                message = "RESULT_DELETE_SKIP_FILE_SUCCESS";
                break;
            default:
                // Code 9 and any code outside 1 to 11 log an empty message.
                message = "";
                break;
        }
        // Codes 6 to 8 log at error level with the payload cast to Throwable, so it must be a
        // Throwable or null; the target must be a ProfileInstallReceiver.
        if (i != 6 && i != 7 && i != 8) {
            Log.d("ProfileInstaller", message);
        } else {
            Log.e("ProfileInstaller", message, (Throwable) serializable);
        }
        ((ProfileInstallReceiver) this.target).setResultCode(i);
    }

    /**
     * Hides the activity's overflow menu when a click handler is set; returns false in both cases,
     * so this callback never marks the selection as handled.
     */
    @Override
    public final boolean onMenuItemSelected(MenuItemRef menuItemRef, MenuItem menuItem) {
        ItemClickHandler clickHandler = ((ActionMenuView) this.target).onMenuItemClickListener;
        if (clickHandler == null) {
            return false;
        }
        ((OverflowPresenter) clickHandler).activity.overflowMenu.hide();
        return false;
    }

    /**
     * Both branches record the insets on the target. The app bar returns them unchanged; the
     * container returns them as its children's behaviours left them.
     */
    @Override
    public final InsetsSnapshot onApplyWindowInsets(View view, InsetsSnapshot insetsSnapshot) {
        switch (this.type) {
            case 5: {
                AppBarLayout appBarLayout = (AppBarLayout) this.target;
                InsetsSnapshot newInsets = insetsSnapshot;
                WeakHashMap weakHashMap = ViewTagStore.tags;
                // An app bar that does not fit system windows records null insets, so toggling
                // that flag alone also counts as a change.
                if (!appBarLayout.getFitsSystemWindows()) {
                    newInsets = null;
                }
                if (!Objects.equals(appBarLayout.lastInsets, newInsets)) {
                    appBarLayout.lastInsets = newInsets;
                    // Drawing is on only with a status-bar foreground and a positive top inset;
                    // otherwise setWillNotDraw lets the view skip onDraw.
                    boolean drawsStatusBar = appBarLayout.statusBarForeground != null && appBarLayout.getTopInset() > 0;
                    appBarLayout.setWillNotDraw(!drawsStatusBar);
                    appBarLayout.requestLayout();
                }
                return insetsSnapshot;
            }
            default: {
                // Read from the incoming snapshot, so insets that arrive already consumed reach no
                // child behaviour.
                InsetsCore insetsCore = insetsSnapshot.core;
                InsetsContainer insetsContainer = (InsetsContainer) this.target;
                if (!Objects.equals(insetsContainer.lastInsets, insetsSnapshot)) {
                    insetsContainer.lastInsets = insetsSnapshot;
                    boolean hasInsets = insetsSnapshot.topInset() > 0;
                    insetsContainer.hasInsets = hasInsets;
                    // The container draws if it has a top inset or a background of its own.
                    insetsContainer.setWillNotDraw(!hasInsets && insetsContainer.getBackground() == null);
                    if (!insetsCore.isConsumed()) {
                        int childCount = insetsContainer.getChildCount();
                        for (int i3 = 0; i3 < childCount; i3++) {
                            View childAt = insetsContainer.getChildAt(i3);
                            WeakHashMap weakHashMap2 = ViewTagStore.tags;
                            InsetsListener behavior = ((InsetsLayoutParams) childAt.getLayoutParams()).behavior;
                            if (childAt.getFitsSystemWindows() && behavior != null) {
                                // Each behaviour may adjust the insets; once consumed, the rest are not told.
                                insetsSnapshot = behavior.onApplyWindowInsets(childAt, insetsSnapshot);
                                if (insetsSnapshot.core.isConsumed()) {
                                    break;
                                }
                            }
                        }
                    }
                    // Relayout, like the loop above, runs only when the insets differ from the
                    // last ones recorded.
                    insetsContainer.requestLayout();
                }
                return insetsSnapshot;
            }
        }
    }

    @Override
    public final void onDiagnosticCompressed() {
        Log.d("ProfileInstaller", "DIAGNOSTIC_PROFILE_IS_COMPRESSED");
    }

    /**
     * Forwards the item to the menu's presenter when one is set.
     */
    @Override
    public final void onMenuModeChange(MenuItemRef menuItemRef) {
        OverflowPresenter overflowPresenter = ((ActionMenuView) this.target).menuBuilderCallback;
        if (overflowPresenter != null) {
            overflowPresenter.updateItem(menuItemRef);
        }
    }

    /**
     * The new selection is stored before the comparison. Until the activity is ready it always
     * applies the selection, passing true; once ready, the previous selection must be non-null.
     * Example, once ready: only timerSeconds going from 600 to 900 calls updateTimerDuration(900)
     * alone, while a change of playing runs applySelection(selection, false).
     */
    @Override
    public final void onSelectionChanged(Object obj) {
        PlayerState selection = (PlayerState) obj;
        MainActivity mainActivity = (MainActivity) this.target;
        PlayerState previous = mainActivity.currentSelection;
        mainActivity.currentSelection = selection;
        boolean ready = mainActivity.ready;
        if (ready) {
            SoundProfile previousProfile = previous.soundGroup;
            SoundProfile profile = selection.soundGroup;
            Integer duration = selection.timerSeconds;
            // Same profile, mode, playing and paused: only a changed duration is pushed to the
            // timer, and the full apply is skipped.
            if (previousProfile == profile && previous.playbackMode == selection.playbackMode && previous.playing == selection.playing && previous.paused == selection.paused) {
                if (!Intrinsics.areEqual(previous.timerSeconds, duration)) {
                    mainActivity.updateTimerDuration(duration);
                }
                return;
            }
        }
        mainActivity.applySelection(selection, !ready);
    }

    /**
     * Cancels whatever onItemHoverEnter posted with this item as its token.
     */
    @Override
    public final void onItemHoverExit(MenuItemRef menuItemRef, ItemAction itemAction) {
        ((ActionDispatcher) this.target).handler.removeCallbacksAndMessages(menuItemRef);
    }

    @Override
    public final void onItemHoverEnter(MenuItemRef menuItemRef, ItemAction itemAction) {
        ActionDispatcher actionDispatcher = (ActionDispatcher) this.target;
        Handler handler = actionDispatcher.handler;
        // A null token removes every pending callback on the handler, so only the latest hover can
        // fire.
        handler.removeCallbacksAndMessages(null);
        ArrayList items = actionDispatcher.items;
        int size = items.size();
        int i = -1;
        // Finds the hovered item's index by identity; an item not in the list posts nothing.
        for (int i3 = 0; i3 < size; i3++) {
            if (menuItemRef == ((ActionEntry) items.get(i3)).item) {
                i = i3;
                break;
            }
        }
        if (i != -1) {
            // The entry following the hovered one, if any.
            ActionEntry actionEntry = i + 1 < items.size() ? (ActionEntry) items.get(i + 1) : null;
            // Fires 200 ms after the hover on the uptime clock, tagged with the item so a hover
            // exit can cancel it; the next entry is null for the last item.
            handler.postAtTime(new ActionRunnable(this, actionEntry, itemAction, menuItemRef), menuItemRef, SystemClock.uptimeMillis() + 200);
        }
    }

    /**
     * Passes a submenu request to the holder's callback unless the item is the holder's current
     * one; returns false when skipped or when no callback is set.
     */
    @Override
    public final boolean onOpenSubMenu(MenuItemRef menuItemRef) {
        MenuHolder menuHolder = (MenuHolder) this.target;
        if (menuItemRef != menuHolder.current) {
            ItemAction itemAction = ((ViewHolderItem) menuItemRef).action;
            MenuCallback menuCallback = menuHolder.callback;
            if (menuCallback != null) {
                return menuCallback.onOpenSubMenu(menuItemRef);
            }
        }
        return false;
    }

    /**
     * Deactivates the controller behind a ViewHolderItem before telling the holder's callback, if
     * any, that the menu closed.
     */
    @Override
    public final void onCloseMenu(MenuItemRef menuItemRef, boolean z) {
        if (menuItemRef instanceof ViewHolderItem) {
            ((ViewHolderItem) menuItemRef).host.controller().setActive(false);
        }
        MenuCallback menuCallback = ((MenuHolder) this.target).callback;
        if (menuCallback != null) {
            menuCallback.onCloseMenu(menuItemRef, z);
        }
    }

    /**
     * A null target does nothing.
     */
    public void hideKeyboard() {
        // Hides the soft keyboard for the window the target view is attached to, with no flags.
        View view = (View) this.target;
        if (view != null) {
            ((InputMethodManager) view.getContext().getSystemService(Context.INPUT_METHOD_SERVICE))
                    .hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    /**
     * Leaves target null; EMPTY is built this way.
     */
    public ListenerAdapter(byte b, boolean z) {
        this.type = b;
    }

    /**
     * Type 27: target is the private preferences file that saveSelection writes through.
     */
    public ListenerAdapter(ContextWrapper contextWrapper) {
        this.type = (byte) 27;
        this.target = contextWrapper.getApplicationContext().getSharedPreferences("noise_space_selection", Context.MODE_PRIVATE);
    }

    public ListenerAdapter(Object obj, byte b) {
        this.type = b;
        this.target = obj;
    }

    /**
     * Type 29 either way: from API 30 the target is a KeyboardInsetsController around the view,
     * below that a nested adapter of type 28 whose target is the view itself, as hideKeyboard and
     * showKeyboard expect.
     */
    public ListenerAdapter(View view) {
        this.type = (byte) 29;
        if (Build.VERSION.SDK_INT >= 30) {
            KeyboardInsetsController controller = new KeyboardInsetsController(view, (byte) 28);
            controller.view = view;
            this.target = controller;
        } else {
            this.target = new ListenerAdapter(view, (byte) 28);
        }
    }

    /**
     * Type 29 whose controller holds the given WindowInsetsController and no view.
     */
    public ListenerAdapter(WindowInsetsController windowInsetsController) {
        this.type = (byte) 29;
        KeyboardInsetsController controller = new KeyboardInsetsController(null, (byte) 28);
        controller.insetsController = windowInsetsController;
        this.target = controller;
    }

    public ListenerAdapter(TextView textView) {
        this.type = (byte) 11;
        this.target = new TextHelper(textView);
    }

    public ListenerAdapter(EditText editText) {
        this.type = (byte) 10;
        this.target = new EditTextAdapter(editText, (byte) 7);
    }

    public ListenerAdapter(Context context) {
        this.type = (byte) 9;
        this.target = context.getApplicationContext();
    }

    /**
     * Acts only when the target's controller has a session: clears running and paused, requires a
     * non-null listener, then calls Errors.report at most once, on the first non-null pipeline
     * entry.
     */
    public final void releaseResources() {
        ScreenController screenController = ((ScreenHolder) this.target).controller;
        if (screenController.session != null) {
            screenController.running = false;
            screenController.paused = false;
            screenController.listener.getClass();
            for (Object entry : screenController.pipeline.entries()) {
                if (entry != null) {
                    Errors.report();
                    break;
                }
            }
        }
    }

    /**
     * Both arguments are null-checked through getClass before anything is written; their ids go
     * under the keys group and mode, and apply commits in the background.
     */
    public final void saveSelection(SoundProfile selectionGroup, PlaybackMode selectionMode) {
        selectionGroup.getClass();
        selectionMode.getClass();
        ((SharedPreferences) this.target).edit().putInt("group", selectionGroup.id).putInt("mode", selectionMode.id).apply();
    }

    /**
     * Cancels any animator left in target and clears it, then drives function from 0 to 1. With
     * animators disabled system-wide, function gets 1.0 at once and target stays null; otherwise a
     * 350 ms animator with the emphasized interpolator runs and is kept so the next call can
     * cancel it.
     */
    public final void startAnimation(Function1<Object, Object> function) {
        ValueAnimator valueAnimator = (ValueAnimator) this.target;
        if (valueAnimator != null) {
            valueAnimator.cancel();
        }
        this.target = null;
        if (!ValueAnimator.areAnimatorsEnabled()) {
            function.invoke(Float.valueOf(1.0f));
            return;
        }
        ValueAnimator ofFloat = ValueAnimator.ofFloat(0.0f, 1.0f);
        ofFloat.setDuration(350L);
        ofFloat.setInterpolator(ViewHudUtils.emphasizedInterpolator);
        ofFloat.addUpdateListener(new ValueUpdateListener(function, (byte) 3));
        ofFloat.start();
        this.target = ofFloat;
    }

    /**
     * Picks the view to receive the keyboard: the target itself, after requesting focus, if it is
     * a text editor or in edit mode; else the focused view under the root; else the root's content
     * view. The FocusRunnable is posted only when that view has window focus.
     */
    public void showKeyboard() {
        View view = (View) this.target;
        if (view != null) {
            View view2;
            if (view.isInEditMode() || view.onCheckIsTextEditor()) {
                view.requestFocus();
                view2 = view;
            } else {
                view2 = view.getRootView().findFocus();
            }
            if (view2 == null) {
                view2 = view.getRootView().findViewById(android.R.id.content);
            }
            if (view2 != null && view2.hasWindowFocus()) {
                view2.post(new FocusRunnable(view2, (byte) 1));
            }
        }
    }
}
