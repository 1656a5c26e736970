// Part of the plain stand-in, written for this project, for the PLDroid short-video SDK: the MP4
// work its classes hand on to the platform (MediaExtractor and MediaMuxer to cut and join,
// MediaCodec to make a video of still pictures).
package com.qiniu.pili.droid.shortvideo;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.RectF;
import android.media.Image;
import android.media.MediaCodec;
import android.media.MediaCodecInfo;
import android.media.MediaExtractor;
import android.media.MediaFormat;
import android.media.MediaMuxer;

import java.io.File;
import java.nio.ByteBuffer;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Cuts and joins MP4 files and makes videos of still pictures, on one background thread, telling a
 * PLVideoSaveListener how it went (from that thread).
 */
final class MediaJobs {

    /**
     * One worker for all jobs, so jobs run in the order they were given.
     */
    static final ExecutorService WORKER = Executors.newSingleThreadExecutor();

    private static final int BUFFER_SIZE = 4 * 1024 * 1024;
    private static final long TIMEOUT_US = 10000;

    private MediaJobs() {
    }

    /**
     * Lets a running job be cancelled.
     */
    static class Job {
        volatile boolean cancelled;
    }

    /**
     * One part of a join: a file and the range of it to copy, in milliseconds (endMs < 0: to its
     * end).
     */
    static class Part {
        final String path;
        final long startMs;
        final long endMs;
        /** The part plays this many times as fast: its sample times are divided by it. */
        double speed = 1;

        Part(String path, long startMs, long endMs) {
            this.path = path;
            this.startMs = startMs;
            this.endMs = endMs;
        }
    }

    /**
     * Copies the video and audio of the parts one after another into out, without re-encoding
     * (the first part's tracks set the format), turned by extraRotation more than the first
     * part.
     */
    static void join(final List<Part> parts, final String out, final int extraRotation, final Job job,
                     final PLVideoSaveListener listener) {
        WORKER.execute(new Runnable() {
            @Override
            public void run() {
                int error;
                try {
                    error = doJoin(parts, out, extraRotation, job, listener);
                } catch (Exception e) {
                    e.printStackTrace();
                    error = PLErrorCode.ERROR_IO_EXCEPTION;
                }
                finish(error, out, job, listener);
            }
        });
    }

    private static void finish(int error, String out, Job job, PLVideoSaveListener listener) {
        if (job.cancelled) {
            new File(out).delete();
            listener.onSaveVideoCanceled();
        } else if (error != 0) {
            new File(out).delete();
            listener.onSaveVideoFailed(error);
        } else {
            listener.onProgressUpdate(1f);
            listener.onSaveVideoSuccess(out);
        }
    }

