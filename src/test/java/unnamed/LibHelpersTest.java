/*
 * Drives the library's view, animation, insets, emoji, compat and tint helpers under Robolectric,
 * each through its public calls and the platform state it changes. Platform interfaces are
 * replaced by a reflection proxy that logs each call as text, so tests compare the exact order and
 * arguments the helpers send. A theme-wrapped context supplies the attribute colours the tint
 * table reads. The emoji test polls a background load before checking the filter's output.
 */
package unnamed;

import android.R.attr;
import android.animation.AnimatorSet;
import android.app.Activity;
import android.app.NotificationManager;
import android.content.ClipData;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ProviderInfo;
import android.content.pm.ResolveInfo;
import android.content.res.ColorStateList;
import android.graphics.Bitmap;
import android.graphics.Insets;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.Shader;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.LayerDrawable;
import android.os.Looper;
import android.os.Message;
import android.os.Parcel;
import android.text.SpannableString;
import android.util.TypedValue;
import android.view.ContentInfo;
import android.view.ContextThemeWrapper;
import android.view.View;
import android.view.Window;
import android.view.WindowInsets;
import android.view.WindowInsetsAnimation;
import android.view.WindowInsetsController;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.FrameLayout;

import com.google.android.material.search.SearchBar;
import com.talvitro.noisespace.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.List;

import kotlin.coroutines.CoroutineContext;
import kotlinx.coroutines.CoroutineExceptionHandler;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

/** The library's view and compat helpers and the tint table (ResourceSoundLoader's no-arg form), each through its own calls. */
@RunWith(RobolectricTestRunner.class)
public class LibHelpersTest {
    private final Context app = RuntimeEnvironment.getApplication();
    /**
     * DISABLED leaves out state_enabled, so it matches only entries that do not require it.
     */
    private static final int[] DISABLED = {}, ENABLED = {attr.state_enabled}, PRESSED = {attr.state_enabled, attr.state_pressed},
            FOCUSED = {attr.state_enabled, attr.state_focused}, CHECKED = {attr.state_enabled, attr.state_checked};
    /**
     * Wrapped in AppTheme so theme attributes such as colorAccent resolve when the tint table and
     * styled attributes read them.
     */
    private final Context c = new ContextThemeWrapper(app, R.style.AppTheme);
    private final ResourceSoundLoader table = new ResourceSoundLoader();

    /** A platform interface that records each call as "name arg...". */
    private static <T> T recorder(Class<T> type, List<String> calls) {
        // The handler returns null for every call, so only methods returning void or an object can
        // be recorded; a primitive return would make the proxy throw NullPointerException.
        return type.cast(Proxy.newProxyInstance(type.getClassLoader(), new Class<?>[] {type}, (proxy, method, args) -> {
            StringBuilder call = new StringBuilder(method.getName());
            // args is null for a method without parameters.
            for (Object arg : args == null ? new Object[0] : args) {
                call.append(' ').append(arg);
            }
            calls.add(call.toString());
            return null;
        }));
    }

    @Test
    public void horizontalScrollSavedStateKeepsTheScrollPositionThroughAParcel() {
        HorizontalScrollSavedState state = new HorizontalScrollSavedState(View.BaseSavedState.EMPTY_STATE);
        state.scrollPosition = 321;
        Parcel parcel = Parcel.obtain();
        state.writeToParcel(parcel, 0);
        // The parcel must be rewound before reading, or the creator would read past the written
        // data.
        parcel.setDataPosition(0);
        HorizontalScrollSavedState back = HorizontalScrollSavedState.CREATOR.createFromParcel(parcel);
        // No bytes left over means the creator read exactly what writeToParcel wrote.
        assertTrue(back.scrollPosition == 321 && parcel.dataAvail() == 0);
    }

