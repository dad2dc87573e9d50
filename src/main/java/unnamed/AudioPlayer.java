/*
 * Runs all audio on one daemon thread. post hands commands through a queue, and run either blocks
 * for a command or renders one chunk at a time. handle turns play, pause and stop commands into
 * gain ramps on Voice objects. render mixes the current voice with the fading ones, writes 16-bit
 * frames and decides when a pause or a stop has finished. Track and voice state belong to the
 * player thread only; just the volatile fields and the queue are shared across threads.
 */
package unnamed;

import android.media.AudioAttributes;
import android.media.AudioFormat;
import android.media.AudioTrack;
import android.os.SystemClock;

import java.util.ArrayList;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * The service's player: one thread takes commands from a blocking queue and streams the current
 * sound, looped, into one AudioTrack (48 kHz, stereo, 16-bit PCM, streaming, media/music). A
 * start ramps in, a switch crossfades from the previous sound, a pause and a stop fade out.
 * currentSoundId is the sound last started, framePosition the frame of it played last, so that a
 * resume of the same sound continues there.
 */
public final class AudioPlayer {
    private static final int SAMPLE_RATE = 48000;
    /**
     * One chunk is 1024 frames of 4 bytes each (two 16-bit channels), which is 4096 bytes or about
     * 21 ms at 48 kHz.
     */
    private static final int CHUNK_FRAMES = 1024;
    private static final float PAUSE_FADE_SECONDS = 0.15f;

    /**
     * Once true, post drops every command except ShutdownCommand.INSTANCE.
     */
    public final AtomicBoolean released = new AtomicBoolean(false);
    public final Thread thread;
    /**
     * Volatile because other threads read these values while the player thread writes them.
     */
    public volatile int currentSoundId;
    public volatile int framePosition;
    private volatile boolean paused;
    private final LinkedBlockingQueue<PlayerCommand> commands = new LinkedBlockingQueue<>();

    // Used by the player thread only.
    private AudioTrack track;
    private int bufferFrames;
    private Voice current;
    private final ArrayList<Voice> fading = new ArrayList<>();
    private boolean pausing;
    private int writtenFrames;
    private long clockStart;
    private long clockFrames;
    private final byte[] chunk = new byte[CHUNK_FRAMES * 4];
    private final float[] mix = new float[2];

    public AudioPlayer() {
        // The thread starts at once, so run builds the AudioTrack on the player thread rather than
        // the caller's.
        this.thread = new Thread(this::run, "NoiseSpacePlayer");
        this.thread.setDaemon(true);
        this.thread.start();
    }

    /** Queues a command for the player thread; once released only the shutdown is taken. */
    public final void post(PlayerCommand command) {
        if (this.released.get() && command != ShutdownCommand.INSTANCE) {
            return;
        }
        this.commands.offer(command);
    }

    /** While paused the thread writes nothing and waits for commands; a play clears it too. */
    public final void setPaused(boolean paused) {
        this.paused = paused;
    }

    private void run() {
        int minBytes = AudioTrack.getMinBufferSize(SAMPLE_RATE, AudioFormat.CHANNEL_OUT_STEREO,
                AudioFormat.ENCODING_PCM_16BIT);
        // At least four chunks (16384 bytes), so the track holds several chunks ahead of playback
        // even when the platform minimum is smaller.
        int bufferBytes = Math.max(minBytes, CHUNK_FRAMES * 4 * 4);
        // Four bytes per stereo 16-bit frame.
        this.bufferFrames = bufferBytes / 4;
        this.track = new AudioTrack.Builder()
                .setAudioAttributes(new AudioAttributes.Builder()
                        .setUsage(AudioAttributes.USAGE_MEDIA)
                        .setContentType(AudioAttributes.CONTENT_TYPE_MUSIC)
                        .build())
                .setAudioFormat(new AudioFormat.Builder()
                        .setSampleRate(SAMPLE_RATE)
                        .setChannelMask(AudioFormat.CHANNEL_OUT_STEREO)
                        .setEncoding(AudioFormat.ENCODING_PCM_16BIT)
                        .build())
                .setTransferMode(AudioTrack.MODE_STREAM)
                .setBufferSizeInBytes(bufferBytes)
                .build();
        try {
            while (true) {
                PlayerCommand command;
                // With nothing audible or while paused, the thread blocks until a command arrives
                // instead of spinning.
                if (this.paused || (this.current == null && this.fading.isEmpty())) {
                    command = this.commands.take();
                } else {
                    // While audio is active, queued commands come first; with none queued the loop
                    // renders, waiting first only when the writes run ahead of the clock.
                    command = this.commands.poll();
                    if (command == null) {
                        long wait = paceMillis();
                        if (wait > 0) {
                            command = this.commands.poll(wait, TimeUnit.MILLISECONDS);
                            if (command == null) {
                                // The wait ended with no command, so the loop goes round and
                                // recomputes the pace before it renders.
                                continue;
                            }
                        }
                    }
                }
                if (command == ShutdownCommand.INSTANCE) {
                    break;
                }
                // Here a null command means render.
                if (command != null) {
                    handle(command);
                } else {
                    render();
                }
            }
        } catch (InterruptedException e) {
            // Ends the thread like a shutdown.
        } finally {
            // Runs after a shutdown, an interrupt or an exception, so the track is always stopped
            // and released.
            if (this.track.getPlayState() != AudioTrack.PLAYSTATE_STOPPED) {
                this.track.stop();
            }
            this.track.release();
        }
    }