    private static int doJoin(List<Part> parts, String out, int extraRotation, Job job,
                              PLVideoSaveListener listener) throws Exception {
        if (parts.isEmpty()) {
            return PLErrorCode.ERROR_EMPTY_SECTIONS;
        }
        new File(out).getParentFile().mkdirs();
        MediaMuxer muxer = new MediaMuxer(out, MediaMuxer.OutputFormat.MUXER_OUTPUT_MPEG_4);
        Map<String, Integer> muxerTracks = new HashMap<>();
        long totalUs = 0;
        for (Part part : parts) {
            totalUs += partDurationUs(part);
        }
        ByteBuffer buffer = ByteBuffer.allocate(BUFFER_SIZE);
        MediaCodec.BufferInfo info = new MediaCodec.BufferInfo();
        long offsetUs = 0;
        long doneUs = 0;
        float reported = 0;
        boolean started = false;
        try {
            for (Part part : parts) {
                MediaExtractor extractor = new MediaExtractor();
                try {
                    extractor.setDataSource(part.path);
                    Map<Integer, Integer> trackMap = new HashMap<>();
                    for (int i = 0; i < extractor.getTrackCount(); i++) {
                        MediaFormat format = extractor.getTrackFormat(i);
                        String kind = format.getString(MediaFormat.KEY_MIME).startsWith("video/") ? "video" : "audio";
                        if (!started && !muxerTracks.containsKey(kind)) {
                            muxerTracks.put(kind, muxer.addTrack(format));
                            if (kind.equals("video")) {
                                int rotation = format.containsKey(MediaFormat.KEY_ROTATION)
                                        ? format.getInteger(MediaFormat.KEY_ROTATION) : 0;
                                muxer.setOrientationHint(((rotation + extraRotation) % 360 + 360) % 360);
                            }
                        }
                        if (muxerTracks.containsKey(kind) && !trackMap.containsValue(muxerTracks.get(kind))) {
                            trackMap.put(i, muxerTracks.get(kind));
                            extractor.selectTrack(i);
                        }
                    }
                    if (!started) {
                        if (muxerTracks.isEmpty()) {
                            return PLErrorCode.ERROR_NO_VIDEO_TRACK;
                        }
                        muxer.start();
                        started = true;
                    }
                    long startUs = part.startMs * 1000;
                    long endUs = part.endMs < 0 ? Long.MAX_VALUE : part.endMs * 1000;
                    extractor.seekTo(startUs, MediaExtractor.SEEK_TO_PREVIOUS_SYNC);
                    // The part ends where its last sample ends: at the first sample after its
                    // range, else at the end of its tracks.
                    long partEndUs = -1;
                    long tracksEndUs = 0;
                    for (int track : trackMap.keySet()) {
                        MediaFormat format = extractor.getTrackFormat(track);
                        if (format.containsKey(MediaFormat.KEY_DURATION)) {
                            tracksEndUs = Math.max(tracksEndUs, format.getLong(MediaFormat.KEY_DURATION));
                        }
                    }
                    long baseUs = -1;
                    long lastUs = 0;
                    while (!job.cancelled) {
                        int track = extractor.getSampleTrackIndex();
                        if (track < 0) {
                            break;
                        }
                        long timeUs = extractor.getSampleTime();
                        if (baseUs < 0) {
                            baseUs = timeUs;
                        }
                        if (timeUs >= endUs) {
                            partEndUs = Math.max(partEndUs, timeUs);
                            extractor.unselectTrack(track);
                            continue;
                        }
                        int size = extractor.readSampleData(buffer, 0);
                        if (size < 0) {
                            break;
                        }
                        if (timeUs >= baseUs) {
                            info.set(0, size, (long) ((timeUs - baseUs) / part.speed) + offsetUs,
                                    (extractor.getSampleFlags() & MediaExtractor.SAMPLE_FLAG_SYNC) != 0
                                            ? MediaCodec.BUFFER_FLAG_KEY_FRAME : 0);
                            muxer.writeSampleData(trackMap.get(track), buffer, info);
                            lastUs = Math.max(lastUs, timeUs - baseUs);
                            if (totalUs > 0) {
                                reported = report(listener, (float) (doneUs + lastUs) / totalUs, reported);
                            }
                        }
                        extractor.advance();
                    }
                    if (partEndUs < 0) {
                        partEndUs = Math.max(tracksEndUs, baseUs + lastUs);
                    }
                    offsetUs += (long) ((partEndUs - Math.max(0, baseUs)) / part.speed);
                    doneUs += lastUs;
                } finally {
                    extractor.release();
                }
            }
            if (started) {
                muxer.stop();
            }
        } finally {
            muxer.release();
        }
        return 0;
    }

    /**
     * Tells the listener the progress in steps of at least 1%, below 100% until the job is done.
     */
    private static float report(PLVideoSaveListener listener, float progress, float reported) {
        progress = Math.min(0.99f, progress);
        if (progress - reported < 0.01f) {
            return reported;
        }
        listener.onProgressUpdate(progress);
        return progress;
    }

    private static long partDurationUs(Part part) {
        if (part.endMs >= 0) {
            return (part.endMs - part.startMs) * 1000;
        }
        PLMediaFile file = new PLMediaFile(part.path);
        long durationMs = file.getDurationMs();
        file.release();
        return Math.max(0, durationMs - part.startMs) * 1000;
    }

