/*
 * Binds a Result XML holding a List of SealInfoXml entries to CfcaSealInfoRespResultVO with
 * XmlTransferUtil, checks the fields, then writes the object back as XML. The flag passed to
 * objectToString decides whether the XML declaration comes first.
 */
package com.syrotro.abc.service.cfca.domain.vo;

import com.syrotro.abc.service.tool.XmlTransferUtil;
import org.junit.jupiter.api.Test;

import static org.junit.jupiter.api.Assertions.*;

class CfcaSealInfoRespResultVOTest {

    @Test
    void readsSealListFromResultXmlAndWritesItBack() {
        String xml = "<Result><Code>200</Code><Message>ok</Message><List>"
                + "<SealInfoXml><SealCode>S1</SealCode><SealName>公章</SealName></SealInfoXml>"
                + "<SealInfoXml><SealCode>S2</SealCode></SealInfoXml></List></Result>";
        CfcaSealInfoRespResultVO vo = (CfcaSealInfoRespResultVO) XmlTransferUtil.stringToObject(xml,
                CfcaSealInfoRespResultVO.class);
        assertEquals("200", vo.getCode());
        assertEquals(2, vo.getList().size());
        assertEquals("公章", vo.getList().get(0).getSealName());
        // The second entry has no SealName but still binds, keeping its own SealCode.
        assertEquals("S2", vo.getList().get(1).getSealCode());

        String out = XmlTransferUtil.objectToString(vo, false);
        assertFalse(out.startsWith("<?xml"));
        assertTrue(out.contains("<List><SealInfoXml><SealCode>S1</SealCode>"), out);
        assertTrue(XmlTransferUtil.objectToString(vo, true).startsWith("<?xml"));
    }
}