    @Test
    public void interpolatorsEaseAndBackProgressScalesTowardsTheBottom() {
        EaseOutQuintInterpolator quint = new EaseOutQuintInterpolator((byte) 0);
        // At 0.5 the curve gives 1 - 0.5^5 = 0.96875.
        assertEquals(List.of(0f, 0.96875f, 1f), List.of(quint.getInterpolation(0f), quint.getInterpolation(0.5f), quint.getInterpolation(1f)));
        FrameLayout container = new FrameLayout(app);
        View child = new View(app);
        container.addView(child);
        BottomContainerBackAnimator back = new BottomContainerBackAnimator(container);
        // Before layout the container has no size, and the scale stays at 1.
        back.applyBackProgress(1f);
        assertEquals(1f, container.getScaleX(), 0f);
        container.layout(0, 0, 400, 300);
        child.layout(0, 30, 400, 300);
        // At full progress the 48 dp x and 24 dp y distances are taken off (mdpi: 1 px per dp).
        back.applyBackProgress(1f);
        // 0.88 is 1 - 48 / 400 and 0.92 is 1 - 24 / 300.
        assertEquals(0.88f, container.getScaleX(), 1e-6f);
        assertEquals(0.92f, container.getScaleY(), 1e-6f);
        // The child's Y scale times the container's 0.92 gives 0.88, matching the X factor.
        assertEquals(0.88f / 0.92f, child.getScaleY(), 1e-6f);
        // The container pivots on its bottom edge; the child's pivot -30 is the container's top in
        // the child's own coordinates, since the child starts at 30.
        assertEquals(List.of(300f, -30f), List.of(container.getPivotY(), child.getPivotY()));
        AnimatorSet restore = back.createRestoreAnimator();
        assertTrue(restore.getInterpolator() instanceof BackEaseInterpolator);
        restore.start();
        // end jumps the set to its final values, which restore every scale to 1.
        restore.end();
        assertEquals(List.of(1f, 1f, 1f), List.of(container.getScaleX(), container.getScaleY(), child.getScaleY()));
    }

