/*
 * Starts a local HTTP server, points the client at it with HttpConstants.resetRemoteHostUrl, and
 * calls real UserApi methods through RxService. The handler keeps the last request's headers and
 * always answers with a fixed JSON success. Each test then checks what the interceptor added: an
 * MD5 sign over the request values, the login token, and the device headers.
 */
package com.melvoro.aibanclient.data.source.remote.http;

import com.melvoro.aibanclient.base.constants.HttpConstants;
import com.melvoro.aibanclient.data.model.sp.SPHelper;
import com.melvoro.aibanclient.data.source.remote.http.api.UserApi;
import com.sun.net.httpserver.Headers;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.IOException;
import java.io.OutputStream;
import java.math.BigInteger;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.HashMap;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/**
 * HeaderInterceptor, as RxService wires it, signs each request and adds the device and login
 * headers; a local server records what arrives.
 */
@RunWith(RobolectricTestRunner.class)
public class RequestSigningTest {

    private HttpServer mServer;
    /**
     * Set on the server's thread and read only after blockingFirst has returned, once the exchange
     * is over.
     */
    private Headers mLastHeaders;

    @Before
    public void startServer() throws IOException {
        // Port 0 lets the system choose a free port, which is read back when the base URL is set.
        mServer = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        mServer.createContext("/", new HttpHandler() {
            @Override
            public void handle(HttpExchange exchange) throws IOException {
                mLastHeaders = exchange.getRequestHeaders();
                // A fixed success body with a code and a message lets each call complete with a
                // value.
                byte[] body = "{\"code\":200,\"message\":\"ok\"}".getBytes(StandardCharsets.UTF_8);
                exchange.getResponseHeaders().set("Content-Type", "application/json");
                exchange.sendResponseHeaders(200, body.length);
                OutputStream os = exchange.getResponseBody();
                os.write(body);
                os.close();
            }
        });
        mServer.start();
        // The port differs on every run, so the base URL is reset for each test.
        HttpConstants.resetRemoteHostUrl("http://127.0.0.1:" + mServer.getAddress().getPort() + "/");
    }

    @After
    public void stopServer() {
        mServer.stop(0);
    }

    private static String md5(String text) throws Exception {
        byte[] digest = MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8));
        // BigInteger with signum 1 reads the digest as positive, and %032x pads it to 32 lowercase
        // hex characters, keeping leading zeros.
        return String.format("%032x", new BigInteger(1, digest));
    }

    @Test
    public void getSignsTheSortedQueryValuesAndSendsTheLoginToken() throws Exception {
        SPHelper.getInstance().saveAccountToken("token-1");
        // blockingFirst waits for the response, so mLastHeaders is already set when the asserts
        // run.
        RxService.getInstance().createApi(UserApi.class).getLoginVerifiyCode("13800000001", "1").blockingFirst();

        // The expected sign is the query values in sorted order, joined by &, followed by the
        // signing key and hashed with MD5.
        assertEquals(md5("13800000001&1&YOUR_SIGN_SECRET"), mLastHeaders.getFirst("sign"));
        assertEquals("token-1", mLastHeaders.getFirst("token"));
        assertEquals("android", mLastHeaders.getFirst("mobileType"));
        assertEquals("1.3.0", mLastHeaders.getFirst("app_version"));
        // X-SEQ and telDeviceNo vary by run or device, so only their form is checked.
        assertTrue(mLastHeaders.getFirst("X-SEQ").endsWith("-android"));
        assertFalse(mLastHeaders.getFirst("telDeviceNo").isEmpty());
    }

    @Test
    public void postSignsTheSortedJsonValuesSkippingEmptyOnes() throws Exception {
        HashMap<String, Object> body = new HashMap<>();
        body.put("mobile", "13800000001");
        body.put("verifiyCode", "123456");
        // The empty invitationCode is left out of the signature: only the two non-empty values are
        // hashed.
        body.put("invitationCode", "");
        RxService.getInstance().createApi(UserApi.class).userLogin(body).blockingFirst();

        assertEquals(md5("13800000001&123456&YOUR_SIGN_SECRET"), mLastHeaders.getFirst("sign"));
        // With no stored token the header is still sent, carrying an empty value.
        assertEquals("", mLastHeaders.getFirst("token"));
    }
}
