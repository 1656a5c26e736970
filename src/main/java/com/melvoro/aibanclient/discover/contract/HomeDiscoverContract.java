/*
 * Declares one view callback that takes a topic-or-not flag.
 */
package com.melvoro.aibanclient.discover.contract;

public interface HomeDiscoverContract {

    interface ChangeHomeView{
        void displayTopic(boolean isTopic);
    }
}
