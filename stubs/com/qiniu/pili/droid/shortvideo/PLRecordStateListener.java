// Part of the plain stand-in, written for this project, for the PLDroid short-video SDK: PLRecordStateListener.
package com.qiniu.pili.droid.shortvideo;

/**
 * The recorder's state, on the main thread. Durations are in milliseconds; count is the number
 * of sections.
 */
public interface PLRecordStateListener {

    void onReady();

    void onError(int errorCode);

    void onDurationTooShort();

    void onRecordStarted();

    void onSectionRecording(long sectionDurationMs, long videoDurationMs, int sectionCount);

    void onRecordStopped();

    void onSectionIncreased(long incDuration, long totalDuration, int sectionCount);

    void onSectionDecreased(long decDuration, long totalDuration, int sectionCount);

    void onRecordCompleted();
}