    /**
     * Milliseconds to wait before the next chunk. On a device the blocking write paces the
     * loop; this keeps the writes within one buffer of the clock where a write returns at once.
     */
    private long paceMillis() {
        // due is the frame count the wall clock says has played since clockStart, plus one buffer.
        // For example, 500 ms gives 24000 frames, plus a bufferFrames of 4096 gives 28096; with
        // clockFrames at 30144 the wait is 2048 * 1000 / 48000 = 42 ms.
        long due = (SystemClock.elapsedRealtime() - this.clockStart) * SAMPLE_RATE / 1000L
                + this.bufferFrames;
        if (this.clockFrames < due) {
            return 0L;
        }
        // At least 1 ms, so that poll really waits.
        return Math.max(1L, (this.clockFrames - due) * 1000L / SAMPLE_RATE);
    }

    private void handle(PlayerCommand command) {
        if (command instanceof PlayCommand) {
            PlayCommand play = (PlayCommand) command;
            short[] samples = play.pcm.samples;
            // A sound needs at least one stereo frame (two shorts); shorter data is ignored and
            // the current state is kept.
            if (samples.length < 2) {
                return;
            }
            // A track that is not playing means it is paused or stopped.
            if (this.track.getPlayState() != AudioTrack.PLAYSTATE_PLAYING) {
                // From a pause or a stop: what the track still holds is dropped.
                this.fading.clear();
                this.current = null;
                this.track.flush();
                // writtenFrames and the clock restart with the track, so updatePosition and
                // paceMillis count from this play.
                this.writtenFrames = 0;
                this.track.play();
                this.clockStart = SystemClock.elapsedRealtime();
                this.clockFrames = 0L;
            } else if (this.current != null) {
                // A switch: the previous sound fades out while the new one ramps in.
                this.current.fadeTo(0f, play.volume);
                this.fading.add(this.current);
            }
            // startWritten records how many frames had been written when this voice began, so that
            // updatePosition can map the head position onto the sound's own frames.
            Voice voice = new Voice(samples, play.startFrame, this.writtenFrames);
            // Starting from gain 0 makes the new voice ramp in from silence rather than start at
            // full level.
            voice.gain = 0f;
            voice.fadeTo(1f, play.volume);
            this.current = voice;
            this.currentSoundId = play.pcm.soundId;
            this.pausing = false;
            // Clears the paused flag, whether it came from setPaused or from a finished pause.
            this.paused = false;
        } else if (command instanceof PauseCommand) {
            // With no current voice (already paused or stopped), a pause changes nothing.
            if (this.current != null) {
                this.current.fadeTo(0f, PAUSE_FADE_SECONDS);
                for (Voice voice : this.fading) {
                    voice.fadeTo(0f, PAUSE_FADE_SECONDS);
                }
                // render pauses the track once the current voice and every fading voice have
                // reached silence.
                this.pausing = true;
            }
        } else if (command instanceof FadeStop) {
            float seconds = ((FadeStop) command).fadeSeconds;
            // An id of 0 and a frame of 0 mark that no sound is in progress.
            this.currentSoundId = 0;
            this.framePosition = 0;
            this.pausing = false;
            if (this.current != null) {
                this.fading.add(this.current);
                this.current = null;
            }
            for (Voice voice : this.fading) {
                voice.fadeTo(0f, seconds);
            }
            if (this.fading.isEmpty()) {
                // Nothing audible (paused or already stopped): stop at once.
                stopTrack();
            }
        }
    }

