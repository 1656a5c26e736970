/*
 * Presenter tests extend this class to talk to an in-process backend server started from a JSON
 * seed. The seed is written to a temp file, the server is started from that path, and
 * HttpConstants is pointed at the server's base URL so DataManager's requests reach it. login
 * reads the SMS code from the running server, so startServer must come first; stopServer runs
 * after each test. Fake views are dynamic proxies whose Calls handler records every method name
 * and argument array in order. A test then calls await, which runs the main looper until the
 * wanted call shows up.
 */
package com.melvoro.aibanclient.presenters;

import android.os.Looper;

import com.melvoro.aibanclient.base.constants.HttpConstants;
import com.melvoro.aibanclient.data.model.DataManager;
import com.melvoro.aibanclient.data.model.sp.SPHelper;
import com.melvoro.backend.BackendServer;

import org.junit.After;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

/**
 * Presenter tests run the real DataManager against the backend stand-in, started in-process from
 * a seed, with fake views that record what the presenter calls on them.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class BackendTestSupport {

    protected BackendServer server;

    /**
     * BackendServer.start takes a file path, so the seed string goes to a temp file first. The
     * host URL is reset to this server's baseUrl before any request is made, so the remote calls
     * that follow reach it.
     */
    protected void startServer(String seedJson) throws Exception {
        File seed = File.createTempFile("seed", ".json");
        seed.deleteOnExit();
        Files.write(seed.toPath(), seedJson.getBytes(StandardCharsets.UTF_8));
        server = BackendServer.start(0, seed.getAbsolutePath());
        HttpConstants.resetRemoteHostUrl(server.baseUrl());
    }

    @After
    public void stopServer() {
        // server stays null when a test never reached startServer; the check keeps the teardown
        // from throwing in that case.
        if (server != null) {
            server.stop();
        }
    }

    /** logs the seeded user with this phone number in by SMS code; later requests carry the token */
    protected void login(String mobile) {
        // The code request is sent and waited on before smsCode is read from the server, the same
        // order the program uses before logging in.
        DataManager.getInstance().getLoginVerifiyCode(mobile).blockingFirst();
        HashMap<String, Object> body = new HashMap<>();
        body.put("mobile", mobile);
        body.put("verifiyCode", server.smsCode(mobile));
        body.put("invitationCode", "");
        SPHelper.getInstance().saveAccountToken(DataManager.getInstance().userLogin(body).blockingFirst().getData().getToken());
    }

    /** a view of the given contract interfaces that records each call */
    @SuppressWarnings("unchecked")
    public static <T> T fakeView(Calls calls, Class<T> type, Class<?>... more) {
        // The proxy implements type first and then each of more, so one Calls can record calls
        // made through several interfaces. With one extra interface, types has length 2 and the
        // first result is cast to T.
        Class<?>[] types = new Class<?>[more.length + 1];
        types[0] = type;
        System.arraycopy(more, 0, types, 1, more.length);
        return (T) Proxy.newProxyInstance(type.getClassLoader(), types, calls);
    }

    /** the calls a fake view received, in order */
    public static class Calls implements InvocationHandler {
        public final List<String> names = new ArrayList<>();
        public final List<Object[]> args = new ArrayList<>();

        @Override
        public synchronized Object invoke(Object proxy, Method method, Object[] a) {
            // Object methods are answered here and not recorded: equals and hashCode go by
            // identity, so proxies work in sets and maps, and anything else, such as toString,
            // returns a fixed string.
            if (method.getDeclaringClass() == Object.class) {
                switch (method.getName()) {
                    case "equals": return proxy == a[0];
                    case "hashCode": return System.identityHashCode(proxy);
                    default: return "fake view";
                }
            }
            names.add(method.getName());
            // A method with no arguments arrives with a null array, so an empty one is stored and
            // await's result can always be indexed by length.
            args.add(a == null ? new Object[0] : a);
            // A boolean-returning method gets false because null cannot be unboxed to a primitive
            // boolean; every other method gets null.
            return method.getReturnType() == boolean.class ? false : null;
        }

        /** waits, running the main looper, for the n-th call of that name; answers its arguments */
        public Object[] await(String name, int n) {
            // The deadline is 10 seconds. Each pass idles the main looper so callbacks posted
            // there run, then counts matches by name. For example, await("x", 2) returns the
            // arguments of the second recorded "x". If there is no match yet, it sleeps 20 ms and
            // tries again.
            long end = System.currentTimeMillis() + 10000;
            while (System.currentTimeMillis() < end) {
                shadowOf(Looper.getMainLooper()).idle();
                synchronized (this) {
                    int seen = 0;
                    for (int i = 0; i < names.size(); i++) {
                        if (names.get(i).equals(name) && ++seen == n) {
                            return args.get(i);
                        }
                    }
                }
                try {
                    Thread.sleep(20);
                } catch (InterruptedException e) {
                    throw new RuntimeException(e);
                }
            }
            // fail throws an AssertionError that lists every name received so far; the return
            // after it is only there for the compiler.
            fail("no call " + n + " of " + name + "; got " + names);
            return null;
        }

        public Object[] await(String name) {
            return await(name, 1);
        }
    }
}
