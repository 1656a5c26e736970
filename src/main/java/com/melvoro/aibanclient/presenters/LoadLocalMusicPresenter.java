/*
 * Reads all external audio from MediaStore, sorted by title key, on the calling thread without Rx.
 * It keeps tracks at least 30 seconds long and hands them to the view as
 * RequestSaveMusicMaterialInfo entries marked with source 1. The view always gets a list, empty
 * when nothing qualifies.
 */
package com.melvoro.aibanclient.presenters;

import android.content.Context;
import android.database.Cursor;
import android.provider.MediaStore;

import com.melvoro.aibanclient.base.MelvoRoClientApplication;
import com.melvoro.aibanclient.contract.LoadLocalMusicContract;
import com.melvoro.aibanclient.data.model.bean.RequestSaveMusicMaterialInfo;
import com.melvoro.aibanclient.presenters.base.RxPresenter;

import java.util.ArrayList;
import java.util.List;

public class LoadLocalMusicPresenter extends RxPresenter implements LoadLocalMusicContract.Presenter{

    private LoadLocalMusicContract.View mLocalMusicView;

    public LoadLocalMusicPresenter(LoadLocalMusicContract.View createActiveView){
        mLocalMusicView = createActiveView;
    }

    @Override
    public void start() {

    }

    @Override
    public void loadLocalMusicList() {
        Context mContext = MelvoRoClientApplication.mMelvoRoClientApplicationContext;
        // A null projection fetches all columns; TITLE_KEY orders the rows and so the list the
        // view sees.
        Cursor cursor = mContext.getContentResolver().query(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI,
                null, null, null, MediaStore.Audio.AudioColumns.TITLE_KEY);
        List<RequestSaveMusicMaterialInfo> localMusicList = new ArrayList<>();
        // On an empty result moveToFirst is false, the loop is skipped, and the view gets an empty
        // list.
        if (cursor.moveToFirst()) {
            //获取本地音乐信息，并将其添加到List
            RequestSaveMusicMaterialInfo audioInfo;
            for (int i = 0; i < cursor.getCount(); i++) {
                audioInfo = new RequestSaveMusicMaterialInfo();
                String title = cursor.getString(cursor.getColumnIndex(MediaStore.Audio.Media.TITLE));
                String artist = cursor.getString(cursor.getColumnIndex(MediaStore.Audio.Media.ARTIST));
                long duration = cursor.getLong(cursor.getColumnIndex(MediaStore.Audio.Media.DURATION));
                String url = cursor.getString(cursor.getColumnIndex(MediaStore.Audio.Media.DATA));
                // Integer division sets the cutoff: 29999 ms / 30000 is 0 and the track is
                // dropped, while 30000 ms gives 1 and it is kept.
                if (duration / (30 * 1000) >= 1) {//筛选时长不少于30秒的音乐
                    audioInfo.setName(title);
                    audioInfo.setArtist(artist);
                    audioInfo.setDuration(duration);
                    audioInfo.setLocalPath(url);
                    audioInfo.setSource(1);
                    localMusicList.add(audioInfo);
                }
                // The loop counts with i, so the cursor must be advanced by hand; each row is
                // visited once.
                cursor.moveToNext();
            }
        }
        // Closed before the view callback, on both the empty and the non-empty path.
        cursor.close();
        mLocalMusicView.showLocalMusicList(localMusicList);
    }

    @Override
    public void destroy() {
        super.destroy();
        // Dropping the view reference after the superclass teardown stops this presenter from
        // holding onto it.
        if(mLocalMusicView != null){
            mLocalMusicView = null;
        }
    }
}
