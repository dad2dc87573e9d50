/*
 * Plays looping noise sounds from an Android service that clients both start and bind. The service
 * keeps one PlayerState in stateStore and mirrors each change to a MediaSession and a media-style
 * notification. Intent actions in onStartCommand lead to startPlayback, pausePlayback,
 * resumePlayback and stopPlayback. Each of these bumps requestCounter, cancels playJob and
 * publishes the new state, then takes or gives up the foreground notification, wake lock,
 * noisy-audio receiver and audio focus. Decoded PCM comes from the decoder's cache or a
 * DecodeAndPlayTask, and playDecoded posts it to the AudioPlayer as a command. A sleep timer lives
 * in positionState and is reported to the session as time remaining.
 */
package com.talvitro.noisespace.audio;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.pm.ServiceInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.RadialGradient;
import android.graphics.Shader;
import android.graphics.drawable.Icon;
import android.media.AudioAttributes;
import android.media.AudioFocusRequest;
import android.media.AudioManager;
import android.media.MediaMetadata;
import android.media.session.MediaSession;
import android.media.session.PlaybackState;
import android.os.Build;
import android.os.IBinder;
import android.os.PowerManager;

import com.talvitro.noisespace.MainActivity;
import com.talvitro.noisespace.R;

import java.util.ArrayList;
import java.util.EnumMap;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.NoSuchElementException;
import java.util.concurrent.CancellationException;
import java.util.concurrent.atomic.AtomicInteger;

import unnamed.PauseCommand;
import unnamed.SelectionPair;
import kotlin.collections.CollectionsKt;
import kotlin.coroutines.CoroutineContext;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlin.jvm.internal.Intrinsics;
import unnamed.PcmData;
import kotlinx.coroutines.BuildersKt;
import unnamed.PlayCommand;
import unnamed.StateHolder;
import unnamed.ShutdownCommand;
import unnamed.PositionState;
import unnamed.ListenerAdapter;
import unnamed.FadeStop;
import unnamed.ServiceCompat;
import unnamed.AudioPlayer;
import unnamed.ContextCompat;
import kotlinx.coroutines.Job;
import unnamed.ReceiverCompat;
import kotlinx.coroutines.Dispatchers;
import unnamed.SelectionKeys;
import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.CoroutineDispatcher;
import unnamed.PlaybackMode;
import unnamed.SelectionCompanion;
import unnamed.FocusChangeListener;
import unnamed.LocalBinder;
import unnamed.PlaybackWatchdogLoop;
import unnamed.SessionCallback;
import unnamed.NoisyReceiver;
import unnamed.PreloadTask;
import unnamed.DecodeAndPlayTask;
import unnamed.PlayerState;
import unnamed.SoundProfile;
import unnamed.SoundCache;
import unnamed.ResourceSoundLoader;
import kotlinx.coroutines.SupervisorKt;
import kotlinx.coroutines.CoroutineScopeKt;
import kotlinx.coroutines.CoroutineStart;
import unnamed.ColorMath;

public final class NoisePlaybackService extends Service {
    public static final int STABILITY;
    /**
     * Child jobs run on the main thread's immediate dispatcher unless launched with another one.
     * The SupervisorJob keeps one failed child from cancelling the others, and onDestroy cancels
     * the whole scope.
     */
    public final CoroutineScope coroutineScope;
    /**
     * Sleep timer clock: startSleepTimer and resetPlayback write startTime, pauseTime and duration
     * under this object's monitor, and the fields are read back as elapsed and remaining seconds.
     */
    public final PositionState positionState;
    public final LocalBinder binder = new LocalBinder(this);
    /**
     * Incremented by every start, pause, resume and stop and by onDestroy. startPlayback and
     * resumePlayback pass the new value to loadAndPlay as requestId, so an id handed out earlier
     * no longer equals the counter after any later call.
     */
    public final AtomicInteger requestCounter;
    /**
     * One artwork bitmap per profile, built by getArtwork. onDestroy recycles these, and a
     * recycled entry is redrawn on its next use.
     */
    public final EnumMap<SoundProfile, Bitmap> bitmapCache;
    /**
     * Holds the current group, mode, playing and paused flags and timer seconds. Every set in this
     * class is followed by updateMediaSession.
     */
    public final StateHolder stateStore;
    public final ListenerAdapter fallbackPreferences;
    public final FocusChangeListener focusChangeListener;
    public final NoisyReceiver becomingNoisyReceiver;
    public ResourceSoundLoader decoder;
    /**
     * Its target is the SharedPreferences that onCreate reads the saved group and mode from;
     * startPlayback saves each new selection through it.
     */
    public ListenerAdapter preferences;
    public AudioPlayer player;
    /**
     * Partial wake lock, null when PowerManager is unavailable. It is not reference counted, so
     * one release frees it however often acquire ran.
     */
    public PowerManager.WakeLock wakeLock;
    public MediaSession mediaSession;
    public AudioManager audioManager;
    public NotificationManager notificationManager;
    /**
     * Built on the first focus request in playDecoded and then reused, so abandonAudioFocus hands
     * back the same object.
     */
    public AudioFocusRequest audioFocusRequest;
    /**
     * Decode-and-play coroutine for a cache miss; it is null after a cache hit, a pause or a stop.
     */
    public Job playJob;
    public Job preloadJob;
    /**
     * Runs PlaybackWatchdogLoop; startPositionUpdates keeps at most one of these active.
     */
    public Job updateJob;
    /**
     * Set only by a granted request and cleared by abandonAudioFocus. While it is true,
     * playDecoded skips the request.
     */
    public boolean hasAudioFocus;
    public boolean receiverRegistered;
    public boolean resumePending;
    /**
     * True between startForeground in showNotification and the next dismissNotification; decides
     * whether showNotification only re-posts or promotes the service.
     */
    public boolean foregroundStarted;
    /**
     * Number of current client bindings, clamped at zero in onUnbind. The service stops itself
     * only when this is zero and nothing is playing or paused.
     */
    public int bindCount;

