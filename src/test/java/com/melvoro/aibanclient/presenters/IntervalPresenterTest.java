package com.melvoro.aibanclient.presenters;

import android.os.Looper;

import com.melvoro.aibanclient.contract.IntervalContract;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The seek gate of the edit and music screens: a task posted with a delay runs on the main thread
 * once the delay is over, and not at all once the presenter is destroyed.
 */
@RunWith(RobolectricTestRunner.class)
public class IntervalPresenterTest {

    @Test
    public void delayedTaskRunsAfterItsDelayUnlessDestroyed() {
        IntervalPresenter presenter = new IntervalPresenter(BackendTestSupport.fakeView(new BackendTestSupport.Calls(), IntervalContract.View.class));
        final boolean[] ran = new boolean[2];
        presenter.postDelayed(new Runnable() {
            @Override
            public void run() {
                ran[0] = Looper.myLooper() == Looper.getMainLooper();
            }
        }, 300);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(299));
        assertFalse(ran[0]);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1));
        assertTrue(ran[0]);

        presenter.postDelayed(new Runnable() {
            @Override
            public void run() {
                ran[1] = true;
            }
        }, 300);
        presenter.destroy();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertFalse(ran[1]);
    }
}
