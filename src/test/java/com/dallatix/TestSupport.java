package com.dallatix;

import android.os.Looper;

import org.json.JSONObject;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.InetSocketAddress;
import java.net.Proxy;
import java.net.ProxySelector;
import java.net.SocketAddress;
import java.net.URI;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.UUID;
import java.util.function.BooleanSupplier;

import static org.robolectric.Shadows.shadowOf;

/** Helpers for the tests: let the app's background work and main thread run, and make server users. */
public final class TestSupport {

    private static final ProxySelector DIRECT = ProxySelector.getDefault();

    private TestSupport() {
    }

    /**
     * Makes every request whose whole URL matches the pattern fail, as on a network that drops it
     * (sent to a closed port); null lets every request through again.
     */
    public static void refuse(final String urlPattern) {
        ProxySelector.setDefault(urlPattern == null ? DIRECT : new ProxySelector() {
            @Override
            public List<Proxy> select(URI uri) {
                return uri.toString().matches(urlPattern)
                        ? List.of(new Proxy(Proxy.Type.HTTP, new InetSocketAddress("127.0.0.1", 1)))
                        : List.of(Proxy.NO_PROXY);
            }

            @Override
            public void connectFailed(URI uri, SocketAddress address, IOException e) {
            }
        });
    }

    /** Runs the main looper, letting background network tasks finish, until done or the time is up. */
    public static boolean settle(long maxMillis, BooleanSupplier done) {
        long end = System.currentTimeMillis() + maxMillis;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(50));
            if (done != null && done.getAsBoolean()) {
                return true;
            }
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
                return false;
            }
        }
        return done == null;
    }

    public static void settle(long millis) {
        settle(millis, null);
    }

    /** Signs a new user up on the stand-in server; returns {id, email, password}. */
    public static String[] newUser() throws Exception {
        String email = "t" + UUID.randomUUID().toString().substring(0, 8) + "@test.example";
        JSONObject body = new JSONObject().put("name", "Tester").put("user_email", email).put("password", "secret1");
        JSONObject answer = new JSONObject(post("https://api.newsapp.example/contentaggregate/ServicesNew/signup", body.toString()));
        return new String[]{answer.getString("id"), email, "secret1"};
    }

    public static String post(String url, String json) throws Exception {
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        connection.setRequestMethod("POST");
        connection.setDoOutput(true);
        connection.setRequestProperty("Content-Type", "application/json");
        try (OutputStream out = connection.getOutputStream()) {
            out.write(json.getBytes(StandardCharsets.UTF_8));
        }
        try (InputStream in = connection.getResponseCode() < 400 ? connection.getInputStream() : connection.getErrorStream()) {
            return new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
    }
}