    static {
        STABILITY = 0;
    }

    public NoisePlaybackService() {
        // The scope is created in the constructor so that jobs launched from onCreate have one.
        // Main.immediate runs a launched body at once when the caller is already on the main
        // thread.
        CoroutineContext scopeContext = SupervisorKt.SupervisorJob(null).plus(Dispatchers.getMain().getImmediate());
        this.coroutineScope = CoroutineScopeKt.CoroutineScope(scopeContext);
        this.positionState = new PositionState();
        this.requestCounter = new AtomicInteger(0);
        this.bitmapCache = new EnumMap<>(SoundProfile.class);
        PlayerState playerState = new PlayerState(null, null, 63);
        this.stateStore = new StateHolder(playerState);
        this.fallbackPreferences = new ListenerAdapter(this.stateStore, (byte) 25);
        this.becomingNoisyReceiver = new NoisyReceiver(this, (byte) 1);
        this.focusChangeListener = new FocusChangeListener(this);
    }

    @Override
    public final void onCreate() {
        super.onCreate();
        ListenerAdapter listenerAdapter = new ListenerAdapter(this);
        this.preferences = listenerAdapter;
        ResourceSoundLoader resourceSoundLoader = new ResourceSoundLoader(this);
        this.decoder = resourceSoundLoader;
        AudioPlayer audioPlayer = new AudioPlayer();
        this.player = audioPlayer;
        // Each system service is fetched once and stored. The later null checks on these fields
        // throw if onCreate has not run yet.
        Object object = getSystemService(AudioManager.class);
        AudioManager audioManager = (AudioManager) object;
        this.audioManager = audioManager;
        Object object2 = getSystemService(NotificationManager.class);
        NotificationManager notificationManager = (NotificationManager) object2;
        this.notificationManager = notificationManager;
        PowerManager.WakeLock wakeLock = null;
        Object object3 = getSystemService(PowerManager.class);
        if (object3 != null) {
            PowerManager powerManager = (PowerManager) object3;
            // A partial lock keeps the CPU running with the screen off. The tag is the name the
            // system shows for this lock.
            PowerManager.WakeLock wakeLock2 = powerManager.newWakeLock(PowerManager.PARTIAL_WAKE_LOCK, "NoiseSpace:PlaybackLock");
            wakeLock = wakeLock2;
            if (wakeLock2 != null) {
                wakeLock.setReferenceCounted(false);
            }
        }
        this.wakeLock = wakeLock;
        String string = getString(R.string.notification_channel_name);
        // Low importance keeps the playback notification silent, and buildNotification uses the
        // same channel id. Creating a channel that already exists keeps the user's settings and
        // only updates its name and description.
        NotificationChannel notificationChannel = new NotificationChannel("noisespace_playback", string, NotificationManager.IMPORTANCE_LOW);
        notificationChannel.setDescription(getString(R.string.notification_channel_description));
        notificationChannel.setShowBadge(false);
        NotificationManager notificationManager2 = this.notificationManager;
        if (notificationManager2 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("notificationManager");
            throw null;
        }
        notificationManager2.createNotificationChannel(notificationChannel);
        MediaSession mediaSession = new MediaSession(this, "NoiseSpaceSession");
        // Transport controls from the session reach the service through SessionCallback. The
        // session is active before the first metadata is published below.
        mediaSession.setCallback(new SessionCallback(this));
        mediaSession.setActive(true);
        this.mediaSession = mediaSession;
        ListenerAdapter listenerAdapter2 = this.preferences;
        if (listenerAdapter2 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("preferences");
            throw null;
        }
        // Stored group and mode indices are turned back into a profile and a mode. With nothing
        // saved, both indices default to 0.
        SharedPreferences sharedPreferences = (SharedPreferences) listenerAdapter2.target;
        int groupIndex = sharedPreferences.getInt("group", 0);
        int modeIndex = sharedPreferences.getInt("mode", 0);
        SelectionPair presetPair = new SelectionPair(SelectionCompanion.profileAt(groupIndex), SelectionCompanion.modeAt(modeIndex));
        SoundProfile selectedGroup = presetPair.profile;
        PlaybackMode selectedMode = presetPair.mode;
        PlayerState playerState = new PlayerState(selectedGroup, selectedMode, 32);
        StateHolder stateHolder = this.stateStore;
        stateHolder.set(playerState);
        // Publishes the restored selection before any playback, so controllers show the last
        // choice while stopped.
        updateMediaSession((PlayerState) stateHolder.get());
        // A running preload is cancelled before a new one is launched, so only the newest preload
        // job continues.
        Job preloadJob = this.preloadJob;
        if (preloadJob != null) {
            preloadJob.cancel((CancellationException) null);
        }
        // Preload order: current selection, other groups in the current mode,
        // other modes of the current group, then everything else
        LinkedHashSet linkedHashSet = new LinkedHashSet(20);
        // A LinkedHashSet keeps insertion order and drops repeats, so a key added by an earlier
        // loop keeps its earlier place. Each later loop only appends keys not seen yet.
        linkedHashSet.add(SelectionKeys.keyFor(selectedGroup, selectedMode));
        Iterator it = SoundProfile.entries.iterator();
        while (it.hasNext()) {
            SoundProfile soundGroup = (SoundProfile) it.next();
            linkedHashSet.add(SelectionKeys.keyFor(soundGroup, selectedMode));
        }
        Iterator it2 = PlaybackMode.entries.iterator();
        while (it2.hasNext()) {
            PlaybackMode playbackMode = (PlaybackMode) it2.next();
            linkedHashSet.add(SelectionKeys.keyFor(selectedGroup, playbackMode));
        }
        Iterator it3 = SoundProfile.entries.iterator();
        while (it3.hasNext()) {
            SoundProfile soundGroup2 = (SoundProfile) it3.next();
            Iterator it4 = PlaybackMode.entries.iterator();
            while (it4.hasNext()) {
                PlaybackMode playbackMode2 = (PlaybackMode) it4.next();
                linkedHashSet.add(SelectionKeys.keyFor(soundGroup2, playbackMode2));
            }
        }
        // Maximum heap in MiB. For example, a 268,435,456-byte limit gives 256, which keeps the
        // full list, while a 128 MiB limit falls under 192 and keeps 6.
        long maxMemory = Runtime.getRuntime().maxMemory() / 1024 / 1024;
        // Devices with little heap only preload the first few sounds
        int i = maxMemory < 192 ? 6 : linkedHashSet.size();
        if (i < 0) {
            throw new IllegalArgumentException("Requested element count " + i + " is less than zero.");
        }
        // Takes the first i keys in preload order. It uses the whole set when i covers it, a
        // one-element list when i is 1, and otherwise a copy cut off after i elements. Example:
        // with, say, 12 keys, a 128 MiB heap preloads the first 6 and a 256 MiB heap preloads all
        // 12.
        List selection = CollectionsKt.emptyList();
        if (i != 0) {
            if (i >= linkedHashSet.size()) {
                switch (linkedHashSet.size()) {
                    case 0 -> {
                    }
                    case 1 ->
                            selection = CollectionsKt.listOf((linkedHashSet instanceof List) ? ((List) linkedHashSet).get(0) : linkedHashSet.iterator().next());
                    default -> selection = new ArrayList(linkedHashSet);
                }
            } else if (i == 1) {
                Object first;
                if (linkedHashSet instanceof List) {
                    List list = (List) linkedHashSet;
                    if (list.isEmpty()) {
                        throw new NoSuchElementException("List is empty.");
                    }
                    first = list.get(0);
                } else {
                    Iterator iterator = linkedHashSet.iterator();
                    if (!iterator.hasNext()) {
                        throw new NoSuchElementException("Collection is empty.");
                    }
                    first = iterator.next();
                }
                selection = CollectionsKt.listOf(first);
            } else {
                ArrayList arrayList = new ArrayList(i);
                int i2 = 0;
                Iterator it5 = linkedHashSet.iterator();
                while (it5.hasNext()) {
                    Object next = it5.next();
                    arrayList.add(next);
                    i2++;
                    // Stops copying as soon as i keys are in the list.
                    if (i2 == i) {
                        break;
                    }
                }
                switch (arrayList.size()) {
                    case 0 -> {
                    }
                    case 1 -> selection = CollectionsKt.listOf(arrayList.get(0));
                    default -> selection = arrayList;
                }
            }
        }
        final AtomicInteger atomicInteger = new AtomicInteger(0);
        // The task receives the heap size in MiB, this service, a fresh counter and the chosen
        // keys. It runs as a child of the service scope, so the scope cancel in onDestroy also
        // ends it.
        PreloadTask coroutine = new PreloadTask(maxMemory, this, atomicInteger, selection, null);
        this.preloadJob = BuildersKt.launch(this.coroutineScope, EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, coroutine);
    }

