/*
 * Drives a noise-player screen: a full-size SphereView sits under a HUD of four profile buttons,
 * five mode buttons, a category label and a timer pill whose MotionLayout moves between idle,
 * expanded and running constraint sets. onCreate restores the stored group and mode indices,
 * builds the sphere and views, wires listeners, then calls applySelection without animation.
 * applySelection restyles the HUD for a PlayerState and sends the sphere a config only when the
 * profile or playing value differs from appliedProfile and lastFlag. setTimerState,
 * updateTimerDuration, updateTimerLabel and showTimerMinutes share timerState, timerLabelText and
 * the seek bar's preset index. The playback service is bound in onStart and unbound in onStop,
 * while onDestroy removes posted runnables, cancels view and drawable animators and releases the
 * sphere once.
 */
package com.talvitro.noisespace;

import android.animation.ValueAnimator;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.LayerDrawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.Window;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.constraintlayout.motion.widget.MotionLayout;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.google.android.material.button.MaterialButton;
import com.talvitro.noisespace.audio.NoisePlaybackService;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.concurrent.CancellationException;

import kotlin.NoWhenBranchMatchedException;
import kotlin.collections.CollectionsKt;
import kotlin.enums.EnumEntries;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.SpreadBuilder;
import kotlin.math.MathKt;
import kotlinx.coroutines.Job;

import unnamed.ActiveColorAnimator;
import unnamed.ActivityResultLauncher;
import unnamed.ActivityResultRegistry;
import unnamed.AppCompatActivity;
import unnamed.CategoryUpdateRunnable;
import unnamed.ColorTintListener;
import unnamed.ColorMath;
import unnamed.ContextCompat;
import unnamed.DelayedRunnable;
import unnamed.EdgeToEdgeApi29;
import unnamed.EdgeToEdgeApi30;
import unnamed.InsetsConfig;
import unnamed.LayoutChangeListener;
import unnamed.LifecycleContainer;
import unnamed.LifecycleEventObserver;
import unnamed.LifecycleRegistry;
import unnamed.LifecycleState;
import unnamed.MotionUtils;
import unnamed.OnContextAvailableListener;
import unnamed.PermissionResultCallback;
import unnamed.PlaybackConnection;
import unnamed.PlaybackMode;
import unnamed.PreDrawListener;
import unnamed.ProfileAnimationListener;
import unnamed.ProfileDrawable;
import unnamed.ProgressColorListener;
import unnamed.RequestPermission;
import unnamed.SavedStateProvider;
import unnamed.SceneState;
import unnamed.SelectionCompanion;
import unnamed.SeekListener;
import unnamed.SelectionClickListener;
import unnamed.SelectionPair;
import unnamed.PlayerState;
import unnamed.SoundProfile;
import unnamed.SphereColorAnimation;
import unnamed.SphereConfigUpdate;
import unnamed.SphereShutdownTask;
import unnamed.SphereView;
import unnamed.SpinnerForegroundDrawable;
import unnamed.SystemBarStyle;
import unnamed.TimerClickListener;
import unnamed.TimerPresets;
import unnamed.TimerState;
import unnamed.ValueObserver;
import unnamed.ViewCompat;
import unnamed.ViewHudUtils;

public final class MainActivity extends AppCompatActivity {
    /**
     * Cleared in onStop right after the unbind, so code that reads it after onStop sees null.
     */
    public NoisePlaybackService playbackService;
    public boolean serviceBound;

    public static final int DEFAULT_FLAGS = 0;

    // ── Views ────────────────────────────────────────────────────────────
    public SphereView sphereView;
    /**
     * Every view field below is assigned in onCreate; reading one while it is still null goes to
     * an Intrinsics call that throws UninitializedPropertyAccessException naming that field.
     */
    public FrameLayout sphereContainer;
    public ConstraintLayout hudOverlay;
    public View brandContainer;
    public MaterialButton btnDebugControlPanel;
    public TextView tvLogo;
    public TextView tvSubtitle;
    public TextView tvCategory;
    public TextView tvFooter;
    // Profile (kategórie)
    public List<ImageButton> profileButtons;
    /**
     * One drawable per SoundProfile entry, built in entries order, each installed as the image of
     * the button at the same index and driven by applySelection.
     */
    public ArrayList<ProfileDrawable> profileDrawables;
    // Modes (pod-kategórie) — MaterialButton
    public List<MaterialButton> modeButtons;
    // Timer pill
    public MotionLayout timerMotionLayout;
    public View timerPillGlow;
    public View timerPillBg;
    public ImageView ivTimerIcon;
    public TextView tvTimerLabel;
    /**
     * Its progress is an index into TimerPresets.durations, not a number of minutes. It starts
     * disabled, setTimerState enables it only in EXPANDED, and updateTimerDuration resets it to
     * TimerPresets.defaultIndex when no timer value is given.
     */
    public SeekBar seekTimer;
    /**
     * Starts disabled and is enabled by setTimerState only while the state is RUNNING.
     */
    public ImageButton btnTimerCancel;

    // ── State ────────────────────────────────────────────────────────────
    public PlayerState currentSelection = new PlayerState(null, null, 63);
    /**
     * Profile whose colours the sphere last received; applySelection compares the new selection
     * against it to decide whether a config with colours is needed.
     */
    public SoundProfile appliedProfile;
    /**
     * Playing value last sent to the sphere. As a Boolean it starts null, which compares unequal
     * to both true and false; onCreate sets it to false before the first applySelection.
     */
    public Boolean lastFlag;
    /**
     * True when onCreate ran without saved state. While set, the next applySelection that needs a
     * sphere change goes through applyStateInstant, which clears it.
     */
    public boolean freshStart;
    public boolean pendingUpdate;
    /**
     * Set while tvCategory fades out before a text swap. applySelection treats a hidden label as
     * needing a new swap even when its text already matches, and its instant path clears the flag.
     */
    public boolean categoryHidden;
    /**
     * Runnable posted 300 ms after a fade-out starts; applySelection removes any earlier one
     * before posting another, and onDestroy removes it so it cannot run after teardown.
     */
    public CategoryUpdateRunnable pendingCategoryUpdate;
    /**
     * Set on the first call on API 33 or later, before the permission check, so the request is
     * attempted at most once per activity instance, even when the permission was already granted.
     */
    public boolean permissionRequested;
    /**
     * Becomes true at the end of onCreate, after the first applySelection; until then
     * setTimerState jumps the MotionLayout instead of animating it.
     */
    public boolean ready;

    // ── Timer state ──────────────────────────────────────────────────────
    public TimerState timerState = TimerState.IDLE;
    /**
     * Formatted remaining time from ViewHudUtils.formatTime, written by updateTimerDuration and
     * shown by updateTimerLabel for ordinal 2.
     */
    public String timerLabelText = "";

    // Handlers
    public final Handler uiHandler = new Handler(Looper.getMainLooper());
    /**
     * The four runnables share one class and differ only in their byte argument. This one is
     * removed by cancelStop, which onStop and onDestroy call.
     */
    public final DelayedRunnable stopRunnable = new DelayedRunnable(this, (byte) 0);
    /**
     * Removed in onCreate before the scene is built, in applyStateInstant and in onDestroy.
     */
    public final DelayedRunnable delayedStopRunnable = new DelayedRunnable(this, (byte) 3);
    /**
     * Removed in onDestroy.
     */
    public final DelayedRunnable resetRunnable = new DelayedRunnable(this, (byte) 1);
    /**
     * Posted 500 ms after a fresh onCreate; removed in onCreate, applyStateInstant and onDestroy,
     * so an instant apply cancels it if it has not run yet.
     */
    public final DelayedRunnable delayedStartRunnable = new DelayedRunnable(this, (byte) 2);
    /**
     * Coroutine job cancelled and cleared in onStop.
     */
    public Job pendingStopJob;

    /**
     * Launcher for the notification permission request, registered in the constructor and launched
     * by requestNotificationPermission.
     */
    public final ActivityResultLauncher notificationLauncher;
    /**
     * Passed to bindService in onStart and to unbindService in onStop.
     */
    public final PlaybackConnection serviceConnection;

