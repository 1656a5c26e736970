/*
 * Logs u1 in, then collects and cancels sound s1 through a presenter that gets two fake views
 * sharing one Calls, so callbacks from both contracts land in one record. After each step the
 * collected-sound list is fetched straight from ClassifyApi. That checks the server's state as
 * well as the callback.
 */
package com.melvoro.aibanclient.presenters;

import com.melvoro.aibanclient.contract.CollectVoiceContract;
import com.melvoro.aibanclient.contract.SpecificMusicTypeContract;
import com.melvoro.aibanclient.data.model.bean.ChooseSoundListBean;
import com.melvoro.aibanclient.data.source.remote.http.RxService;
import com.melvoro.aibanclient.data.source.remote.http.api.ClassifyApi;
import com.melvoro.aibanclient.data.source.remote.http.response.BaseHttpResponse;

import org.junit.Test;

import static org.junit.Assert.assertEquals;

/**
 * Collecting a sound effect puts it in the collected sounds; cancelling takes it out and is
 * reported through the cancel callback, so the row shows it uncollected.
 */
public class SpecificMusicTypePresenterTest extends BackendTestSupport {

    @Test
    public void soundCollectAndCancelReachTheirOwnCallbacks() throws Exception {
        startServer("{\"users\":[{\"uuid\":\"u1\",\"telephone\":\"13800000001\"}],\"sounds\":[{\"uuid\":\"s1\",\"name\":\"叮\"}]}");
        login("13800000001");
        Calls calls = new Calls();
        // Both views record into the same calls, so collectVoiceResult and
        // cancelCollectMusicResult can be awaited without knowing which view receives them.
        SpecificMusicTypePresenter presenter = new SpecificMusicTypePresenter(
                fakeView(calls, SpecificMusicTypeContract.SpecificMusicView.class),
                fakeView(calls, CollectVoiceContract.View.class));
        presenter.collectSound("s1", 3);
        Object[] collected = calls.await("collectVoiceResult");
        assertEquals("success", ((BaseHttpResponse) collected[0]).getData());
        // The 3 passed to collectSound comes back unchanged as the callback's second argument.
        assertEquals(3, collected[1]);
        // totalCount goes from 1 after collecting to 0 after cancelling, so the cancel must really
        // remove the sound on the server.
        assertEquals(1, collectedSounds().totalCount);

        presenter.cancelCollectSound("s1", 3);
        Object[] cancelled = calls.await("cancelCollectMusicResult");
        assertEquals("success", ((BaseHttpResponse) cancelled[0]).getData());
        assertEquals(3, cancelled[1]);
        assertEquals(0, collectedSounds().totalCount);
    }

    private static ChooseSoundListBean collectedSounds() {
        // Reads page 1 with 20 per page directly from the API, bypassing the presenter; the
        // request goes out after login saved the token. blockingFirst waits for the response.
        return RxService.getInstance().createApi(ClassifyApi.class).getCollectedSoundList(1, 20).blockingFirst().getData();
    }
}