    @Override
    public final int onStartCommand(Intent intent, int flags, int startId) {
        // A null intent or an action outside the four below does nothing, and the return value
        // still applies.
        String action = intent != null ? intent.getAction() : null;
        if (action != null) {
            switch (action) {
                case "com.talvitro.noisespace.action.PAUSE":
                    pausePlayback();
                    break;
                case "com.talvitro.noisespace.action.STOP":
                    stopPlayback(true);
                    break;
                case "com.talvitro.noisespace.action.RESUME":
                    resumePlayback();
                    break;
                // The toggle follows the current state: playing pauses, paused resumes, and
                // stopped starts the stored group and mode with isResume false, so from frame 0.
                case "com.talvitro.noisespace.action.TOGGLE_PLAY_PAUSE":
                    PlayerState playerState = (PlayerState) this.stateStore.get();
                    if (playerState.playing) {
                        pausePlayback();
                        break;
                    } else {
                        if (playerState.paused) {
                            resumePlayback();
                            break;
                        } else {
                            startPlayback(playerState.soundGroup, playerState.playbackMode);
                            break;
                        }
                    }
                default:
                    break;
            }
        }
        // Not sticky: if the system kills the process, the service is not recreated until
        // something starts or binds it again.
        return START_NOT_STICKY;
    }

    @Override
    public final IBinder onBind(Intent intent) {
        // Each bind is counted so that onUnbind knows when the last client has left.
        this.bindCount++;
        LocalBinder binder = this.binder;
        return binder;
    }

    @Override
    public final void onRebind(Intent intent) {
        // Rebinds arrive because onUnbind returns true, and they are counted like first binds.
        this.bindCount++;
    }

    @Override
    public final boolean onUnbind(Intent intent) {
        // The decrement is clamped at zero, so an unmatched unbind cannot make the count negative.
        int i = this.bindCount - 1;
        this.bindCount = i;
        if (i < 0) {
            this.bindCount = 0;
        }
        PlayerState playerState = (PlayerState) this.stateStore.get();
        // With no clients left and nothing playing or paused, the service stops itself.
        if (this.bindCount == 0 && !playerState.playing && !playerState.paused) {
            stopSelf();
        }
        return true;
    }

    @Override
    public final void onTaskRemoved(Intent intent) {
        // Removing the task first clears the sleep timer. It then stops with the 0.02 fade instead
        // of 0.8, so the sound ends almost at once before the service stops.
        resetPlayback();
        stopPlayback(false);
        stopSelf();
        super.onTaskRemoved(intent);
    }

