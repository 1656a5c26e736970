package com.melvoro.aibanclient.host;

import org.robolectric.shadows.util.DataSource;

import java.io.DataInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.Field;
import java.net.URL;

/**
 * The host device's media framework, as far as the host needs it: the length in ms of an MP4 (its
 * movie header) or WAV file, read from a local path or a URL; 0 where it can't be read.
 */
final class MediaLength {

    private MediaLength() {
    }

    static int of(DataSource source) {
        try {
            Field field = DataSource.class.getDeclaredField("dataSource");
            field.setAccessible(true);
            String where = (String) field.get(source);
            if (where == null) {
                return 0;
            }
            try (InputStream in = where.startsWith("http://") || where.startsWith("https://")
                    ? new URL(where).openStream() : new FileInputStream(new File(where.replace("file://", "")))) {
                return read(new DataInputStream(in));
            }
        } catch (IOException | ReflectiveOperationException | RuntimeException e) {
            return 0;
        }
    }

    private static int read(DataInputStream in) throws IOException {
        int size = in.readInt();
        int type = in.readInt();
        if (size == 0x52494646 /* RIFF */) {
            return wav(in);
        }
        while (true) {
            if (type == 0x6d6f6f76 /* moov */) {
                return movieHeader(in, size - 8);
            }
            skip(in, size - 8);
            size = in.readInt();
            type = in.readInt();
        }
    }

    private static int movieHeader(DataInputStream in, long left) throws IOException {
        while (left > 8) {
            int size = in.readInt();
            int type = in.readInt();
            if (type == 0x6d766864 /* mvhd */) {
                int version = in.readUnsignedByte();
                skip(in, 3 + (version == 1 ? 16 : 8));
                long timescale = in.readInt() & 0xffffffffL;
                long duration = version == 1 ? in.readLong() : in.readInt() & 0xffffffffL;
                return timescale == 0 ? 0 : (int) (duration * 1000 / timescale);
            }
            skip(in, size - 8);
            left -= size;
        }
        return 0;
    }

    private static void skip(DataInputStream in, long count) throws IOException {
        for (long left = count; left > 0; left--) {
            in.readByte();
        }
    }

    private static int wav(DataInputStream in) throws IOException {
        skip(in, 4); // WAVE
        long bytesPerSecond = 0;
        while (true) {
            int id = in.readInt();
            int size = Integer.reverseBytes(in.readInt());
            if (id == 0x666d7420 /* "fmt " */) {
                skip(in, 8);
                bytesPerSecond = Integer.reverseBytes(in.readInt()) & 0xffffffffL;
                skip(in, size - 12);
            } else if (id == 0x64617461 /* data */) {
                return bytesPerSecond == 0 ? 0 : (int) (size * 1000L / bytesPerSecond);
            } else {
                skip(in, size);
            }
        }
    }
}
