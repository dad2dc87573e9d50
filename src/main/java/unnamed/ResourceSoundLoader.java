/*
 * Decodes raw audio resources into 48 kHz 16-bit PCM backed by a disk cache and an in-memory
 * cache, and also builds tint lists and rating-bar drawables from tables of drawable ids. The
 * service constructor sets up an IO-dispatched supervisor scope, a lock, a PcmCache under the
 * no-backup files directory, a SoundCache and a map of in-flight loads. The no-argument
 * constructor instead stores arrays of drawable ids in the same fields, and getTintList reads
 * those through containsId. loadSound serves cached data or shares one Deferred per resource id.
 * decodeResource reads a validated .pcm cache file or decodes with MediaExtractor and MediaCodec,
 * runs the AudioResampler steps and stores the result.
 */
package unnamed;

import android.content.Context;
import android.content.res.AssetFileDescriptor;
import android.content.res.ColorStateList;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.PorterDuff;
import android.graphics.Shader;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.LayerDrawable;
import android.media.AudioFormat;
import android.media.MediaCodec;
import android.media.MediaExtractor;
import android.media.MediaFormat;
import android.os.ParcelFileDescriptor;

import com.talvitro.noisespace.R;
import com.talvitro.noisespace.audio.NoisePlaybackService;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileDescriptor;
import java.io.FileInputStream;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Objects;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.CoroutineContext;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlin.math.MathKt;
import kotlin.ranges.IntRange;
import kotlin.ranges.RangesKt;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.CoroutineScopeKt;
import kotlinx.coroutines.CoroutineStart;
import kotlinx.coroutines.Deferred;
import kotlinx.coroutines.Dispatchers;
import kotlinx.coroutines.JobKt;
import kotlinx.coroutines.SupervisorKt;

public final class ResourceSoundLoader {
    /**
     * Holds the application context with the service constructor, or an int array of drawable ids
     * with the no-argument constructor.
     */
    public final Object context;

    /**
     * Holds the coroutine scope for loads, or an id table that getTintList maps to
     * colorControlNormal.
     */
    public final Object scope;

    /**
     * Holds the monitor guarding memoryCache and pendingLoads, or an id table with the no-argument
     * constructor.
     */
    public final Object lock;

    /**
     * Holds the PcmCache whose directory stores .pcm files, or an id table with the no-argument
     * constructor.
     */
    public final Object cacheDirectory;

    /**
     * Holds the SoundCache keyed by resource id, or an id table that getTintList maps to
     * abc_tint_default.
     */
    public final Object memoryCache;

    /**
     * Holds the resource id to Deferred map of running loads, or an id table that getTintList maps
     * to abc_tint_btn_checkable.
     */
    public final Object pendingLoads;

    public ResourceSoundLoader() {
        context = new int[] {
                R.drawable.abc_textfield_search_default_mtrl_alpha,
                R.drawable.abc_textfield_default_mtrl_alpha,
                R.drawable.abc_ab_share_pack_mtrl_alpha
        };
        scope = new int[] {
                R.drawable.abc_ic_commit_search_api_mtrl_alpha,
                R.drawable.abc_seekbar_tick_mark_material,
                R.drawable.abc_ic_menu_share_mtrl_alpha,
                R.drawable.abc_ic_menu_copy_mtrl_am_alpha,
                R.drawable.abc_ic_menu_cut_mtrl_alpha,
                R.drawable.abc_ic_menu_selectall_mtrl_alpha,
                R.drawable.abc_ic_menu_paste_mtrl_am_alpha
        };
        lock = new int[] {
                R.drawable.abc_textfield_activated_mtrl_alpha,
                R.drawable.abc_textfield_search_activated_mtrl_alpha,
                R.drawable.abc_cab_background_top_mtrl_alpha,
                R.drawable.abc_text_cursor_material,
                R.drawable.abc_text_select_handle_left_mtrl,
                R.drawable.abc_text_select_handle_middle_mtrl,
                R.drawable.abc_text_select_handle_right_mtrl
        };
        cacheDirectory = new int[] {
                R.drawable.abc_popup_background_mtrl_mult,
                R.drawable.abc_cab_background_internal_bg,
                R.drawable.abc_menu_hardkey_panel_mtrl_mult
        };
        memoryCache = new int[] {
                R.drawable.abc_tab_indicator_material,
                R.drawable.abc_textfield_search_material
        };
        pendingLoads = new int[] {
                R.drawable.abc_btn_check_material,
                R.drawable.abc_btn_radio_material,
                R.drawable.abc_btn_check_material_anim,
                R.drawable.abc_btn_radio_material_anim
        };
    }