    @Override
    public final void onDestroy() {
        // Bumping the counter first means no earlier request id matches it while the jobs wind
        // down.
        this.requestCounter.incrementAndGet();
        Job obj = this.preloadJob;
        if (obj != null) {
            obj.cancel((CancellationException) null);
        }
        Job obj2 = this.playJob;
        if (obj2 != null) {
            obj2.cancel((CancellationException) null);
        }
        Job obj3 = this.updateJob;
        if (obj3 != null) {
            obj3.cancel((CancellationException) null);
        }
        // Cancelling the scope also ends any child that was launched outside the three tracked
        // jobs.
        CoroutineScopeKt.cancel(this.coroutineScope, (CancellationException) null);
        releaseResources();
        abandonAudioFocus();
        AudioPlayer audioPlayer = this.player;
        if (audioPlayer == null) {
            Intrinsics.throwUninitializedPropertyAccessException("player");
            throw null;
        }
        // compareAndSet lets shutdown happen once: if released was already true, neither the
        // shutdown command nor the join runs. The join waits at most 1.5 s for the player thread,
        // and any exception, such as an interrupt, is swallowed so teardown goes on.
        if (audioPlayer.released.compareAndSet(false, true)) {
            audioPlayer.post(ShutdownCommand.INSTANCE);
            try {
                audioPlayer.thread.join(1500L);
            } catch (Throwable th) {
            }
        }
        ResourceSoundLoader resourceSoundLoader = this.decoder;
        if (resourceSoundLoader == null) {
            Intrinsics.throwUninitializedPropertyAccessException("decoder");
            throw null;
        }
        // The decoder's own scope is cancelled, and then its pending loads and cached PCM are
        // dropped under its lock.
        CoroutineScopeKt.cancel((CoroutineScope) resourceSoundLoader.scope, (CancellationException) null);
        synchronized (resourceSoundLoader.lock) {
            ((HashMap) resourceSoundLoader.pendingLoads).clear();
            ((SoundCache) resourceSoundLoader.memoryCache).evictAll();
        }
        // Leaves the foreground state and removes notification 1001.
        dismissNotification(true);
        MediaSession mediaSession = this.mediaSession;
        if (mediaSession == null) {
            Intrinsics.throwUninitializedPropertyAccessException("mediaSession");
            throw null;
        }
        // The session is deactivated before it is released.
        mediaSession.setActive(false);
        MediaSession mediaSession2 = this.mediaSession;
        if (mediaSession2 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("mediaSession");
            throw null;
        }
        mediaSession2.release();
        // These bitmaps were handed to the session metadata and the notification. They are
        // recycled only here, at teardown, and any already recycled are skipped.
        for (Bitmap bitmap : this.bitmapCache.values()) {
            if (!bitmap.isRecycled()) {
                bitmap.recycle();
            }
        }
        this.bitmapCache.clear();
        super.onDestroy();
    }

    public final void startPlayback(SoundProfile soundGroup, PlaybackMode playbackMode) {
        ListenerAdapter listenerAdapter = this.preferences;
        if (listenerAdapter == null) {
            Intrinsics.throwUninitializedPropertyAccessException("preferences");
            throw null;
        }
        // The selection is saved before playback begins, so onCreate restores it next time even if
        // decoding never finishes.
        listenerAdapter.saveSelection(soundGroup, playbackMode);
        StateHolder stateHolder = this.stateStore;
        // Read before the state is replaced. Switching sounds while already playing passes 0.45 as
        // the volume; a start from stopped or paused passes 0.25.
        boolean playing = ((PlayerState) stateHolder.get()).playing;
        int requestId = this.requestCounter.incrementAndGet();
        Job obj = this.playJob;
        if (obj != null) {
            obj.cancel((CancellationException) null);
        }
        // Publishes playing with the new group and mode before any audio exists, so state
        // listeners change at once.
        PlayerState playerState = PlayerState.copy((PlayerState) stateHolder.get(), soundGroup, playbackMode, true, false, null, null, 48);
        stateHolder.set(playerState);
        float volume = playing ? 0.45f : 0.25f;
        int key = SelectionKeys.keyFor(soundGroup, playbackMode);
        PositionState positionState = this.positionState;
        // An existing sleep timer is resumed, and its updates start together with playback. With
        // no timer, neither happens.
        if (positionState.hasTimer()) {
            positionState.resume();
            startPositionUpdates();
        }
        // The foreground notification is posted before the wake lock and the noisy-audio receiver
        // are taken.
        showNotification(playerState);
        updateMediaSession(playerState);
        acquireResources();
        // Last, so that a refused focus (which pauses) publishes after the playing state.
        // This can play at once on a cache hit; playJob is then left null.
        loadAndPlay(key, volume, false, requestId);
    }

