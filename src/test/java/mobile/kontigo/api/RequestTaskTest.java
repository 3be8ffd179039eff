/*
 * Runs a local HTTP server for each test and checks how a BackgroundTask runs its queued requests
 * against it. The server records each request by path in received and answers with the canned
 * "status body" string in replies. A path with no canned reply waits on release and then gets an
 * empty store list, so a request can be held in flight. task() logs the task's callbacks into
 * events, storeList() logs delivered store names into results, and runToEnd() pumps the main
 * looper until the task finishes before the assertions read both lists.
 */
package mobile.kontigo.api;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Looper;

import com.network.library.BackgroundTask;
import com.network.library.NetworkManager;
import com.network.library.RequestCallback;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.OutputStream;
import java.nio.file.Files;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;

import mobile.kontigo.data.PreferenceStore;
import mobile.kontigo.models.KontigoStoreModel;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class RequestTaskTest {

    private static final String STORES = "/api/store/GetKontigoStoreList.json";

    /**
     * Created and started in startServer; the failure test stops it early so the next connection
     * is refused.
     */
    private HttpServer server;
    /** path -> "status body"; the bodies the server got, by path. */
    private final Map<String, String> replies = new ConcurrentHashMap<>();
    /**
     * Each value is "METHOD version body", e.g. "POST 1.4.24 sSessionToken=tok1&..."; a request
     * without a version header records the text "null" there.
     */
    private final Map<String, String> received = new ConcurrentHashMap<>();
    /**
     * Holds the reply of any path missing from replies; stopServer counts it down so no handler
     * thread stays parked after a test.
     */
    private final CountDownLatch release = new CountDownLatch(1);
    /**
     * Counted down by the first request to reach the server; the cancel test waits on it to know
     * its request is in flight.
     */
    private final CountDownLatch arrived = new CountDownLatch(1);
    /**
     * Callback names in call order, with onError recorded as "error <message> <code>", e.g. "error
     * SERVER 500".
     */
    private final List<String> events = new ArrayList<>();
    /**
     * Store names delivered to onResult on the main thread, or "off main" when delivered
     * elsewhere.
     */
    private final List<Object> results = new ArrayList<>();

    @Before
    public void startServer() throws Exception {
        // Port 0 lets the system pick a free port, read back at the end of this method; backlog 0
        // takes the system default.
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            String path = exchange.getRequestURI().getPath();
            // The body is read fully before replying, so the whole upload or form is stored even
            // for requests that then wait.
            received.put(path, exchange.getRequestMethod() + " " + exchange.getRequestHeaders().getFirst("version") + " "
                    + new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8));
            arrived.countDown();
            String reply = replies.get(path);
            // No canned reply: wait until release is counted down or 10 seconds pass, whichever
            // comes first.
            if (reply == null) {
                try {
                    release.await(10, TimeUnit.SECONDS);
                } catch (InterruptedException ignored) {
                }
                // After the wait the request still gets a valid, empty store list, so the task can
                // finish normally.
                reply = "200 {\"status\":200,\"data\":{\"store_list\":[]}}";
            }
            // Reply strings are three status digits, a space, then the body: "500 {}" gives status
            // 500 and body "{}".
            byte[] body = reply.substring(4).getBytes(StandardCharsets.UTF_8);
            exchange.sendResponseHeaders(Integer.parseInt(reply.substring(0, 3)), body.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(body);
            }
        });
        // A cached pool gives each exchange its own thread, so a handler waiting on release does
        // not stop other paths from being served.
        server.setExecutor(Executors.newCachedThreadPool());
        server.start();
        // The base URL the requests are expected to use, carrying the port the system chose.
        System.setProperty("kontigo.server", "http://127.0.0.1:" + server.getAddress().getPort());
    }

    @After
    public void stopServer() {
        // Release first so a handler still waiting can reply before the server is stopped.
        release.countDown();
        server.stop(0);
        // Cleared so the address does not leak into other tests.
        System.clearProperty("kontigo.server");
    }

    private BackgroundTask task(Context context) {
        BackgroundTask task = NetworkManager.getInstance(context).createTask(context, true);
        // The first three strings come back as onError messages: no connection gives
        // "NO_CONNECTION", a bad HTTP status "SERVER", a cancelled task "CANCEL".
        task.init("NO_CONNECTION", "SERVER", "CANCEL", "CONNECTION", 0);
        task.setNetworkManagerCallbacks(new RequestCallback() {
            public void onStart() { events.add("start"); }
            public void onSuccess() { events.add("success"); }
            public void onError(String message, String code) { events.add("error " + message + " " + code); }
            public void onComplete() { events.add("complete"); }
        });
        return task;
    }

    private GetKontigoStoreList storeList() {
        return new GetKontigoStoreList() {
            @Override
            public void onResult(ArrayList<KontigoStoreModel> stores) {
                // stores.get(0) needs a non-empty list; a result delivered off the main thread
                // adds "off main" and fails the tests' list comparisons.
                results.add(Looper.myLooper() == Looper.getMainLooper() ? stores.get(0).name : "off main");
            }
        };
    }

    /**
     * Runs the task on its own thread, then idles the main looper so posted callbacks run; it
     * stops once the task finishes or after 1000 rounds of 10 ms, about 10 seconds, and leaves any
     * failure to the assertions.
     */
    private void runToEnd(BackgroundTask task) throws InterruptedException {
        task.executeOnExecutor(Executors.newSingleThreadExecutor());
        for (int i = 0; i < 1000 && !task.isFinished(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
    }

    /**
     * Four requests in one task: the token fetched first must be stored and then sent by the
     * favorite form and the multipart upload, and the store list must reach onResult on the main
     * thread.
     */
    @Test
    public void requestsRunInTurnAndResultsReachTheMainThread() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        replies.put("/api/GetToken.json", "200 {\"status\":200,\"data\":{\"sSessionToken\":\"tok1\"}}");
        replies.put("/api/customer/AddRemoveFavoriteProduct.json", "200 {\"status\":200}");
        replies.put(STORES, "200 {\"status\":200,\"data\":{\"store_list\":[{\"id\":\"1\",\"ext_show_id\":\"7\","
                + "\"name\":\"Kontigo Centrum\",\"title\":\"t\",\"address\":\"a\",\"phone\":\"p\",\"sKontigo\":\"s\"}]}}");
        replies.put("/api/file/UploadPictureCustomer.json", "200 {\"status\":200}");
        // A small file whose bytes "JPEGDATA" are looked for inside the multipart body below.
        File avatar = File.createTempFile("avatar", ".jpg");
        avatar.deleteOnExit();
        Files.write(avatar.toPath(), "JPEGDATA".getBytes(StandardCharsets.UTF_8));
        BackgroundTask task = task(context);
        task.addRequest(new GetTokenRequest());
        task.addRequest(new AddFavoriteProductRequest("p 1", 1));
        task.addRequest(new UploadAvatarRequest(avatar));
        task.addRequest(storeList());
        runToEnd(task);

        // One start, one success and one complete for the whole task, not one set per request.
        assertEquals(List.of("start", "success", "complete"), events);
        assertEquals("tok1", PreferenceStore.getString(context, "sSessionToken", ""));
        String favorite = received.get("/api/customer/AddRemoveFavoriteProduct.json");
        assertTrue(favorite, favorite.startsWith("POST 1.4.24 "));
        // Form values are URL-encoded, so the product "p 1" arrives as "p+1".
        for (String field : new String[]{"sSessionToken=tok1", "hashProduct=p+1", "iStatus=1"}) {
            assertTrue(favorite, favorite.contains(field));
        }
        String upload = received.get("/api/file/UploadPictureCustomer.json");
        assertTrue(upload, upload.contains("name=\"sSessionToken\"\r\n\r\ntok1\r\n"));
        assertTrue(upload, upload.contains("name=\"sFile\"; filename=\"" + avatar.getName() + "\""));
        assertTrue(upload, upload.contains("JPEGDATA"));
        assertEquals(List.of("Kontigo Centrum"), results);
    }

    @Test
    public void failuresReachOnErrorWithTheirMessageAndCode() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        replies.put("/api/customer/AddRemoveFavoriteProduct.json",
                "200 {\"status\":400,\"description\":{\"message\":\"Brak produktu\"}}");
        replies.put(STORES, "500 {}");
        BackgroundTask task = task(context);
        task.addRequest(new AddFavoriteProductRequest("p1", 0));
        runToEnd(task);
        task = task(context);
        task.addRequest(storeList());
        runToEnd(task);
        // Stopping the server makes the third task's connection fail.
        server.stop(0);
        task = task(context);
        task.addRequest(storeList());
        runToEnd(task);

        assertEquals(List.of("start", "error Brak produktu null", "complete",
                "start", "error SERVER 500", "complete",
                "start", "error NO_CONNECTION null", "complete"), events);
        assertTrue(results.isEmpty());
    }

    @Test
    public void destroyingTheActivityCancelsItsTaskAndDismissesTheDialog() throws Exception {
        ActivityController<Activity> controller = Robolectric.buildActivity(Activity.class).setup();
        BackgroundTask task = task(controller.get());
        task.setDialog("Proszę czekać...", 0);
        task.addRequest(storeList());
        task.executeOnExecutor(Executors.newSingleThreadExecutor());
        // Destroying only after the request reaches the server makes the cancel happen
        // mid-request.
        assertTrue(arrived.await(10, TimeUnit.SECONDS));
        shadowOf(Looper.getMainLooper()).idle();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());

        controller.pause().stop().destroy();
        // Lets the held reply go out so the background thread can finish.
        release.countDown();
        // Gives the background thread time to end before idling runs the callbacks it posted.
        Thread.sleep(300);
        shadowOf(Looper.getMainLooper()).idle();

        assertTrue(task.isFinished());
        assertFalse(dialog.isShowing());
        assertEquals(List.of("start", "error CANCEL null", "complete"), events);
        assertTrue(results.isEmpty());
    }
}
