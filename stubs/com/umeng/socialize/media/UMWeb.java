// Part of the plain stand-in, written for this project, for the Umeng share and sign-in SDK: UMWeb, a web
// page.
package com.umeng.socialize.media;

public class UMWeb extends BaseMediaObject {

    public UMWeb(String url) {
        super(url);
    }
}
