// A replacement, written for this project, of the Fragmentation library's ISupportFragment API.
package me.yokeyword.fragmentation;

import android.os.Bundle;

/**
 * A fragment that SupportActivity and SupportFragment can load, start and pop, and that can be
 * handed a result.
 */
public interface ISupportFragment {

    int RESULT_CANCELED = 0;
    int RESULT_OK = -1;

    /** Launch mode of start: an instance already on the stack is brought back instead of added. */
    int SINGLETASK = 2;

    void onFragmentResult(int requestCode, int resultCode, Bundle data);
}
