// Part of the plain stand-in, written for this project, for the Umeng share and sign-in SDK: UMusic, a music
// link and the page it opens.
package com.umeng.socialize.media;

public class UMusic extends BaseMediaObject {

    private String mTargetUrl;

    public UMusic(String url) {
        super(url);
    }

    public void setmTargetUrl(String targetUrl) {
        mTargetUrl = targetUrl;
    }

    @Override
    public String toText() {
        String text = super.toText();
        return mTargetUrl == null ? text : text + "\n" + mTargetUrl;
    }
}
