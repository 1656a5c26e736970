package com.melvoro.aibanclient.presenters.base;

/**
 * MVP中的V
 */

public interface BaseView<T> {
}
