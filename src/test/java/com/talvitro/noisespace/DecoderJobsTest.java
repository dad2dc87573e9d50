/*
 * Tests ResourceSoundLoader on the Robolectric media stack that Device registers. A per-test
 * counter counts how often the extractor opens a source, one per decode. The tests check decoding,
 * reading the file cache back, merging of concurrent loads, cleanup after a failure and service
 * preloading, through that counter, the cache file and the loader's maps. Suspending loadSound is
 * driven either by runBlocking or by a hand-built Continuation that completes a future.
 */
package com.talvitro.noisespace;

import android.app.Application;
import android.os.Looper;

import com.talvitro.noisespace.audio.NoisePlaybackService;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.util.DataSource;

import java.io.File;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.file.Files;
import java.util.HashMap;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.function.BooleanSupplier;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.CoroutineContext;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlin.coroutines.intrinsics.IntrinsicsKt;
import kotlinx.coroutines.BuildersKt;
import unnamed.PcmData;
import unnamed.ResourceSoundLoader;
import unnamed.SoundCache;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The decoder's jobs: ResourceSoundLoader as the service builds it, on the device's decoder output. */
@RunWith(RobolectricTestRunner.class)
public class DecoderJobsTest {
    // 1 s of mono at 22050 Hz: 48000 stereo frames, less the 5760-frame loop crossfade.
    private static final int SAMPLES = 2 * (48000 - 5760);

