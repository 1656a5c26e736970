/*
 * Builds a real MP4 file from the samples given to MediaMuxer. The constructor opens the output
 * stream and parks it in OPENED under its descriptor; nativeSetup takes it back and files a Movie
 * under a fresh id in MOVIES, and each later native call finds the movie by that id.
 * nativeAddTrack records a track's format, nativeWriteSampleData appends sample bytes to a
 * temporary side file and notes their offset, size, time and key flag, nativeStop assembles ftyp,
 * moov and mdat from that record, and nativeRelease closes the streams, drops the movie and
 * deletes the side file. The helpers at the end build each box as a byte array.
 */
package com.melvoro.aibanclient.host;

import android.media.MediaCodec;
import android.media.MediaMuxer;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.util.ReflectionHelpers.ClassParameter;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileDescriptor;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicLong;

/**
 * The device's MediaMuxer, for the host program (and any test that names it in its
 * Robolectric config): it writes a real MP4 file of the samples it is given (as they come; their
 * bytes are not looked at), which this device's MediaExtractor, MediaMetadataRetriever and
 * MediaPlayer then read. Robolectric's own muxer writes only the bare samples.
 */
@Implements(MediaMuxer.class)
public class ShadowFileMediaMuxer {

    /**
     * Passes the stream opened in the constructor to nativeSetup, keyed by its descriptor;
     * nativeSetup removes it.
     */
    private static final Map<FileDescriptor, OutputStream> OPENED = new ConcurrentHashMap<>();
    /**
     * Movies by the id nativeSetup returns; ids start at 1 and each call takes the next one.
     */
    private static final Map<Long, Movie> MOVIES = new ConcurrentHashMap<>();
    private static final AtomicLong NEXT = new AtomicLong(1);

    @RealObject
    private MediaMuxer realMuxer;

    /** One track: its format and its samples' sizes, times and key frames. */
    private static final class Track {
        final Map<String, Object> format = new java.util.HashMap<>();
        /**
         * Each entry is {offset in the side file, size, time in µs, 1 for a key frame or else 0}.
         */
        final List<long[]> samples = new ArrayList<>();
    }

    /** A file being written: the samples go to a side file until the muxer stops. */
    private static final class Movie {
        final OutputStream out;
        final File data;
        final OutputStream dataOut;
        final List<Track> tracks = new ArrayList<>();
        /**
         * Bytes written to the side file so far, which is also the next sample's offset in it.
         */
        long written;
        /**
         * Orientation hint in degrees, applied only to the matrices of video tracks.
         */
        int rotation;

        Movie(OutputStream out) throws IOException {
            this.out = out;
            data = File.createTempFile("muxer", ".mdat");
            dataOut = new FileOutputStream(data);
        }
    }

    @Implementation
    protected void __constructor__(String path, int format) throws IOException {
        if (path == null) {
            throw new IllegalArgumentException("path must not be null");
        }
        FileOutputStream out = new FileOutputStream(path);
        OPENED.put(out.getFD(), out);
        // The real constructor body does not run, so the fields the rest of MediaMuxer relies on
        // are set by hand before setUpMediaMuxer is called with the new file's descriptor.
        ReflectionHelpers.setField(MediaMuxer.class, realMuxer, "mCloseGuard", dalvik.system.CloseGuard.get());
        ReflectionHelpers.setField(MediaMuxer.class, realMuxer, "mLastTrackIndex", -1);
        ReflectionHelpers.callInstanceMethod(MediaMuxer.class, realMuxer, "setUpMediaMuxer",
                ClassParameter.from(FileDescriptor.class, out.getFD()), ClassParameter.from(int.class, format));
    }

    @Implementation
    protected static long nativeSetup(FileDescriptor fd, int format) throws IOException {
        // A descriptor that the constructor did not open is wrapped in a new stream.
        OutputStream out = OPENED.remove(fd);
        long id = NEXT.getAndIncrement();
        MOVIES.put(id, new Movie(out != null ? out : new FileOutputStream(fd)));
        return id;
    }

