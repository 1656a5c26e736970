/*
 * Reads what a media file holds (its length, and for MP4 its tracks and per-sample layout) from a
 * local path or an HTTP URL, giving 0 or null when that fails. read(String) opens the stream and
 * sniffs the first eight bytes, then hands off to wav, mp3, or a scan of top-level MP4 boxes that
 * stops at moov. The moov payload is parsed in memory by boxes, which recurses into each trak and
 * fills a Track from its header, sample description and sample tables. Once a trak's tables are
 * all read, samples turns them into per-sample offsets and times. of extracts the path from a
 * Robolectric DataSource by reflection and returns just the duration.
 */
package com.melvoro.aibanclient.host;

import org.robolectric.shadows.util.DataSource;

import java.io.DataInputStream;
import java.io.EOFException;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.Field;
import java.net.URL;
import java.net.URLConnection;
import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.List;

/**
 * The host device's media framework, as far as the host needs it: what a media file holds, read
 * from a local path or a URL: an MP4's length and tracks (their format, picture size, rotation and
 * sample table), a WAV's or MP3's length; 0 or null where it can't be read.
 */
final class MediaLength {

    /** What a media file holds. */
    static final class Info {
        /**
         * For MP4 this is "video/mp4" when any video track was kept and "audio/mp4" otherwise; WAV
         * and MP3 set their own type.
         */
        String mime;
        /**
         * The file length, or the HTTP Content-Length, which URLConnection reports as -1 when the
         * server omits it.
         */
        long size;
        long durationMs;
        /**
         * Set only by the WAV and MP3 readers; MP4 keeps channels and sample rate per track.
         */
        int sampleRate;
        int channels;
        /**
         * Filled only for MP4, and only with tracks whose sample entry was recognised.
         */
        final List<Track> tracks = new ArrayList<>();

        /**
         * Returns the first track, in trak order, whose type starts with the given prefix such as
         * "video/"; null when there is none.
         */
        Track track(String kind) {
            for (Track track : tracks) {
                if (track.mime.startsWith(kind)) {
                    return track;
                }
            }
            return null;
        }
    }

    /** One track of an MP4: its format and where each sample lies in the file. */
    static final class Track {
        /**
         * Set by sampleEntry; a trak left with null here is dropped.
         */
        String mime;
        /**
         * Width and height come from tkhd and again from a video sample entry, so whichever of the
         * two boxes is read last wins.
         */
        int width;
        int height;
        /**
         * Degrees, one of 0, 90, 180 or 270, taken from the tkhd matrix.
         */
        int rotation;
        int channels;
        int sampleRate;
        long durationUs;
        /**
         * For avcC, csd0 holds the SPS and csd1 the PPS, each behind a start code; for esds, csd0
         * holds the decoder specific info.
         */
        byte[] csd0;
        byte[] csd1;
        /**
         * Ticks per second from mdhd, used to turn stts deltas into microseconds.
         */
        long timescale;
        /**
         * These three arrays are rebuilt by samples() to the length of sizes.
         */
        long[] offsets = new long[0];
        int[] sizes = new int[0];
        long[] timesUs = new long[0];
        /** The sync samples; null: every sample. */
        boolean[] sync;
        /**
         * Absolute file offsets of each chunk, from stco or co64.
         */
        private long[] chunks = new long[0];
        /**
         * stsc triples: first chunk (1-based), samples per chunk, description index.
         */
        private int[] chunkRuns = new int[0];
        /**
         * stts pairs: sample count, then delta in timescale ticks.
         */
        private int[] deltaRuns = new int[0];

        /**
         * Returns 0 when the track has no samples.
         */
        int maxSize() {
            int max = 0;
            for (int size : sizes) {
                max = Math.max(max, size);
            }
            return max;
        }
    }

    private MediaLength() {
    }

    /**
     * Expects DataSource's private dataSource field to hold a String path or URL; the duration is
     * truncated to int, and a failed reflective lookup gives 0.
     */
    static int of(DataSource source) {
        try {
            Field field = DataSource.class.getDeclaredField("dataSource");
            field.setAccessible(true);
            Info info = read((String) field.get(source));
            return info == null ? 0 : (int) info.durationMs;
        } catch (ReflectiveOperationException e) {
            return 0;
        }
    }

