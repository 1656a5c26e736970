// Part of the plain stand-in, written for this project, for the PLDroid short-video SDK:
// PLShortVideoComposer. Videos are joined with MediaExtractor and MediaMuxer without re-encoding
// (the first video's format holds for all); pictures become an H.264 video through MediaCodec,
// cut from one to the next, with no sound.
package com.qiniu.pili.droid.shortvideo;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

/**
 * Makes one video of several videos or pictures; the listener hears on a background thread.
 */
public class PLShortVideoComposer {

    public PLShortVideoComposer(Context context) {
    }

    /**
     * audioFilepath and loop are not used (the code passes null and false).
     */
    public void composeImages(List<PLComposeItem> items, String audioFilepath, boolean loop, String destFilepath,
                                 PLVideoEncodeSetting setting, PLVideoSaveListener listener) {
        List<String> paths = new ArrayList<>();
        List<Long> durations = new ArrayList<>();
        for (PLComposeItem item : items) {
            paths.add(item.getFilepath());
            durations.add(item.getDurationMs());
        }
        MediaJobs.stills(paths, durations, setting.getVideoEncodingWidth(), setting.getVideoEncodingHeight(),
                setting.getVideoEncodingFps(), setting.getEncodingBitrate(), destFilepath, new MediaJobs.Job(), listener);
    }

    public void composeVideos(List<String> videoFilepaths, String destFilepath, PLVideoEncodeSetting setting,
                                 PLVideoSaveListener listener) {
        List<MediaJobs.Part> parts = new ArrayList<>();
        for (String path : videoFilepaths) {
            parts.add(new MediaJobs.Part(path, 0, -1));
        }
        MediaJobs.join(parts, destFilepath, 0, new MediaJobs.Job(), listener);
    }
}
