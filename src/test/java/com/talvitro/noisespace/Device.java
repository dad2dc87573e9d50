/*
 * Sets up Robolectric in place of the device's media stack and of service binding.
 * registerRawSounds reads each raw WAV, pulls out its format and PCM body, and registers them as
 * an extractor track keyed by the resource's offset. startService creates the real playback
 * service and makes bindService for its component return that service's binder.
 */
package com.talvitro.noisespace;

import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.content.res.AssetFileDescriptor;
import android.content.res.Resources;
import android.media.MediaFormat;

import com.talvitro.noisespace.audio.NoisePlaybackService;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowMediaExtractor;
import org.robolectric.shadows.util.DataSource;

import java.io.IOException;
import java.io.InputStream;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.Arrays;

import unnamed.SelectionKeys;

import static org.robolectric.Shadows.shadowOf;

/**
 * The host's part under Robolectric: what the device and the system do for the app. The
 * device's decoder hands out each raw placeholder's PCM (Robolectric's MediaCodec passes it
 * through), and the system creates the playback service and binds the activity to it.
 */
final class Device {
    private Device() {
    }

    /**
     * Registers every raw sound as a track of MediaExtractor. Each raw resource lies at its own
     * offset in the resource package, so the offset tells the descriptors apart.
     */
    static void registerRawSounds(Resources resources) throws IOException {
        // The same key function must be used when registering and when opening, or the extractor
        // finds no track.
        DataSource.setFileDescriptorTransform((fd, offset) -> "raw@" + offset);
        for (int resId : SelectionKeys.keyMap.values()) {
            long offset;
            try (AssetFileDescriptor afd = resources.openRawResourceFd(resId)) {
                // Only the start offset is kept; it is the resource's key.
                offset = afd.getStartOffset();
            }
            byte[] wav;
            try (InputStream in = resources.openRawResource(resId)) {
                wav = in.readAllBytes();
            }
            ByteBuffer buffer = ByteBuffer.wrap(wav).order(ByteOrder.LITTLE_ENDIAN);
            // These are the standard WAV header fields: the channel count is a short at byte 22
            // and the sample rate an int at byte 24.
            int channels = buffer.getShort(22);
            int sampleRate = buffer.getInt(24);
            // Chunks start after the 12-byte RIFF header; each chunk is an 8-byte id-and-size
            // header followed by size bytes.
            int data = 12;
            while (buffer.getInt(data) != 0x61746164) { // "data"
                data += 8 + buffer.getInt(data + 4);
            }
            // Copies just the data chunk's body, which is the raw PCM.
            byte[] pcm = Arrays.copyOfRange(wav, data + 8, data + 8 + buffer.getInt(data + 4));
            MediaFormat format = MediaFormat.createAudioFormat("audio/raw", sampleRate, channels);
            ShadowMediaExtractor.addTrack(DataSource.toDataSource("raw@" + offset), format, pcm);
        }
    }

    /** Creates the real service and hands its binder to whoever binds to it. */
    static ServiceController<NoisePlaybackService> startService(Application app) {
        ServiceController<NoisePlaybackService> controller =
                Robolectric.buildService(NoisePlaybackService.class).create();
        Intent intent = new Intent(app, NoisePlaybackService.class);
        // Registers the binder that a bindService call for this component name receives.
        shadowOf(app).setComponentNameAndServiceForBindService(
                new ComponentName(app, NoisePlaybackService.class), controller.get().onBind(intent));
        return controller;
    }
}
