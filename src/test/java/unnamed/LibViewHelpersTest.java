package unnamed;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ProviderInfo;
import android.content.pm.ResolveInfo;
import android.os.Looper;
import android.os.Parcel;
import android.text.SpannableString;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowInsetsController;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.FrameLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The library's view helpers: saved state, interpolators, insets controller, orientation helper, emoji filter. */
@RunWith(RobolectricTestRunner.class)
public class LibViewHelpersTest {
    private final Context app = RuntimeEnvironment.getApplication();

    @Test
    public void horizontalScrollSavedStateKeepsTheScrollPositionThroughAParcel() {
        HorizontalScrollSavedState state = new HorizontalScrollSavedState(View.BaseSavedState.EMPTY_STATE);
        state.scrollPosition = 321;
        Parcel parcel = Parcel.obtain();
        state.writeToParcel(parcel, 0);
        parcel.setDataPosition(0);
        HorizontalScrollSavedState back = HorizontalScrollSavedState.CREATOR.createFromParcel(parcel);
        assertEquals(321, back.scrollPosition);
        assertEquals(0, parcel.dataAvail());
        assertTrue(back.toString().endsWith(" scrollPosition=321}"));
        parcel.recycle();
    }

    @Test
    public void interpolatorsEaseAndBackProgressScalesTowardsTheBottom() {
        EaseOutQuintInterpolator quint = new EaseOutQuintInterpolator((byte) 0);
        assertEquals(0f, quint.getInterpolation(0f), 0f);
        assertEquals(0.96875f, quint.getInterpolation(0.5f), 1e-6f);
        assertEquals(1f, quint.getInterpolation(1f), 0f);

        FrameLayout container = new FrameLayout(app);
        View child = new View(app);
        container.addView(child);
        BottomContainerBackAnimator back = new BottomContainerBackAnimator(container);
        back.applyBackProgress(1f);
        assertEquals(1f, container.getScaleX(), 0f);
        container.layout(0, 0, 400, 300);
        child.layout(0, 30, 400, 300);
        back.applyBackProgress(0f);
        assertEquals(1f, container.getScaleX(), 0f);
        // At full progress the 48 dp x and 24 dp y distances are taken off (mdpi: 1 px per dp).
        back.applyBackProgress(1f);
        assertEquals(1f - 48f / 400f, container.getScaleX(), 1e-6f);
        assertEquals(1f - 24f / 300f, container.getScaleY(), 1e-6f);
        assertEquals(300f, container.getPivotY(), 0f);
        assertEquals(0.88f / 0.92f, child.getScaleY(), 1e-6f);
        assertEquals(-30f, child.getPivotY(), 0f);
        android.animation.AnimatorSet restore = back.createRestoreAnimator();
        assertTrue(restore.getInterpolator() instanceof BackEaseInterpolator);
        restore.start();
        restore.end();
        assertEquals(1f, container.getScaleX() * container.getScaleY() * child.getScaleY(), 0f);
    }

    private static WindowInsetsController recorder(List<String> calls) {
        return (WindowInsetsController) Proxy.newProxyInstance(WindowInsetsController.class.getClassLoader(),
                new Class<?>[] {WindowInsetsController.class}, (proxy, method, args) -> {
                    StringBuilder call = new StringBuilder(method.getName());
                    for (Object arg : args == null ? new Object[0] : args) {
                        call.append(' ').append(arg);
                    }
                    calls.add(call.toString());
                    return null;
                });
    }

    @Test
    public void insetsControllerSetsLightBarsAndShowsAndHidesTheKeyboard() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().windowFocusChanged(true).get();
        View decor = activity.getWindow().getDecorView();
        List<String> calls = new ArrayList<>();
        WindowInsetsController controller = recorder(calls);
        InsetsControllerImpl impl = new InsetsControllerImpl(controller, new ListenerAdapter(controller));
        impl.window = activity.getWindow();
        decor.setSystemUiVisibility(4);
        impl.setAppearanceLightStatusBars(true);
        assertEquals(4 | 8192, decor.getSystemUiVisibility());
        impl.setAppearanceLightNavigationBars(true);
        assertEquals(4 | 8192 | 16, decor.getSystemUiVisibility());
        impl.setAppearanceLightStatusBars(false);
        assertEquals(4 | 16, decor.getSystemUiVisibility());
        impl.setAppearanceLightNavigationBars(false);
        assertEquals(4, decor.getSystemUiVisibility());
        // The keyboard controller (kind 29 around a kind 28 one) asks for the IME, then the bars follow.
        impl.show();
        impl.hide();
        assertEquals(List.of("setSystemBarsAppearance 8 8", "setSystemBarsAppearance 16 16", "setSystemBarsAppearance 0 8",
                "setSystemBarsAppearance 0 16", "show 8", "show 0", "hide 8", "hide 0"), calls);

