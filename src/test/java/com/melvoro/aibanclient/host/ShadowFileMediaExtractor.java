/*
 * Stands in for MediaExtractor when the data source is a local file that MediaLength.read can
 * parse into tracks; each setDataSource tries open first and hands the call to Robolectric's
 * extractor only when that fails. Once open, info holds the parsed tracks with their sample times,
 * sizes, offsets and sync flags, file stays open for reading sample bytes, and next holds each
 * track's read position. selectTrack and seekTo set those positions, current picks the selected
 * track whose next sample comes earliest, and advance, readSampleData and the getSample methods
 * all act on that track. While info is null, the overridden methods pass their calls to
 * Robolectric.
 */
package com.melvoro.aibanclient.host;

import android.content.Context;
import android.media.MediaExtractor;
import android.media.MediaFormat;
import android.net.Uri;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowMediaExtractor;

import java.io.IOException;
import java.io.RandomAccessFile;
import java.nio.ByteBuffer;
import java.util.Arrays;
import java.util.Map;

/**
 * The device's MediaExtractor, for the host program (and any test that names it in its
 * Robolectric config): it reads the tracks and samples of a real MP4 file on the device.
 * Anything else is left to Robolectric's extractor, which knows only the tracks a test registered.
 */
@Implements(MediaExtractor.class)
public class ShadowFileMediaExtractor extends ShadowMediaExtractor {

    /**
     * Null until open succeeds; the methods test it to choose between the parsed file and
     * Robolectric's extractor.
     */
    private MediaLength.Info info;
    /**
     * Open from a successful open until release; readSampleData seeks into it for each sample.
     */
    private RandomAccessFile file;
    /** Per track: the index of its next sample, -1 while the track is not selected. */
    private int[] next;

    @Override
    @Implementation
    protected void setDataSource(String path) {
        if (!open(path)) {
            super.setDataSource(path);
        }
    }

    @Override
    @Implementation
    protected void setDataSource(String path, Map<String, String> headers) {
        if (!open(path)) {
            super.setDataSource(path, headers);
        }
    }

    @Override
    @Implementation
    protected void setDataSource(Context context, Uri uri, Map<String, String> headers) {
        // The uri is first turned into a path, so a file or media store uri reaches open, and any
        // other uri arrives as its string, which open turns down because it has a scheme other
        // than file.
        if (!open(MediaStoreProvider.pathOf(context, uri))) {
            super.setDataSource(context, uri, headers);
        }
    }

    private boolean open(String path) {
        if (path == null || path.contains("://") && !path.startsWith("file://")) {
            return false;
        }
        path = path.replace("file://", "");
        MediaLength.Info read = MediaLength.read(path);
        // A file that can't be parsed, or one with no tracks, is also left to Robolectric.
        if (read == null || read.tracks.isEmpty()) {
            return false;
        }
        try {
            file = new RandomAccessFile(path, "r");
        } catch (IOException e) {
            return false;
        }
        info = read;
        // Every track starts unselected (-1), so nothing is read until selectTrack.
        next = new int[info.tracks.size()];
        Arrays.fill(next, -1);
        return true;
    }

    @Override
    @Implementation
    protected int getTrackCount() {
        return info == null ? super.getTrackCount() : info.tracks.size();
    }

    @Override
    @Implementation
    protected MediaFormat getTrackFormat(int index) {
        if (info == null) {
            return super.getTrackFormat(index);
        }
        MediaLength.Track track = info.tracks.get(index);
        // The mime prefix picks the format kind: video tracks carry width and height, and any
        // other track is built as audio with sample rate and channels.
        MediaFormat format = track.mime.startsWith("video/")
                ? MediaFormat.createVideoFormat(track.mime, track.width, track.height)
                : MediaFormat.createAudioFormat(track.mime, track.sampleRate, track.channels);
        // Rotation is set only when nonzero, so an unrotated track has no rotation key.
        if (track.rotation != 0) {
            format.setInteger(MediaFormat.KEY_ROTATION, track.rotation);
        }
        format.setLong(MediaFormat.KEY_DURATION, track.durationUs);
        format.setInteger(MediaFormat.KEY_MAX_INPUT_SIZE, track.maxSize());
        if (track.csd0 != null) {
            format.setByteBuffer("csd-0", ByteBuffer.wrap(track.csd0));
        }
        if (track.csd1 != null) {
            format.setByteBuffer("csd-1", ByteBuffer.wrap(track.csd1));
        }
        return format;
    }

    @Override
    @Implementation
    protected void selectTrack(int index) {
        if (info == null) {
            super.selectTrack(index);
        } else if (next[index] < 0) {
            next[index] = 0;
        }
    }

    @Override
    @Implementation
    protected void unselectTrack(int index) {
        if (info == null) {
            super.unselectTrack(index);
        } else {
            next[index] = -1;
        }
    }

