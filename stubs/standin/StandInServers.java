// Starts the stand-ins for the app's servers (shop, proximity, payments) on one loopback HTTP server
// and points the server-address setting (the system property kontigo.server) at it.
package standin;

import com.sun.net.httpserver.HttpServer;
import java.io.IOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;

public final class StandInServers {

    public static final String SERVER_PROPERTY = "kontigo.server";

    private StandInServers() {
    }

    /** Port 0 takes a free port. */
    public static HttpServer start(int port) throws IOException {
        HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        ShopServer.register(server);
        PaymentServer.register(server);
        ProxiServer.register(server);
        server.start();
        System.setProperty(SERVER_PROPERTY, "http://127.0.0.1:" + server.getAddress().getPort());
        return server;
    }
}
