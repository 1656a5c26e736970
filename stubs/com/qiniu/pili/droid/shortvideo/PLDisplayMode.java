// Part of the plain stand-in, written for this project, for the PLDroid short-video SDK: PLDisplayMode.
package com.qiniu.pili.droid.shortvideo;

/**
 * How the preview fills its view; the code names it only as a type.
 */
public enum PLDisplayMode {
}
