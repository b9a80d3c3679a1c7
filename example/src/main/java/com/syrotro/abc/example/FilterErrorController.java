package com.syrotro.abc.example;

import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RestController;

import javax.servlet.http.HttpServletRequest;
import java.util.Collections;
import java.util.Map;

/**
 * The page the library's filters forward a refused request to ({vip}/filter/error): it answers with
 * the errMsg they set.
 */
@RestController
public class FilterErrorController {

    @RequestMapping("${server.vipaddress}/filter/error")
    public Map<String, Object> error(HttpServletRequest request) {
        return Collections.singletonMap("errMsg", request.getAttribute("errMsg"));
    }
}
