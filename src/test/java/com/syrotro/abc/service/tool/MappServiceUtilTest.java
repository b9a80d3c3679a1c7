/*
 * Starts one LocalHttpServer for the whole class and sets the MappService.BASE_URL_KEY system
 * property to its URL, so every MappServiceUtil call reaches canned handlers. /svc/item/ echoes
 * the path and query it received, /svc/echo returns the request body, and the other paths answer
 * fixed bodies and statuses. The tests cover URL template filling and encoding, JSON conversion
 * into objects, lists and PageModel, posting bodies, and the error codes for error bodies, HTTP
 * failures, mismatched JSON shapes and blank paths. The property is JVM-wide, so stop puts back
 * its earlier value.
 */
package com.syrotro.abc.service.tool;

import com.syrotro.abc.service.exception.EmptyValueException;
import com.syrotro.abc.service.exception.InvalidJsonTypeException;
import com.syrotro.abc.service.exception.MappServiceCallException;
import com.syrotro.abc.service.http.LocalHttpServer;
import com.syrotro.abc.service.http.LocalHttpServer.Item;
import com.syrotro.alibaba.fastjson.JSONObject;
import com.syrotro.necp.core.service.dcispec.PageModel;
import com.syrotro.necp.core.service.mapp.MappService;
import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import java.nio.charset.StandardCharsets;
import java.util.List;

import static org.junit.jupiter.api.Assertions.*;

/** Remote service calls through the platform MappService, against a local server set as the base URL. */
class MappServiceUtilTest {

    /**
     * Shared by every test: built once in start and closed in stop.
     */
    private static LocalHttpServer server;

    /**
     * Holds the property's earlier value, or null if it was unset.
     */
    private static String oldBase;

