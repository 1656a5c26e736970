/*
 * Presenter lifecycle pair: start begins work and destroy ends it.
 */
package com.melvoro.aibanclient.presenters.base;

/**
 * MVP中的P
 */

public interface BasePresenter {
    void start();

    void destroy();
}