    /**
     * Makes an H.264 video of width x height at fps, showing each picture (fitted, on black; null
     * shows black) for its duration in milliseconds.
     */
    static void stills(final List<String> picturePaths, final List<Long> durationsMs, final int width,
                       final int height, final int fps, final int bitrate, final String out, final Job job,
                       final PLVideoSaveListener listener) {
        WORKER.execute(new Runnable() {
            @Override
            public void run() {
                int error;
                try {
                    error = doStills(picturePaths, durationsMs, width, height, fps, bitrate, out, job, listener);
                } catch (Exception e) {
                    e.printStackTrace();
                    error = PLErrorCode.ERROR_SETUP_VIDEO_ENCODER_FAILED;
                }
                finish(error, out, job, listener);
            }
        });
    }

    private static int doStills(List<String> picturePaths, List<Long> durationsMs, int width, int height,
                                int fps, int bitrate, String out, Job job, PLVideoSaveListener listener)
            throws Exception {
        new File(out).getParentFile().mkdirs();
        MediaFormat format = MediaFormat.createVideoFormat(MediaFormat.MIMETYPE_VIDEO_AVC, width, height);
        format.setInteger(MediaFormat.KEY_COLOR_FORMAT, MediaCodecInfo.CodecCapabilities.COLOR_FormatYUV420Flexible);
        format.setInteger(MediaFormat.KEY_BIT_RATE, bitrate);
        format.setInteger(MediaFormat.KEY_FRAME_RATE, fps);
        format.setInteger(MediaFormat.KEY_I_FRAME_INTERVAL, 1);
        MediaCodec codec = MediaCodec.createEncoderByType(MediaFormat.MIMETYPE_VIDEO_AVC);
        MediaMuxer muxer = new MediaMuxer(out, MediaMuxer.OutputFormat.MUXER_OUTPUT_MPEG_4);
        int[] muxerTrack = {-1};
        try {
            codec.configure(format, null, null, MediaCodec.CONFIGURE_FLAG_ENCODE);
            codec.start();
            long totalFrames = 0;
            for (Long durationMs : durationsMs) {
                totalFrames += Math.max(1, durationMs * fps / 1000);
            }
            long frame = 0;
            float reported = 0;
            for (int p = 0; p < picturePaths.size() && !job.cancelled; p++) {
                byte[] yuv = toI420(picture(picturePaths.get(p), width, height), width, height);
                long frames = Math.max(1, durationsMs.get(p) * fps / 1000);
                for (long f = 0; f < frames && !job.cancelled; f++, frame++) {
                    int index;
                    while ((index = codec.dequeueInputBuffer(TIMEOUT_US)) < 0) {
                        drain(codec, muxer, muxerTrack, false);
                    }
                    int size = fill(codec, index, yuv, width, height);
                    codec.queueInputBuffer(index, 0, size, frame * 1000000L / fps, 0);
                    drain(codec, muxer, muxerTrack, false);
                    reported = report(listener, (float) frame / totalFrames, reported);
                }
            }
            int index;
            while ((index = codec.dequeueInputBuffer(TIMEOUT_US)) < 0) {
                drain(codec, muxer, muxerTrack, false);
            }
            codec.queueInputBuffer(index, 0, 0, frame * 1000000L / fps, MediaCodec.BUFFER_FLAG_END_OF_STREAM);
            drain(codec, muxer, muxerTrack, true);
            if (muxerTrack[0] < 0) {
                return PLErrorCode.ERROR_MUXER_START_FAILED;
            }
            muxer.stop();
        } finally {
            codec.release();
            muxer.release();
        }
        return 0;
    }