        // Built around a focused editor, show requests focus and the soft input.
        EditText editor = new EditText(activity);
        activity.setContentView(editor);
        shadowOf(Looper.getMainLooper()).idle();
        InputMethodManager imm = activity.getSystemService(InputMethodManager.class);
        new InsetsControllerImpl(controller, new ListenerAdapter((View) editor)).show();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(editor.isFocused());
        assertTrue(shadowOf(imm).isSoftInputVisible());
        // A view in no window has no insets controller: hiding goes to the input method.
        new InsetsControllerImpl(controller, new ListenerAdapter((View) new EditText(activity))).hide();
        assertFalse(shadowOf(imm).isSoftInputVisible());
    }

    private static View child(int left, int top, int right, int bottom, int inset, int margin) {
        View view = new View(RuntimeEnvironment.getApplication());
        InsetLayoutParams params = new InsetLayoutParams(0, 0);
        params.insets.set(inset, inset, inset, inset);
        params.setMargins(margin, margin, margin, margin);
        view.setLayoutParams(params);
        view.layout(left, top, right, bottom);
        return view;
    }

    @Test
    public void orientationHelperEdgesAndScrollExtent() {
        ViewGroup parent = new FrameLayout(app);
        parent.setPadding(10, 5, 20, 15);
        parent.layout(0, 0, 300, 100);
        parent.addView(new View(app));
        ItemCounter counter = new ItemCounter(parent);
        MarginAwareOrientationHelper horizontal = new MarginAwareOrientationHelper(counter, (byte) 0);
        MarginAwareOrientationHelper vertical = new MarginAwareOrientationHelper(counter, (byte) 1);
        View first = child(20, 10, 80, 60, 4, 8);
        View last = child(150, 70, 200, 90, 0, 0);
        assertEquals(8, horizontal.getDecoratedStart(first));
        assertEquals(92, horizontal.getDecoratedEnd(first));
        assertEquals(-2, vertical.getDecoratedStart(first));
        assertEquals(72, vertical.getDecoratedEnd(first));
        assertEquals(10, horizontal.getPaddedStart());
        assertEquals(5, vertical.getPaddedStart());
        assertEquals(270, horizontal.getRemainingSpace());
        assertEquals(80, vertical.getRemainingSpace());
        // The laid-out extent runs from the first child's start to the last one's end, capped by the space.
        assertEquals(192, MotionUtils.computeOffsetForward(new LayoutState(5), horizontal, first, last, counter, true));
        assertEquals(80, MotionUtils.computeOffsetForward(new LayoutState(5), vertical, first, last, counter, true));
        assertEquals(5, MotionUtils.computeOffsetBackward(new LayoutState(5), horizontal, first, last, counter, false));
        assertEquals(0, MotionUtils.computeOffsetForward(new LayoutState(0), horizontal, first, last, counter, true));
        assertEquals(0, MotionUtils.computeOffsetBackward(new LayoutState(5), horizontal, first, null, counter, false));
        // The position-based modes have no view holder to read.
        assertThrows(NullPointerException.class,
                () -> MotionUtils.computeOffsetForward(new LayoutState(5), horizontal, first, last, counter, false));
    }

    @Test
    public void emojiFilterWaitsForTheLoadAndThenProcessesTheInsertedRange() throws Exception {
        EditText text = new EditText(app);
        EmojiInputFilter filter = new EmojiInputFilter(text);
        SpannableString empty = new SpannableString("");
        CharSequence source = "a\uD83D\uDE00b";
        EmojiManager manager = EmojiManager.get();
        assertEquals(EmojiManager.LOAD_STATE_DEFAULT, manager.getLoadState());
        assertSame(source, filter.filter(source, 1, 3, empty, 0, 0));
        InitCallback waiting = filter.initCallback;
        assertNotNull(waiting);
        // The kind 9 loader finds no emoji font provider: loading, then failed.
        manager.load(new ListenerAdapter(app));
        assertSame(source, filter.filter(source, 1, 3, empty, 0, 0));
        assertSame(waiting, filter.initCallback);
        awaitState(manager, EmojiManager.LOAD_STATE_FAILED);
        assertSame(source, filter.filter(source, 1, 3, empty, 0, 0));
        ResolveInfo font = new ResolveInfo();
        font.providerInfo = new ProviderInfo();
        font.providerInfo.authority = "fonts";
        shadowOf(app.getPackageManager()).addResolveInfoForIntent(new Intent(InitRunnable.ACTION_LOAD_EMOJI_FONT), font);
        manager.load(new ListenerAdapter(app));
        awaitState(manager, EmojiManager.LOAD_STATE_SUCCEEDED);
        // Loaded: only source[start, end) is processed, except the view's own text into an empty field.
        assertEquals("\uD83D\uDE00", filter.filter(source, 1, 3, empty, 0, 0).toString());
        text.setText(source);
        CharSequence own = text.getText();
        assertSame(own, filter.filter(own, 0, own.length(), empty, 0, 0));
    }

    private static void awaitState(EmojiManager manager, int state) throws InterruptedException {
        for (int i = 0; i < 1000 && manager.getLoadState() != state; i++) {
            Thread.sleep(10);
        }
        assertEquals(state, manager.getLoadState());
        shadowOf(Looper.getMainLooper()).idle();
    }
}