    public ResourceSoundLoader(NoisePlaybackService ctx) {
        context = ctx.getApplicationContext();
        // SupervisorJob keeps one failed load from cancelling the other loads in the scope;
        // Dispatchers.IO runs the blocking file and codec work.
        scope = CoroutineScopeKt.CoroutineScope(SupervisorKt.SupervisorJob(null).plus(Dispatchers.getIO()));
        Object o = new Object();
        lock = o;
        // requireNonNull throws NullPointerException if the platform returns no no-backup
        // directory.
        var cacheDir = new PcmCache(Objects.requireNonNull(((Context)context).getNoBackupFilesDir()));
        cacheDirectory = cacheDir;
        // Memory cache size scales with the heap limit in MiB
        long bmx = Runtime.getRuntime().maxMemory() / 1048576L;
        // For example, a 256 MiB heap gives 20 entries, 160 MiB gives 12 and 96 MiB gives 6.
        int size = bmx >= 192L ? 20 : bmx >= 128L ? 12 : 6;
        memoryCache = new SoundCache(size);
        HashMap<Integer, Deferred<PcmData>> hashMap = new HashMap<>();
        pendingLoads = hashMap;
    }

    /**
     * Linear scan of the array; an empty array returns false.
     */
    public static boolean containsId(int[] ids, int resId) {
        for (int id : ids) if (id == resId) return true;
        return false;
    }

    /**
     * Ids are tested in the order written and the first match wins; unlisted ids return null. The
     * containsId checks cast fields to int[], so this method relies on the id arrays from the
     * no-argument constructor.
     */
    public final ColorStateList getTintList(Context c, int id) {
        if (id == R.drawable.abc_edit_text_material) return SupportUtils.getColorStateList(c, R.color.abc_tint_edittext);
        if (id == R.drawable.abc_switch_track_mtrl_alpha) return SupportUtils.getColorStateList(c, R.color.abc_tint_switch_track);
        if (id == R.drawable.abc_switch_thumb_material) {
            int[][] states = new int[3][];
            int[] colors = new int[3];
            ColorStateList srcList = ThemeColors.getThemeAttrColorStateList(c, R.attr.colorSwitchThumbNormal);
            // A stateful source list supplies its own disabled and default colors; otherwise the
            // disabled color comes from getDisabledThemeAttrColor and the default from the plain
            // theme attribute.
            if (srcList != null && srcList.isStateful()) {
                states[0] = ThemeColors.DISABLED_STATE_SET; colors[0] = srcList.getColorForState(states[0], 0);
                states[1] = ThemeColors.CHECKED_STATE_SET; colors[1] = ThemeColors.getThemeAttrColor(c, R.attr.colorControlActivated);
                states[2] = ThemeColors.EMPTY_STATE_SET; colors[2] = srcList.getDefaultColor();
            } else {
                states[0] = ThemeColors.DISABLED_STATE_SET; colors[0] = ThemeColors.getDisabledThemeAttrColor(c, R.attr.colorSwitchThumbNormal);
                states[1] = ThemeColors.CHECKED_STATE_SET; colors[1] = ThemeColors.getThemeAttrColor(c, R.attr.colorControlActivated);
                states[2] = ThemeColors.EMPTY_STATE_SET; colors[2] = ThemeColors.getThemeAttrColor(c, R.attr.colorSwitchThumbNormal);
            }
            // EMPTY_STATE_SET sits last so it matches only when neither the disabled nor the
            // checked entry did.
            return new ColorStateList(states, colors);
        }
        if (id == R.drawable.abc_btn_default_mtrl_shape) return createButtonTint(c, ThemeColors.getThemeAttrColor(c, R.attr.colorButtonNormal));
        if (id == R.drawable.abc_btn_borderless_material) return createButtonTint(c, 0);
        if (id == R.drawable.abc_btn_colored_material) return createButtonTint(c, ThemeColors.getThemeAttrColor(c, R.attr.colorAccent));
        if (id == R.drawable.abc_spinner_mtrl_am_alpha || id == R.drawable.abc_spinner_textfield_background_material) return SupportUtils.getColorStateList(c, R.color.abc_tint_spinner);
        if (containsId((int[]) scope, id)) return ThemeColors.getThemeAttrColorStateList(c, R.attr.colorControlNormal);
        if (containsId((int[]) memoryCache, id)) return SupportUtils.getColorStateList(c, R.color.abc_tint_default);
        if (containsId((int[]) pendingLoads, id)) return SupportUtils.getColorStateList(c, R.color.abc_tint_btn_checkable);
        if (id == R.drawable.abc_seekbar_thumb_material) return SupportUtils.getColorStateList(c, R.color.abc_tint_seek_thumb);
        return null;
    }

