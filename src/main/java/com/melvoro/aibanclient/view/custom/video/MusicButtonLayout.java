/*
 * A plain RelativeLayout subclass with the two standard constructors and no behavior of its own,
 * so it can be named in layouts.
 */
package com.melvoro.aibanclient.view.custom.video;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

/**
 * 视频页的音乐按钮区域, 容纳旋转的唱片与音乐封面, 点击进入同音乐视频列表
 */
public class MusicButtonLayout extends RelativeLayout {

    public MusicButtonLayout(Context context) {
        super(context);
    }

    public MusicButtonLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