    private static void drain(MediaCodec codec, MediaMuxer muxer, int[] muxerTrack, boolean toEnd) {
        MediaCodec.BufferInfo info = new MediaCodec.BufferInfo();
        int idle = 0;
        while (true) {
            int index = codec.dequeueOutputBuffer(info, TIMEOUT_US);
            if (index == MediaCodec.INFO_OUTPUT_FORMAT_CHANGED) {
                muxerTrack[0] = muxer.addTrack(codec.getOutputFormat());
                muxer.start();
            } else if (index >= 0) {
                boolean config = (info.flags & MediaCodec.BUFFER_FLAG_CODEC_CONFIG) != 0;
                if (!config && info.size > 0 && muxerTrack[0] >= 0) {
                    muxer.writeSampleData(muxerTrack[0], codec.getOutputBuffer(index), info);
                }
                codec.releaseOutputBuffer(index, false);
                if ((info.flags & MediaCodec.BUFFER_FLAG_END_OF_STREAM) != 0) {
                    return;
                }
            } else if (index == MediaCodec.INFO_TRY_AGAIN_LATER && (!toEnd || ++idle > 100)) {
                return;
            }
        }
    }

    private static Bitmap picture(String path, int width, int height) {
        Bitmap canvasBitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(canvasBitmap);
        canvas.drawColor(Color.BLACK);
        Bitmap source = path == null ? null : android.graphics.BitmapFactory.decodeFile(path);
        if (source != null) {
            Matrix matrix = new Matrix();
            matrix.setRectToRect(new RectF(0, 0, source.getWidth(), source.getHeight()),
                    new RectF(0, 0, width, height), Matrix.ScaleToFit.CENTER);
            canvas.drawBitmap(source, matrix, new Paint(Paint.FILTER_BITMAP_FLAG));
            source.recycle();
        }
        return canvasBitmap;
    }

    /**
     * The picture as I420: the Y plane, then U and V at half size.
     */
    private static byte[] toI420(Bitmap bitmap, int width, int height) {
        int[] argb = new int[width * height];
        bitmap.getPixels(argb, 0, width, 0, 0, width, height);
        bitmap.recycle();
        byte[] yuv = new byte[width * height * 3 / 2];
        int uIndex = width * height;
        int vIndex = uIndex + uIndex / 4;
        for (int y = 0; y < height; y++) {
            for (int x = 0; x < width; x++) {
                int c = argb[y * width + x];
                int r = (c >> 16) & 0xff;
                int g = (c >> 8) & 0xff;
                int b = c & 0xff;
                yuv[y * width + x] = (byte) (((66 * r + 129 * g + 25 * b + 128) >> 8) + 16);
                if ((y & 1) == 0 && (x & 1) == 0) {
                    yuv[uIndex++] = (byte) (((-38 * r - 74 * g + 112 * b + 128) >> 8) + 128);
                    yuv[vIndex++] = (byte) (((112 * r - 94 * g - 18 * b + 128) >> 8) + 128);
                }
            }
        }
        return yuv;
    }

    /**
     * Writes the I420 picture into the codec's input, through its Image when it offers one.
     */
    private static int fill(MediaCodec codec, int index, byte[] yuv, int width, int height) {
        Image image = codec.getInputImage(index);
        if (image == null) {
            ByteBuffer buffer = codec.getInputBuffer(index);
            buffer.clear();
            buffer.put(yuv, 0, Math.min(yuv.length, buffer.remaining()));
            return buffer.position();
        }
        Image.Plane[] planes = image.getPlanes();
        int offset = 0;
        for (int p = 0; p < 3; p++) {
            int planeWidth = p == 0 ? width : width / 2;
            int planeHeight = p == 0 ? height : height / 2;
            ByteBuffer buffer = planes[p].getBuffer();
            int rowStride = planes[p].getRowStride();
            int pixelStride = planes[p].getPixelStride();
            for (int row = 0; row < planeHeight; row++) {
                for (int col = 0; col < planeWidth; col++) {
                    buffer.put(row * rowStride + col * pixelStride, yuv[offset + row * planeWidth + col]);
                }
            }
            offset += planeWidth * planeHeight;
        }
        return width * height * 3 / 2;
    }
}