    public final void pausePlayback() {
        // The counter and the job are handled before the state check, so even a pause while
        // stopped cancels a decode that is still running.
        this.requestCounter.incrementAndGet();
        Job obj = this.playJob;
        if (obj != null) {
            obj.cancel((CancellationException) null);
        }
        this.playJob = null;
        StateHolder stateHolder = this.stateStore;
        PlayerState playerState = (PlayerState) stateHolder.get();
        // Already stopped: there is nothing to pause.
        if (!playerState.playing && !playerState.paused) {
            return;
        }
        AudioPlayer audioPlayer = this.player;
        if (audioPlayer == null) {
            Intrinsics.throwUninitializedPropertyAccessException("player");
            throw null;
        }
        // Commands are posted only while the player has not been released.
        if (!audioPlayer.released.get()) {
            audioPlayer.post(new PauseCommand());
        }
        PositionState positionState = this.positionState;
        if (positionState.hasTimer()) {
            positionState.pause();
        }
        // Snapshots the timer's elapsed and remaining seconds into the paused state.
        PlayerState playerState2 = PlayerState.copy(playerState, null, null, false, true, positionState.elapsedSeconds(), positionState.timerSeconds(), 3);
        stateHolder.set(playerState2);
        updateMediaSession(playerState2);
        // A paused service gives up the wake lock and the noisy-audio receiver but keeps audio
        // focus.
        releaseResources();
        // Detaching leaves the foreground state but keeps the notification. The re-post below then
        // shows the play action with setOngoing false; a notify failure is ignored.
        dismissNotification(false);
        try {
            NotificationManager notificationManager = this.notificationManager;
            if (notificationManager == null) {
                Intrinsics.throwUninitializedPropertyAccessException("notificationManager");
                throw null;
            }
            notificationManager.notify(1001, buildNotification(playerState2));
        } catch (Throwable th) {
        }
    }

    public final void resumePlayback() {
        StateHolder stateHolder = this.stateStore;
        PlayerState playerState = (PlayerState) stateHolder.get();
        // Already playing: the call is ignored and the counter is left as it is.
        if (playerState.playing) {
            return;
        }
        // Plays the same group and mode as before. isResume true lets playDecoded continue from
        // the saved frame when the same sound comes back.
        int requestId = this.requestCounter.incrementAndGet();
        Job obj = this.playJob;
        if (obj != null) {
            obj.cancel((CancellationException) null);
        }
        PlayerState playerState2 = PlayerState.copy(playerState, null, null, true, false, null, null, 51);
        stateHolder.set(playerState2);
        LinkedHashMap keyMap = SelectionKeys.keyMap;
        int key = SelectionKeys.keyFor(playerState.soundGroup, playerState.playbackMode);
        PositionState positionState = this.positionState;
        if (positionState.hasTimer()) {
            positionState.resume();
            startPositionUpdates();
        }
        showNotification(playerState2);
        updateMediaSession(playerState2);
        acquireResources();
        // Resume always passes 0.25, the same value as a start from stopped.
        loadAndPlay(key, 0.25f, true, requestId);
    }

    public final void stopPlayback(boolean fadeOut) {
        this.requestCounter.incrementAndGet();
        Job obj = this.playJob;
        if (obj != null) {
            obj.cancel((CancellationException) null);
        }
        this.playJob = null;
        this.resumePending = false;
        AudioPlayer audioPlayer = this.player;
        if (audioPlayer == null) {
            Intrinsics.throwUninitializedPropertyAccessException("player");
            throw null;
        }
        // Fade value passed to FadeStop: 0.8 when fadeOut is true, 0.02 otherwise.
        float fade = fadeOut ? 0.8f : 0.02f;
        if (!audioPlayer.released.get()) {
            // With the frame at 0, a later resume computes 0 % totalFrames in playDecoded and
            // starts from frame 0.
            audioPlayer.currentSoundId = 0;
            audioPlayer.framePosition = 0;
            audioPlayer.post(new FadeStop(fade));
        }
        // Unlike pause, stop also gives up audio focus along with the wake lock and the receiver.
        abandonAudioFocus();
        releaseResources();
        Integer elapsedSeconds = this.positionState.elapsedSeconds();
        Integer timerSeconds = this.positionState.timerSeconds();
        // Publishes stopped while keeping the last timer seconds.
        PlayerState playerState = PlayerState.copy((PlayerState) this.stateStore.get(), null, null, false, false, elapsedSeconds, timerSeconds, 3);
        this.stateStore.set(playerState);
        updateMediaSession(playerState);
        dismissNotification(true);
        PlayerState playerState3 = (PlayerState) this.stateStore.get();
        // Re-read after publishing: with no bound clients, the service ends itself.
        if (this.bindCount == 0 && !playerState3.playing && !playerState3.paused) {
            stopSelf();
        }
    }

    public final void loadAndPlay(int soundKey, float volume, boolean isResume, int requestId) {
        ResourceSoundLoader resourceSoundLoader = this.decoder;
        if (resourceSoundLoader == null) {
            Intrinsics.throwUninitializedPropertyAccessException("decoder");
            throw null;
        }
        // A cache hit plays synchronously on the calling thread and leaves no job. A miss launches
        // DecodeAndPlayTask with the same key, volume, resume flag and request id.
        PcmData pcmData = resourceSoundLoader.getCachedSound(soundKey);
        if (pcmData != null) {
            PcmData decoded = pcmData;
            this.playJob = null;
            playDecoded(decoded, volume, isResume);
            return;
        }
        DecodeAndPlayTask coroutine = new DecodeAndPlayTask(this, soundKey, requestId, volume, isResume, null);
        this.playJob = BuildersKt.launch(this.coroutineScope, EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, coroutine);
    }