    /**
     * ColorStateList takes the first state set that matches, so disabled is checked before pressed
     * and focused, and the empty set last acts as the fallback. With baseColor 0, as for the
     * borderless button, pressed and focused become the highlight composited over a transparent
     * base.
     */
    public static ColorStateList createButtonTint(Context c, int baseColor) {
        int highlight = ThemeColors.getThemeAttrColor(c, R.attr.colorControlHighlight);
        // States: disabled, pressed, focused, default
        int[][] st = new int[4][];
        int[] cols = new int[4];
        cols[0] = ThemeColors.getDisabledThemeAttrColor(c, R.attr.colorButtonNormal);
        st[0] = ThemeColors.DISABLED_STATE_SET;
        st[1] = ThemeColors.PRESSED_STATE_SET; cols[1] = ColorMath.compositeColors(highlight, baseColor);
        st[2] = ThemeColors.FOCUSED_STATE_SET; cols[2] = ColorMath.compositeColors(highlight, baseColor);
        st[3] = ThemeColors.EMPTY_STATE_SET; cols[3] = baseColor;
        return new ColorStateList(st, cols);
    }

    public static void applyTint(Drawable d, int color, PorterDuff.Mode tintMode) {
        // mutate gives the drawable its own state, so the color filter does not spread to other
        // drawables sharing the same constant state; a null mode falls back to DEFAULT_TINT_MODE.
        d.mutate().setColorFilter(TintFilters.getPorterDuffColorFilter(color, tintMode == null ? TintFilters.DEFAULT_TINT_MODE : tintMode));
    }

