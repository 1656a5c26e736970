/*
 * An image view that turns off clicking and focus in its constructor, so touches are not consumed
 * here and go on to its parent.
 */
package com.melvoro.aibanclient.view.custom.video;

import android.content.Context;
import android.support.v7.widget.AppCompatImageView;
import android.util.AttributeSet;

/**
 * 视频页中间的播放图标: 只用来显示, 不响应点击, 点击由视频页面处理
 */
public class NoneClickEffectImageView extends AppCompatImageView {

    public NoneClickEffectImageView(Context context) {
        this(context, null);
    }

    public NoneClickEffectImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setClickable(false);
        setFocusable(false);
    }
}