    /** A local path, file:// or http(s) URL; null where it is no MP4, WAV or MP3 file. */
    static Info read(String where) {
        if (where == null) {
            return null;
        }
        try {
            long size;
            InputStream stream;
            if (where.startsWith("http://") || where.startsWith("https://")) {
                URLConnection connection = new URL(where).openConnection();
                stream = connection.getInputStream();
                size = connection.getContentLengthLong();
            } else {
                File file = new File(where.replace("file://", ""));
                stream = new FileInputStream(file);
                size = file.length();
            }
            // try-with-resources closes the file or URL stream whichever way parsing ends.
            try (DataInputStream in = new DataInputStream(stream)) {
                Info info = read(in, size);
                if (info != null) {
                    info.size = size;
                }
                return info;
            }
        } catch (IOException | RuntimeException e) {
            return null;
        }
    }

    /**
     * Treats the first eight bytes as an MP4 box header. RIFF leads to WAV, and an ID3 tag or an
     * MPEG frame sync leads to MP3. Anything else must open with an ftyp box, after which whole
     * boxes are skipped until moov.
     */
    private static Info read(DataInputStream in, long fileSize) throws IOException {
        int size = in.readInt();
        int type = in.readInt();
        if (size == 0x52494646 /* RIFF */) {
            return wav(in);
        }
        // The first test matches the three bytes "ID3"; the second matches the top 11 bits all
        // set, the MPEG audio frame sync.
        if (size >>> 8 == 0x494433 /* ID3 */ || (size >>> 21) == 0x7ff) {
            return mp3(in, size, type, fileSize);
        }
        if (type != 0x66747970 /* ftyp */) {
            return null;
        }
        while (true) {
            long length = size & 0xffffffffL;
            long header = 8;
            // Size 1 means a 64-bit size follows, making the header 16 bytes.
            if (length == 1) {
                length = in.readLong();
                header = 16;
            }
            if (type == 0x6d6f6f76 /* moov */) {
                // Only moov is loaded into memory, so mdat and other large boxes are skipped
                // rather than read.
                byte[] moov = new byte[(int) (length - header)];
                in.readFully(moov);
                Info info = new Info();
                boxes(ByteBuffer.wrap(moov), info, null);
                info.mime = info.track("video/") != null ? "video/mp4" : "audio/mp4";
                return info;
            }
            // Size 0 means the box runs to the end of the file, so no moov can follow it.
            if (length == 0) {
                return null;
            }
            // Reading the next header at end of file throws EOFException, so a file without moov
            // ends as null.
            skip(in, length - header);
            size = in.readInt();
            type = in.readInt();
        }
    }

