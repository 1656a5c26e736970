/*
 * Holds a reference to one SubtitleTextView and nothing else.
 */
package com.melvoro.aibanclient.data.model.bean;

import com.melvoro.aibanclient.view.custom.eidtor.SubtitleTextView;

public class SubtitleBean {
    public SubtitleTextView mSubtitleTextView;

}
