// Part of the plain stand-in, written for this project, for the PLDroid short-video SDK: PLDraft, a
// recording kept in the draft box: its sections and settings.
package com.qiniu.pili.droid.shortvideo;

import java.util.ArrayList;
import java.util.List;

public class PLDraft {

    final String tag;
    final List<String> sectionFiles = new ArrayList<>();
    final List<Long> sectionDurations = new ArrayList<>();
    PLCameraSetting cameraSetting;
    PLMicrophoneSetting microphoneSetting;
    PLVideoEncodeSetting videoEncodeSetting;
    PLAudioEncodeSetting audioEncodeSetting;
    PLRecordSetting recordSetting;

    PLDraft(String tag) {
        this.tag = tag;
    }

    public int getSectionCount() {
        return sectionFiles.size();
    }

    public long getSectionDuration(int index) {
        return sectionDurations.get(index);
    }

    public String getSectionFilePath(int index) {
        return sectionFiles.get(index);
    }

    public PLCameraSetting getCameraSetting() {
        return cameraSetting;
    }

    public PLMicrophoneSetting getMicrophoneSetting() {
        return microphoneSetting;
    }

    public PLVideoEncodeSetting getVideoEncodeSetting() {
        return videoEncodeSetting;
    }

    public PLAudioEncodeSetting getAudioEncodeSetting() {
        return audioEncodeSetting;
    }

    public PLRecordSetting getRecordSetting() {
        return recordSetting;
    }
}