    /**
     * Builds a three-layer drawable from the full and half star images, each sized to the
     * dimension read from sizeRes.
     */
    public static LayerDrawable createRatingDrawable(DrawableProvider dp, Context c, int sizeRes) {
        Resources r = c.getResources();
        int size = r.getDimensionPixelSize(sizeRes);
        Drawable full = dp.getDrawable(c, R.drawable.abc_star_black_48dp);
        Drawable half = dp.getDrawable(c, R.drawable.abc_star_half_black_48dp);
        BitmapDrawable bg;
        BitmapDrawable progress2;
        // Reuse the source bitmap when it already has the requested size, otherwise render it
        if (full instanceof BitmapDrawable && full.getIntrinsicWidth() == size && full.getIntrinsicHeight() == size) {
            bg = (BitmapDrawable) full;
            // A separate BitmapDrawable over the same bitmap lets the progress layer get a
            // repeating tile mode without changing the background layer.
            progress2 = new BitmapDrawable(bg.getBitmap());
        } else {
            // Drawables that are not bitmaps, or have another size, are drawn into a size by size
            // ARGB_8888 bitmap.
            Bitmap b = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888);
            Canvas cv = new Canvas(b);
            full.setBounds(0, 0, size, size);
            full.draw(cv);
            bg = new BitmapDrawable(b);
            progress2 = new BitmapDrawable(b);
        }
        // REPEAT on the X axis tiles the star horizontally across the progress layer's bounds.
        progress2.setTileModeX(Shader.TileMode.REPEAT);
        BitmapDrawable secondary;
        if (half instanceof BitmapDrawable && half.getIntrinsicWidth() == size && half.getIntrinsicHeight() == size) {
            secondary = (BitmapDrawable) half;
        } else {
            Bitmap b = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888);
            Canvas cv = new Canvas(b);
            half.setBounds(0, 0, size, size);
            half.draw(cv);
            secondary = new BitmapDrawable(b);
        }
        // Layer order and the android ids let a progress or rating view find the background,
        // secondaryProgress and progress layers.
        LayerDrawable ld = new LayerDrawable(new Drawable[]{bg, secondary, progress2});
        ld.setId(0, android.R.id.background);
        ld.setId(1, android.R.id.secondaryProgress);
        ld.setId(2, android.R.id.progress);
        return ld;
    }

    public final PcmData getCachedSound(int resId) {
        // Returns null when the id is not in the memory cache.
        synchronized (lock) { return (PcmData) ((SoundCache) memoryCache).get(resId); }
    }

    /**
     * The cache is checked without the lock first, then checked again under it. pendingLoads makes
     * callers asking for the same resId share one Deferred, so only one decode runs per id.
     * The return value is either the PcmData or the result of pd.await(cont).
     */
    public final Object loadSound(int resId, Continuation<? super PcmData> cont) {
        // Lock-free first check through getCachedSound; a hit returns without touching
        // pendingLoads.
        PcmData d = getCachedSound(resId);
        if (d != null) return d;
        Deferred<PcmData> pd;
        synchronized (lock) {
            PcmData cached = (PcmData) ((SoundCache) memoryCache).get(resId);
            if (cached != null) return cached;
            // A second caller for the same id finds the first caller's Deferred here and waits on
            // it instead of starting another decode.
            Deferred<PcmData> existing = (Deferred<PcmData>) ((HashMap) pendingLoads).get(resId);
            if (existing == null) {
                CacheDecodeTask cacheTaskTmp = new CacheDecodeTask(this, resId, null);
                // async adds Dispatchers.Default only when the context has no interceptor of its
                // own, so the IO dispatcher from the scope stays in effect.

                Deferred<PcmData> dfg = BuildersKt.async((CoroutineScope) scope, EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, cacheTaskTmp);
                ((HashMap) pendingLoads).put(resId, dfg);
                pd = dfg;
            } else pd = existing;
        }
        // An already finished load returns its value, or rethrows its cause, without suspending.
        // Otherwise the caller suspends until the load completes; cancelling the caller leaves
        // the shared load running.
        return pd.await(cont);
    }

    /**
     * The entry name of resId becomes the cache file name, and the passed context is checked
     * between steps so a cancelled job stops work.
     */
    public final PcmData decodeResource(int resId, CoroutineContext context) {
        PcmData result = null;
        Resources resources = ((Context)this.context).getResources();
        String resourceName = resources.getResourceEntryName(resId);
        PcmCache pcmCache = (PcmCache)this.cacheDirectory;
        // For example, a resource named rain is cached as rain.pcm in the PcmCache directory.
        File file = new File(pcmCache.directory, resourceName.concat(".pcm"));
        if (file.isFile()) {
            // Cache file: 16-byte little-endian header (magic, version, sample rate, sample count)
            // followed by the 16-bit samples; anything unexpected removes the file
            try {
                long length = file.length();
                // Files shorter than the 16-byte header or larger than 16777216 bytes are removed
                // rather than read.
                if (length < 16L || length > 16777216L) {
                    file.delete();
                } else {
                    try (FileInputStream stream = new FileInputStream(file)) {
                        byte[] header = new byte[16];
                        int headerRead = 0;
                        boolean headerComplete;
                        // read can return fewer bytes than asked, so the loop repeats until 16
                        // bytes arrive or the stream ends.
                        while (true) {
                            if (headerRead >= 16) {
                                headerComplete = true;
                                break;
                            }
                            int read = stream.read(header, headerRead, 16 - headerRead);
                            if (read <= 0) {
                                headerComplete = false;
                                break;
                            }
                            headerRead += read;
                        }
                        if (!headerComplete) {
                            file.delete();
                        } else {
                            ByteBuffer headerBuffer = ByteBuffer.wrap(header).order(ByteOrder.LITTLE_ENDIAN);
                            int magic = headerBuffer.getInt();
                            int version = headerBuffer.getInt();
                            int cachedRate = headerBuffer.getInt();
                            int sampleCount = headerBuffer.getInt();
                            // The length must equal the header plus two bytes per sample: 96000
                            // samples need exactly 192016 bytes. Odd sample counts, other rates or
                            // versions, and mismatched lengths delete the file.
                            if (magic == 1314082883 && version == 1 && cachedRate == 48000 && sampleCount > 0
                                    && (sampleCount % 2 == 0 && length == ((long) sampleCount << 1) + 16L)) {
                                int byteCount = sampleCount << 1;
                                byte[] body = new byte[byteCount];
                                int bodyRead = 0;
                                boolean bodyComplete;
                                while (true) {
                                    if (bodyRead >= byteCount) {
                                        bodyComplete = true;
                                        break;
                                    }
                                    int read = stream.read(body, bodyRead, byteCount - bodyRead);
                                    if (read <= 0) {
                                        bodyComplete = false;
                                        break;
                                    }
                                    bodyRead += read;
                                }
                                if (!bodyComplete) {
                                    file.delete();
                                } else {
                                    short[] samples = new short[sampleCount];
                                    // The little-endian body bytes are converted into the 16-bit
                                    // sample array in one bulk get.
                                    ByteBuffer.wrap(body).order(ByteOrder.LITTLE_ENDIAN).asShortBuffer().get(samples);
                                    result = new PcmData(resId, cachedRate, samples);
                                }
                            } else {
                                file.delete();
                            }
                        }
                    }
                }
            } catch (Throwable readError) {
                result = null;
                try {
                    file.delete();
                } catch (Throwable ignored) { }
            }
        }
        if (result != null) return result;

        // Throws CancellationException if the job was cancelled while the cache file was being
        // checked.
        JobKt.ensureActive(context);
        AssetFileDescriptor fd = resources.openRawResourceFd(resId);
        MediaExtractor ex = null;
        MediaCodec codec = null;
        boolean started = false;
        try {
            FileDescriptor fdObj = fd.getFileDescriptor();
            long startOff = fd.getStartOffset();
            long declaredLength = fd.getLength();
            // Gapless data is read from the same descriptor region before the extractor is
            // created; null means none was found.
            GaplessInfo gaplessInfo = readDescriptorData(fdObj, startOff, declaredLength);
            ex = new MediaExtractor();
            ex.setDataSource(fd.getFileDescriptor(), fd.getStartOffset(), fd.getLength());
            int trackCount = ex.getTrackCount();
            int audioTrackIndex = -1;
            // The first track whose MIME type starts with audio/ is used; later audio tracks are
            // ignored.
            for (int t = 0; t < trackCount; t++) {
                MediaFormat format = ex.getTrackFormat(t);
                String mime = format.getString("mime");
                if (mime != null && mime.startsWith("audio/")) {
                    audioTrackIndex = t;
                    break;
                }
            }
            if (audioTrackIndex < 0) {
                String message = "No audio track found in raw resource " + resId;
                throw new IllegalArgumentException(message);
            }
            ex.selectTrack(audioTrackIndex);
            MediaFormat trackFormat = ex.getTrackFormat(audioTrackIndex);
            String mime = trackFormat.getString("mime");
            if (mime == null) {
                String message2 = "Missing MIME type in raw resource " + resId;
                throw new IllegalStateException(message2);
            }
            // Missing keys default to zero delay and padding, 48000 Hz and two channels; the
            // output format can still replace rate and channel count.
            int encoderDelayRaw = trackFormat.containsKey("encoder-delay") ? trackFormat.getInteger("encoder-delay") : 0;
            int encoderPadding = trackFormat.containsKey("encoder-padding") ? trackFormat.getInteger("encoder-padding") : 0;
            int sampleRate = trackFormat.containsKey("sample-rate") ? trackFormat.getInteger("sample-rate") : 48000;
            int channelCount = trackFormat.containsKey("channel-count") ? trackFormat.getInteger("channel-count") : 2;
            codec = MediaCodec.createDecoderByType(mime);
            codec.configure(trackFormat, null, null, 0);
            codec.start();
            started = true;
            MediaCodec.BufferInfo bufferInfo = new MediaCodec.BufferInfo();
            ArrayList<short[]> chunks = new ArrayList<>(256);
            int totalSamples = 0;
            boolean inputDone = false;
            boolean outputDone = false;
            // 2 is AudioFormat.ENCODING_PCM_16BIT, assumed until the output format reports another
            // encoding.
            int pcmEncoding = 2;
            while (!outputDone) {
                JobKt.ensureActive(context);
                boolean fedInput = false;
                if (!inputDone) {
                    int feds = 0;
                    // At most eight input buffers are filled per round with non-blocking dequeues,
                    // so output is drained regularly.
                    while (feds < 8 && !inputDone) {
                        int inputIndex = codec.dequeueInputBuffer(0L);
                        if (inputIndex < 0) break;
                        feds++;
                        fedInput = true;
                        ByteBuffer input = codec.getInputBuffer(inputIndex);
                        if (input == null) continue;
                        int sampleSize = ex.readSampleData(input, 0);
                        if (sampleSize >= 0) {
                            long pts = ex.getSampleTime();
                            // Negative sample times are clamped to zero before being passed as the
                            // presentation time.
                            if (pts < 0L) pts = 0L;
                            codec.queueInputBuffer(inputIndex, 0, sampleSize, pts, 0);
                            ex.advance();
                        } else {
                            // When the extractor has no more samples, an empty buffer flagged
                            // END_OF_STREAM is queued and no more input is fed.
                            codec.queueInputBuffer(inputIndex, 0, 0, 0L, MediaCodec.BUFFER_FLAG_END_OF_STREAM);
                            inputDone = true;
                        }
                    }
                }
                // Only wait for output when no input could be fed this round
                long timeoutUs = fedInput ? 0L : 2000L;
                int outIndex = codec.dequeueOutputBuffer(bufferInfo, timeoutUs);
                // -2 is INFO_OUTPUT_FORMAT_CHANGED and non-negative values are buffer indices; any
                // other value, such as the try-again code, ends this drain and starts a new round.
                while (outIndex >= 0 || outIndex == -2) {
                    if (outIndex == -2) {
                        MediaFormat outputFormat = codec.getOutputFormat();
                        if (outputFormat.containsKey("sample-rate")) {
                            sampleRate = outputFormat.getInteger("sample-rate");
                        }
                        if (outputFormat.containsKey("channel-count")) {
                            channelCount = outputFormat.getInteger("channel-count");
                        }
                        pcmEncoding = outputFormat.containsKey("pcm-encoding")
                                ? outputFormat.getInteger("pcm-encoding")
                                : 2;
                    } else {
                        // finally hands the buffer back to the codec even when decodeSamples
                        // throws.
                        try {
                            // Codec-config buffers and empty buffers carry no samples and are
                            // skipped.
                            if ((bufferInfo.flags & MediaCodec.BUFFER_FLAG_CODEC_CONFIG) == 0
                                    && bufferInfo.size > 0) {
                                ByteBuffer outputBuffer = codec.getOutputBuffer(outIndex);
                                if (outputBuffer != null) {
                                    outputBuffer.position(bufferInfo.offset);
                                    outputBuffer.limit(bufferInfo.offset + bufferInfo.size);
                                    short[] chunk = decodeSamples(outputBuffer, pcmEncoding);
                                    if (chunk.length != 0) {
                                        chunks.add(chunk);
                                        totalSamples += chunk.length;
                                    }
                                }
                            }
                            // The loop ends only after the END_OF_STREAM flag reaches the output
                            // side.
                            if ((bufferInfo.flags & MediaCodec.BUFFER_FLAG_END_OF_STREAM) != 0) {
                                outputDone = true;
                            }
                        } finally {
                            codec.releaseOutputBuffer(outIndex, false);
                        }
                    }
                    if (outputDone) break;
                    outIndex = codec.dequeueOutputBuffer(bufferInfo, 0L);
                }
            }
            JobKt.ensureActive(context);
            // The chunks are joined in arrival order into one interleaved array.
            short[] all = new short[totalSamples];
            int offset = 0;
            for (short[] chunk : chunks) {
                System.arraycopy(chunk, 0, all, offset, chunk.length);
                offset += chunk.length;
            }
            // A reported channel count below one is treated as mono so the frame division cannot
            // divide by zero.
            if (channelCount < 1) channelCount = 1;
            // For example, 96000 interleaved samples at two channels give 48000 frames.
            int inputFrames = totalSamples / channelCount;
            // The kept range comes from gaplessInfo together with the format's encoder delay and
            // padding values.
            IntRange decodeEncoderDelay = AudioResampler.getSampleRange(inputFrames, gaplessInfo, encoderDelayRaw, encoderPadding);
            // The steps run in order: trim the interleaved samples, downmix, resample from
            // sampleRate, then crossfade the tail into the head so the clip loops cleanly.
            short[] pcm = AudioResampler.crossfadeTail(
                    AudioResampler.resampleTo48kHz(
                            AudioResampler.toStereo(
                                    AudioResampler.trimSamples(all, channelCount, decodeEncoderDelay),
                                    channelCount),
                            sampleRate));

            PcmData pcmData = new PcmData(resId, 48000, pcm);
            // The disk copy is written before the decoder is released, so the next decode of this
            // id can read it from the cache file.
            pcmCache.storePcmData(resourceName, pcmData);
            // Each release step has its own try so one failure does not skip the rest.
            try { codec.stop(); } catch (Throwable ignored) { }
            try { codec.release(); } catch (Throwable ignored) { }
            try { ex.release(); } catch (Throwable ignored) { }
            try { fd.close(); } catch (Throwable ignored) { }
            return pcmData;
        } catch (Throwable t) {
            // stop is attempted only after start succeeded; release still runs for a codec that
            // was created but not started.
            if (started && codec != null) {
                try { codec.stop(); } catch (Throwable ignored) { }
            }
            if (codec != null) {
                try { codec.release(); } catch (Throwable ignored) { }
            }
            if (ex != null) {
                try { ex.release(); } catch (Throwable ignored) { }
            }
            try { fd.close(); } catch (Throwable ignored) { }
            // The original throwable, including a CancellationException from ensureActive, is
            // rethrown unchanged after cleanup.
            throw sneakyThrow(t);
        }
    }

    /**
     * Returns null for a length of zero or less, or above 2097152 bytes.
     */
    public static GaplessInfo readDescriptorData(FileDescriptor descriptor, long offset, long length) {
        if (length <= 0L || length > 2097152L) {
            return null;
        }
        // Any failure while reading means no gapless information
        try (ParcelFileDescriptor duplicate = ParcelFileDescriptor.dup(descriptor);
             FileInputStream stream = new FileInputStream(duplicate.getFileDescriptor())) {
            stream.getChannel().position(offset);
            // Only the first 16384 bytes, or fewer for short resources, are read for the first
            // parse attempt.
            int headSize = Math.min((int) length, 16384);
            byte[] head = new byte[headSize];
            int headRead;
            int read;
            for (headRead = 0; headRead < headSize; headRead += read) {
                read = stream.read(head, headRead, headSize - headRead);
                if (read <= 0) {
                    break;
                }
            }
            // A found head result is returned without reading the rest of the resource.
            GaplessInfo info = headRead > 0 ? AudioResampler.parseGaplessInfo(Arrays.copyOf(head, headRead)) : null;
            if (info != null) {
                return info;
            }
            // When the head already covered the whole length there is nothing left to scan.
            if (length <= headSize) {
                return null;
            }
            int restSize = (int) (length - headSize);
            ByteArrayOutputStream rest = new ByteArrayOutputStream(restSize < 0 ? 0 : restSize);
            byte[] chunk = new byte[8192];
            long remaining = length;
            long consumed = headRead;
            // For example, with length 50000 and a full 16384-byte head, remaining first drops to
            // 33616, then four 8192-byte reads leave 848, one last read takes those 848 bytes, and
            // the loop stops at zero.
            while (true) {
                remaining -= consumed;
                if (remaining <= 0L) {
                    break;
                }
                int chunkRead = stream.read(chunk, 0, (int) Math.min(8192L, remaining));
                if (chunkRead <= 0) {
                    break;
                }
                rest.write(chunk, 0, chunkRead);
                consumed = chunkRead;
            }
            // The rest is parsed separately from the head, starting at the first byte after it.
            return AudioResampler.parseGaplessInfo(rest.toByteArray());
        } catch (Throwable t) {
            return null;
        }
    }

    /**
     * slice leaves the caller's buffer position unchanged; any encoding other than float is read
     * as little-endian 16-bit samples.
     */
    public static short[] decodeSamples(ByteBuffer buf, int pcmEncoding) {
        // Float PCM is scaled to the 16-bit range and clamped
        ByteBuffer dup = buf.slice().order(ByteOrder.LITTLE_ENDIAN);
        if (pcmEncoding == AudioFormat.ENCODING_PCM_FLOAT) {
            // Trailing bytes that do not form a whole sample are dropped by the integer division.
            int sampleCount = dup.remaining() / 4;
            short[] out = new short[sampleCount];
            for (int i = 0; i < sampleCount; i++) {
                float f = dup.getFloat() * 32767f;
                // For example, 0.5 scales to 16383.5 and rounds to 16384, while 1.2 scales to
                // about 39320 and is clamped to 32767.
                out[i] = (short) RangesKt.coerceIn(MathKt.roundToInt(f), -32768, 32767);
            }
            return out;
        }
        short[] out = new short[dup.remaining() / 2];
        dup.asShortBuffer().get(out);
        return out;
    }

    // Rethrows any throwable, checked ones included, without declaring it
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
