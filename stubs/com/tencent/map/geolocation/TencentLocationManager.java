// Part of the plain stand-in, written for this project, for the Tencent location SDK:
// TencentLocationManager. There is no location service here: it answers with the position the host
// program set (setLocation, which only a test or host calls), and without one it refuses the
// request with an error code.
package com.tencent.map.geolocation;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.HashMap;
import java.util.Map;

/**
 * Answers each registered listener at once and then every request interval, on the main thread,
 * until it is removed.
 */
public class TencentLocationManager {

    private static final int ERROR_NO_POSITION = 1;

    private static TencentLocationManager sInstance;
    private static TencentLocation sLocation;

    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private final Map<TencentLocationListener, Runnable> mUpdates = new HashMap<>();

    private TencentLocationManager() {
    }

    public static synchronized TencentLocationManager getInstance(Context context) {
        if (sInstance == null) {
            sInstance = new TencentLocationManager();
        }
        return sInstance;
    }

    /**
     * For the host program or a test only: the position requests are answered with; null: none.
     */
    public static synchronized void setLocation(TencentLocation location) {
        sLocation = location;
    }

    private static synchronized TencentLocation location() {
        return sLocation;
    }

    /**
     * 0 when the listener will be answered, ERROR_NO_POSITION when no position was set.
     */
    public int requestLocationUpdates(final TencentLocationRequest request, final TencentLocationListener listener) {
        if (location() == null) {
            return ERROR_NO_POSITION;
        }
        removeUpdates(listener);
        Runnable answer = new Runnable() {
            @Override
            public void run() {
                TencentLocation location = location();
                if (location == null) {
                    listener.onLocationChanged(null, ERROR_NO_POSITION, "no position");
                } else {
                    listener.onLocationChanged(location, 0, "OK");
                }
                if (mUpdates.get(listener) == this) {
                    mHandler.postDelayed(this, request.getInterval());
                }
            }
        };
        mUpdates.put(listener, answer);
        mHandler.post(answer);
        return 0;
    }

    public void removeUpdates(TencentLocationListener listener) {
        Runnable answer = mUpdates.remove(listener);
        if (answer != null) {
            mHandler.removeCallbacks(answer);
        }
    }
}