    /**
     * The launcher registration must happen here because the registry refuses keys once the
     * lifecycle reaches STARTED, and the constructor runs before any lifecycle callback.
     */
    public MainActivity() {
        // Registers a provider under "androidx:appcompat" with the saved-state registry before
        // anything else is set up.
        savedStateRegistryController.savedStateRegistry.registerSavedStateProvider("androidx:appcompat", new SavedStateProvider(this));
        addOnContextAvailableListener(new OnContextAvailableListener(this));

        // Registers the notification permission launcher with the activity result registry.
        RequestPermission permissionContract = new RequestPermission((byte) 1);
        PermissionResultCallback resultCallback = new PermissionResultCallback((byte) 4);
        ActivityResultRegistry registry = activityResultRegistry;
        registry.getClass();
        // The counter makes each registration key unique: if it holds 0, the key is
        // "activity_rq#0" and the counter moves on to 1.
        String key = "activity_rq#" + nextLocalRequestCode.getAndIncrement();
        LinkedHashMap<String, LifecycleContainer> containers = registry.keyToLifecycleContainers;
        LifecycleRegistry lifecycle = this.lifecycleRegistry;
        // The state comparison throws for STARTED or any later state, so this block is only valid
        // while the activity is still below STARTED.
        if (lifecycle.state.compareTo(LifecycleState.STARTED) >= 0) {
            String message = "LifecycleOwner " + this + " is attempting to register while current state is " + lifecycle.state
                    + ". LifecycleOwners must call register before they are STARTED.";
            throw new IllegalStateException(message);
        }
        registry.registerKey(key);
        // An existing container for the key is reused; otherwise a new one is created on this
        // lifecycle. In both cases the observer is attached to the lifecycle, recorded in the
        // container and the container is stored under the key.
        LifecycleContainer container = containers.get(key);
        if (container == null) {
            container = new LifecycleContainer(lifecycle);
        }
        LifecycleEventObserver observer = new LifecycleEventObserver(registry, key, resultCallback, permissionContract);
        container.lifecycle.addObserver(observer);
        container.observers.add(observer);
        containers.put(key, container);
        // The launcher keeps the registry, key and contract; requestNotificationPermission reads
        // all three back to launch the request.
        notificationLauncher = new ActivityResultLauncher(registry, key, permissionContract);
        serviceConnection = new PlaybackConnection(this);
    }

    /**
     * Runs ViewHudUtils.adjustTopMargin with the current sphere radius, then hides secondary text when
     * the overlay is small. The value from adjustTopMargin is returned unchanged on every path.
     */
    public final boolean updateHudLayout() {
        // All four views must be set before adjustTopMargin runs; each null one throws naming its
        // field.
        TextView textView2 = this.tvCategory;
        if (textView2 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("tvCategory");
            throw null;
        }
        View view = this.brandContainer;
        if (view == null) {
            Intrinsics.throwUninitializedPropertyAccessException("brandContainer");
            throw null;
        }
        ConstraintLayout constraintLayout = this.hudOverlay;
        if (constraintLayout == null) {
            Intrinsics.throwUninitializedPropertyAccessException("hudOverlay");
            throw null;
        }
        SphereView sphereView = this.sphereView;
        if (sphereView == null) {
            Intrinsics.throwUninitializedPropertyAccessException("sphereView");
            throw null;
        }
        // computeSphereRadius supplies the radius: derived from the laid-out size when width and
        // height are positive, otherwise the sphere's own radius.
        boolean earlyReturn = ViewHudUtils.adjustTopMargin(textView2, view, constraintLayout, sphereView, computeSphereRadius());
        // The overlay size below is converted from pixels to dp by dividing by this density.
        float f = getResources().getDisplayMetrics().density;
        ConstraintLayout constraintLayout2 = this.hudOverlay;
        if (constraintLayout2 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("hudOverlay");
            throw null;
        }
        // Example: a 1080 px wide overlay at density 3.0 is 360 dp, exactly the threshold, so the
        // subtitle stays visible; at 1077 px it is 359 dp and the subtitle is hidden.
        float width = ((float) constraintLayout2.getWidth()) / f;
        ConstraintLayout constraintLayout3 = this.hudOverlay;
        if (constraintLayout3 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("hudOverlay");
            throw null;
        }
        float height = ((float) constraintLayout3.getHeight()) / f;
        // Before the overlay is laid out its width or height is 0, so the text visibility is left
        // as it is and only the adjustTopMargin result returns.
        if (width <= 0 || height <= 0) {
            return earlyReturn;
        }
        TextView textView3 = this.tvSubtitle;
        if (textView3 != null) {
            // The subtitle needs at least 360 dp of width.
            textView3.setVisibility(width < 360.0f ? View.GONE : View.VISIBLE);
            TextView textView4 = this.tvFooter;
            if (textView4 != null) {
                // The footer needs at least 500 dp of height; a 1400 px tall overlay at density
                // 3.0 is about 466.7 dp, so the footer is hidden.
                textView4.setVisibility(height < 500.0f ? View.GONE : View.VISIBLE);
                return earlyReturn;
            }
            Intrinsics.throwUninitializedPropertyAccessException("tvFooter");
            throw null;
        }
        Intrinsics.throwUninitializedPropertyAccessException("tvSubtitle");
        throw null;
    }

