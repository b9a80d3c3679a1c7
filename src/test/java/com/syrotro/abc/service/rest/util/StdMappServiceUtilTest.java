/*
 * Tests the typed wrappers that StdMappServiceUtil puts over the remote service client. Standard
 * calls read a code such as SUCCESS or FAIL, a message, and data shaped as an entity, a list or a
 * page, while gateway calls read numeric codes. The local server echoes whatever body is sent, so
 * each test writes the exact response JSON it wants parsed. The server runs once for the whole
 * class, and the service base URL property points at it until it is restored afterwards.
 */
package com.syrotro.abc.service.rest.util;

import com.syrotro.abc.service.exception.InvalidJsonTypeException;
import com.syrotro.abc.service.exception.MappServiceCallException;
import com.syrotro.abc.service.http.LocalHttpServer;
import com.syrotro.abc.service.rest.domain.vo.GwReceiveListVO;
import com.syrotro.abc.service.rest.domain.vo.GwRespResultVO;
import com.syrotro.abc.service.rest.domain.vo.StdPageContentVO;
import com.syrotro.abc.service.rest.domain.vo.StdReceiveEntityVO;
import com.syrotro.abc.service.rest.domain.vo.StdReceiveListVO;
import com.syrotro.abc.service.rest.domain.vo.StdReceivePageVO;
import com.syrotro.abc.service.rest.types.RespCodeEnum;
import com.syrotro.abc.service.http.LocalHttpServer.Item;
import com.syrotro.necp.core.service.dcispec.PageModel;
import com.syrotro.necp.core.service.mapp.MappService;
import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.List;

import static org.junit.jupiter.api.Assertions.*;

/** Standard and gateway service calls; the local server answers GET with its "body" parameter and POST with the body sent. */
class StdMappServiceUtilTest {

    /**
     * Two items, reused as list data, as page content, and as the wrong shape for an object cast.
     */
    private static final String ITEMS = "[{\"name\":\"a\",\"age\":1},{\"name\":\"b\",\"age\":2}]";

    private static LocalHttpServer server;

    private static String oldBase;

