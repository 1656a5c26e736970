/*
 * Carries one selected tab position in a public field set by the constructor.
 */
package com.melvoro.aibanclient.data.model.event;

public class TabSelectedEvent {

    public int position;

    public TabSelectedEvent(int position) {
        this.position = position;
    }
}