    /**
     * Order matters here: edge-to-edge setup, then setContentView, then view lookups, then
     * listeners, and applySelection only after every field it reads has been assigned. freshStart,
     * appliedProfile, lastFlag and the disabled timer controls are prepared before that first
     * apply, and ready is set only after it.
     */
    @Override
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);

        SystemBarStyle statusBarStyle = new SystemBarStyle();
        SystemBarStyle navigationBarStyle = new SystemBarStyle();
        View decorView = getWindow().getDecorView();
        // getClass here and in the lookups below only forces a NullPointerException on a null
        // value; its result is discarded.
        decorView.getClass();
        decorView.getResources().getClass();
        decorView.getResources().getClass();

        // Build.VERSION_CODES.R is API 30. EdgeToEdgeApi30 is used from there on and EdgeToEdgeApi29
        // below it, with the same arguments.
        EdgeToEdgeApi29 platformEdgeToEdgeStrategyImpl = Build.VERSION.SDK_INT >= Build.VERSION_CODES.R
                ? new EdgeToEdgeApi30() : new EdgeToEdgeApi29();
        Window window = getWindow();
        window.getClass();
        // Both system bar styles are freshly created defaults, passed to the chosen strategy
        // together with the window and decor view.
        platformEdgeToEdgeStrategyImpl.setUp(
                statusBarStyle,
                navigationBarStyle,
                window,
                decorView,
                true,
                true);
        Window window2 = getWindow();
        window2.getClass();
        platformEdgeToEdgeStrategyImpl.adjustLayoutInDisplayCutoutMode(window2);
        // Must precede every findViewById call below, which would otherwise find no views.
        setContentView(R.layout.activity_main);

        // The selection persists as two ints, "group" and "mode"; both default to 0, so with
        // nothing stored the profile at index 0 and the mode at index 0 are restored.
        SharedPreferences sharedPreferences = getApplicationContext().getSharedPreferences("noise_space_selection", MODE_PRIVATE);
        int int2 = sharedPreferences.getInt("group", 0);
        int int3 = sharedPreferences.getInt("mode", 0);
        SelectionCompanion profileCompanion = SoundProfile.Companion;
        profileCompanion.getClass();
        SoundProfile soundProfile = SelectionCompanion.profileAt(int2);

        SelectionCompanion modeCompanion = PlaybackMode.Companion;
        modeCompanion.getClass();
        PlaybackMode playbackMode = SelectionCompanion.modeAt(int3);
        // The pair is built and immediately unpacked into the profile and mode used for the new
        // currentSelection and for the scene colours below.
        SelectionPair selectionPair = new SelectionPair(soundProfile, playbackMode);
        PlaybackMode selectedMode = selectionPair.mode;
        SoundProfile selectedProfile = selectionPair.profile;
        currentSelection = new PlayerState(selectedProfile, selectedMode, 60);

        // Each lookup is checked for null through getClass, so an id missing from activity_main
        // fails here rather than at first use.
        View viewFindViewById = findViewById(R.id.sphere_container);
        viewFindViewById.getClass();
        this.sphereContainer = (FrameLayout) viewFindViewById;
        View viewFindViewById2 = findViewById(R.id.hud_overlay);
        viewFindViewById2.getClass();
        this.hudOverlay = (ConstraintLayout) viewFindViewById2;
        View viewFindViewById3 = findViewById(R.id.brand_container);
        viewFindViewById3.getClass();
        this.brandContainer = viewFindViewById3;
        View viewFindViewById4 = findViewById(R.id.btn_debug_control_panel);
        viewFindViewById4.getClass();
        this.btnDebugControlPanel = (MaterialButton) viewFindViewById4;
        View viewFindViewById5 = findViewById(R.id.tv_logo);
        viewFindViewById5.getClass();
        this.tvLogo = (TextView) viewFindViewById5;
        View viewFindViewById6 = findViewById(R.id.tv_subtitle);
        viewFindViewById6.getClass();
        this.tvSubtitle = (TextView) viewFindViewById6;
        View viewFindViewById7 = findViewById(R.id.tv_category);
        viewFindViewById7.getClass();
        this.tvCategory = (TextView) viewFindViewById7;
        View viewFindViewById8 = findViewById(R.id.tv_footer);
        viewFindViewById8.getClass();
        this.tvFooter = (TextView) viewFindViewById8;
        // The order of these four ids must match SoundProfile.entries, since the loop below gives
        // entry i to button i and the click listeners use profileAt(index). More entries than
        // buttons would make buttons.get throw IndexOutOfBoundsException.
        this.profileButtons = CollectionsKt.listOf(new ImageButton[]{
                (ImageButton) findViewById(R.id.btn_profile_green),
                (ImageButton) findViewById(R.id.btn_profile_brown),
                (ImageButton) findViewById(R.id.btn_profile_white),
                (ImageButton) findViewById(R.id.btn_profile_pink)
        });
        EnumEntries<SoundProfile> profileList = SoundProfile.entries;
        // Initial capacity is the entries count, or 10 when the size is not known.
        ArrayList<ProfileDrawable> arrayList = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(profileList, 10));
        Iterator<SoundProfile> profileIterator = profileList.iterator();
        int profileButtonIndex = 0;
        while (profileIterator.hasNext()) {
            SoundProfile profileElement = profileIterator.next();
            // The index only goes negative after integer overflow, in which case the Kotlin helper
            // throws.
            if (profileButtonIndex < 0) {
                CollectionsKt.throwIndexOverflow();
                throw null;
            }
            // parseColor throws IllegalArgumentException for an unparsable accentColor, which
            // would abort onCreate.
            int color = Color.parseColor(profileElement.accentColor);
            ProfileDrawable profileDrawable = new ProfileDrawable(color);
            List<ImageButton> buttons = this.profileButtons;
            if (buttons == null) {
                Intrinsics.throwUninitializedPropertyAccessException("profileButtons");
                throw null;
            }
            ImageButton imageButton = buttons.get(profileButtonIndex);
            imageButton.setImageDrawable(profileDrawable);
            arrayList.add(profileDrawable);
            profileButtonIndex++;
        }
        this.profileDrawables = arrayList;
        // The order of these five ids must match the indices used by SelectionCompanion.modeAt.
        this.modeButtons = CollectionsKt.listOf(new MaterialButton[]{
                (MaterialButton) findViewById(R.id.btn_mode_normal),
                (MaterialButton) findViewById(R.id.btn_mode_ambient),
                (MaterialButton) findViewById(R.id.btn_mode_clean),
                (MaterialButton) findViewById(R.id.btn_mode_deep),
                (MaterialButton) findViewById(R.id.btn_mode_super_deep)
        });
        View viewFindViewById9 = findViewById(R.id.timer_motion_layout);
        viewFindViewById9.getClass();
        this.timerMotionLayout = (MotionLayout) viewFindViewById9;
        View viewFindViewById10 = findViewById(R.id.timer_pill_glow);
        viewFindViewById10.getClass();
        this.timerPillGlow = viewFindViewById10;
        View viewFindViewById11 = findViewById(R.id.timer_pill_bg);
        viewFindViewById11.getClass();
        this.timerPillBg = viewFindViewById11;
        View viewFindViewById12 = findViewById(R.id.iv_timer_icon);
        viewFindViewById12.getClass();
        this.ivTimerIcon = (ImageView) viewFindViewById12;
        View viewFindViewById13 = findViewById(R.id.tv_timer_label);
        viewFindViewById13.getClass();
        this.tvTimerLabel = (TextView) viewFindViewById13;
        View viewFindViewById14 = findViewById(R.id.seek_timer);
        viewFindViewById14.getClass();
        this.seekTimer = (SeekBar) viewFindViewById14;
        View viewFindViewById15 = findViewById(R.id.btn_timer_cancel);
        viewFindViewById15.getClass();
        this.btnTimerCancel = (ImageButton) viewFindViewById15;
        View seekTimerView = this.seekTimer;
        if (seekTimerView != null) {
            // Both timer controls start disabled; setTimerState enables the seek bar only when
            // EXPANDED and the cancel button only when RUNNING.
            seekTimerView.setEnabled(false);
            View cancelButtonView = this.btnTimerCancel;
            if (cancelButtonView != null) {
                cancelButtonView.setEnabled(false);
                // True only on a first creation; after a recreation the bundle is non-null.
                boolean z2 = bundle == null;
                Handler handler = uiHandler;
                DelayedRunnable delayedRunnable2 = this.delayedStartRunnable;
                // Any start or stop runnable still pending is dropped before the new scene is
                // built.
                handler.removeCallbacks(delayedRunnable2);
                handler.removeCallbacks(this.delayedStopRunnable);
                this.freshStart = z2;
                // On a fresh start the scene begins with a first value of 3.0 and two fixed colour
                // strings; on recreation it begins with 1.0 and the restored profile's color1 and
                // color2. The last argument is the same in both cases.
                SceneState sceneState = new SceneState(
                    z2 ? 3.0f : 1.0f,
                    z2 ? "#a8b0ba" : selectedProfile.color1,
                    z2 ? "#e4e8ee" : selectedProfile.color2,
                    110);
                // The sphere is created in code and added to sphereContainer at full width and
                // height.
                SphereView sphereView2 = new SphereView(this, sceneState);
                this.sphereView = sphereView2;
                FrameLayout frameLayout = this.sphereContainer;
                if (frameLayout != null) {
                    frameLayout.addView(sphereView2, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
                    // Recording the restored profile and false here means applySelection treats
                    // the initial scene as already holding this profile, so it sends a sphere
                    // config only if the profile or the playing value differs.
                    this.appliedProfile = selectedProfile;
                    this.lastFlag = false;
                    if (z2) {
                        // Only a fresh start schedules delayedStartRunnable, 500 ms later;
                        // applyStateInstant removes it if that runs first.
                        handler.postDelayed(delayedRunnable2, 500L);
                    }

                    // 18 dp in pixels; at density 2.0 that is 36.0 before rounding.
                    int inset = MathKt.roundToInt(getResources().getDisplayMetrics().density * 18.0f);
                    int inset2 = MathKt.roundToInt(getResources().getDisplayMetrics().density * 18.0f);
                    ConstraintLayout constraintLayout = this.hudOverlay;
                    if (constraintLayout != null) {
                        InsetsConfig insetsConfig = new InsetsConfig(inset, inset2);
                        // The overlay receives window insets through InsetsConfig, built from the
                        // two 18 dp pixel values.
                        ViewCompat.setOnApplyWindowInsetsListener(constraintLayout, insetsConfig);
                        SphereView sphereView = this.sphereView;
                        if (sphereView != null) {
                            // Three layout listeners with byte arguments 0, 1 and 2 watch the
                            // sphere, the overlay and the category label; a pre-draw listener on
                            // the overlay follows.
                            sphereView.addOnLayoutChangeListener(new LayoutChangeListener(this, (byte) 0));
                            ConstraintLayout constraintLayout2 = this.hudOverlay;
                            if (constraintLayout2 != null) {
                                constraintLayout2.addOnLayoutChangeListener(new LayoutChangeListener(this, (byte) 1));
                                TextView tvCategory = this.tvCategory;
                                if (tvCategory != null) {
                                    tvCategory.addOnLayoutChangeListener(new LayoutChangeListener(this, (byte) 2));
                                    ConstraintLayout constraintLayout3 = this.hudOverlay;
                                    if (constraintLayout3 != null) {
                                        constraintLayout3.getViewTreeObserver().addOnPreDrawListener(new PreDrawListener(this, (byte) 1));
                                        MaterialButton materialButton2 = this.btnDebugControlPanel;
                                        if (materialButton2 != null) {
                                            // The debug control panel button is hidden
                                            // unconditionally here.
                                            materialButton2.setVisibility(View.GONE);
                                            Iterable profileButtonList = this.profileButtons;
                                            if (profileButtonList != null) {
                                                int profileIndex = 0;
                                                // Each profile button gets a listener bound to the
                                                // profile at its own index, so the listener needs no
                                                // lookup at click time.
                                                for (Object profileButton : profileButtonList) {
                                                    if (profileIndex < 0) {
                                                        CollectionsKt.throwIndexOverflow();
                                                        throw null;
                                                    }
                                                    SoundProfile.Companion.getClass();
                                                    SoundProfile soundProfile2 = SelectionCompanion.profileAt(profileIndex);
                                                    ((ImageButton) profileButton).setOnClickListener(new SelectionClickListener(this, soundProfile2, (byte) 0));
                                                    profileIndex++;
                                                }
                                                Iterable modeButtonList = this.modeButtons;
                                                if (modeButtonList != null) {
                                                    int modeIndex = 0;
                                                    for (Object modeButton : modeButtonList) {
                                                        if (modeIndex < 0) {
                                                            CollectionsKt.throwIndexOverflow();
                                                            throw null;
                                                        }
                                                        PlaybackMode.Companion.getClass();
                                                        PlaybackMode mode = SelectionCompanion.modeAt(modeIndex);
                                                        ((MaterialButton) modeButton).setOnClickListener(new SelectionClickListener(this, mode, (byte) 1));
                                                        modeIndex++;
                                                    }
                                                    // One listener serves the pill background, icon and
                                                    // label; setTimerState makes those three unclickable
                                                    // while EXPANDED.
                                                    TimerClickListener timerClickListener = new TimerClickListener(this, (byte) 0);
                                                    View view3 = this.timerPillBg;
                                                    if (view3 != null) {
                                                        view3.setOnClickListener(timerClickListener);
                                                        ImageView imageView = this.ivTimerIcon;
                                                        if (imageView != null) {
                                                            imageView.setOnClickListener(timerClickListener);
                                                            TextView textView2 = this.tvTimerLabel;
                                                            if (textView2 != null) {
                                                                textView2.setOnClickListener(timerClickListener);
                                                                View view4 = this.btnTimerCancel;
                                                                if (view4 != null) {
                                                                    // The cancel button has its own listener instance,
                                                                    // with byte argument 1.
                                                                    view4.setOnClickListener(new TimerClickListener(this, (byte) 1));
                                                                    SeekBar seekBar = this.seekTimer;
                                                                    if (seekBar != null) {
                                                                        seekBar.setOnSeekBarChangeListener(new SeekListener(this));

                                                                        // Passing true applies the restored selection
                                                                        // without the category fade or progress animation;
                                                                        // if a sphere change is needed while freshStart is
                                                                        // set, it goes through applyStateInstant.
                                                                        applySelection(this.currentSelection, true);

                                                                        // Set after applySelection, so any setTimerState
                                                                        // reached during that call jumps the timer layout
                                                                        // instead of animating.
                                                                        ready = true;
                                                                        // The permission request comes last, once the screen
                                                                        // is fully set up.
                                                                        requestNotificationPermission();
                                                                        return;
                                                                    }
                                                                    Intrinsics.throwUninitializedPropertyAccessException("seekTimer");
                                                                    throw null;
                                                                }
                                                                Intrinsics.throwUninitializedPropertyAccessException("btnTimerCancel");
                                                                throw null;
                                                            }
                                                            Intrinsics.throwUninitializedPropertyAccessException("tvTimerLabel");
                                                            throw null;
                                                        }
                                                        Intrinsics.throwUninitializedPropertyAccessException("ivTimerIcon");
                                                        throw null;
                                                    }
                                                    Intrinsics.throwUninitializedPropertyAccessException("timerPillBg");
                                                    throw null;
                                                }
                                                Intrinsics.throwUninitializedPropertyAccessException("modeButtons");
                                                throw null;
                                            }
                                            Intrinsics.throwUninitializedPropertyAccessException("profileButtons");
                                            throw null;
                                        }
                                        Intrinsics.throwUninitializedPropertyAccessException("btnDebugControlPanel");
                                        throw null;
                                    }
                                    Intrinsics.throwUninitializedPropertyAccessException("hudOverlay");
                                    throw null;
                                }
                                Intrinsics.throwUninitializedPropertyAccessException("tvCategory");
                                throw null;
                            }
                            Intrinsics.throwUninitializedPropertyAccessException("hudOverlay");
                            throw null;
                        }
                        Intrinsics.throwUninitializedPropertyAccessException("sphereView");
                        throw null;
                    }
                    Intrinsics.throwUninitializedPropertyAccessException("hudOverlay");
                    throw null;
                }
                Intrinsics.throwUninitializedPropertyAccessException("sphereContainer");
                throw null;
            }
            Intrinsics.throwUninitializedPropertyAccessException("btnTimerCancel");
            throw null;
        }
        Intrinsics.throwUninitializedPropertyAccessException("seekTimer");
        throw null;
    }

    /**
     * Teardown order: posted runnables first so none run against stopped views, then view property
     * and colour animators, then drawable animators, then the one-time sphere release, with
     * super.onDestroy last.
     */
    @Override
    public final void onDestroy() {
        DelayedRunnable delayedRunnable = this.delayedStartRunnable;
        uiHandler.removeCallbacks(delayedRunnable);
        DelayedRunnable delayedRunnable2 = this.delayedStopRunnable;
        uiHandler.removeCallbacks(delayedRunnable2);
        // cancelStop removes stopRunnable; the pending category swap and resetRunnable are removed
        // right after.
        cancelStop();
        Runnable pendingCategoryUpdate = this.pendingCategoryUpdate;
        if (pendingCategoryUpdate != null) {
            uiHandler.removeCallbacks(pendingCategoryUpdate);
        }
        this.pendingCategoryUpdate = null;
        uiHandler.removeCallbacks(this.resetRunnable);
        TextView textView = this.tvCategory;
        if (textView != null) {
            textView.animate().cancel();
            // Capacity 6 counts the four single views plus the two spread collections; the final
            // array holds 4 + 4 + 5 = 13 views.
            SpreadBuilder spreadBuilder = new SpreadBuilder(6);
            View textView2 = this.tvLogo;
            if (textView2 != null) {
                spreadBuilder.add(textView2);
                View view = this.timerPillBg;
                if (view != null) {
                    spreadBuilder.add(view);
                    View seekBar = this.seekTimer;
                    if (seekBar != null) {
                        spreadBuilder.add(seekBar);
                        View textView3 = this.tvTimerLabel;
                        if (textView3 != null) {
                            spreadBuilder.add(textView3);
                            Collection collection = this.profileButtons;
                            if (collection != null) {
                                spreadBuilder.addSpread(collection.toArray(new ImageButton[0]));
                                Collection collection2 = this.modeButtons;
                                if (collection2 != null) {
                                    spreadBuilder.addSpread(collection2.toArray(new MaterialButton[0]));
                                    View[] viewArr = (View[]) spreadBuilder.toArray(new View[spreadBuilder.size()]);
                                    viewArr.getClass();
                                    for (View view2 : viewArr) {
                                        // A view whose tag under tag_hud_color_state is an
                                        // ActiveColorAnimator has it cancelled; any other tag, or
                                        // none, is skipped.
                                        Object tag = view2.getTag(R.id.tag_hud_color_state);
                                        ActiveColorAnimator animator = tag instanceof ActiveColorAnimator ? (ActiveColorAnimator) tag : null;
                                        if (animator != null) {
                                            animator.cancel();
                                        }
                                    }
                                    ArrayList<ProfileDrawable> drawables = this.profileDrawables;
                                    if (drawables == null) {
                                        Intrinsics.throwUninitializedPropertyAccessException("profileDrawables");
                                        throw null;
                                    }
                                    // Each profile drawable's progress animator is cancelled and
                                    // cleared, so nothing updates a drawable after destroy.
                                    for (ProfileDrawable profileDrawable : drawables) {
                                        ValueAnimator profileAnimator = profileDrawable.animator;
                                        if (profileAnimator != null) {
                                            profileAnimator.cancel();
                                        }
                                        profileDrawable.animator = null;
                                    }
                                    List<ImageButton> profileButtonList = this.profileButtons;
                                    if (profileButtonList == null) {
                                        Intrinsics.throwUninitializedPropertyAccessException("profileButtons");
                                        throw null;
                                    }
                                    // Only buttons that already carry a SpinnerForegroundDrawable,
                                    // which applySelection installs, have an animator to cancel;
                                    // other foregrounds are skipped.
                                    for (ImageButton imageButton : profileButtonList) {
                                        Drawable foreground = imageButton.getForeground();
                                        SpinnerForegroundDrawable spinnerForegroundDrawable = foreground instanceof SpinnerForegroundDrawable ? (SpinnerForegroundDrawable) foreground : null;
                                        if (spinnerForegroundDrawable != null) {
                                            ValueAnimator glowAnimator = spinnerForegroundDrawable.animator;
                                            if (glowAnimator != null) {
                                                glowAnimator.cancel();
                                            }
                                            spinnerForegroundDrawable.animator = null;
                                        }
                                    }
                                    List<MaterialButton> modeButtonList = this.modeButtons;
                                    if (modeButtonList == null) {
                                        Intrinsics.throwUninitializedPropertyAccessException("modeButtons");
                                        throw null;
                                    }
                                    for (MaterialButton materialButton : modeButtonList) {
                                        Drawable foreground2 = materialButton.getForeground();
                                        SpinnerForegroundDrawable spinnerForegroundDrawable2 = foreground2 instanceof SpinnerForegroundDrawable ? (SpinnerForegroundDrawable) foreground2 : null;
                                        if (spinnerForegroundDrawable2 != null) {
                                            ValueAnimator glowAnimator2 = spinnerForegroundDrawable2.animator;
                                            if (glowAnimator2 != null) {
                                                glowAnimator2.cancel();
                                            }
                                            spinnerForegroundDrawable2.animator = null;
                                        }
                                    }
                                    // The timer glow's foreground gets the same check;
                                    // timerPillGlow must still be set here.
                                    View view3 = this.timerPillGlow;
                                    if (view3 != null) {
                                        Drawable foreground3 = view3.getForeground();
                                        SpinnerForegroundDrawable spinnerForegroundDrawable3 = foreground3 instanceof SpinnerForegroundDrawable ? (SpinnerForegroundDrawable) foreground3 : null;
                                        if (spinnerForegroundDrawable3 != null) {
                                            ValueAnimator glowAnimator3 = spinnerForegroundDrawable3.animator;
                                            if (glowAnimator3 != null) {
                                                glowAnimator3.cancel();
                                            }
                                            spinnerForegroundDrawable3.animator = null;
                                        }
                                        SphereView sphereView2 = this.sphereView;
                                        if (sphereView2 != null) {
                                            // Release the GL resources once, on the render thread.
                                            if (!sphereView2.released) {
                                                sphereView2.released = true;
                                                // renderState becomes -1 before the shutdown task is
                                                // queued to run through queueEvent.
                                                sphereView2.renderState = -1;
                                                sphereView2.queueEvent(new SphereShutdownTask(sphereView2, (byte) 1));
                                            }
                                            // super.onDestroy runs only after every animator and
                                            // the sphere have been stopped.
                                            super.onDestroy();
                                            return;
                                        }
                                        Intrinsics.throwUninitializedPropertyAccessException("sphereView");
                                        throw null;
                                    }
                                    Intrinsics.throwUninitializedPropertyAccessException("timerPillGlow");
                                    throw null;
                                }
                                Intrinsics.throwUninitializedPropertyAccessException("modeButtons");
                                throw null;
                            }
                            Intrinsics.throwUninitializedPropertyAccessException("profileButtons");
                            throw null;
                        }
                        Intrinsics.throwUninitializedPropertyAccessException("tvTimerLabel");
                        throw null;
                    }
                    Intrinsics.throwUninitializedPropertyAccessException("seekTimer");
                    throw null;
                }
                Intrinsics.throwUninitializedPropertyAccessException("timerPillBg");
                throw null;
            }
            Intrinsics.throwUninitializedPropertyAccessException("tvLogo");
            throw null;
        }
        Intrinsics.throwUninitializedPropertyAccessException("tvCategory");
        throw null;
    }

    @Override
    public final void onPause() {
        SphereView sphereView = this.sphereView;
        if (sphereView != null) {
            // The sphere is paused before super.onPause, and onResume resumes it after
            // super.onResume, so it renders only within the resumed period.
            sphereView.onPause();
            super.onPause();
        } else {
            Intrinsics.throwUninitializedPropertyAccessException("sphereView");
            throw null;
        }
    }

    @Override
    public final void onResume() {
        super.onResume();
        SphereView sphereView = this.sphereView;
        if (sphereView != null) {
            sphereView.onResume();
        } else {
            Intrinsics.throwUninitializedPropertyAccessException("sphereView");
            throw null;
        }
    }

    /**
     * Binding here and unbinding in onStop limits the service connection to the started period;
     * BIND_AUTO_CREATE creates the service if it is not already running.
     */
    @Override
    public final void onStart() {
        super.onStart();
        // The result is kept so onStop unbinds only a binding that succeeded.
        this.serviceBound = bindService(new Intent(this, NoisePlaybackService.class), this.serviceConnection, BIND_AUTO_CREATE);
    }

    @Override
    public final void onStop() {
        // Pending stop work is cancelled before unbinding: first the posted stopRunnable, then any
        // coroutine job.
        cancelStop();
        Job job = this.pendingStopJob;
        if (job != null) {
            job.cancel((CancellationException) null);
        }
        this.pendingStopJob = null;
        if (this.serviceBound) {
            unbindService(this.serviceConnection);
            this.serviceBound = false;
        }
        // playbackService is cleared even when the bind in onStart did not succeed.
        this.playbackService = null;
        super.onStop();
    }

    /**
     * Chooses the label by ordinal: 0 shows timer_no_limit in a fixed colour, 1 shows the minutes
     * for the seek bar's current preset through showTimerMinutes, 2 shows timerLabelText in
     * another fixed colour. The boolean is passed through unchanged, and any other ordinal throws
     * NoWhenBranchMatchedException.
     */
    public final void updateTimerLabel(TimerState timerState, boolean z) {
        int index = timerState.ordinal();
        if (index == 0) {
            TextView textView = this.tvTimerLabel;
            if (textView != null) {
                String androidString = getString(R.string.timer_no_limit);
                androidString.getClass();
                ViewHudUtils.applyHudText(textView, androidString, 0, null, -4667688, z);
                return;
            }
            Intrinsics.throwUninitializedPropertyAccessException("tvTimerLabel");
            throw null;
        } else if (index == 1) {
            SeekBar seekBar = this.seekTimer;
            if (seekBar != null) {
                // The seek progress is a preset index; showTimerMinutes turns it into minutes.
                showTimerMinutes(seekBar.getProgress(), z);
                return;
            }
            Intrinsics.throwUninitializedPropertyAccessException("seekTimer");
            throw null;
        } else if (index == 2) {
            TextView textView2 = this.tvTimerLabel;
            if (textView2 != null) {
                String labelText = this.timerLabelText;
                labelText.getClass();
                ViewHudUtils.applyHudText(textView2, labelText, 0, null, -2694674, z);
                return;
            }
            Intrinsics.throwUninitializedPropertyAccessException("tvTimerLabel");
            throw null;
        } else {
            throw new NoWhenBranchMatchedException();
        }
    }

    /**
     * Restyles the HUD for one PlayerState and then updates the sphere, in this order: logo,
     * category, profile buttons, mode buttons, timer pill, seek bar, timer label and duration,
     * sphere. z is passed to every HUD helper, and true also sets the category text and profile
     * progress directly instead of animating them.
     */
    public final void applySelection(PlayerState selectionState, boolean z) {
        SoundProfile soundProfile = selectionState.soundGroup;
        boolean z2 = selectionState.playing;
        int intColor = Color.parseColor(soundProfile.accentColor);
        TextView textView = this.tvLogo;
        if (textView != null) {
            String androidString = getString(R.string.brand_noise);
            androidString.getClass();
            String androidString2 = getString(R.string.brand_space);
            androidString2.getClass();
            // The logo text is brand_noise followed by brand_space, split at the length of
            // brand_noise; a five-character brand_noise gives split index 5, with the profile
            // accent passed as the last colour.
            ViewHudUtils.applyHudText(textView, androidString.concat(androidString2), androidString.length(), -420744970, intColor, z);
        } else {
            Intrinsics.throwUninitializedPropertyAccessException("tvLogo");
            throw null;
        }
        String categoryName = soundProfile.categoryName;
        int intColor2 = Color.parseColor(soundProfile.accentColor);
        TextView textView2 = this.tvCategory;
        if (textView2 != null) {
            // Same text on a visible label only needs a colour change, so no fade or swap happens.
            if (Intrinsics.areEqual(textView2.getText().toString(), categoryName) && !this.categoryHidden) {
                TextView textView3 = this.tvCategory;
                if (textView3 != null) {
                    textView3.setTextColor(intColor2);
                } else {
                    Intrinsics.throwUninitializedPropertyAccessException("tvCategory");
                    throw null;
                }
            } else {
                // Any swap still waiting is removed first, so two quick selections cannot apply
                // text out of order.
                Runnable categoryUpdateRunnable = this.pendingCategoryUpdate;
                if (categoryUpdateRunnable != null) {
                    uiHandler.removeCallbacks(categoryUpdateRunnable);
                }
                this.pendingCategoryUpdate = null;
                TextView textView4 = this.tvCategory;
                if (textView4 != null) {
                    textView4.animate().cancel();
                    // Instant path: text, colour, 0.85 alpha and zero offset are set at once and
                    // the label counts as visible again.
                    if (z) {
                        this.categoryHidden = false;
                        TextView textView5 = this.tvCategory;
                        if (textView5 != null) {
                            textView5.setText(categoryName);
                            TextView textView6 = this.tvCategory;
                            if (textView6 != null) {
                                textView6.setTextColor(intColor2);
                                TextView textView7 = this.tvCategory;
                                if (textView7 != null) {
                                    textView7.setAlpha(0.85f);
                                    TextView textView8 = this.tvCategory;
                                    if (textView8 != null) {
                                        textView8.setTranslationY(0.0f);
                                    } else {
                                        Intrinsics.throwUninitializedPropertyAccessException("tvCategory");
                                        throw null;
                                    }
                                } else {
                                    Intrinsics.throwUninitializedPropertyAccessException("tvCategory");
                                    throw null;
                                }
                            } else {
                                Intrinsics.throwUninitializedPropertyAccessException("tvCategory");
                                throw null;
                            }
                        } else {
                            Intrinsics.throwUninitializedPropertyAccessException("tvCategory");
                            throw null;
                        }
                    } else {
                        this.categoryHidden = true;
                        // The fade moves the label down 8 dp over 300 ms; at density 2.5 that is
                        // 20 px. The runnable posted with the same 300 ms delay gets the new text,
                        // colour and this offset.
                        float f = getResources().getDisplayMetrics().density * 8.0f;
                        TextView textView9 = this.tvCategory;
                        if (textView9 != null) {
                            textView9.animate().alpha(0.0f).translationY(f).setDuration(300).start();
                            CategoryUpdateRunnable delayedCategoryUpdate = new CategoryUpdateRunnable(this, categoryName, intColor2, f);
                            this.pendingCategoryUpdate = delayedCategoryUpdate;
                            uiHandler.postDelayed(delayedCategoryUpdate, 300);
                        } else {
                            Intrinsics.throwUninitializedPropertyAccessException("tvCategory");
                            throw null;
                        }
                    }
                } else {
                    Intrinsics.throwUninitializedPropertyAccessException("tvCategory");
                    throw null;
                }
            }
            Iterable profileButtonsList = this.profileButtons;
            if (profileButtonsList != null) {
                int profileIndex = 0;
                for (Object profileElement : profileButtonsList) {
                    if (profileIndex >= 0) {
                        ImageButton imageButton = (ImageButton) profileElement;
                        SoundProfile.Companion.getClass();
                        SoundProfile profileObj = SelectionCompanion.profileAt(profileIndex);
                        // Profiles are compared by identity; z3 is true only for the selected
                        // profile while playing, and it picks the strongest styling below.
                        boolean selected = profileObj == soundProfile;
                        boolean z3 = z2 && selected;
                        imageButton.setSelected(selected);
                        ArrayList<ProfileDrawable> drawables = this.profileDrawables;
                        if (drawables == null) {
                            Intrinsics.throwUninitializedPropertyAccessException("profileDrawables");
                            throw null;
                        }
                        ProfileDrawable profileDrawable = drawables.get(profileIndex);
                        profileDrawable.getClass();
                        profileObj.getClass();
                        float density = imageButton.getResources().getDisplayMetrics().density;
                        // Border is 1.5 dp and never thinner than 1 px. At density 0.5 the product
                        // is 0.75, and if rounding yields 0 the check lifts it to 1.
                        int borderWidth = MathKt.roundToInt(1.5f * density);
                        if (borderWidth < 1) {
                            borderWidth = 1;
                        }
                        int accentColor = Color.parseColor(profileObj.accentColor);
                        // Each colour picks one of three tiers in order: playing and selected,
                        // selected only, otherwise. A selected profile that is not playing
                        // therefore takes the middle expression for border, fill and text.
                        int borderColor = z3 ? ColorMath.blend(0.68f, 872415231, accentColor) :
                                selected ? ColorMath.blend(0.54f, 704643071, accentColor) : ColorMath.blend(0.24f, 620756991, accentColor);
                        int fillColor = z3 ? ColorMath.blend(0.08f, ColorMath.withAlpha(-16183786, 61), accentColor) :
                                selected ? ColorMath.blend(0.05f, ColorMath.withAlpha(-16183786, 51), accentColor) : ColorMath.withAlpha(-16183786, 41);
                        int textColor = z3 ? ColorMath.blend(0.92f, -1, accentColor) :
                                selected ? ColorMath.blend(0.88f, -1, accentColor) : ColorMath.blend(0.72f, 1308622847, accentColor);
                        Drawable background = imageButton.getBackground();
                        GradientDrawable drawable = background instanceof GradientDrawable ? (GradientDrawable) background : null;
                        // A background that is not a GradientDrawable is replaced by a new oval,
                        // which later colour updates reuse.
                        if (drawable == null) {
                            drawable = new GradientDrawable();
                            drawable.setShape(GradientDrawable.OVAL);
                            imageButton.setBackground(drawable);
                        }
                        // Border, fill and text colours animate together; the listener receives
                        // the oval, borderWidth and profileDrawable to apply them.
                        ViewHudUtils.animateHudColors(imageButton, new int[]{borderColor, fillColor, textColor}, z, new ColorTintListener(drawable, borderWidth, profileDrawable, (byte) 2));
                        float targetProgress = z3 ? 1.0f : 0.0f;
                        // Progress targets 1 only for the playing, selected profile. It is
                        // reapplied when the target changes or when z forces it; switching from
                        // profile A to B while playing sends A from 1 toward 0 and B from 0 toward
                        // 1.
                        if (profileDrawable.targetProgress != targetProgress || z) {
                            profileDrawable.targetProgress = targetProgress;
                            // The previous animator is cancelled first so two animators never
                            // drive the same drawable.
                            ValueAnimator previousAnimator = profileDrawable.animator;
                            if (previousAnimator != null) {
                                previousAnimator.cancel();
                            }
                            profileDrawable.animator = null;
                            // Animation runs only when z is false and system animators are
                            // enabled; otherwise progress jumps to the target and the drawable is
                            // invalidated to redraw.
                            if (!z && ValueAnimator.areAnimatorsEnabled()) {
                                // Starting from the current progress lets a reversal in
                                // mid-animation continue from where the drawable is.
                                ValueAnimator progressAnimator = ValueAnimator.ofFloat(profileDrawable.progress, targetProgress);
                                progressAnimator.setDuration(250L);
                                progressAnimator.setInterpolator(ProfileDrawable.INTERPOLATOR);
                                progressAnimator.addUpdateListener(new ProfileAnimationListener(profileDrawable, (byte) 4));
                                progressAnimator.start();
                                profileDrawable.animator = progressAnimator;
                            } else {
                                profileDrawable.progress = targetProgress;
                                profileDrawable.applyProgress(targetProgress);
                                profileDrawable.invalidateSelf();
                            }
                        }
                        Drawable foreground = imageButton.getForeground();
                        SpinnerForegroundDrawable spinnerForegroundDrawable = foreground instanceof SpinnerForegroundDrawable ? (SpinnerForegroundDrawable) foreground : null;
                        // The spinner foreground is created once per button and reused; profile
                        // buttons pass true, mode buttons pass false.
                        if (spinnerForegroundDrawable == null) {
                            spinnerForegroundDrawable = new SpinnerForegroundDrawable(true);
                            imageButton.setForeground(spinnerForegroundDrawable);
                        }
                        // Glow size and alpha follow the same three tiers as the colours, largest
                        // when playing and selected.
                        spinnerForegroundDrawable.update(accentColor, z3 ? 12.5f : selected ? 9.5f : 6.5f, z3 ? 135 : selected ? 92 : 46, density, z);
                        profileIndex++;
                    } else {
                        CollectionsKt.throwIndexOverflow();
                        throw null;
                    }
                }
                Iterable modeButtonsList = this.modeButtons;
                if (modeButtonsList != null) {
                    int modeIndex = 0;
                    for (Object modeElement : modeButtonsList) {
                        if (modeIndex >= 0) {
                            MaterialButton materialButton = (MaterialButton) modeElement;
                            PlaybackMode.Companion.getClass();
                            // A mode button is selected when modeAt for its index is the
                            // selection's playbackMode; its selected colours are blended with the
                            // profile accent intColor.
                            boolean selected2 = SelectionCompanion.modeAt(modeIndex) == selectionState.playbackMode;
                            materialButton.setSelected(selected2);
                            float density2 = materialButton.getResources().getDisplayMetrics().density;
                            if (selected2) {
                                ViewHudUtils.animateHudColors(materialButton, new int[]{ColorMath.blend(0.86f, -1, intColor), ColorMath.blend(0.52f, 704643071, intColor), ColorMath.blend(0.07f, ColorMath.withAlpha(-16183786, 56), intColor)}, z, new ValueObserver(materialButton, (byte) 1));
                            } else {
                                // Unselected mode buttons use fixed colours that do not depend on
                                // the profile.
                                ViewHudUtils.animateHudColors(materialButton, new int[]{-945638972, 570425343, 604573206}, z, new ValueObserver(materialButton, (byte) 1));
                            }
                            Drawable foreground2 = materialButton.getForeground();
                            SpinnerForegroundDrawable spinnerForegroundDrawable2 = foreground2 instanceof SpinnerForegroundDrawable ? (SpinnerForegroundDrawable) foreground2 : null;
                            if (spinnerForegroundDrawable2 == null) {
                                spinnerForegroundDrawable2 = new SpinnerForegroundDrawable(false);
                                materialButton.setForeground(spinnerForegroundDrawable2);
                            }
                            spinnerForegroundDrawable2.update(selected2 ? intColor : -1, selected2 ? 9.5f : 6.5f, selected2 ? 95 : 44, density2, z);
                            modeIndex++;
                        } else {
                            CollectionsKt.throwIndexOverflow();
                            throw null;
                        }
                    }
                    View pillBg = this.timerPillBg;
                    if (pillBg == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("timerPillBg");
                        throw null;
                    }
                    View pillGlow = this.timerPillGlow;
                    if (pillGlow == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("timerPillGlow");
                        throw null;
                    }
                    ImageView timerIcon = this.ivTimerIcon;
                    if (timerIcon == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("ivTimerIcon");
                        throw null;
                    }
                    // The pill is styled as active for any timer state other than IDLE.
                    ViewHudUtils.applyHudStyle(pillBg, pillGlow, timerIcon, intColor, this.timerState != TimerState.IDLE, z);
                    SeekBar seekBar = this.seekTimer;
                    if (seekBar == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("seekTimer");
                        throw null;
                    }
                    Drawable progressDrawable = seekBar.getProgressDrawable();
                    LayerDrawable layerDrawable = progressDrawable instanceof LayerDrawable ? (LayerDrawable) progressDrawable : null;
                    // The progress layer is found only when the progress drawable is a
                    // LayerDrawable, and the thumb only when it is a GradientDrawable; otherwise
                    // null goes to the listener.
                    Drawable progressLayer = layerDrawable != null ? layerDrawable.findDrawableByLayerId(android.R.id.progress) : null;
                    Drawable thumb = seekBar.getThumb();
                    GradientDrawable thumbDrawable = thumb instanceof GradientDrawable ? (GradientDrawable) thumb : null;
                    ViewHudUtils.animateHudColors(seekBar, new int[]{intColor}, z, new ProgressColorListener(progressLayer, thumbDrawable, seekBar));
                    // The label is refreshed for the current state before updateTimerDuration,
                    // which can change it: a non-null timerSeconds moves to RUNNING and null
                    // resets the seek bar and moves to IDLE, unless the state is EXPANDED.
                    updateTimerLabel(this.timerState, z);
                    updateTimerDuration(selectionState.timerSeconds);
                    // A sphere config is sent only when the profile differs from appliedProfile or
                    // lastFlag does not equal the current highlight flag. Otherwise the
                    // sphere keeps its state and the method ends after the HUD updates.
                    boolean z4 = this.appliedProfile != selectionState.soundGroup;
                    if (z4 || !Intrinsics.areEqual(this.lastFlag, Boolean.valueOf(z2))) {
                        if (this.freshStart) {
                            // applyStateInstant clears freshStart, so only the first such apply
                            // after a fresh creation takes this path.
                            applyStateInstant(selectionState);
                            return;
                        }
                        // d keeps whether the previous playing value was TRUE, read before
                        // lastFlag is overwritten below.
                        boolean d = Intrinsics.areEqual(this.lastFlag, Boolean.TRUE);
                        this.appliedProfile = selectionState.soundGroup;
                        this.lastFlag = Boolean.valueOf(z2);
                        // e is RIPPLE when the profile changed while the previous value was
                        // playing, FADE when it changed from not playing, and null when only the
                        // playing value changed; the colours are then null too, so the sphere
                        // keeps its current colours.
                        SphereColorAnimation e = z4 ? d ? SphereColorAnimation.RIPPLE : SphereColorAnimation.FADE : null;
                        SphereView sphereView = this.sphereView;
                        if (sphereView != null) {
                            String color1 = z4 ? selectionState.soundGroup.color1 : null;
                            String color2 = z4 ? selectionState.soundGroup.color2 : null;
                            // Playing sends 2.0, 1.2 and 5.0, otherwise 1.0, 0.4 and 1.0; pausing
                            // the same profile sends 1.0, 0.4, no colours, no animation and 1.0.
                            // The final integer differs from the one in applyStateInstant.
                            sphereView.applyConfig(new SphereConfigUpdate(
                                    Float.valueOf(z2 ? 2.0f : 1.0f),
                                    Float.valueOf(z2 ? 1.2f : 0.4f),
                                    color1,
                                    color2,
                                    e,
                                    Float.valueOf(z2 ? 5.0f : 1.0f),
                                    623103));
                            return;
                        }
                        Intrinsics.throwUninitializedPropertyAccessException("sphereView");
                        throw null;
                    }
                    return;
                }
                Intrinsics.throwUninitializedPropertyAccessException("modeButtons");
                throw null;
            }
            Intrinsics.throwUninitializedPropertyAccessException("profileButtons");
            throw null;
        }
        Intrinsics.throwUninitializedPropertyAccessException("tvCategory");
        throw null;
    }

    /**
     * Removes only stopRunnable; onStop and onDestroy call it.
     */
    public final void cancelStop() {
        uiHandler.removeCallbacks(this.stopRunnable);
    }

    /**
     * Unlike applySelection, this sends both colours with FADE and the full set of values whether
     * or not anything changed. It removes pending start and stop runnables and clears freshStart
     * first, so the fresh-start sequence ends here.
     */
    public final void applyStateInstant(PlayerState selectionState) {
        DelayedRunnable delayedRunnable = this.delayedStartRunnable;
        Handler handler = uiHandler;
        handler.removeCallbacks(delayedRunnable);
        handler.removeCallbacks(this.delayedStopRunnable);
        this.freshStart = false;
        this.appliedProfile = selectionState.soundGroup;

        // A playing selection sends 2.0, 1.2 and 5.0; a paused one sends 1.0, 0.4 and 1.0, the
        // same values as in applySelection.
        boolean z2 = selectionState.playing;
        this.lastFlag = Boolean.valueOf(z2);
        SphereView sphereView = this.sphereView;
        if (sphereView != null) {
            SoundProfile soundProfile = selectionState.soundGroup;
            sphereView.applyConfig(new SphereConfigUpdate(
                    Float.valueOf(z2 ? 2.0f : 1.0f),
                    Float.valueOf(z2 ? 1.2f : 0.4f),
                    soundProfile.color1,
                    soundProfile.color2,
                    SphereColorAnimation.FADE,
                    Float.valueOf(z2 ? 5.0f : 1.0f),
                    590319));
        } else {
            Intrinsics.throwUninitializedPropertyAccessException("sphereView");
            throw null;
        }
    }

    /**
     * Runs only on API 33 and later, where POST_NOTIFICATIONS is a runtime permission. The flag is
     * set before checking, so a second call does nothing even if the first found the permission
     * granted.
     */
    public final void requestNotificationPermission() {
        if (!this.permissionRequested && Build.VERSION.SDK_INT >= 33) {
            this.permissionRequested = true;
            // checkSelfPermission returns 0, PERMISSION_GRANTED, when granted; any other value
            // launches the request.
            if (ContextCompat.checkSelfPermission(this, "android.permission.POST_NOTIFICATIONS") != 0) {
                ActivityResultLauncher launcher = this.notificationLauncher;
                ActivityResultRegistry registry = launcher.registry;
                LinkedHashMap keyToRequestCode = registry.keyToRequestCode;
                ArrayList launchedKeys = registry.launchedKeys;
                String key = launcher.key;
                Object requestCode = keyToRequestCode.get(key);
                RequestPermission contract = launcher.contract;
                // A key without a request code was never registered, so launching throws
                // IllegalStateException.
                if (requestCode == null) {
                    String message = "Attempting to launch an unregistered ActivityResultLauncher with contract " + contract
                            + " and input android.permission.POST_NOTIFICATIONS. You must ensure the ActivityResultLauncher is registered before calling launch().";
                    throw new IllegalStateException(message);
                }
                int intValue = ((Number) requestCode).intValue();
                // The key is marked launched before onLaunch and unmarked if onLaunch throws, so a
                // failed launch leaves no stale entry; the exception is rethrown.
                launchedKeys.add(key);
                try {
                    registry.onLaunch(intValue, contract);
                } catch (Exception e) {
                    launchedKeys.remove(key);
                    throw e;
                }
            }
        }
    }

    /**
     * Switching to the state already held does nothing. Otherwise it restyles the pill, refreshes
     * the label, sets which controls respond, and moves the MotionLayout to the matching
     * constraint set.
     */
    public final void setTimerState(TimerState timerState) {
        if (this.timerState == timerState) {
            return;
        }
        this.timerState = timerState;
        boolean z2;
        // The change jumps instead of animating before onCreate finishes or while the MotionLayout
        // has no width yet.
        if (this.ready) {
            MotionLayout motionLayout = this.timerMotionLayout;
            if (motionLayout == null) {
                Intrinsics.throwUninitializedPropertyAccessException("timerMotionLayout");
                throw null;
            }
            z2 = motionLayout.getWidth() <= 0;
        } else {
            z2 = true;
        }
        View view = this.timerPillBg;
        if (view != null) {
            View view2 = this.timerPillGlow;
            if (view2 != null) {
                ImageView imageView = this.ivTimerIcon;
                if (imageView != null) {
                    ViewHudUtils.applyHudStyle(view, view2, imageView, Color.parseColor(this.currentSelection.soundGroup.accentColor), timerState != TimerState.IDLE, z2);
                    updateTimerLabel(timerState, z2);
                    TimerState timerState2 = TimerState.EXPANDED;
                    // The pill background, icon and label stay clickable in every state but
                    // EXPANDED, so their shared listener gets no taps while the seek bar is open.
                    boolean z4 = timerState != timerState2;
                    View view3 = this.timerPillBg;
                    if (view3 != null) {
                        view3.setClickable(z4);
                        ImageView imageView2 = this.ivTimerIcon;
                        if (imageView2 != null) {
                            imageView2.setClickable(z4);
                            TextView textView = this.tvTimerLabel;
                            if (textView != null) {
                                textView.setClickable(z4);
                                SeekBar seekBar = this.seekTimer;
                                if (seekBar != null) {
                                    // The seek bar accepts input only in EXPANDED and the cancel
                                    // button only in RUNNING; going from IDLE to EXPANDED enables
                                    // the seek bar and leaves cancel disabled.
                                    seekBar.setEnabled(timerState == timerState2);
                                    ImageButton imageButton = this.btnTimerCancel;
                                    if (imageButton != null) {
                                        imageButton.setEnabled(timerState == TimerState.RUNNING);
                                        // Ordinals 0, 1 and 2 map to the idle, expanded and
                                        // running constraint sets, so the constant order of
                                        // TimerState must match them. Any other ordinal throws
                                        // NoWhenBranchMatchedException.
                                        int ordinal = timerState.ordinal();
                                        int i;
                                        if (ordinal == 0) {
                                            i = R.id.state_idle;
                                        } else if (ordinal == 1) {
                                            i = R.id.state_expanded;
                                        } else if (ordinal == 2) {
                                            i = R.id.state_running;
                                        } else {
                                            throw new NoWhenBranchMatchedException();
                                        }
                                        // Jump path: a detached layout gets currentState set
                                        // directly. If the target is the transition's begin state
                                        // progress goes to 0, if it is the end state progress goes
                                        // to 1, and otherwise a transition from the target to
                                        // itself is set.
                                        if (z2) {
                                            MotionLayout timerLayout = this.timerMotionLayout;
                                            if (timerLayout != null) {
                                                if (!timerLayout.isAttachedToWindow()) {
                                                    timerLayout.currentState = i;
                                                }
                                                if (timerLayout.beginState == i) {
                                                    timerLayout.setProgress(0.0f);
                                                    return;
                                                } else if (timerLayout.endState != i) {
                                                    timerLayout.setTransition(i, i);
                                                    return;
                                                } else {
                                                    timerLayout.setProgress(1.0f);
                                                    return;
                                                }
                                            }
                                            Intrinsics.throwUninitializedPropertyAccessException("timerMotionLayout");
                                            throw null;
                                        }
                                        MotionLayout timerLayout2 = this.timerMotionLayout;
                                        if (timerLayout2 != null) {
                                            // Animated path: transitionToState runs the
                                            // MotionLayout transition to the target constraint
                                            // set.
                                            timerLayout2.transitionToState(i);
                                            return;
                                        } else {
                                            Intrinsics.throwUninitializedPropertyAccessException("timerMotionLayout");
                                            throw null;
                                        }
                                    }
                                    Intrinsics.throwUninitializedPropertyAccessException("btnTimerCancel");
                                    throw null;
                                }
                                Intrinsics.throwUninitializedPropertyAccessException("seekTimer");
                                throw null;
                            }
                            Intrinsics.throwUninitializedPropertyAccessException("tvTimerLabel");
                            throw null;
                        }
                        Intrinsics.throwUninitializedPropertyAccessException("ivTimerIcon");
                        throw null;
                    }
                    Intrinsics.throwUninitializedPropertyAccessException("timerPillBg");
                    throw null;
                }
                Intrinsics.throwUninitializedPropertyAccessException("ivTimerIcon");
                throw null;
            }
            Intrinsics.throwUninitializedPropertyAccessException("timerPillGlow");
            throw null;
        }
        Intrinsics.throwUninitializedPropertyAccessException("timerPillBg");
        throw null;
    }

    /**
     * While EXPANDED it returns at once, leaving the label, seek bar and state untouched.
     */
    public final void updateTimerDuration(Integer num) {
        if (this.timerState == TimerState.EXPANDED) {
            return;
        }
        if (num != null) {
            // A non-null value is formatted into timerLabelText. If the state is already RUNNING
            // only the label refreshes, with the instant flag; otherwise the state changes to
            // RUNNING, whose label shows the same text.
            this.timerLabelText = ViewHudUtils.formatTime(num);
            if (this.timerState == TimerState.RUNNING) {
                updateTimerLabel(TimerState.RUNNING, true);
                return;
            } else {
                setTimerState(TimerState.RUNNING);
                return;
            }
        }
        // Null means no timer: the seek bar returns to TimerPresets.defaultIndex and the state to
        // IDLE.
        SeekBar seekBar = this.seekTimer;
        if (seekBar != null) {
            seekBar.setProgress(TimerPresets.defaultIndex);
            setTimerState(TimerState.IDLE);
            return;
        }
        Intrinsics.throwUninitializedPropertyAccessException("seekTimer");
        throw null;
    }

    /**
     * Uses the laid-out width and height with a factor of 1.0 once both are positive; before
     * layout, when either is 0, it falls back to the sphere's own getRadius.
     */
    public final float computeSphereRadius() {
        SphereView sphereView = this.sphereView;
        if (sphereView != null) {
            float width = sphereView.getWidth();
            SphereView sphereView2 = this.sphereView;
            if (sphereView2 != null) {
                float height = sphereView2.getHeight();
                if (width > 0 && height > 0) {
                    return MotionUtils.computeSphereRadius(width, height, 1.0f);
                }
                SphereView sphereView3 = this.sphereView;
                if (sphereView3 != null) {
                    return sphereView3.getRadius();
                }
                Intrinsics.throwUninitializedPropertyAccessException("sphereView");
                throw null;
            }
            Intrinsics.throwUninitializedPropertyAccessException("sphereView");
            throw null;
        }
        Intrinsics.throwUninitializedPropertyAccessException("sphereView");
        throw null;
    }

    /**
     * progress is a preset index; an out-of-range index or a null entry shows timer_no_limit in
     * the accent colour.
     */
    public final void showTimerMinutes(int progress, boolean z2) {
        ArrayList arrayList = TimerPresets.durations;
        arrayList.getClass();
        // The index is checked against the list size, so a negative or too large progress yields
        // null instead of throwing.
        Integer durationSeconds = (Integer) (progress >= 0 && progress < arrayList.size() ? arrayList.get(progress) : null);
        TextView textView = this.tvTimerLabel;
        if (textView != null) {
            String androidString = getString(R.string.timer_no_limit);
            androidString.getClass();
            String androidString2 = getString(R.string.timer_unit_min);
            androidString2.getClass();
            int intColor = Color.parseColor(this.currentSelection.soundGroup.accentColor);
            if (durationSeconds == null) {
                ViewHudUtils.applyHudText(textView, androidString, 0, null, intColor, z2);
                return;
            }
            // Integer division gives whole minutes: 1800 becomes "30" and 90 becomes "1".
            String minutesText = String.valueOf(durationSeconds.intValue() / 60);
            minutesText.getClass();
            // Minutes are left-padded with zeros to three digits.
            CharSequence paddedMinutes;
            // Three or more digits stay as they are; 7200 gives "120" with no padding.
            if (3 <= minutesText.length()) {
                paddedMinutes = minutesText.subSequence(0, minutesText.length());
            } else {
                // Prepends 3 minus the length zeros: "30" gets one and becomes "030", "1" gets two
                // and becomes "001".
                StringBuilder sb = new StringBuilder(3);
                int i = 3 - minutesText.length();
                int count = 1;
                if (1 <= i) {
                    while (true) {
                        sb.append('0');
                        if (count == i) {
                            break;
                        }
                        count++;
                    }
                }
                sb.append(minutesText);
                paddedMinutes = sb;
            }
            // The unit string follows the padded digits directly.
            String strConcat = paddedMinutes.toString() + androidString2;
            // The leading zeros form the first, separately coloured part of the label.
            int length = strConcat.length();
            // The first non-'0' character ends the zero prefix; "030" followed by the unit has its
            // first non-'0' at index 1, so the prefix length is 1, and "120" gives a prefix length
            // of 0.
            for (int i2 = 0; i2 < length; i2++) {
                if (strConcat.charAt(i2) != '0') {
                    String strSubstring = strConcat.substring(0, i2);
                    ViewHudUtils.applyHudText(textView, strConcat, strSubstring.length(), 1940831692, intColor, z2);
                    return;
                }
            }
            // Reached only when every character is '0', in which case the whole label counts as
            // the prefix.
            ViewHudUtils.applyHudText(textView, strConcat, strConcat.length(), 1940831692, intColor, z2);
            return;
        }
        Intrinsics.throwUninitializedPropertyAccessException("tvTimerLabel");
        throw null;
    }
}