    public final void playDecoded(PcmData decoded, float volume, boolean isResume) {
        boolean granted;
        // Focus is requested only when it is not already held, and the result is kept so later
        // plays skip the request.
        if (this.hasAudioFocus) {
            granted = true;
        } else {
            AudioFocusRequest audioFocusRequest = this.audioFocusRequest;
            if (audioFocusRequest == null) {
                // Asks for full gain for media music, keeps playing when ducked, and reports focus
                // changes to focusChangeListener.
                AudioFocusRequest.Builder it3 = new AudioFocusRequest.Builder(AudioManager.AUDIOFOCUS_GAIN);
                it3 = it3.setAudioAttributes(new AudioAttributes.Builder().setUsage(AudioAttributes.USAGE_MEDIA).setContentType(AudioAttributes.CONTENT_TYPE_MUSIC).build());
                it3 = it3.setWillPauseWhenDucked(false);
                it3 = it3.setOnAudioFocusChangeListener(this.focusChangeListener);
                audioFocusRequest = it3.build();
                this.audioFocusRequest = audioFocusRequest;
            }
            AudioManager audioManager = this.audioManager;
            if (audioManager == null) {
                Intrinsics.throwUninitializedPropertyAccessException("audioManager");
                throw null;
            }
            granted = audioManager.requestAudioFocus(audioFocusRequest) == AudioManager.AUDIOFOCUS_REQUEST_GRANTED;
            this.hasAudioFocus = granted;
        }
        if (granted) {
            AudioPlayer audioPlayer = this.player;
            if (audioPlayer == null) {
                Intrinsics.throwUninitializedPropertyAccessException("player");
                throw null;
            }
            // The player is unpaused before released is checked, so the paused flag is cleared
            // even when no play command follows.
            audioPlayer.setPaused(false);
            AudioPlayer audioPlayer2 = this.player;
            if (audioPlayer2 == null) {
                Intrinsics.throwUninitializedPropertyAccessException("player");
                throw null;
            }
            if (audioPlayer2.released.get()) {
                return;
            }
            // Continue from the last frame when resuming the same sound
            int startFrame = 0;
            if (isResume && audioPlayer2.currentSoundId == decoded.soundId) {
                // Two samples per frame. Example: 96,000 samples give 48,000 frames, and a saved
                // position of 50,000 wraps to frame 2,000. An empty sample array keeps the start
                // at 0.
                int totalFrames = decoded.samples.length / 2;
                if (totalFrames > 0) {
                    startFrame = audioPlayer2.framePosition % totalFrames;
                }
            }
            audioPlayer2.post(new PlayCommand(decoded, volume, startFrame));
            return;
        }
        // Focus refused: the state that was just set to playing becomes paused.
        pausePlayback();
    }

    public final void startPositionUpdates() {
        Job obj = this.updateJob;
        // Only one update loop runs at a time; a finished or cancelled job is replaced.
        if (obj != null && obj.isActive()) {
            return;
        }
        CoroutineDispatcher dispatcher = Dispatchers.getDefault();
        PlaybackWatchdogLoop coroutine = new PlaybackWatchdogLoop(this, null);
        // Runs on the Default dispatcher rather than the scope's main one, but still as a child of
        // the service scope.
        this.updateJob = BuildersKt.launch(this.coroutineScope, dispatcher, CoroutineStart.DEFAULT, coroutine);
    }

    public final void startSleepTimer(int seconds) {
        PositionState positionState = this.positionState;
        PlayerState playerState = (PlayerState) this.stateStore.get();
        // Set under the position state's own lock, like the reset; a timer set while not playing
        // waits paused until playback starts or resumes.
        synchronized (positionState) {
            long now = positionState.clock();
            positionState.startTime = now;
            positionState.pauseTime = playerState.playing ? null : now;
            // Multiplying by a long avoids int overflow; 1,800 seconds becomes 1,800,000 ms.
            positionState.duration = seconds * 1000L;
        }
        // Keeps group, mode and flags; publishes the new timer from its start
        PlayerState playerState2 = PlayerState.copy(playerState, null, null, false, false, positionState.elapsedSeconds(), positionState.timerSeconds(), 15);
        this.stateStore.set(playerState2);
        // Updates run only while playing. Otherwise startPlayback or resumePlayback starts them
        // when the timer resumes.
        if (playerState.playing) {
            startPositionUpdates();
        }
        updateMediaSession(playerState2);
    }

    public final void showNotification(PlayerState state) {
        Notification notification = buildNotification(state);
        // Already in the foreground: only the content changes, and any notify failure is ignored.
        if (this.foregroundStarted) {
            try {
                NotificationManager notificationManager = this.notificationManager;
                if (notificationManager == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("notificationManager");
                    throw null;
                }
                notificationManager.notify(1001, notification);
                return;
            } catch (Throwable th) {
                return;
            }
        }
        // The service starts itself so it outlives unbinding clients, then promotes itself with
        // the media playback type. Id 1001 is shared with every notify and cancel in this class.
        ContextCompat.startForegroundService(this, new Intent(this, NoisePlaybackService.class));
        int id = 1001;
        // API 34 and up goes through the Api34Impl helper and older versions through Api29Impl;
        // both pass the same type.
        if (Build.VERSION.SDK_INT >= 34) {
            ServiceCompat.Api34Impl.startForeground(this, id, notification, ServiceInfo.FOREGROUND_SERVICE_TYPE_MEDIA_PLAYBACK);
        } else {
            ServiceCompat.Api29Impl.startForeground(this, id, notification, ServiceInfo.FOREGROUND_SERVICE_TYPE_MEDIA_PLAYBACK);
        }
        this.foregroundStarted = true;
    }

    public final void dismissNotification(boolean remove) {
        if (this.foregroundStarted) {
            // REMOVE takes the notification down; DETACH leaves it posted but no longer tied to
            // the foreground service.
            ServiceCompat.stopForeground(this, remove ? STOP_FOREGROUND_REMOVE : STOP_FOREGROUND_DETACH);
            this.foregroundStarted = false;
            return;
        }
        // Outside the foreground state, a detach has nothing to do, and a remove cancels any
        // posted notification.
        if (remove) {
            NotificationManager notificationManager = this.notificationManager;
            if (notificationManager == null) {
                Intrinsics.throwUninitializedPropertyAccessException("notificationManager");
                throw null;
            }
            notificationManager.cancel(1001);
        }
    }