    /**
     * Walks sibling boxes in the buffer. Each box gets a duplicate limited to its own end, so a
     * nested parse cannot run into the next box. The track argument is null at moov level and the
     * current Track inside a trak.
     */
    private static void boxes(ByteBuffer in, Info info, Track track) {
        while (in.remaining() >= 8) {
            int start = in.position();
            long size = in.getInt() & 0xffffffffL;
            int type = in.getInt();
            if (size == 1) {
                size = in.getLong();
            } else if (size == 0) {
                // Size 0 stretches the box to the end of the enclosing buffer.
                size = in.limit() - start;
            }
            // Clamps to the parent: a box at 100 claiming 1000 bytes inside a buffer limited to
            // 500 ends at 500.
            int end = (int) Math.min(in.limit(), start + size);
            ByteBuffer box = in.duplicate();
            box.limit(end);
            switch (type) {
                case 0x6d766864: /* mvhd */ {
                    int version = box.get();
                    // Skips the 3 flag bytes and the creation and modification times (4 bytes each
                    // in version 0, 8 in version 1) to reach the timescale.
                    box.position(box.position() + 3 + (version == 1 ? 16 : 8));
                    long timescale = box.getInt() & 0xffffffffL;
                    long duration = version == 1 ? box.getLong() : box.getInt() & 0xffffffffL;
                    // E.g. timescale 600 and duration 6000 give 10000 ms.
                    info.durationMs = timescale == 0 ? 0 : duration * 1000 / timescale;
                    break;
                }
                case 0x7472616b: /* trak */ {
                    Track read = new Track();
                    // The Track is kept only if a recognised sample entry named its type, and its
                    // sample layout is built after every child table has been read.
                    boxes(box, info, read);
                    if (read.mime != null) {
                        samples(read);
                        info.tracks.add(read);
                    }
                    break;
                }
                case 0x6d646961: /* mdia */
                case 0x6d696e66: /* minf */
                case 0x7374626c: /* stbl */
                    boxes(box, info, track);
                    break;
                case 0x746b6864: /* tkhd */ {
                    int version = box.get();
                    // Skips flags, times, track ID, reserved and duration (20 or 32 bytes), then
                    // 16 bytes of reserved, layer, group and volume to reach the matrix.
                    box.position(box.position() + 3 + (version == 1 ? 32 : 20) + 16);
                    int a = box.getInt();
                    int b = box.getInt();
                    // Skips the matrix's u term; after d, the skip of 16 passes v, x, y and w,
                    // landing on the 16.16 width and height.
                    box.getInt();
                    int c = box.getInt();
                    int d = box.getInt();
                    box.position(box.position() + 16);
                    track.width = box.getInt() >> 16;
                    track.height = box.getInt() >> 16;
                    // Compares signs of the 16.16 matrix terms; e.g. a=0, b=0x10000, c=-0x10000
                    // gives 90.
                    track.rotation = a == 0 && b > 0 && c < 0 ? 90 : a < 0 && d < 0 ? 180 : a == 0 && b < 0 && c > 0 ? 270 : 0;
                    break;
                }
                case 0x6d646864: /* mdhd */ {
                    int version = box.get();
                    box.position(box.position() + 3 + (version == 1 ? 16 : 8));
                    track.timescale = box.getInt() & 0xffffffffL;
                    long duration = version == 1 ? box.getLong() : box.getInt() & 0xffffffffL;
                    // E.g. timescale 44100 and duration 441000 give 10,000,000 µs.
                    track.durationUs = track.timescale == 0 ? 0 : duration * 1000000 / track.timescale;
                    break;
                }
                case 0x73747364: /* stsd */
                    // Skips version, flags and entry count; only the first sample entry is read.
                    box.position(box.position() + 8);
                    sampleEntry(box, track);
                    break;
                case 0x73747473: /* stts */
                    track.deltaRuns = table(box, 2);
                    break;
                case 0x73747373: /* stss */ {
                    int[] numbers = table(box, 1);
                    // Sync numbers are 1-based, and the array is sized to the last one; an empty
                    // table gives a zero-length array, meaning no sync samples, unlike null.
                    track.sync = new boolean[numbers.length == 0 ? 0 : numbers[numbers.length - 1]];
                    for (int number : numbers) {
                        track.sync[number - 1] = true;
                    }
                    break;
                }
                case 0x7374737a: /* stsz */ {
                    box.position(box.position() + 4);
                    // A nonzero uniform size means every sample has that size and no per-sample
                    // list follows.
                    int uniform = box.getInt();
                    int count = box.getInt();
                    track.sizes = new int[count];
                    for (int i = 0; i < count; i++) {
                        track.sizes[i] = uniform != 0 ? uniform : box.getInt();
                    }
                    break;
                }
                case 0x73747363: /* stsc */
                    track.chunkRuns = table(box, 3);
                    break;
                case 0x7374636f: /* stco */
                case 0x636f3634: /* co64 */ {
                    box.position(box.position() + 4);
                    track.chunks = new long[box.getInt()];
                    for (int i = 0; i < track.chunks.length; i++) {
                        track.chunks[i] = type == 0x636f3634 ? box.getLong() : box.getInt() & 0xffffffffL;
                    }
                    break;
                }
                default:
                    break;
            }
            // Resumes after the box however much of it the case consumed.
            in.position(end);
        }
    }

    /** A full box's entry table: count entries of width ints each, after the version and count. */
    private static int[] table(ByteBuffer box, int width) {
        // Skips the version and flags word before the entry count.
        box.position(box.position() + 4);
        int[] values = new int[box.getInt() * width];
        for (int i = 0; i < values.length; i++) {
            values[i] = box.getInt();
        }
        return values;
    }