    /** Each selected track goes to a sample by the mode (a key frame before, after or nearest). */
    @Implementation
    protected void seekTo(long timeUs, int mode) {
        // Without a parsed file this does nothing, and Robolectric is not asked either.
        if (info == null) {
            return;
        }
        for (int t = 0; t < next.length; t++) {
            if (next[t] < 0) {
                continue;
            }
            MediaLength.Track track = info.tracks.get(t);
            // before is the last sync sample at or before timeUs, and after is the first sync
            // sample past it, or the sample count when there is none; a track without a sync table
            // counts every sample as sync.
            int before = -1;
            int after = track.timesUs.length;
            for (int i = 0; i < track.timesUs.length; i++) {
                if (track.sync != null && !track.sync[i]) {
                    continue;
                }
                if (track.timesUs[i] <= timeUs) {
                    before = i;
                } else {
                    after = i;
                    break;
                }
            }
            // Example with sync samples at 0, 1,000,000 and 2,000,000 µs and timeUs 1,400,000:
            // next-sync takes 2,000,000, closest takes 1,000,000 (400,000 away against 600,000,
            // and a tie also keeps the earlier one), previous-sync takes 1,000,000. Next-sync past
            // the last key frame sets the position to the count, which ends that track.
            if (mode == MediaExtractor.SEEK_TO_NEXT_SYNC) {
                next[t] = before >= 0 && track.timesUs[before] == timeUs ? before : after;
            } else if (mode == MediaExtractor.SEEK_TO_CLOSEST_SYNC && after < track.timesUs.length
                    && (before < 0 || track.timesUs[after] - timeUs < timeUs - track.timesUs[before])) {
                next[t] = after;
            } else {
                // When no sync sample lies at or before timeUs, the track starts from sample 0.
                next[t] = Math.max(0, before);
            }
        }
    }

    @Override
    @Implementation
    protected boolean advance() {
        if (info == null) {
            return super.advance();
        }
        // Only the current track moves on, so the samples of the selected tracks interleave by
        // time.
        int track = current();
        if (track >= 0) {
            next[track]++;
        }
        // False once every selected track has run out of samples.
        return current() >= 0;
    }

    @Override
    @Implementation
    protected int readSampleData(ByteBuffer buffer, int offset) {
        if (info == null) {
            return super.readSampleData(buffer, offset);
        }
        int track = current();
        if (track < 0) {
            return -1;
        }
        MediaLength.Track read = info.tracks.get(track);
        // The sample's bytes are read straight from its recorded offset and size in the file.
        byte[] sample = new byte[read.sizes[next[track]]];
        try {
            file.seek(read.offsets[next[track]]);
            file.readFully(sample);
        } catch (IOException e) {
            return -1;
        }
        // The bytes are placed at offset, and then position and limit frame exactly the sample;
        // the buffer needs room for offset plus the sample size, or put throws.
        buffer.clear();
        buffer.position(offset);
        buffer.put(sample);
        buffer.limit(offset + sample.length);
        buffer.position(offset);
        return sample.length;
    }

    @Override
    @Implementation
    protected int getSampleTrackIndex() {
        return info == null ? super.getSampleTrackIndex() : current();
    }

    @Implementation
    protected long getSampleTime() {
        if (info == null) {
            // Without a file these sample getters answer 0 and don't ask Robolectric; -1 marks
            // that no selected sample is left.
            return 0;
        }
        int track = current();
        return track < 0 ? -1 : info.tracks.get(track).timesUs[next[track]];
    }

    @Implementation
    protected long getSampleSize() {
        if (info == null) {
            return 0;
        }
        int track = current();
        return track < 0 ? -1 : info.tracks.get(track).sizes[next[track]];
    }

    @Implementation
    protected int getSampleFlags() {
        if (info == null) {
            return 0;
        }
        int track = current();
        if (track < 0) {
            return -1;
        }
        boolean[] sync = info.tracks.get(track).sync;
        // A track with no sync table reports every sample as a key frame.
        return sync == null || sync[next[track]] ? MediaExtractor.SAMPLE_FLAG_SYNC : 0;
    }

    @Implementation
    protected void release() throws IOException {
        // Only the file is closed; info and next keep their values.
        if (file != null) {
            file.close();
        }
    }

    /** The selected track whose next sample comes first, or -1 at the end. */
    private int current() {
        // Tracks past their last sample are skipped, and a time tie goes to the lower track index
        // because only a strictly earlier time replaces best.
        int best = -1;
        for (int t = 0; t < next.length; t++) {
            MediaLength.Track track = info.tracks.get(t);
            if (next[t] >= 0 && next[t] < track.timesUs.length
                    && (best < 0 || track.timesUs[next[t]] < info.tracks.get(best).timesUs[next[best]])) {
                best = t;
            }
        }
        return best;
    }
}