    /** Mixes and writes one chunk, then settles finished fades, a pause or a stop. */
    private void render() {
        byte[] bytes = this.chunk;
        float[] out = this.mix;
        // Each frame sums every voice's contribution, starting from zero.
        for (int i = 0; i < CHUNK_FRAMES; i++) {
            out[0] = 0f;
            out[1] = 0f;
            if (this.current != null) {
                this.current.mixInto(out);
            }
            for (int v = 0; v < this.fading.size(); v++) {
                this.fading.get(v).mixInto(out);
            }
            // Clamps the mixed sum to the 16-bit range: two voices at 30000 each give 60000, which
            // is written as 32767.
            int left = Math.max(-32768, Math.min(32767, Math.round(out[0])));
            int right = Math.max(-32768, Math.min(32767, Math.round(out[1])));
            int b = i * 4;
            // Little-endian, low byte first: a left value of -2 (0xFFFE) is written as 0xFE then
            // 0xFF.
            bytes[b] = (byte) left;
            bytes[b + 1] = (byte) (left >> 8);
            bytes[b + 2] = (byte) right;
            bytes[b + 3] = (byte) (right >> 8);
        }
        // On a device the blocking write paces the loop to the playback rate.
        this.track.write(bytes, 0, bytes.length, AudioTrack.WRITE_BLOCKING);
        this.writtenFrames += CHUNK_FRAMES;
        // clockFrames feeds paceMillis; writtenFrames feeds updatePosition and resets in stopTrack
        // as well.
        this.clockFrames += CHUNK_FRAMES;
        // Drops the voices whose fade-out has reached zero.
        this.fading.removeIf(Voice::isSilent);
        if (this.current != null) {
            updatePosition();
            // The pause completes only when everything is silent. The current voice is then
            // dropped, and framePosition keeps the value from the updatePosition call just above.
            if (this.pausing && this.current.isSilent() && this.fading.isEmpty()) {
                this.track.pause();
                this.current = null;
                this.pausing = false;
                this.paused = true;
            }
        } else if (this.fading.isEmpty()) {
            stopTrack();
        }
    }

    /** The frame of the current sound that the track has played last (its head position). */
    private void updatePosition() {
        Voice voice = this.current;
        // Frames written since this voice began.
        int written = this.writtenFrames - voice.startWritten;
        // Clamped to the range 0..written, so a head position still behind the voice's start gives
        // 0. Example: startWritten 4096 and head 5000 give played 904; with startFrame 100 and
        // 48000 frames, the position is 1004.
        int played = Math.max(0, Math.min(written, this.track.getPlaybackHeadPosition() - voice.startWritten));
        // The long sum keeps startFrame + played from overflowing before the modulo.
        this.framePosition = (int) ((voice.startFrame + (long) played) % voice.frames);
    }

    private void stopTrack() {
        if (this.track.getPlayState() != AudioTrack.PLAYSTATE_STOPPED) {
            this.track.stop();
        }
        // The flush discards any samples left in the buffer after the stop.
        this.track.flush();
        this.writtenFrames = 0;
        // Cleared so that run blocks only because nothing is active, not because of a pause.
        this.paused = false;
    }

    /** One looping sound with its read position and a linear gain ramp. */
    private static final class Voice {
        final short[] samples;
        final int frames;
        final int startFrame;
        final int startWritten;
        int frame;
        float gain = 1f;
        float target = 1f;
        float step;

        Voice(short[] samples, int startFrame, int startWritten) {
            this.samples = samples;
            this.frames = samples.length / 2;
            // floorMod keeps the start inside [0, frames): -10 with 48000 frames gives 47990.
            this.startFrame = Math.floorMod(startFrame, this.frames);
            this.frame = this.startFrame;
            this.startWritten = startWritten;
        }

        /** Ramps the gain linearly to target over the given seconds (at once when shorter than a frame). */
        void fadeTo(float target, float seconds) {
            float frameCount = seconds * SAMPLE_RATE;
            this.target = target;
            // step is the gain change per frame. A ramp from 0 to 1 over 0.5 s spans 24000 frames,
            // so the step is about 0.0000417; anything shorter than one frame gets a step of 1,
            // which closes any 0..1 gap in a single frame.
            this.step = frameCount >= 1f ? Math.abs(target - this.gain) / frameCount : 1f;
        }

        /** Adds the next frame at the current gain to out and moves on, wrapping at the end. */
        void mixInto(float[] out) {
            // The gain moves one step per frame and is clamped to land exactly on the target,
            // which isSilent relies on.
            if (this.gain != this.target) {
                this.gain = this.gain < this.target
                        ? Math.min(this.target, this.gain + this.step)
                        : Math.max(this.target, this.gain - this.step);
            }
            int i = this.frame * 2;
            out[0] += this.samples[i] * this.gain;
            out[1] += this.samples[i + 1] * this.gain;
            this.frame = this.frame + 1 == this.frames ? 0 : this.frame + 1;
        }

        boolean isSilent() {
            // Both must be zero, so a voice still ramping up from gain 0 does not count as silent.
            return this.gain == 0f && this.target == 0f;
        }
    }
}