    /**
     * The entry buffer is limited to the first sample entry. Its 6 reserved bytes and 2-byte data
     * reference index are skipped to reach the format fields at offset 16. An unrecognised format
     * returns with mime still null.
     */
    private static void sampleEntry(ByteBuffer box, Track track) {
        int start = box.position();
        int size = box.getInt();
        int type = box.getInt();
        ByteBuffer entry = box.duplicate();
        entry.limit(start + size);
        entry.position(start + 16);
        switch (type) {
            case 0x61766331: /* avc1 */
            case 0x61766333: /* avc3 */
                track.mime = "video/avc";
                break;
            case 0x68766331: /* hvc1 */
            case 0x68657631: /* hev1 */
                track.mime = "video/hevc";
                break;
            case 0x6d703476: /* mp4v */
                track.mime = "video/mp4v-es";
                break;
            case 0x73323633: /* s263 */
                track.mime = "video/3gpp";
                break;
            case 0x6d703461: /* mp4a */
                track.mime = "audio/mp4a-latm";
                break;
            case 0x73616d72: /* samr */
                track.mime = "audio/3gpp";
                break;
            default:
                return;
        }
        if (track.mime.startsWith("video/")) {
            // Visual sample entry: width and height at offset 32, child boxes from offset 86.
            entry.position(start + 32);
            track.width = entry.getShort() & 0xffff;
            track.height = entry.getShort() & 0xffff;
            entry.position(start + 86);
        } else {
            // Sound entry: version at 16, channels at 24, a 16.16 rate at 32; children start at
            // 36, or 16 bytes later for version 1.
            entry.position(start + 16);
            int version = entry.getShort();
            entry.position(start + 24);
            track.channels = entry.getShort();
            entry.position(start + 32);
            track.sampleRate = (entry.getInt() >>> 16);
            entry.position(start + 36 + (version == 1 ? 16 : 0));
        }
        while (entry.remaining() >= 8) {
            int childStart = entry.position();
            int childSize = entry.getInt();
            int childType = entry.getInt();
            // A child under 8 bytes would never advance the walk, so it stops there.
            if (childSize < 8) {
                break;
            }
            if (childType == 0x61766343 /* avcC */) {
                // Offset 13 is the SPS count byte after the record's version, profile,
                // compatibility, level and length-size bytes; only its low 5 bits count.
                entry.position(childStart + 13);
                track.csd0 = parameterSets(entry, entry.get() & 0x1f);
                track.csd1 = parameterSets(entry, entry.get() & 0xff);
            } else if (childType == 0x65736473 /* esds */) {
                // Skips the box header and the full-box version and flags.
                entry.position(childStart + 12);
                track.csd0 = decoderInfo(entry, childStart + childSize);
            }
            entry.position(childStart + childSize);
        }
    }

    /** Parameter sets, each after a start code, as MediaFormat's csd buffers hold them. */
    private static byte[] parameterSets(ByteBuffer in, int count) {
        // Each set gains a 4-byte start code, so the remaining bytes plus 4 per set always fit;
        // one 10-byte SPS yields 14 bytes.
        ByteBuffer out = ByteBuffer.allocate(in.remaining() + 4 * count);
        for (int i = 0; i < count; i++) {
            byte[] set = new byte[in.getShort() & 0xffff];
            in.get(set);
            out.putInt(1).put(set);
        }
        byte[] sets = new byte[out.position()];
        out.flip();
        out.get(sets);
        // A count of zero gives null rather than an empty array.
        return sets.length == 0 ? null : sets;
    }

    /** The decoder specific info (tag 5) within an ES descriptor. */
    private static byte[] decoderInfo(ByteBuffer in, int end) {
        // Each descriptor has a tag byte, then a length in 7-bit groups, with the high bit meaning
        // more follow; e.g. 0x80 0x80 0x80 0x22 is 34. Tags 3 and 4 are stepped into, not skipped,
        // so their nested descriptors are read next.
        while (in.position() < end - 2) {
            int tag = in.get() & 0xff;
            int length = 0;
            int b;
            do {
                b = in.get() & 0xff;
                length = (length << 7) | (b & 0x7f);
            } while ((b & 0x80) != 0);
            if (tag == 3) {
                in.getShort();
                int flags = in.get() & 0xff;
                // Optional fields per flag bits: a 2-byte dependency ID, then a URL (a length byte
                // and that many bytes), then a 2-byte OCR ID.
                in.position(in.position() + ((flags & 0x80) != 0 ? 2 : 0));
                in.position(in.position() + ((flags & 0x40) != 0 ? in.get() & 0xff : 0));
                in.position(in.position() + ((flags & 0x20) != 0 ? 2 : 0));
            } else if (tag == 4) {
                // Skips the config descriptor's 13 fixed bytes: object type, stream type, buffer
                // size and two bitrates.
                in.position(in.position() + 13);
            } else if (tag == 5) {
                byte[] info = new byte[length];
                in.get(info);
                return info;
            } else {
                return null;
            }
        }
        return null;
    }

