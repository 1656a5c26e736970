/*
 * A LinkedList where add and offer append the element and then drop from the head until at most
 * limit remain: with limit 3, adding a, b, c, d leaves b, c, d.
 */
package com.melvoro.aibanclient.utils.common;

import java.util.LinkedList;

/**
 * 限定长度的队列: 超出长度时移除最早加入的元素
 */
public class LimitQueue<E> extends LinkedList<E> {

    private final int limit;

    public LimitQueue(int limit) {
        this.limit = limit;
    }

    @Override
    public boolean add(E e) {
        return offer(e);
    }

    @Override
    public boolean offer(E e) {
        super.addLast(e);
        while (size() > limit) {
            super.removeFirst();
        }
        return true;
    }
}
