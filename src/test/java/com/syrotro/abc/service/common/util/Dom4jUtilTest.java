/*
 * Tests Dom4jUtil.write and load on files in a JUnit temporary directory. A written document loads
 * back with its Chinese text and attribute. A document declaring an external entity loads without
 * the referenced file's text. Malformed XML raises DocumentParseException with an error code.
 */
package com.syrotro.abc.service.common.util;

import com.syrotro.abc.service.exception.DocumentParseException;
import org.dom4j.Document;
import org.dom4j.DocumentHelper;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import java.nio.file.Files;
import java.nio.file.Path;

import static org.junit.jupiter.api.Assertions.*;

class Dom4jUtilTest {

    @TempDir
    Path dir;

    @Test
    void writesAndLoadsDocument() {
        Document doc = DocumentHelper.createDocument();
        doc.addElement("config").addElement("item").addAttribute("key", "a").setText("值");
        Path file = dir.resolve("c.xml");
        Dom4jUtil.write(doc, file);
        Document back = Dom4jUtil.load(file);
        // Non-ASCII text must survive the round trip, so write and load have to agree on encoding.
        assertEquals("值", back.getRootElement().element("item").getText());
        assertEquals("a", back.getRootElement().element("item").attributeValue("key"));
    }

    @Test
    void externalEntitiesAreNotReadAndBadXmlFails() throws Exception {
        Path secret = Files.write(dir.resolve("secret.txt"), "TOPSECRET".getBytes());
        // The DOCTYPE declares entity e pointing at the secret file's URI, and the root's body
        // refers to it.
        Path xxe = Files.write(dir.resolve("x.xml"), ("<!DOCTYPE r [<!ENTITY e SYSTEM \"" + secret.toUri()
                + "\">]><r>&e;</r>").getBytes());
        // The load has to succeed, and the root's text must not include the file's contents.
        assertFalse(Dom4jUtil.load(xxe).getRootElement().getText().contains("TOPSECRET"));

        // An unclosed "<r>" cannot be parsed and fails with code ABC.0056.
        Path bad = Files.write(dir.resolve("bad.xml"), "<r>".getBytes());
        DocumentParseException ex = assertThrows(DocumentParseException.class, () -> Dom4jUtil.load(bad));
        assertEquals("ABC.0056", ex.getErrorCode());
    }
}