    /** Each sample's offset and time, from the chunk, size and time tables. */
    private static void samples(Track track) {
        // The chunk pass lays each chunk's samples back to back from its offset. E.g. runs
        // (1,2,1),(3,1,1), chunks 1000, 2000, 3000 and sizes 10, 20, 30, 40, 50 place samples at
        // 1000, 1010, 2000, 2030 and 3000. Samples never reached keep offset 0.
        int count = track.sizes.length;
        track.offsets = new long[count];
        track.timesUs = new long[count];
        int sample = 0;
        for (int run = 0; run < track.chunkRuns.length / 3 && sample < count; run++) {
            int firstChunk = track.chunkRuns[run * 3] - 1;
            // A run ends where the next run's first chunk starts, and the last run ends at the
            // last chunk.
            int lastChunk = run + 1 < track.chunkRuns.length / 3 ? track.chunkRuns[run * 3 + 3] - 1 : track.chunks.length;
            for (int chunk = firstChunk; chunk < lastChunk && sample < count; chunk++) {
                long offset = track.chunks[chunk];
                for (int i = 0; i < track.chunkRuns[run * 3 + 1] && sample < count; i++, sample++) {
                    track.offsets[sample] = offset;
                    offset += track.sizes[sample];
                }
            }
        }
        long time = 0;
        sample = 0;
        for (int run = 0; run < track.deltaRuns.length / 2; run++) {
            for (int i = 0; i < track.deltaRuns[run * 2] && sample < count; i++, sample++) {
                // Times accumulate in ticks, with the delta read as unsigned; at timescale 1000
                // with delta 40, samples fall at 0, 40000 and 80000 µs.
                track.timesUs[sample] = track.timescale == 0 ? 0 : time * 1000000 / track.timescale;
                time += track.deltaRuns[run * 2 + 1] & 0xffffffffL;
            }
        }
        // Pads with false so every sample index is valid; samples after the last sync number are
        // not sync samples.
        if (track.sync != null && track.sync.length < count) {
            boolean[] sync = new boolean[count];
            System.arraycopy(track.sync, 0, sync, 0, track.sync.length);
            track.sync = sync;
        }
    }

    private static void skip(DataInputStream in, long count) throws IOException {
        for (long left = count; left > 0; ) {
            // skip may return 0 before end of stream; reading one byte forces progress, and at end
            // of stream readByte throws EOFException, so the loop cannot spin.
            long skipped = in.skip(left);
            if (skipped <= 0) {
                in.readByte();
                skipped = 1;
            }
            left -= skipped;
        }
    }

    /**
     * RIFF chunk sizes and fields are little-endian, hence the byte reversals around
     * DataInputStream's big-endian reads. A data chunk before any fmt chunk gives duration 0, and
     * no data chunk at all ends in EOFException.
     */
    private static Info wav(DataInputStream in) throws IOException {
        skip(in, 4); // WAVE
        Info info = new Info();
        info.mime = "audio/x-wav";
        long bytesPerSecond = 0;
        while (true) {
            int id = in.readInt();
            int size = Integer.reverseBytes(in.readInt());
            if (id == 0x666d7420 /* "fmt " */) {
                skip(in, 2);
                info.channels = Short.reverseBytes(in.readShort());
                info.sampleRate = Integer.reverseBytes(in.readInt());
                bytesPerSecond = Integer.reverseBytes(in.readInt()) & 0xffffffffL;
                // Twelve bytes of the fmt chunk have been read: format, channels, rate and byte
                // rate.
                skip(in, size - 12);
            } else if (id == 0x64617461 /* data */) {
                // E.g. 1,764,000 data bytes at 176,400 bytes per second give 10000 ms.
                info.durationMs = bytesPerSecond == 0 ? 0 : (size & 0xffffffffL) * 1000 / bytesPerSecond;
                return info;
            } else {
                // Odd-sized chunks carry a pad byte.
                skip(in, size + (size & 1));
            }
        }
    }