    @BeforeAll
    static void start() throws Exception {
        server = new LocalHttpServer()
                .on("/std/get", ex -> LocalHttpServer.reply(ex, 200, ex.getRequestURI().getQuery().substring("body=".length())))
                .on("/std/post", ex -> LocalHttpServer.reply(ex, 200,
                        new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8)));
        // System.setProperty returns the previous value, or null when there was none, and stop
        // uses that to restore or clear the property.
        oldBase = System.setProperty(MappService.BASE_URL_KEY, server.url(""));
    }

    @AfterAll
    static void stop() {
        server.close();
        if (oldBase == null) {
            System.clearProperty(MappService.BASE_URL_KEY);
        } else {
            System.setProperty(MappService.BASE_URL_KEY, oldBase);
        }
    }

    @Test
    void standardCallsGiveTypedData() {
        // The {0} in the path is filled with the trailing argument, here the response JSON itself.
        StdReceiveEntityVO<Item> entity = StdMappServiceUtil.doGetEntity("/std/get?body={0}", Item.class,
                "{\"code\":\"SUCCESS\",\"message\":\"ok\",\"data\":{\"name\":\"张三\",\"age\":7}}");
        assertEquals(RespCodeEnum.SUCCESS, entity.getCode());
        // The non-ASCII name survives both the query-string trip and the JSON parse.
        assertEquals("张三", entity.getData().getName());

        StdReceiveEntityVO<Item> posted = StdMappServiceUtil.doPostReturnEntity("/std/post",
                "{\"code\":\"SUCCESS\",\"data\":{\"name\":\"p\",\"age\":1}}", Item.class);
        assertEquals("p", posted.getData().getName());
        // Placeholders work on POST too: /std/{0} with "post" becomes /std/post, and data may be a
        // bare number.
        StdReceiveEntityVO<Integer> number = StdMappServiceUtil.doPostReturnEntity("/std/{0}", "{\"code\":\"SUCCESS\",\"data\":5}",
                Integer.class, "post");
        assertEquals(5, number.getData());

        StdReceiveListVO<Item> list = StdMappServiceUtil.doPostReturnList("/std/post",
                "{\"code\":\"SUCCESS\",\"data\":" + ITEMS + "}", Item.class);
        assertEquals(2, list.getData().get(1).getAge());
        StdReceiveListVO<Item> got = StdMappServiceUtil.doGetList("/std/get?body={0}", Item.class,
                "{\"code\":\"SUCCESS\",\"data\":" + ITEMS + "}");
        assertEquals("a", got.getData().get(0).getName());

        // A page response wraps page, pageSize, totalCounts and content inside data, next to the
        // top-level message.
        StdReceivePageVO<Item> page = StdMappServiceUtil.doGetPage("/std/get?body={0}", Item.class,
                "{\"code\":\"SUCCESS\",\"message\":\"m\",\"data\":{\"page\":0,\"pageSize\":2,\"totalCounts\":2,\"content\":" + ITEMS + "}}");
        assertEquals("m", page.getMessage());
        assertEquals(2, page.getData().getTotalCounts());
        assertEquals("b", page.getData().getContent().get(1).getName());
    }

    @Test
    void gatewayCallsGiveTypedDataAndFailedResultsAsTheyCame() {
        GwRespResultVO<Item> gw = StdMappServiceUtil.doGWPostReturnEntity("/std/post",
                "{\"code\":\"6199999\",\"message\":\"down\",\"data\":{\"name\":\"g\"}}", Item.class);
        // Code 6199999 is not a success, yet this entity form returns the result instead of
        // throwing.
        assertFalse(gw.success());
        assertEquals("g", gw.getData().getName());

        GwReceiveListVO<Item> list = StdMappServiceUtil.doGwPostReturnList("/std/post",
                "{\"code\":\"6100000\",\"data\":" + ITEMS + "}", Item.class);
        assertEquals(2, list.getData().size());
        GwReceiveListVO<Item> got = StdMappServiceUtil.doGwGetList("/std/get?body={0}", Item.class,
                "{\"code\":\"6100000\",\"data\":" + ITEMS + "}");
        assertEquals("b", got.getData().get(1).getName());
    }

    @Test
    void failedCodesAndWrongShapesThrow() {
        MappServiceCallException fail = assertThrows(MappServiceCallException.class, () -> StdMappServiceUtil
                .doGetEntity("/std/get?body={0}", Item.class, "{\"code\":\"FAIL\",\"message\":\"no such item\"}"));
        // A FAIL code becomes MappServiceCallException with error ABC.0025, and the response's
        // message becomes its message.
        assertEquals("ABC.0025", fail.getErrorCode());
        assertEquals("no such item", fail.getMessage());
        // The gateway list form throws for this body and takes its message from the response.
        assertEquals("gw down", assertThrows(MappServiceCallException.class, () -> StdMappServiceUtil
                .doGwPostReturnList("/std/post", "{\"code\":\"6199999\",\"message\":\"gw down\"}", Item.class)).getMessage());
        // A blank response body also ends in MappServiceCallException.
        assertThrows(MappServiceCallException.class, () -> StdMappServiceUtil.doPostReturnList("/std/post", " ", Item.class));

        assertEquals("ABC.0026", assertThrows(InvalidJsonTypeException.class,
                () -> StdMappServiceUtil.castToObject(ITEMS, Item.class)).getErrorCode());
        assertThrows(InvalidJsonTypeException.class, () -> StdMappServiceUtil.castToList("{}", Item.class));
        // A bare JSON number converts to the requested Integer.
        assertEquals(12, StdMappServiceUtil.castToObject("12", Integer.class));
        assertEquals("b", StdMappServiceUtil.castToList(ITEMS, Item.class).get(1).getName());
    }

    @Test
    void pageContentBecomesAPageModel() {
        StdPageContentVO<String> content = new StdPageContentVO<>();
        content.setContent(Arrays.asList("x", "y"));
        content.setNumber(2);
        content.setSize(2);
        content.setNumberOfElements(2);
        content.setTotalElements(6L);
        content.setTotalPages(3);
        content.setFirst(false);
        content.setLast(true);
        // The five values set above, 2, 2, 2, 6 and 3, come back as page, pageSize, size,
        // totalCounts and totalPages.
        PageModel<String> page = StdMappServiceUtil.toPageModel(content);
        // Arrays.asList compares boxed values, so totalCounts must come back as a Long equal to 6L
        // while the other four are Integers.
        assertEquals(Arrays.asList(2, 2, 2, 6L, 3), Arrays.asList(page.getPage(), page.getPageSize(), page.getSize(),
                page.getTotalCounts(), page.getTotalPages()));
        assertEquals(List.of("x", "y"), page.getContent());
        // The first and last flags carry over as well.
        assertTrue(page.isLast() && !page.isFirst());
    }
}
