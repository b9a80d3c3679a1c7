package com.syrotro.abc.example;

import com.syrotro.abc.service.domain.vo.UserVO;
import com.syrotro.abc.service.tool.BlockJSONUtil;
import com.syrotro.abc.service.tool.CommonUtil;
import com.syrotro.abc.service.tool.UrlUtils;
import com.syrotro.abc.service.umc.domain.bo.UserBO;
import com.syrotro.abc.service.umc.impl.transfer.BizUserTransfer;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.RestController;

import javax.servlet.http.HttpServletRequest;

/**
 * The host calling the library's [core] tools: a user copied by the bean-copy transfer (cglib
 * BeanCopier, so the jar's Add-Opens must hold), the request's own URL and the caller's IP.
 */
@RestController
@RequestMapping("/core")
public class CoreJobsController {

    @GetMapping("/user")
    public String user(@RequestParam String email, HttpServletRequest request) {
        UserBO bo = new UserBO();
        bo.setEmail(email);
        UserVO vo = BizUserTransfer.getInstance().toVO(bo);
        return BlockJSONUtil.toJSONString(vo) + " " + UrlUtils.buildRequestUrl(request) + " " + CommonUtil.getRemortIP(request);
    }
}
