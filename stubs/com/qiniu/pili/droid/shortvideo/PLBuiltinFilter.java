// Part of the plain stand-in, written for this project, for the PLDroid short-video SDK: a built-in filter.
package com.qiniu.pili.droid.shortvideo;

public class PLBuiltinFilter {

    private final String mName;

    PLBuiltinFilter(String name) {
        mName = name;
    }

    public String getName() {
        return mName;
    }
}