    /**
     * Layer III bitrates in kbps by index: MPEG-1 here, MPEG-2 and 2.5 in the low table; rates are
     * MPEG-1's and get halved or quartered for the other versions.
     */
    private static final int[] MP3_KBPS = {0, 32, 40, 48, 56, 64, 80, 96, 112, 128, 160, 192, 224, 256, 320};
    private static final int[] MP3_KBPS_LOW = {0, 8, 16, 24, 32, 40, 48, 56, 64, 80, 96, 112, 128, 144, 160};
    private static final int[] MP3_RATES = {44100, 48000, 32000};

    /** An MPEG audio layer III file: its first frame's header, and a Xing frame count where there is one. */
    private static Info mp3(DataInputStream in, int first, int second, long fileSize) throws IOException {
        // Reads the first frame header, past any ID3v2 tag, and collects the 64 bytes that follow
        // it into frame; in the non-ID3 case the second word already read is their first four.
        long start = 0;
        int header = first;
        ByteBuffer frame = ByteBuffer.allocate(64);
        if (first >>> 8 == 0x494433 /* ID3 */) {
            int low = in.readUnsignedShort();
            // The tag size is four 7-bit bytes split across the two words; e.g. size bytes 00 00
            // 02 01 give 257, so the first frame starts at 267.
            int tagSize = ((second >> 8 & 0x7f) << 21) | ((second & 0x7f) << 14) | ((low >> 8 & 0x7f) << 7) | (low & 0x7f);
            skip(in, tagSize);
            start = 10 + tagSize;
            header = in.readInt();
        } else {
            frame.putInt(second);
        }
        // Requires the frame sync and layer bits equal to 1, meaning layer III.
        if ((header >>> 21) != 0x7ff || (header >> 17 & 3) != 1) {
            return null;
        }
        int version = header >> 19 & 3;
        int rateIndex = header >> 10 & 3;
        int bitrateIndex = header >> 12 & 15;
        if (rateIndex == 3 || bitrateIndex == 0 || bitrateIndex == 15) {
            return null;
        }
        Info info = new Info();
        info.mime = "audio/mpeg";
        // Version 3 is MPEG-1 and keeps the table rate; version 2 halves it, e.g. index 0 gives
        // 22050.
        info.sampleRate = MP3_RATES[rateIndex] >> (version == 3 ? 0 : version == 2 ? 1 : 2);
        // Channel mode 3 is mono.
        info.channels = (header >> 6 & 3) == 3 ? 1 : 2;
        int kbps = version == 3 ? MP3_KBPS[bitrateIndex] : MP3_KBPS_LOW[bitrateIndex];
        int samplesPerFrame = version == 3 ? 1152 : 576;
        try {
            in.readFully(frame.array(), frame.position(), frame.remaining());
        } catch (EOFException e) {
            return null;
        }
        // The Xing tag sits after the side info, which is 17 or 32 bytes for MPEG-1 and 9 or 17
        // otherwise; frame starts right after the header, so this is its index.
        int xing = (version == 3 ? (info.channels == 1 ? 17 : 32) : (info.channels == 1 ? 9 : 17));
        ByteBuffer tag = ByteBuffer.wrap(frame.array(), xing, 12);
        int name = tag.getInt();
        if ((name == 0x58696e67 /* Xing */ || name == 0x496e666f /* Info */) && (tag.getInt() & 1) != 0) {
            // Flag bit 0 means a frame count follows; e.g. 1000 frames of 1152 samples at 44100 Hz
            // give 26122 ms.
            info.durationMs = (tag.getInt() & 0xffffffffL) * samplesPerFrame * 1000 / info.sampleRate;
            return info;
        }
        // A constant-bitrate estimate: bytes after the tag times 8 over kbps gives ms, e.g.
        // 1,600,000 bytes at 128 kbps give 100000 ms; an unknown size of -1 gives 0.
        info.durationMs = fileSize <= start ? 0 : (fileSize - start) * 8 / kbps;
        return info;
    }
}