    /**
     * Counts extractor opens across a test; each test gets a fresh counter.
     */
    private final AtomicInteger decodes = new AtomicInteger();
    private Application app;
    private NoisePlaybackService service;

    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        Device.registerRawSounds(app.getResources());
        // Same keys as the device's, counting each source the extractor opens: one per decode.
        DataSource.setFileDescriptorTransform((fd, offset) -> {
            decodes.incrementAndGet();
            return "raw@" + offset;
        });
        // Without create(), onCreate does not run; the instance only serves as the loader's
        // Context.
        service = Robolectric.buildService(NoisePlaybackService.class).get();
    }

    @Test
    public void decodesToStereo48kAndReadsTheCacheFileBackOnTheNextLoad() throws Exception {
        // A fresh loader per load keeps its memory cache empty, so the second load below can only
        // be served from the file.
        PcmData pcm = load(new ResourceSoundLoader(service), R.raw.green_normal);
        assertEquals(R.raw.green_normal, pcm.soundId);
        assertEquals(48000, pcm.sampleRate);
        assertEquals(SAMPLES, pcm.samples.length);
        assertEquals(pcm.samples[1000], pcm.samples[1001]); // mono duplicated into both channels
        File file = new File(app.getNoBackupFilesDir(), "pcm_v1_s1/green_normal.pcm");
        // The header is 16 bytes and each 16-bit sample takes 2 bytes: 16 + 2·84480 = 168976
        // bytes.
        assertEquals(16 + 2 * SAMPLES, file.length());

        PcmData again = load(new ResourceSoundLoader(service), R.raw.green_normal);
        assertArrayEquals(pcm.samples, again.samples);
        // A single decode across both loads proves that the second read came from the file.
        assertEquals(1, decodes.get());
    }

    @Test
    public void twoConcurrentLoadsShareOneDecode() throws Exception {
        ResourceSoundLoader loader = new ResourceSoundLoader(service);
        CompletableFuture<Object> first = new CompletableFuture<>();
        CompletableFuture<Object> second = new CompletableFuture<>();
        // Holding the lock keeps the decode from caching its result, so both loads are pending.
        synchronized (loader.lock) {
            // Both calls return COROUTINE_SUSPENDED immediately; neither has a result while the
            // lock is held.
            assertSame(IntrinsicsKt.getCOROUTINE_SUSPENDED(), loader.loadSound(R.raw.pink_deep, into(first)));
            assertSame(IntrinsicsKt.getCOROUTINE_SUSPENDED(), loader.loadSound(R.raw.pink_deep, into(second)));
        }
        Object pcm = first.get(30, TimeUnit.SECONDS);
        assertTrue(pcm instanceof PcmData);
        // The second load receives the very same PcmData object, not a second decode.
        assertSame(pcm, second.get(30, TimeUnit.SECONDS));
        assertEquals(1, decodes.get());
        // The pending entry is removed once the shared load completes.
        assertTrue(((HashMap<?, ?>) loader.pendingLoads).isEmpty());
    }

    @Test
    public void resourceWithoutAudioTrackFailsWithTheLoadersErrorAndLeavesNoPendingLoad() {
        ResourceSoundLoader loader = new ResourceSoundLoader(service);
        // No track is registered for a drawable, so the extractor finds no audio.
        int id = R.drawable.abc_star_black_48dp;
        Exception e = assertThrows(IllegalArgumentException.class, () -> load(loader, id));
        assertEquals("No audio track found in raw resource " + id, e.getMessage());
        assertTrue(((HashMap<?, ?>) loader.pendingLoads).isEmpty());
        // A failed load leaves nothing in the memory cache.
        assertNull(loader.getCachedSound(id));
    }

    @Test
    public void truncatedOrWrongHeaderCacheFileIsReplacedByAFreshDecode() throws Exception {
        ResourceSoundLoader loader = new ResourceSoundLoader(service);
        File file = new File(app.getNoBackupFilesDir(), "pcm_v1_s1/brown_clean.pcm");
        // Each header writes magic, version, rate and count as little-endian ints followed by zero
        // bytes. The odd count of 3 cannot form stereo pairs, and a count of 4 needs 8 body bytes
        // but has 6.
        byte[][] bad = {
                new byte[10], // truncated header
                header(0x4E535044, 1, 48000, 2, 4), // magic
                header(0x4E535043, 2, 48000, 2, 4), // version
                header(0x4E535043, 1, 44100, 2, 4), // rate
                header(0x4E535043, 1, 48000, 3, 6), // odd count
                header(0x4E535043, 1, 48000, 0, 0), // no samples
                header(0x4E535043, 1, 48000, 4, 6), // length short of the count
        };
        for (int i = 0; i < bad.length; i++) {
            Files.write(file.toPath(), bad[i]);
            ((SoundCache) loader.memoryCache).evictAll();
            assertEquals("case " + i, SAMPLES, load(loader, R.raw.brown_clean).samples.length);
            // Each rejected file costs exactly one new decode, so after case i there have been i +
            // 1 decodes.
            assertEquals("case " + i, i + 1, decodes.get());
            // The decode rewrites the file at its full length.
            assertEquals("case " + i, 16 + 2 * SAMPLES, file.length());
        }
    }

    @Test
    public void preloadWarmsTheMemoryCache() throws Exception {
        ServiceController<NoisePlaybackService> controller = Device.startService(app);
        ResourceSoundLoader loader = controller.get().decoder;
        // The expected count is 20 entries when the maximum heap is at least 192 MiB and 6
        // otherwise; preloading decodes each clip once, so the counter must match.
        int expected = Runtime.getRuntime().maxMemory() / 1048576 >= 192 ? 20 : 6;
        waitFor(() -> ((SoundCache) loader.memoryCache).size() == expected);
        assertNotNull(loader.getCachedSound(R.raw.green_normal));
        assertEquals(expected, decodes.get());
        controller.destroy();
    }

    private static PcmData load(ResourceSoundLoader loader, int resId) throws InterruptedException {
        // runBlocking drives the suspending call on the test thread; a thrown load error surfaces
        // to assertThrows.
        return (PcmData) BuildersKt.runBlocking(EmptyCoroutineContext.INSTANCE, (scope, cont) -> loader.loadSound(resId, cont));
    }

    private static Continuation<Object> into(CompletableFuture<Object> result) {
        return new Continuation<Object>() {
            @Override
            public CoroutineContext getContext() {
                return EmptyCoroutineContext.INSTANCE;
            }

            @Override
            public void resumeWith(Object value) {
                // The future completes with whatever object resumeWith gets, without unwrapping
                // it.
                result.complete(value);
            }
        };
    }

    private static byte[] header(int magic, int version, int rate, int count, int bodyBytes) {
        // The buffer has 16 + bodyBytes bytes, and array() returns all of it, so the body stays
        // zeros. For example, a body of 6 gives 22 bytes.
        ByteBuffer b = ByteBuffer.allocate(16 + bodyBytes).order(ByteOrder.LITTLE_ENDIAN);
        return b.putInt(magic).putInt(version).putInt(rate).putInt(count).array();
    }

    private static void waitFor(BooleanSupplier done) throws InterruptedException {
        long end = System.nanoTime() + TimeUnit.SECONDS.toNanos(30);
        while (!done.getAsBoolean()) {
            // Fails the test after 30 s without the condition holding.
            assertTrue("timed out", System.nanoTime() < end);
            // Running the main looper between checks lets work posted there proceed.
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
    }
}