    @Implementation
    protected static int nativeAddTrack(long id, String[] keys, Object[] values) {
        Movie movie = MOVIES.get(id);
        Track track = new Track();
        // keys and values are parallel arrays holding the track format's entries.
        for (int i = 0; i < keys.length; i++) {
            track.format.put(keys[i], values[i]);
        }
        movie.tracks.add(track);
        // Track indexes are 0-based; moov later numbers the tracks from 1.
        return movie.tracks.size() - 1;
    }

    @Implementation
    protected static void nativeSetOrientationHint(long id, int degrees) {
        MOVIES.get(id).rotation = degrees;
    }

    /**
     * The location is not written into the file.
     */
    @Implementation
    protected static void nativeSetLocation(long id, int latitude, int longitude) {
    }

    /**
     * Nothing to prepare, since samples go to the side file as they come.
     */
    @Implementation
    protected static void nativeStart(long id) {
    }

    @Implementation
    protected static void nativeWriteSampleData(long id, int trackIndex, ByteBuffer buffer, int offset, int size,
                                                long timeUs, int flags) {
        Movie movie = MOVIES.get(id);
        byte[] bytes = new byte[size];
        // A duplicate is read, so the caller's buffer keeps its position; size bytes starting at
        // offset are copied.
        ByteBuffer source = buffer.duplicate();
        source.position(offset);
        source.get(bytes);
        try {
            movie.dataOut.write(bytes);
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        // The recorded offset is the sample's place in the side file; trak adds the start of the
        // mdat data to it.
        movie.tracks.get(trackIndex).samples.add(new long[]{movie.written, size, timeUs,
                (flags & MediaCodec.BUFFER_FLAG_KEY_FRAME) != 0 ? 1 : 0});
        movie.written += size;
    }

    @Implementation
    protected static void nativeStop(long id) {
        try {
            finish(MOVIES.get(id));
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    @Implementation
    protected static void nativeRelease(long id) {
        // Removing the movie makes a second release a no-op.
        Movie movie = MOVIES.remove(id);
        if (movie != null) {
            try {
                movie.dataOut.close();
                movie.out.close();
            } catch (IOException ignored) {
                // nothing more to write
            }
            movie.data.delete();
        }
    }

    /** Writes the file: its type, the movie's tables, then the samples. */
    private static void finish(Movie movie) throws IOException {
        // The side stream is closed first so that every sample is on disk before it is copied.
        movie.dataOut.close();
        // ftyp holds the major brand, minor version 0x200 and the compatible brands.
        byte[] ftyp = box("ftyp", "isom".getBytes(StandardCharsets.US_ASCII), ints(0x200),
                "isomiso2avc1mp41".getBytes(StandardCharsets.US_ASCII));
        // When ftyp and sample bytes together pass 0xffff0000, chunk offsets are written as 64-bit
        // co64 entries in place of 32-bit stco.
        boolean large = ftyp.length + movie.written > 0xffff0000L;
        // moov is built once with base 0 only to learn its size, which does not depend on the base
        // because each offset field has a fixed width; the second build uses the real start.
        int moovSize = moov(movie, 0, large).length;
        // Samples begin after ftyp, moov and the 16-byte mdat header.
        long dataStart = ftyp.length + moovSize + 16;
        movie.out.write(ftyp);
        movie.out.write(moov(movie, dataStart, large));
        DataOutputStream out = new DataOutputStream(movie.out);
        // A size of 1 means a 64-bit size follows the type, so this mdat header is always 16
        // bytes.
        out.writeInt(1);
        out.writeBytes("mdat");
        out.writeLong(16 + movie.written);
        try (InputStream in = new FileInputStream(movie.data)) {
            byte[] buffer = new byte[64 * 1024];
            int read;
            while ((read = in.read(buffer)) > 0) {
                out.write(buffer, 0, read);
            }
        }
        out.flush();
        movie.out.close();
        movie.data.delete();
    }

    private static byte[] moov(Movie movie, long dataStart, boolean large) throws IOException {
        // The movie's length is that of its longest track, in ms.
        long durationMs = 0;
        List<byte[]> traks = new ArrayList<>();
        for (int i = 0; i < movie.tracks.size(); i++) {
            Track track = movie.tracks.get(i);
            long[] durations = durations(track);
            long durationUs = 0;
            for (long duration : durations) {
                durationUs += duration;
            }
            durationMs = Math.max(durationMs, durationUs / 1000);
            traks.add(trak(movie, track, i + 1, durations, durationUs, dataStart, large));
        }
        // mvhd: times 0, timescale 1000, duration in ms, rate 1.0, volume 1.0, reserved bytes,
        // identity matrix, predefined zeros and a next track ID one past the last track.
        byte[] mvhd = full("mvhd", 0, ints(0, 0, 1000, (int) durationMs, 0x10000), new byte[]{1, 0}, new byte[10],
                matrix(0), new byte[24], ints(movie.tracks.size() + 1));
        List<byte[]> parts = new ArrayList<>();
        parts.add(mvhd);
        parts.addAll(traks);
        return box("moov", parts.toArray(new byte[0][]));
    }

    private static byte[] trak(Movie movie, Track track, int number, long[] durations, long durationUs, long dataStart,
                               boolean large) throws IOException {
        // A format without "mime" yields the string "null" and is treated as audio.
        String mime = String.valueOf(track.format.get("mime"));
        boolean video = mime.startsWith("video/");
        int width = video ? number(track.format.get("width")) : 0;
        int height = video ? number(track.format.get("height")) : 0;
        // tkhd with flags 3, the track ID and the duration in the movie's ms timescale; the volume
        // field is 1.0 for audio and 0 for video, the matrix carries the orientation hint only for
        // video, and width and height are 16.16 fixed point.
        byte[] tkhd = full("tkhd", 3, ints(0, 0, number, 0, (int) (durationUs / 1000), 0, 0),
                new byte[]{0, 0, 0, 0, video ? 0 : (byte) 1, 0, 0, 0}, matrix(video ? movie.rotation : 0),
                ints(width << 16, height << 16));
        // mdhd uses a timescale of 1,000,000, so the track duration and the stts entries stay in
        // µs.
        byte[] mdhd = full("mdhd", 0, ints(0, 0, 1000000, (int) durationUs), new byte[]{0x55, (byte) 0xc4, 0, 0});
        byte[] hdlr = full("hdlr", 0, ints(0), (video ? "vide" : "soun").getBytes(StandardCharsets.US_ASCII),
                new byte[12], (video ? "VideoHandler\0" : "SoundHandler\0").getBytes(StandardCharsets.US_ASCII));
        byte[] header = video ? full("vmhd", 1, new byte[8]) : full("smhd", 0, new byte[4]);
        // The data reference is a url box with flag 1, meaning the media is in this same file.
        byte[] dinf = box("dinf", full("dref", 0, ints(1), full("url ", 1)));
        List<byte[]> tables = new ArrayList<>();
        tables.add(full("stsd", 0, ints(1), sampleEntry(track, mime, video, width, height)));
        tables.add(full("stts", 0, runs(durations)));
        int syncCount = 0;
        ByteArrayOutputStream syncs = new ByteArrayOutputStream();
        for (int i = 0; i < track.samples.size(); i++) {
            if (track.samples.get(i)[3] != 0) {
                syncCount++;
                syncs.write(ints(i + 1));
            }
        }
        // stss is written only for a video track that has some non-key samples; without it every
        // sample counts as a sync sample.
        if (video && syncCount < track.samples.size()) {
            tables.add(full("stss", 0, ints(syncCount), syncs.toByteArray()));
        }
        ByteArrayOutputStream sizes = new ByteArrayOutputStream();
        ByteArrayOutputStream offsetBytes = new ByteArrayOutputStream();
        DataOutputStream offsets = new DataOutputStream(offsetBytes);
        for (long[] sample : track.samples) {
            sizes.write(ints((int) sample[1]));
            if (large) {
                offsets.writeLong(dataStart + sample[0]);
            } else {
                offsets.writeInt((int) (dataStart + sample[0]));
            }
        }
        // stsz with a default size of 0, followed by one size per sample.
        tables.add(full("stsz", 0, ints(0, track.samples.size()), sizes.toByteArray()));
        // stsc: from chunk 1 on, one sample per chunk using description 1, so each sample's chunk
        // offset is its own offset.
        tables.add(full("stsc", 0, ints(1, 1, 1, 1)));
        tables.add(full(large ? "co64" : "stco", 0, ints(track.samples.size()),
                offsetBytes.toByteArray()));
        byte[] stbl = box("stbl", tables.toArray(new byte[0][]));
        return box("trak", tkhd, box("mdia", mdhd, hdlr, box("minf", header, dinf, stbl)));
    }

    private static byte[] sampleEntry(Track track, String mime, boolean video, int width, int height) throws IOException {
        byte[] csd0 = bytes(track.format.get("csd-0"));
        if (video) {
            // Sample entry type by mime, with avc1 for any other video mime; only avc1 gets a
            // decoder configuration box.
            String type = mime.equals("video/hevc") ? "hvc1" : mime.equals("video/mp4v-es") ? "mp4v"
                    : mime.equals("video/3gpp") ? "s263" : "avc1";
            byte[] compressor = new byte[32];
            // Visual sample entry: reserved bytes, data reference 1, predefined fields, 16-bit
            // width and height, 72 dpi resolutions in 16.16, frame count 1, an empty compressor
            // name, depth 24 and predefined -1.
            byte[] fields = join(new byte[6], new byte[]{0, 1}, new byte[16], new byte[]{(byte) (width >> 8), (byte) width,
                    (byte) (height >> 8), (byte) height}, ints(0x480000, 0x480000, 0), new byte[]{0, 1}, compressor,
                    new byte[]{0, 0x18, -1, -1});
            return type.equals("avc1") ? box(type, fields, avcC(csd0, bytes(track.format.get("csd-1")))) : box(type, fields);
        }
        int channels = number(track.format.get("channel-count"));
        int rate = number(track.format.get("sample-rate"));
        byte[] fields = join(new byte[6], new byte[]{0, 1}, new byte[8], new byte[]{0, (byte) channels, 0, 16, 0, 0, 0, 0},
                ints(rate << 16));
        // Any audio mime other than mp4a-latm is written as an AMR entry without a decoder box:
        // sawb for amr-wb, samr for the rest.
        if (!mime.equals("audio/mp4a-latm")) {
            return box(mime.equals("audio/amr-wb") ? "sawb" : "samr", fields);
        }
        byte[] info = csd0 == null ? new byte[0] : csd0;
        // The esds descriptors nest with one-byte lengths: tag 5 holds csd-0, tag 4 puts 13 bytes
        // of decoder fields in front of it, and tag 3 adds the ES ID and flags (3 bytes) plus the
        // tag 6 SL config (3 bytes).
        byte[] decoderInfo = join(new byte[]{5, (byte) info.length}, info);
        byte[] decoderConfig = join(new byte[]{4, (byte) (13 + decoderInfo.length), 0x40, 0x15, 0, 0, 0}, ints(0, 0),
                decoderInfo);
        byte[] es = join(new byte[]{3, (byte) (3 + decoderConfig.length + 3), 0, 1, 0}, decoderConfig, new byte[]{6, 1, 2});
        return box("mp4a", fields, full("esds", 0, es));
    }

    /** The decoder configuration of an H.264 track, from its parameter sets (after start codes). */
    private static byte[] avcC(byte[] sps, byte[] pps) throws IOException {
        List<byte[]> spsSets = units(sps);
        List<byte[]> ppsSets = units(pps);
        // Profile, compatibility and level come from bytes 1 to 3 of the first SPS, or from a
        // fixed four-byte array when csd-0 has no SPS.
        byte[] first = spsSets.isEmpty() ? new byte[]{0x67, 66, 0, 30} : spsSets.get(0);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        // 0xff sets 4-byte NAL length fields, and the low five bits of the next byte count the
        // SPS.
        out.write(new byte[]{1, first[1], first[2], first[3], (byte) 0xff, (byte) (0xe0 | spsSets.size())});
        for (byte[] set : spsSets) {
            out.write(new byte[]{(byte) (set.length >> 8), (byte) set.length});
            out.write(set);
        }
        // One byte counts the PPS, and each parameter set is written after a 16-bit length.
        out.write(ppsSets.size());
        for (byte[] set : ppsSets) {
            out.write(new byte[]{(byte) (set.length >> 8), (byte) set.length});
            out.write(set);
        }
        return box("avcC", out.toByteArray());
    }

    /** The NAL units of a csd buffer, without their start codes. */
    private static List<byte[]> units(byte[] csd) {
        List<byte[]> units = new ArrayList<>();
        if (csd == null) {
            return units;
        }
        int start = -1;
        // i runs up to csd.length so the last unit is closed at the end. Example: 00 00 00 01 AA
        // BB 00 00 01 CC gives the units AA BB and CC; a buffer with no start code at all is one
        // unit.
        for (int i = 0; i <= csd.length; i++) {
            boolean code = i + 3 <= csd.length && csd[i] == 0 && csd[i + 1] == 0
                    && (csd[i + 2] == 1 || (i + 4 <= csd.length && csd[i + 2] == 0 && csd[i + 3] == 1));
            if (code || i == csd.length) {
                if (start >= 0 && i > start) {
                    byte[] unit = new byte[i - start];
                    System.arraycopy(csd, start, unit, 0, unit.length);
                    units.add(unit);
                }
                if (code) {
                    // Skips the rest of the start code, so the loop's i++ lands on start.
                    i += csd[i + 2] == 1 ? 2 : 3;
                    start = i + 1;
                }
            }
        }
        if (start < 0 && csd.length > 0) {
            units.add(csd);
        }
        return units;
    }

    /** Each sample's duration in microseconds: to the next sample's time; the last as the one before. */
    private static long[] durations(Track track) {
        int count = track.samples.size();
        long[] durations = new long[count];
        for (int i = 0; i + 1 < count; i++) {
            // Negative gaps, from times that go backwards, count as 0.
            durations[i] = Math.max(0, track.samples.get(i + 1)[2] - track.samples.get(i)[2]);
        }
        if (count > 0) {
            // Example: times 0, 33,333 and 66,666 µs give 33,333, 33,333 and 33,333; a lone sample
            // gets 33,333.
            durations[count - 1] = count > 1 ? durations[count - 2] : 33333;
        }
        return durations;
    }

    private static byte[] runs(long[] durations) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        int runs = 0;
        for (int i = 0; i < durations.length; ) {
            int j = i;
            while (j < durations.length && durations[j] == durations[i]) {
                j++;
            }
            // Each stts entry pairs a run length with its duration: 33,333, 33,333, 33,334 gives a
            // count of 2 runs, (2, 33,333) and (1, 33,334).
            out.write(ints(j - i, (int) durations[i]));
            runs++;
            i = j;
        }
        return join(ints(runs), out.toByteArray());
    }

    private static byte[] matrix(int rotation) {
        int one = 0x10000;
        // Matrix in 16.16 fixed point ending in 0x40000000, which is 1.0 in 2.30; 90 gives a = 0
        // and b = 1.0, and any angle other than 90, 180 and 270 gives the identity.
        int a = rotation == 90 || rotation == 270 ? 0 : rotation == 180 ? -one : one;
        int b = rotation == 90 ? one : rotation == 270 ? -one : 0;
        return ints(a, b, 0, -b, a, 0, 0, 0, 0x40000000);
    }

    private static int number(Object value) {
        // Missing or non-numeric format values count as 0.
        return value instanceof Number ? ((Number) value).intValue() : 0;
    }

    private static byte[] bytes(Object value) {
        if (!(value instanceof ByteBuffer)) {
            return null;
        }
        // Reads the whole buffer from 0 up to its limit through a duplicate, whatever its
        // position, leaving the original untouched.
        ByteBuffer buffer = ((ByteBuffer) value).duplicate();
        buffer.rewind();
        byte[] bytes = new byte[buffer.remaining()];
        buffer.get(bytes);
        return bytes;
    }

    private static byte[] ints(int... values) {
        // Big-endian, ByteBuffer's default order.
        ByteBuffer out = ByteBuffer.allocate(values.length * 4);
        for (int value : values) {
            out.putInt(value);
        }
        return out.array();
    }

    private static byte[] join(byte[]... parts) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        for (byte[] part : parts) {
            out.write(part);
        }
        return out.toByteArray();
    }

    private static byte[] box(String type, byte[]... parts) throws IOException {
        byte[] content = join(parts);
        // A box is its 4-byte total size, counting the 8-byte header, then its type and content.
        return join(ints(8 + content.length), type.getBytes(StandardCharsets.US_ASCII), content);
    }

    private static byte[] full(String type, int flags, byte[]... parts) throws IOException {
        // A full box starts with version 0 and the flags in the low 24 bits.
        return box(type, join(ints(flags & 0xffffff), join(parts)));
    }
}