    public final void acquireResources() {
        if (!this.receiverRegistered) {
            // The system sends this broadcast when audio output is about to switch away from
            // headphones. The receiver is registered once, guarded by receiverRegistered, and is
            // not exported to other apps.
            IntentFilter intentFilter = new IntentFilter("android.media.AUDIO_BECOMING_NOISY");
            if (Build.VERSION.SDK_INT >= 33) {
                ReceiverCompat.registerReceiver(this, this.becomingNoisyReceiver, intentFilter, null, null, RECEIVER_NOT_EXPORTED);
            } else {
                ContextCompat.registerReceiver(this, this.becomingNoisyReceiver, intentFilter, null, null, RECEIVER_NOT_EXPORTED);
            }
            this.receiverRegistered = true;
        }
        PowerManager.WakeLock wakeLock = this.wakeLock;
        if (wakeLock != null && !wakeLock.isHeld()) {
            // Timeout of 14,400,000 ms, that is 4 hours, after which the system frees the lock
            // even if releaseResources never runs.
            wakeLock.acquire(14400000L);
        }
    }

    public final void releaseResources() {
        if (this.receiverRegistered) {
            try {
                // Unregistering can throw if the receiver is already gone; the flag is reset
                // either way.
                unregisterReceiver(this.becomingNoisyReceiver);
            } catch (Throwable th) {
            }
            this.receiverRegistered = false;
        }
        PowerManager.WakeLock wakeLock = this.wakeLock;
        if (wakeLock != null && wakeLock.isHeld()) {
            wakeLock.release();
        }
    }

    public final void abandonAudioFocus() {
        AudioFocusRequest audioFocusRequest = this.audioFocusRequest;
        // Focus is abandoned only if a request was ever built; hasAudioFocus is cleared in both
        // cases.
        if (audioFocusRequest != null) {
            AudioManager audioManager = this.audioManager;
            if (audioManager == null) {
                Intrinsics.throwUninitializedPropertyAccessException("audioManager");
                throw null;
            }
            audioManager.abandonAudioFocusRequest(audioFocusRequest);
        }
        this.hasAudioFocus = false;
    }