    @Test
    public void insetsControllerSetsLightBarsAndShowsAndHidesTheKeyboard() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().windowFocusChanged(true).get();
        View decor = activity.getWindow().getDecorView();
        List<String> calls = new ArrayList<>();
        WindowInsetsController controller = recorder(WindowInsetsController.class, calls);
        InsetsControllerImpl impl = new InsetsControllerImpl(controller, new ListenerAdapter(controller));
        impl.window = activity.getWindow();
        // An unrelated bit, 4, is set first so the list shows the light-bar bits 8192 and 16 being
        // added and cleared without touching it.
        decor.setSystemUiVisibility(4);
        List<Integer> flags = new ArrayList<>();
        for (boolean light : new boolean[] {true, false}) {
            impl.setAppearanceLightStatusBars(light);
            flags.add(decor.getSystemUiVisibility());
            impl.setAppearanceLightNavigationBars(light);
            flags.add(decor.getSystemUiVisibility());
        }
        assertEquals(List.of(4 | 8192, 4 | 8192 | 16, 4 | 16, 4), flags);
        // The keyboard controller (kind 29 around kind 28) handles the IME (type 8) first.
        impl.show();
        impl.hide();
        // Appearance goes to the controller as value and mask: 8 for light status bars, 16 for
        // light navigation bars, with value 0 to clear.
        assertEquals(List.of("setSystemBarsAppearance 8 8", "setSystemBarsAppearance 16 16", "setSystemBarsAppearance 0 8",
                "setSystemBarsAppearance 0 16", "show 8", "show 0", "hide 8", "hide 0"), calls);
        // Built around an editor in a focused window, show focuses it and asks for the soft input.
        EditText editor = new EditText(activity);
        activity.setContentView(editor);
        // Idling runs the work setContentView posted to the main looper.
        shadowOf(Looper.getMainLooper()).idle();
        InputMethodManager imm = activity.getSystemService(InputMethodManager.class);
        new InsetsControllerImpl(controller, new ListenerAdapter((View) editor)).show();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(editor.isFocused() && shadowOf(imm).isSoftInputVisible());
        // A view in no window has no insets controller: hiding goes to the input method.
        new InsetsControllerImpl(controller, new ListenerAdapter((View) new EditText(activity))).hide();
        assertFalse(shadowOf(imm).isSoftInputVisible());
    }

    /**
     * Builds a laid-out view whose params carry equal insets and margins on all sides, the two
     * amounts the helper adds around the bounds.
     */
    private View child(int left, int top, int right, int bottom, int inset, int margin) {
        View view = new View(app);
        InsetLayoutParams params = new InsetLayoutParams(0, 0);
        params.insets.set(inset, inset, inset, inset);
        params.setMargins(margin, margin, margin, margin);
        view.setLayoutParams(params);
        view.layout(left, top, right, bottom);
        return view;
    }

    @Test
    public void orientationHelperEdgesAndScrollExtent() {
        FrameLayout parent = new FrameLayout(app);
        parent.setPadding(10, 5, 20, 15);
        parent.layout(0, 0, 300, 100);
        parent.addView(new View(app));
        ItemCounter counter = new ItemCounter(parent);
        MarginAwareOrientationHelper horizontal = new MarginAwareOrientationHelper(counter, (byte) 0);
        MarginAwareOrientationHelper vertical = new MarginAwareOrientationHelper(counter, (byte) 1);
        View first = child(20, 10, 80, 60, 4, 8);
        View last = child(150, 70, 200, 90, 0, 0);
        // first spans 20 to 80 with 4 of inset and 8 of margin, giving 20 - 12 = 8 and 80 + 12 =
        // 92; the space is 300 - 10 - 20 = 270.
        assertEquals(List.of(8, 92, 10, 270), List.of(horizontal.getDecoratedStart(first), horizontal.getDecoratedEnd(first),
                horizontal.getPaddedStart(), horizontal.getRemainingSpace()));
        // Vertically 10 - 12 = -2 and 60 + 12 = 72, with 100 - 5 - 15 = 80 between the paddings.
        assertEquals(List.of(-2, 72, 5, 80), List.of(vertical.getDecoratedStart(first), vertical.getDecoratedEnd(first),
                vertical.getPaddedStart(), vertical.getRemainingSpace()));
        LayoutState five = new LayoutState(5);
        // From the first child's start to the last one's end, capped by the space between paddings.
        assertEquals(192, MotionUtils.computeOffsetForward(five, horizontal, first, last, counter, true));
        assertEquals(80, MotionUtils.computeOffsetForward(five, vertical, first, last, counter, true));
        assertEquals(5, MotionUtils.computeOffsetBackward(five, horizontal, first, last, counter, false));
        // No items, or no last view, gives 0.
        assertEquals(0, MotionUtils.computeOffsetForward(new LayoutState(0), horizontal, first, last, counter, true));
        assertEquals(0, MotionUtils.computeOffsetBackward(five, horizontal, first, null, counter, false));
        // The position-based modes have no view holder to read.
        assertThrows(NullPointerException.class, () -> MotionUtils.computeOffsetForward(five, horizontal, first, last, counter, false));
        // The helpers follow the parent's size when it is laid out again.
        parent.layout(0, 0, 600, 300);
        // 600 - 10 - 20 = 570 and 300 - 5 - 15 = 280.
        assertEquals(List.of(570, 280, 580), List.of(horizontal.getRemainingSpace(), vertical.getRemainingSpace(), horizontal.getTotalSpace()));
    }

    @Test
    public void emojiFilterWaitsForTheLoadAndThenProcessesTheInsertedRange() throws Exception {
        EditText text = new EditText(app);
        EmojiInputFilter filter = new EmojiInputFilter(text);
        SpannableString empty = new SpannableString("");
        CharSequence source = "a\uD83D\uDE00b";
        EmojiManager manager = EmojiManager.get();
        assertEquals(EmojiManager.LOAD_STATE_DEFAULT, manager.getLoadState());
        // Before any load the source comes back unprocessed and the filter registers an init
        // callback.
        assertSame(source, filter.filter(source, 1, 3, empty, 0, 0));
        InitCallback waiting = filter.initCallback;
        // The kind 9 loader finds no emoji font provider: loading, then failed.
        manager.load(new ListenerAdapter(app));
        assertSame(source, filter.filter(source, 1, 3, empty, 0, 0));
        // Filtering while loading keeps the callback from the first call rather than making a new
        // one.
        assertTrue(waiting != null && waiting == filter.initCallback);
        awaitState(manager, EmojiManager.LOAD_STATE_FAILED);
        // A failed load leaves input unprocessed.
        assertSame(source, filter.filter(source, 1, 3, empty, 0, 0));
        ResolveInfo font = new ResolveInfo();
        font.providerInfo = new ProviderInfo();
        // Registering a resolve info with a provider for the font action lets the second load find
        // a provider.
        shadowOf(app.getPackageManager()).addResolveInfoForIntent(new Intent(InitRunnable.ACTION_LOAD_EMOJI_FONT), font);
        manager.load(new ListenerAdapter(app));
        awaitState(manager, EmojiManager.LOAD_STATE_SUCCEEDED);
        // Loaded: only source[start, end) is processed, except the view's own text into an empty field.
        assertEquals("\uD83D\uDE00", filter.filter(source, 1, 3, empty, 0, 0).toString());
        text.setText(source);
        CharSequence own = text.getText();
        assertSame(own, filter.filter(own, 0, own.length(), empty, 0, 0));
    }

    /**
     * Polls every 10 ms, at most 1000 times, for the load state, then idles the main looper so
     * work posted there runs before the caller's checks.
     */
    private static void awaitState(EmojiManager manager, int state) throws InterruptedException {
        for (int i = 0; i < 1000 && manager.getLoadState() != state; i++) {
            Thread.sleep(10);
        }
        assertEquals(state, manager.getLoadState());
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void compatPassThroughsReachThePlatform() {
        List<String> calls = new ArrayList<>();
        // The recorded call shows the flag reaches the window callback unchanged.
        CallbackCompat.notifyPointerCaptureChanged(recorder(Window.Callback.class, calls), true);
        assertEquals(List.of("onPointerCaptureChanged true"), calls);
        ClipData clip = ClipData.newPlainText("l", "text");
        ContentInfo info = new ContentInfo.Builder(clip, ContentInfo.SOURCE_CLIPBOARD).setFlags(ContentInfo.FLAG_CONVERT_TO_PLAIN_TEXT).build();
        ContentInfoCompatImpl compat = new ContentInfoCompatImpl(info);
        // The wrapper returns the platform object's clip and flags and wraps its toString.
        assertEquals(List.of(clip, ContentInfo.FLAG_CONVERT_TO_PLAIN_TEXT, "ContentInfoCompat{" + info + "}"),
                List.of(compat.getClip(), compat.getFlags(), compat.toString()));
        // A null ContentInfo is rejected at construction.
        assertThrows(NullPointerException.class, () -> new ContentInfoCompatImpl(null));
        NotificationManager notifications = app.getSystemService(NotificationManager.class);
        shadowOf(notifications).setNotificationsEnabled(false);
        shadowOf(notifications).setImportance(NotificationManager.IMPORTANCE_LOW);
        // Both values are read from the manager's own state, set through its shadow.
        assertEquals(List.of(false, NotificationManager.IMPORTANCE_LOW), List.of(NotificationStateHelper.isNotificationsEnabled(notifications),
                NotificationStateHelper.getImportance(notifications)));
        // colorAccent resolves in the theme to an #AARRGGBB colour value.
        assertEquals(TypedValue.TYPE_INT_COLOR_ARGB8, TypedArrayCompat.getAttributeType(c.obtainStyledAttributes(new int[] {R.attr.colorAccent}), 0));
        // The dialog's inflater is bound to the themed context.
        assertSame(c, new AlertDialogParams((ContextThemeWrapper) c).inflater.getContext());
        EditText field = new EditText(app);
        HandwritingUtils.enableHandwriting(field);
        // enableHandwriting marks the field as a handwriting delegate.
        assertTrue(field.isHandwritingDelegate());
        SearchBar bar = new SearchBar(app);
        HandwritingUtils.setHandwritingOffsets(bar, 6f, 9f);
        // The two offsets go to left and right; top and bottom stay 0.
        assertEquals(List.of(6f, 0f, 9f, 0f), List.of(bar.getHandwritingBoundsOffsetLeft(), bar.getHandwritingBoundsOffsetTop(),
                bar.getHandwritingBoundsOffsetRight(), bar.getHandwritingBoundsOffsetBottom()));
        Insets lower = Insets.of(1, 2, 3, 4), upper = Insets.of(10, 20, 30, 40);
        assertEquals(upper, InsetsCompatHelper.createBounds(lower, upper).getUpperBound());
        // A null interpolator is accepted; type mask and duration are passed through.
        WindowInsetsAnimation animation = InsetsCompatHelper.createAnimation(WindowInsets.Type.ime(), null, 250);
        assertEquals(List.of(WindowInsets.Type.ime(), 250L), List.of(animation.getTypeMask(), animation.getDurationMillis()));
        WindowInsets.Builder builder = new WindowInsets.Builder();
        InsetsCompatHelper.setInsets(builder, WindowInsets.Type.statusBars(), upper);
        // Insets set for one type on the builder come back from the built WindowInsets for that
        // type.
        assertEquals(upper, builder.build().getInsets(WindowInsets.Type.statusBars()));
    }

    @Test
    public void lambdasAndHandlersRunTheirActions() {
        List<String> calls = new ArrayList<>();
        ActionTarget target = recorder(ActionTarget.class, calls);
        for (byte mode = 0; mode < 3; mode++) {
            // Every mode returns kotlin Unit; modes 0 and 2 both call the primary action, mode 1
            // the secondary.
            assertSame(kotlin.Unit.INSTANCE, new CallbackAction(target, mode).invoke());
        }
        assertEquals(List.of("onPrimaryAction", "onSecondaryAction", "onPrimaryAction"), calls);
        // Only message 0 is handled, and never consumed; without a payload it fails.
        MessageCallback callback = new MessageCallback(new ServiceOwner());
        assertFalse(callback.handleMessage(Message.obtain(null, 1)));
        assertFalse(callback.handleMessage(Message.obtain(null, 0, "payload")));
        assertThrows(NullPointerException.class, () -> callback.handleMessage(Message.obtain(null, 0)));
        // The pre-handler is found in a coroutine context under the exception handler key.
        CoroutineContext context = new PreHandlerScope();
        // The scope itself is the element stored under that key.
        assertTrue(context.get(CoroutineExceptionHandler.Key) instanceof PreHandlerScope);
    }

    private int color(ColorStateList list, int[] state) {
        // 0x12345678 comes back when no entry matches the state.
        return list.getColorForState(state, 0x12345678);
    }

    private ColorStateList tint(int id) {
        return table.getTintList(c, id);
    }

    @Test
    public void getTintListPicksEachBranchInOrder() {
        // Each row pairs a drawable with the colour-list resource the table must return for it,
        // the very instance the context gives.
        int[][] fixed = {{R.drawable.abc_edit_text_material, R.color.abc_tint_edittext},
                {R.drawable.abc_switch_track_mtrl_alpha, R.color.abc_tint_switch_track},
                {R.drawable.abc_spinner_mtrl_am_alpha, R.color.abc_tint_spinner},
                {R.drawable.abc_spinner_textfield_background_material, R.color.abc_tint_spinner},
                {R.drawable.abc_textfield_search_material, R.color.abc_tint_default},
                {R.drawable.abc_btn_radio_material_anim, R.color.abc_tint_btn_checkable},
                {R.drawable.abc_seekbar_thumb_material, R.color.abc_tint_seek_thumb}};
        for (int[] row : fixed) {
            assertSame(c.getColorStateList(row[1]), tint(row[0]));
        }
        // The colorControlNormal table gives the theme's colour; colour-filter tables and others give none.
        assertEquals(0xFFB0B6BF, tint(R.drawable.abc_ic_menu_paste_mtrl_am_alpha).getDefaultColor());
        assertNull(tint(R.drawable.abc_textfield_search_default_mtrl_alpha));
        // A plain colorSwitchThumbNormal: disabled is that colour faded, checked is colorControlActivated.
        ColorStateList thumb = tint(R.drawable.abc_switch_thumb_material);
        int disabled = color(thumb, DISABLED);
        // The disabled thumb keeps the colour E4E8EE but with a partial alpha.
        assertTrue(disabled >>> 24 < 0xFF && disabled >>> 24 > 0 && (disabled & 0xFFFFFF) == 0xE4E8EE);
        assertEquals(List.of(0xFF7FD8A8, 0xFFE4E8EE), List.of(color(thumb, CHECKED), color(thumb, ENABLED)));
        // Buttons: colorButtonNormal, no colour or colorAccent as the base, with colorControlHighlight
        // (#33FFFFFF) over it when pressed or focused, and a faded colorButtonNormal when disabled.
        ColorStateList button = tint(R.drawable.abc_btn_default_mtrl_shape);
        // Pressed and focused blend #33FFFFFF (alpha 0.2) over 3A3F47: 0x3A + 0.2 * (255 - 0x3A) =
        // 97.4 gives 0x61, and likewise 101.4 and 107.8 give 0x65 and 0x6B, fractions dropped.
        assertEquals(List.of(0xFF3A3F47, 0xFF61656B, 0xFF61656B), List.of(color(button, ENABLED), color(button, PRESSED), color(button, FOCUSED)));
        disabled = color(button, DISABLED);
        // The disabled button is 3A3F47 with reduced alpha.
        assertTrue(disabled >>> 24 < 0xFF && (disabled & 0xFFFFFF) == 0x3A3F47);
        // Borderless has no base, so enabled is 0 and pressed is the highlight alone; coloured
        // uses colorAccent.
        assertEquals(List.of(0, 0x33FFFFFF, 0xFF7FD8A8), List.of(color(tint(R.drawable.abc_btn_borderless_material), ENABLED),
                color(tint(R.drawable.abc_btn_borderless_material), PRESSED), color(tint(R.drawable.abc_btn_colored_material), ENABLED)));
        // The coloured button's disabled state is the same faded colorButtonNormal.
        assertEquals(disabled, color(tint(R.drawable.abc_btn_colored_material), DISABLED));
    }

    @Test
    public void applyTintFiltersAMutatedCopy() {
        Drawable tinted = c.getDrawable(R.drawable.abc_star_black_48dp);
        ResourceSoundLoader.applyTint(tinted, 0xFFFF0000, null);
        // With no mode given the filter uses SRC_IN.
        assertEquals(new PorterDuffColorFilter(0xFFFF0000, PorterDuff.Mode.SRC_IN), tinted.getColorFilter());
        // The shared resource state is left untouched.
        assertNull(c.getDrawable(R.drawable.abc_star_black_48dp).getColorFilter());
        // A second call replaces the filter with the given mode.
        ResourceSoundLoader.applyTint(tinted, 0xFF00FF00, PorterDuff.Mode.MULTIPLY);
        assertEquals(new PorterDuffColorFilter(0xFF00FF00, PorterDuff.Mode.MULTIPLY), tinted.getColorFilter());
    }

    @Test
    public void createRatingDrawableStacksStarHalfAndTiledStar() {
        // One dimen both sizes the test star and goes to createRatingDrawable, so the star already
        // has the expected size.
        int dimen = R.dimen.m3_back_progress_bottom_container_max_scale_x_distance;
        int size = c.getResources().getDimensionPixelSize(dimen);
        BitmapDrawable star = new BitmapDrawable(c.getResources(), Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888));
        DrawableProvider provider = new DrawableProvider() {
            @Override
            public Drawable getDrawable(Context context, int id) {
                // Only the star id yields the bitmap star; every other id, the half star's
                // included, yields a ColorDrawable.
                return id == R.drawable.abc_star_black_48dp ? star : new ColorDrawable(0xFFFF0000);
            }
        };
        LayerDrawable rating = ResourceSoundLoader.createRatingDrawable(provider, c, dimen);
        assertEquals(3, rating.getNumberOfLayers());
        assertEquals(List.of(android.R.id.background, android.R.id.secondaryProgress, android.R.id.progress),
                List.of(rating.getId(0), rating.getId(1), rating.getId(2)));
        // A star of the right size is used as it is; the progress layer repeats its bitmap.
        BitmapDrawable progress = (BitmapDrawable) rating.getDrawable(2);
        assertSame(star, rating.getDrawable(0));
        assertSame(star.getBitmap(), progress.getBitmap());
        assertEquals(Shader.TileMode.REPEAT, progress.getTileModeX());
        // The tiled layer is a separate drawable over the same bitmap, so the star's own tile mode
        // stays unset.
        assertNull(star.getTileModeX());
        // The half star, of another kind, is drawn into a bitmap of the size.
        Bitmap drawn = ((BitmapDrawable) rating.getDrawable(1)).getBitmap();
        assertEquals(List.of(size, size), List.of(drawn.getWidth(), drawn.getHeight()));
    }
}