    @BeforeAll
    static void start() throws Exception {
        server = new LocalHttpServer()
                // answers the decoded path and query it was called with
                .on("/svc/item/", ex -> LocalHttpServer.reply(ex, 200, "{\"name\":\"" + ex.getRequestURI().getPath()
                        + "|" + ex.getRequestURI().getRawQuery() + "\",\"age\":3}"))
                .on("/svc/echo", ex -> LocalHttpServer.reply(ex, 200,
                        new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8)))
                .answer("/svc/list", 200, "[{\"name\":\"a\",\"age\":1},{\"name\":\"b\",\"age\":2}]")
                .answer("/svc/page", 200, "{\"page\":1,\"pageSize\":2,\"totalCounts\":3,\"content\":[{\"name\":\"c\",\"age\":3}]}")
                .answer("/svc/void", 200, "")
                .answer("/svc/error", 200, "{\"errCode\":\"E1\",\"errMsg\":\"bad\"}")
                .answer("/svc/missing", 404, "<html><body>not found</body></html>");
        // System.setProperty returns the previous value, which is saved here for stop.
        oldBase = System.setProperty(MappService.BASE_URL_KEY, server.url(""));
    }

    @AfterAll
    static void stop() {
        server.close();
        // With no earlier value the property is cleared, so code run later in the same JVM does
        // not see this server.
        if (oldBase == null) {
            System.clearProperty(MappService.BASE_URL_KEY);
        } else {
            System.setProperty(MappService.BASE_URL_KEY, oldBase);
        }
    }

    @Test
    void getsObjectsListsAndPages() {
        // {0} and {1} are filled from the arguments and encoded. The server decodes the path back
        // to "张 三", while the raw query shows "&" still escaped as %26, so it stays inside the
        // tenant value instead of starting a new parameter.
        Item item = MappServiceUtil.doGet("/svc/item/{0}?tenant={1}", Item.class, "张 三", "t&1");
        assertEquals("/svc/item/张 三|tenant=t%261", item.getName());
        assertEquals(3, item.getAge());
        // A path without a leading slash still reaches /svc/item/x, the query is null because
        // there is none, and String.class returns the raw body.
        assertTrue(MappServiceUtil.doGet("svc/item/x", String.class).startsWith("{\"name\":\"/svc/item/x|null\""));
        assertEquals(3, MappServiceUtil.doGet("/svc/item/y", JSONObject.class).getIntValue("age"));

        List<Item> list = MappServiceUtil.doGetReturnList("/svc/list", Item.class);
        assertEquals(2, list.get(1).getAge());

        // The PageModel is filled from the page, pageSize, totalCounts and content keys.
        PageModel<Item> page = MappServiceUtil.doGetPage("/svc/page", Item.class);
        assertEquals(3, page.getTotalCounts());
        assertEquals("c", page.getContent().get(0).getName());
    }

    @Test
    void postsBodiesAndReadsTheAnswer() {
        Item sent = new Item();
        sent.setName("李四");
        sent.setAge(40);
        Item echoed = MappServiceUtil.doPost("/svc/echo", sent, Item.class);
        assertEquals("李四", echoed.getName());
        assertEquals(40, echoed.getAge());
        // a String body goes as it is
        assertEquals("{\"name\":\"raw\"}", MappServiceUtil.doPost("/svc/echo", "{\"name\":\"raw\"}"));
        // The String body is already a JSON array; the echo returns it, and it is parsed as a list
        // of Item.
        List<Item> list = MappServiceUtil.doPostReturnList("/svc/echo", "[{\"name\":\"x\"}]", Item.class);
        assertEquals("x", list.get(0).getName());
        // An empty 200 body is accepted when no result is expected.
        MappServiceUtil.doPostReturnVoid("/svc/void", sent);
    }

    @Test
    void errorBodiesAndWrongShapesThrow() {
        // Despite the 200 status, an errCode other than "0" becomes MappServiceCallException with
        // ABC.0025, and errMsg becomes its message.
        MappServiceCallException err = assertThrows(MappServiceCallException.class,
                () -> MappServiceUtil.doGet("/svc/error", Item.class));
        assertEquals("ABC.0025", err.getErrorCode());
        assertEquals("bad", err.getMessage());
        assertThrows(MappServiceCallException.class, () -> MappServiceUtil.doPostReturnVoid("/svc/error", "{}"));
        // A 404 with an HTML body gets the same code.
        assertEquals("ABC.0025", assertThrows(MappServiceCallException.class,
                () -> MappServiceUtil.doGetReturnList("/svc/missing", Item.class)).getErrorCode());
        // An empty body where a list is expected is a call error, not an empty list.
        assertEquals("ABC.0025", assertThrows(MappServiceCallException.class,
                () -> MappServiceUtil.doPostReturnList("/svc/void", "{}", Item.class)).getErrorCode());

        assertEquals("ABC.0026", assertThrows(InvalidJsonTypeException.class,
                () -> MappServiceUtil.doGet("/svc/list", Item.class)).getErrorCode());
        assertEquals("ABC.0026", assertThrows(InvalidJsonTypeException.class,
                () -> MappServiceUtil.doGetReturnList("/svc/item/z", Item.class)).getErrorCode());
        assertEquals("ABC.0026", assertThrows(InvalidJsonTypeException.class,
                () -> MappServiceUtil.doGetPage("/svc/list", Item.class)).getErrorCode());
        // A blank path is refused with ABC.0001.
        assertEquals("ABC.0001", assertThrows(EmptyValueException.class,
                () -> MappServiceUtil.doGet(" ", Item.class)).getErrorCode());
    }

    @Test
    void checkResponseTellsErrorBodies() {
        // checkResponse passes an empty body and errCode "0" whatever errMsg holds; it fails any
        // other errCode and a body that is not JSON.
        assertTrue(MappServiceUtil.checkResponse(""));
        assertTrue(MappServiceUtil.checkResponse("{\"errCode\":\"0\",\"errMsg\":\"success\"}"));
        assertTrue(MappServiceUtil.checkResponse("{\"errCode\":\"0\",\"errMsg\":null}"));
        assertFalse(MappServiceUtil.checkResponse("{\"errCode\":\"E1\",\"errMsg\":\"bad\"}"));
        assertFalse(MappServiceUtil.checkResponse("<html>500</html>"));
    }
}
