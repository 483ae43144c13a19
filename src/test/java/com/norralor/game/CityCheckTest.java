package com.norralor.game;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.google.chuanshanjia_utils.InternetUtils;
import com.google.chuanshanjia_utils.Params;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;

/** The city check, answered by a location server on this machine. */
@RunWith(RobolectricTestRunner.class)
public class CityCheckTest {
    private HttpServer server;
    private String answer;

    @Before
    public void locationServer() throws Exception {
        AppRun.awaitCityCheck();
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/json", exchange -> {
            byte[] body = answer.getBytes(StandardCharsets.UTF_8);
            exchange.sendResponseHeaders(200, body.length);
            try (OutputStream os = exchange.getResponseBody()) {
                os.write(body);
            }
        });
        server.start();
        Params.LOCATION_URL = "http://127.0.0.1:" + server.getAddress().getPort() + "/json";
        Params.CHECK_CITY = "Beijing,Shanghai";
    }

    @After
    public void stop() {
        server.stop(0);
    }

    private void check(String location, String review) {
        answer = location;
        Params.IS_IN_SHENHE = review;
        Params.need_block_ad = false;
        Params.is_in_block_city = false;
        Params.server_config_has_load = false;
        AppRun.andWait(InternetUtils::check_need_block_ad);
    }

    @Test
    public void listedCityBlocksAdsOnlyDuringReview() throws Exception {
        check("{\"city\":\"Beijing\",\"region\":\"Beijing\"}", "1");
        assertTrue(Params.need_block_ad);
        assertTrue(Params.is_in_block_city);

        check("{\"city\":\"Beijing\",\"region\":\"Beijing\"}", "0");
        assertFalse(Params.need_block_ad);
        assertTrue(Params.is_in_block_city);
    }

    @Test
    public void otherOrUnreadableAnswersLoadTheServerConfig() throws Exception {
        check("{\"city\":\"Chengdu\",\"region\":\"Sichuan\"}", "1");
        assertFalse(Params.need_block_ad);
        assertFalse(Params.is_in_block_city);
        assertTrue(Params.server_config_has_load);

        check("not json", "1");
        assertTrue(Params.need_block_ad);
        assertFalse(Params.is_in_block_city);
        assertTrue(Params.server_config_has_load);
    }
}
