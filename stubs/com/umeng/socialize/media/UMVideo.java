// Part of the plain stand-in, written for this project, for the Umeng share and sign-in SDK: UMVideo, a
// video link.
package com.umeng.socialize.media;

public class UMVideo extends BaseMediaObject {

    public UMVideo(String url) {
        super(url);
    }
}
