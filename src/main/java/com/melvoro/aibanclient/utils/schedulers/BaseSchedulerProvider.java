/*
 * Lets code obtain the RxJava schedulers for computation, I/O and UI work through one interface
 * instead of fixed schedulers.
 */
package com.melvoro.aibanclient.utils.schedulers;

import android.support.annotation.NonNull;

import io.reactivex.Scheduler;

/**
 * 调度器接口
 */
public interface BaseSchedulerProvider {

  @NonNull
  Scheduler computation();

  @NonNull
  Scheduler io();

  @NonNull
  Scheduler ui();
}
