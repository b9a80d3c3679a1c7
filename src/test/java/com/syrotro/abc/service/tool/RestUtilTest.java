/*
 * Tests the REST helpers against a local HTTP server and fixed JSON bodies. The first test posts
 * through RestUtil's shared template to an echo handler that returns the Content-Type it received
 * and the body it got, so one answer checks both the header and the UTF-8 payload. The other tests
 * feed strings straight into RestfulUtil's readers. They check which bodies map to models or lists
 * and which throw RestRuntimeException.
 */
package com.syrotro.abc.service.tool;

import com.syrotro.abc.service.exception.RestRuntimeException;
import com.syrotro.abc.service.http.LocalHttpServer;
import com.syrotro.abc.service.rest.domain.vo.StdReceiveVO;
import com.syrotro.abc.service.rest.types.RespCodeEnum;
import com.syrotro.alibaba.fastjson.JSONObject;
import com.syrotro.ecp.service.exception.EcpCheckException;
import org.junit.jupiter.api.Test;
import org.springframework.http.HttpEntity;

import java.nio.charset.StandardCharsets;
import java.util.List;

import static org.junit.jupiter.api.Assertions.*;

class RestUtilTest {

    @Test
    void postsJsonThroughTheSharedTemplateAndReadsErrorMessages() throws Exception {
        try (LocalHttpServer server = new LocalHttpServer()) {
            // The request body is inserted unquoted as the value of got, so the reply only parses
            // when the posted body is itself JSON.
            server.on("/echo", ex -> LocalHttpServer.reply(ex, 200, "{\"type\":\""
                    + ex.getRequestHeaders().getFirst("Content-Type") + "\",\"got\":"
                    + new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8) + "}"));
            HttpEntity<String> entity = RestUtil.buildHttpEntity("{\"name\":\"张三\"}");
            String answer = RestUtil.getRestTemplate().postForObject(server.url("/echo"), entity, String.class);

            JSONObject json = JSONObject.parseObject(answer);
            assertEquals("application/json;charset=UTF-8", json.getString("type"));
            assertEquals("张三", json.getJSONObject("got").getString("name"));
            // Two calls return the same instance, so every caller shares one template.
            assertSame(RestUtil.getRestTemplate(), RestUtil.getRestTemplate());
        }
        // getErrorMessage reads error.message. It gives null when there is no error key and throws
        // EcpCheckException for a null object.
        assertEquals("boom", RestUtil.getErrorMessage(JSONObject.parseObject("{\"error\":{\"message\":\"boom\"}}")));
        assertNull(RestUtil.getErrorMessage(JSONObject.parseObject("{\"ok\":1}")));
        assertThrows(EcpCheckException.class, () -> RestUtil.getErrorMessage(null));
    }

    @Test
    void readsRestBodiesAsModelsAndListsWithoutTheClassKey() {
        String vo = "{\"jcls\":\"x.Y\",\"code\":\"FAIL\",\"message\":\"m\"}";
        StdReceiveVO model = RestfulUtil.getRestModel(vo, StdReceiveVO.class);
        assertEquals(RespCodeEnum.FAIL, model.getCode());
        assertEquals("m", model.getMessage());

        // Page bodies are read from their content array. A body without content yields an empty
        // list, not an exception.
        List<StdReceiveVO> page = RestfulUtil.getRestModelFromPage("{\"jcls\":\"p\",\"content\":[" + vo + "]}", StdReceiveVO.class);
        assertEquals("m", page.get(0).getMessage());
        assertTrue(RestfulUtil.getRestModelFromPage("{\"size\":0}", StdReceiveVO.class).isEmpty());
        List<StdReceiveVO> list = RestfulUtil.getRestModelObject("[" + vo + "," + vo + "]", StdReceiveVO.class);
        assertEquals(2, list.size());

        assertEquals("[1]", RestfulUtil.getRestSimpleObject("[1]"));
        assertNull(RestfulUtil.getRestVoidObject(null));
    }

    @Test
    void errorAndEmptyBodiesThrow() {
        String err = "{\"errCode\":\"E1\",\"errMsg\":\"bad\"}";
        // The thrown code is the fixed E0200.0001, not the E1 carried in the body.
        assertEquals("E0200.0001", assertThrows(RestRuntimeException.class,
                () -> RestfulUtil.getRestModel(err, StdReceiveVO.class)).getErrorCode());
        assertThrows(RestRuntimeException.class, () -> RestfulUtil.getRestVoidObject(err));
        // An empty body fails even for the simple reader, while getRestVoidObject accepts null and
        // returns null.
        assertEquals("REST服务返回结果为空。", assertThrows(RestRuntimeException.class,
                () -> RestfulUtil.getRestSimpleObject("")).getMessage());
    }
}
