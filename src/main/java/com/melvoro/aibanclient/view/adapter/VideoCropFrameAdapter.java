/*
 * Produces one thumbnail for each whole second of a local video, for a crop timeline strip. The
 * constructor opens the file with PLMediaFile and fills the data with millisecond timestamps.
 * convert decodes the frame for its timestamp asynchronously, puts it in the cell's ImageView and
 * applies the frame's rotation. Every decode subscription is kept in one CompositeDisposable, so
 * calling unSubscribe stops all pending decodes.
 */
package com.melvoro.aibanclient.view.adapter;

import android.widget.FrameLayout;
import android.widget.ImageView;

import com.melvoro.aibanclient.R;
import com.melvoro.aibanclient.data.source.remote.http.response.CommonObserver;
import com.melvoro.aibanclient.utils.common.DeviceUtils;
import com.melvoro.aibanclient.utils.common.LogUtil;
import com.melvoro.aibanclient.utils.schedulers.RxUtil;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.qiniu.pili.droid.shortvideo.PLMediaFile;
import com.qiniu.pili.droid.shortvideo.PLVideoFrame;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.List;

public class VideoCropFrameAdapter extends BaseQuickAdapter<Long, BaseViewHolder> {
    private CompositeDisposable mCompositeDisposable;
    private final PLMediaFile mMediaFile;
    private final int         mWidthPic;
    private final int         mHeightPic;
    private final float       mMrginPx;

    public VideoCropFrameAdapter(String path) {
        super(R.layout.item_frame);
        mMediaFile = new PLMediaFile(path);
        long duration = mMediaFile.getDurationMs();
        List<Long> frameList = new ArrayList<>();
        // Timestamps start at 1000 ms and stop before the duration's whole-second count. For 5400
        // ms the bound is 5, giving 1000, 2000, 3000 and 4000. A video shorter than 2000 ms yields
        // an empty list.
        for (int i = 1; i < duration / 1000; i++) {
            frameList.add(i * 1000L);
        }
        // The data is set before the frame sizes are assigned, which works because convert runs
        // only when the RecyclerView binds rows later.
        setNewData(frameList);

        mWidthPic = DeviceUtils.dip2px(40);
        mHeightPic = DeviceUtils.dip2px(70);
        mMrginPx = DeviceUtils.dip2px(2);
    }

    @Override
    protected void convert(BaseViewHolder holder, final Long item) {
        final ImageView imageView = holder.getView(R.id.iv_frame);
        // The timestamp is stored as a tag on the view, so onNext can recognise and drop a result
        // that arrives after the holder was recycled for another timestamp.
        imageView.setTag(R.id.iv_frame, item);
        LogUtil.d(TAG, "加载封面------" + item);

        addSubscribe(Observable.create(new ObservableOnSubscribe<PLVideoFrame>() {
            @Override
            public void subscribe(ObservableEmitter<PLVideoFrame> emitter) throws Exception {
                PLVideoFrame frame = mMediaFile.getVideoFrameByTime(item, true, mWidthPic, mHeightPic);
                // A null frame emits nothing, so the cell keeps its current image.
                if (frame != null) {
                    emitter.onNext(frame);
                }
            }
        }).compose(RxUtil.rxSchedulerIoHelper()).subscribeWith(new CommonObserver<PLVideoFrame>() {
            @Override
            public void onNext(PLVideoFrame plVideoFrame) {
                if (plVideoFrame != null && item.equals(imageView.getTag(R.id.iv_frame))) {
                    int rotation = plVideoFrame.getRotation();
                    imageView.setImageBitmap(plVideoFrame.toBitmap());
                    imageView.setRotation(rotation);
                    FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) imageView.getLayoutParams();
                    // setRotation turns a 90 or 270 degree frame sideways, so the 2 dp margin goes
                    // on the left and right instead of the top and bottom.
                    if (rotation == 90 || rotation == 270) {
                        layoutParams.leftMargin = layoutParams.rightMargin = (int) mMrginPx;
                    } else {
                        layoutParams.topMargin = layoutParams.bottomMargin = (int) mMrginPx;
                    }
                }
            }
        }));
    }

    public void addSubscribe(Disposable disposable){
        if (mCompositeDisposable == null){
            mCompositeDisposable = new CompositeDisposable();
        }
        mCompositeDisposable.add(disposable);
    }
    /**
     * clear disposes every pending decode and keeps the container usable, so later binds can still
     * add subscriptions.
     */
    public void unSubscribe() {
        if (mCompositeDisposable != null) {
            mCompositeDisposable.clear();
        }
    }
}
