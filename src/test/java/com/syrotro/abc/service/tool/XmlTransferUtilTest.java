/*
 * Checks two things. toCamelCaseTag lowers only the first letter of each tag name, and the string
 * and object converters answer empty, null and truncated input as expected.
 */
package com.syrotro.abc.service.tool;

import com.syrotro.abc.service.exception.AbcServiceException;
import org.junit.jupiter.api.Test;

import static org.junit.jupiter.api.Assertions.*;

class XmlTransferUtilTest {

    @Test
    void lowersFirstLetterOfBareTags() {
        assertEquals("<orderId>1</orderId>", XmlTransferUtil.toCamelCaseTag("<OrderId>1</OrderId>"));
        // Text outside tags, attribute values and tags already in lower case come back unchanged.
        assertEquals("x<a><b k=\"1\">t</b></a>y",
                XmlTransferUtil.toCamelCaseTag("x<A><b k=\"1\">t</b></A>y"));
        // Blank input yields null, not a blank string.
        assertNull(XmlTransferUtil.toCamelCaseTag(" "));
    }

    @Test
    void lowersTagsWithAttributes() {
        // Attributes and self-closing tags do not stop the renaming: SealCode becomes sealCode and
        // E becomes e.
        assertEquals("<sealCode a=\"1\">X</sealCode><e b=\"2\"/>",
                XmlTransferUtil.toCamelCaseTag("<SealCode a=\"1\">X</SealCode><E b=\"2\"/>"));
    }

    @Test
    void refusesUnbindableOrBrokenXml() {
        // Empty input is answered with null, whereas the truncated document below raises
        // AbcServiceException with code ABC.0015.
        assertNull(XmlTransferUtil.stringToObject("", Object.class));
        AbcServiceException ex = assertThrows(AbcServiceException.class,
                () -> XmlTransferUtil.stringToObject("<Result><Code>", XmlTransferUtilTest.class));
        assertEquals("ABC.0015", ex.getErrorCode());
        assertNull(XmlTransferUtil.objectToString(null, true));
    }
}