    public final Bitmap getArtwork(SoundProfile soundGroup) {
        EnumMap<SoundProfile, Bitmap> map = this.bitmapCache;
        Bitmap it = map.get(soundGroup);
        // A cached bitmap is reused unless onDestroy has recycled it.
        if (it != null && !it.isRecycled()) {
            return it;
        }
        // 256 by 256 artwork: a diagonal gradient over the whole square, then a soft radial sphere
        // drawn on top.
        Bitmap artworkBitmap = Bitmap.createBitmap(256, 256, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(artworkBitmap);
        int i = -16381682;
        // Blend weights 0.42 and 0.55 mix the fixed base color with the profile's accent and light
        // accent colors.
        int bgTopColor = ColorMath.blend(0.42f, i, Color.parseColor(soundGroup.accentColor));
        int bgBottomColor = ColorMath.blend(0.55f, i, Color.parseColor(soundGroup.accentLight));
        Paint bgPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        Shader.TileMode tileMode = Shader.TileMode.CLAMP;
        int[] colors = {bgTopColor, -16381682};
        float[] positions = {0.0f, 1.0f};
        bgPaint.setShader(new LinearGradient((float) 0, (float) 0, (float) 256, (float) 256, colors, positions, tileMode));
        canvas.drawRect((float) 0, (float) 0, (float) 256, (float) 256, bgPaint);
        Paint spherePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        // The sphere is centered at x 128, y 117.76 with radius 122.88. Its gradient fades from
        // alpha 165 at the center, through alpha 90 at 52%, to fully transparent at the edge.
        float sphereCenterY = 256.0f * 0.46f;
        float radius = 256.0f * 0.48f;
        int innerColor = ColorMath.withAlpha(bgBottomColor, 165);
        int middleColor = ColorMath.withAlpha(bgTopColor, 90);
        int[] radialColors = {innerColor, middleColor, 0};
        float[] radialPositions = {0.0f, 0.52f, 1.0f};
        spherePaint.setShader(new RadialGradient(128.0f, sphereCenterY, radius, radialColors, radialPositions, tileMode));
        canvas.drawCircle(128.0f, sphereCenterY, radius, spherePaint);
        map.put(soundGroup, artworkBitmap);
        return artworkBitmap;
    }

    public final void updateMediaSession(PlayerState state) {
        int playbackState;
        SoundProfile soundGroup = state.soundGroup;
        boolean playing = state.playing;
        // Example: a profile titled Brown with a mode labelled Sleep gives "Brown Noise - Sleep".
        String title = soundGroup.title + " Noise - " + state.playbackMode.label;
        float playbackSpeed = 0.0f;
        MediaMetadata.Builder metadataBuilder = new MediaMetadata.Builder().putString("android.media.metadata.TITLE", title).putString("android.media.metadata.ARTIST", getString(R.string.app_name)).putBitmap("android.media.metadata.ALBUM_ART", getArtwork(state.soundGroup));
        PlaybackState.Builder stateBuilder = new PlaybackState.Builder().setActions(519L);
        Integer timerSeconds = state.timerSeconds;
        long position;
        // With a positive timer, the session shows the timer length as the duration and the time
        // left as the position.
        if (timerSeconds != null && timerSeconds > 0) {
            long timerDurationMs = timerSeconds.intValue() * 1000L;
            metadataBuilder = metadataBuilder.putLong("android.media.metadata.DURATION", timerDurationMs);
            long currentRealPositionMs = 0;
            // Live milliseconds from positionState are used first. Without them the stored elapsed
            // seconds are used, and with neither the elapsed time is 0.
            Long rawPositionMs = this.positionState.elapsedMillis();
            if (rawPositionMs != null) {
                currentRealPositionMs = rawPositionMs.longValue();
            } else {
                Integer elapsedSec = state.elapsedSeconds;
                if (elapsedSec != null) {
                    currentRealPositionMs = (long) elapsedSec.intValue() * 1000;
                }
            }
            // Example: a 1,800 s timer gives 1,800,000 ms, and 600,000 ms elapsed leaves 1,200,000
            // ms.
            long remainingRealPositionMs = timerDurationMs - currentRealPositionMs;
            if ((long) 0 > timerDurationMs) {
                throw new IllegalArgumentException("Cannot coerce value to an empty range: maximum " + timerDurationMs + " is less than minimum 0.");
            }
            // Report the remaining timer time, kept within [0, duration]
            long remainingCoerced = remainingRealPositionMs;
            if (remainingRealPositionMs < 0) {
                remainingCoerced = 0;
            } else if (remainingRealPositionMs > timerDurationMs) {
                remainingCoerced = timerDurationMs;
            }
            position = remainingCoerced;
            // While playing the time left runs down, so controllers move the position backwards.
            if (playing) {
                playbackSpeed = -1.0f;
            }
        } else {
            // No timer: -1 marks the position as unknown, and the speed stays 0.
            position = -1L;
        }
        MediaSession mediaSession = this.mediaSession;
        if (mediaSession == null) {
            Intrinsics.throwUninitializedPropertyAccessException("mediaSession");
            throw null;
        }
        mediaSession.setMetadata(metadataBuilder.build());
        // Playing takes precedence over paused; with neither flag set, the state is STOPPED.
        if (playing) {
            playbackState = PlaybackState.STATE_PLAYING;
        } else {
            playbackState = state.paused ? PlaybackState.STATE_PAUSED : PlaybackState.STATE_STOPPED;
        }
        MediaSession mediaSession2 = this.mediaSession;
        if (mediaSession2 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("mediaSession");
            throw null;
        }
        mediaSession2.setPlaybackState(stateBuilder.setState(playbackState, position, playbackSpeed).build());
    }

    public final Notification buildNotification(PlayerState state) {
        Intent contentIntent = new Intent(this, MainActivity.class);
        int intentFlags = 603979776;
        contentIntent.setFlags(intentFlags);
        int flags = 201326592;
        // Tapping the notification opens MainActivity.
        PendingIntent contentPending = PendingIntent.getActivity(this, 0, contentIntent, flags);
        Intent playPauseIntent = new Intent(this, NoisePlaybackService.class);
        playPauseIntent.setAction("com.talvitro.noisespace.action.TOGGLE_PLAY_PAUSE");
        // Request codes 0, 1 and 2 keep the three PendingIntents apart. The toggle and stop
        // intents come back to onStartCommand as actions.
        PendingIntent playPausePending = PendingIntent.getService(this, 1, playPauseIntent, flags);
        Intent stopIntent = new Intent(this, NoisePlaybackService.class);
        stopIntent.setAction("com.talvitro.noisespace.action.STOP");
        PendingIntent stopPending = PendingIntent.getService(this, 2, stopIntent, flags);
        boolean playing = state.playing;
        SoundProfile soundGroup = state.soundGroup;
        String toggleTitle;
        int toggleIcon;
        // The one action shows pause while playing and play otherwise.
        if (playing) {
            toggleTitle = getString(R.string.notification_action_pause);
            toggleIcon = android.R.drawable.ic_media_pause;
        } else {
            toggleTitle = getString(R.string.notification_action_play);
            toggleIcon = android.R.drawable.ic_media_play;
        }
        Notification.Action toggleAction = new Notification.Action.Builder(Icon.createWithResource(this, toggleIcon), toggleTitle, playPausePending).build();
        Bitmap artwork = getArtwork(soundGroup);
        // Blends the profile accent into a fixed dark base at weight 0.36 for the colorized
        // notification.
        int ringColor = ColorMath.blend(0.36f, -16118252, Color.parseColor(soundGroup.accentColor));
        String contentTitle = soundGroup.title + " Noise";
        String contentText = state.playbackMode.label;
        // setOngoing follows the playing flag, and dismissing the notification sends the STOP
        // action through the delete intent.
        Notification.Builder builder = new Notification.Builder(this, "noisespace_playback").setSmallIcon(R.drawable.ic_notification_sphere).setLargeIcon(artwork).setColor(ringColor).setColorized(true).setContentTitle(contentTitle).setContentText(contentText).setContentIntent(contentPending).setDeleteIntent(stopPending).setVisibility(Notification.VISIBILITY_PUBLIC).setOnlyAlertOnce(true).setOngoing(playing).addAction(toggleAction);
        Notification.MediaStyle mediaStyle = new Notification.MediaStyle();
        MediaSession session = this.mediaSession;
        if (session == null) {
            Intrinsics.throwUninitializedPropertyAccessException("mediaSession");
            throw null;
        }
        // The session token lets the system media controls drive this session. Compact-view index
        // 0 is the toggle, the only action added.
        mediaStyle = mediaStyle.setMediaSession(session.getSessionToken());
        Notification.MediaStyle mediaStyle2 = mediaStyle.setShowActionsInCompactView(0);
        builder = builder.setStyle(mediaStyle2);
        Notification notification = builder.build();
        return notification;
    }

    public final void resetPlayback() {
        PositionState positionState = this.positionState;
        // Cleared under positionState's monitor, the same lock that startSleepTimer writes under.
        synchronized (positionState) {
            positionState.startTime = null;
            positionState.pauseTime = null;
            positionState.duration = null;
        }
        // The update loop is cancelled because there is no timer left to report.
        Job it = this.updateJob;
        if (it != null) {
            it.cancel((CancellationException) null);
        }
        this.updateJob = null;
        // Keeps group, mode and flags; clears the timer values
        PlayerState playerState = PlayerState.copy((PlayerState) this.stateStore.get(), null, null, false, false, null, null, 15);
        this.stateStore.set(playerState);
        updateMediaSession(playerState);
    }
}
