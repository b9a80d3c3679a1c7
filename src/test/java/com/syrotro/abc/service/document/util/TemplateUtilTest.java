/*
 * Exercises BeetlUtil and FreemarkerUtil rendering of templates given as a string, as a file name
 * looked up under a folder, and as a classpath resource. A static block writes letter.html and
 * letter.ftl into a fresh temporary folder. It then points the template.filepath.dir and
 * ftl.absolute.dir system properties at that folder, so a lookup by bare file name finds them. The
 * tests check the rendered text, the refusal of non-HTML input by the HTML forms, Freemarker's
 * empty-string result on failure, and that strings rendered on several threads at once stay
 * separate.
 */
package com.syrotro.abc.service.document.util;

import com.syrotro.ecp.service.exception.EcpCheckException;
import org.junit.jupiter.api.Test;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;
import java.util.concurrent.TimeUnit;

import static org.junit.jupiter.api.Assertions.*;

/** Beetl and Freemarker templates from a string, a folder (template.filepath.dir / ftl.absolute.dir) and the classpath. */
class TemplateUtilTest {

    /**
     * Temporary folder holding both file templates. It is set in the static block so the folder
     * and both properties exist when the class loads, ahead of every test.
     */
    private static final Path DIR;

    static {
        try {
            DIR = Files.createTempDirectory("docs-tpl");
            // Written as UTF-8 so the Chinese text in the template keeps its bytes; the
            // file-rendering assertion compares against the same text.
            Files.write(DIR.resolve("letter.html"), "<html>${who} 你好</html>".getBytes(StandardCharsets.UTF_8));
            Files.write(DIR.resolve("letter.ftl"), "<p>${who}</p>".getBytes(StandardCharsets.UTF_8));
        } catch (IOException e) {
            // Rewrapped as unchecked because a static initializer cannot throw a checked
            // exception.
            throw new UncheckedIOException(e);
        }
        System.setProperty("template.filepath.dir", DIR.toString());
        System.setProperty("ftl.absolute.dir", DIR.toString());
    }

    /**
     * Builds a mutable single-entry map; HashMap accepts a null value, which the null-binding
     * assertion in the first test relies on.
     */
    private static Map<String, Object> param(String key, Object value) {
        Map<String, Object> map = new HashMap<>();
        map.put(key, value);
        return map;
    }

    @Test
    void beetlRendersStringFileAndClasspath() {
        assertEquals("Hi Tom", BeetlUtil.renderFromStr("Hi ${name}", param("name", "Tom")));
        assertEquals("<html>张三 你好</html>", BeetlUtil.renderHtmlFromFile("letter.html", param("who", "张三")));
        Map<String, Object> p = param("title", "Orders");
        p.put("count", 3);
        assertEquals("<html><body>Orders: 3</body></html>", BeetlUtil.renderHtmlFromClasspath("beetl.html", p));
        // a null field is bound as ""
        assertEquals("<html>[]</html>", BeetlUtil.renderHtmlFromStr("<html>[${who}]</html>", param("who", null)));
    }

    @Test
    void beetlHtmlFormsRejectWhatIsNotHtml() {
        // The same plain-text template that renders through renderFromStr is refused by the HTML
        // form. A .txt file name, an empty classpath name and an empty template string are each
        // refused as well.
        assertThrows(EcpCheckException.class, () -> BeetlUtil.renderHtmlFromStr("Hi ${name}", param("name", "Tom")));
        assertThrows(EcpCheckException.class, () -> BeetlUtil.renderHtmlFromFile("letter.txt", null));
        assertThrows(EcpCheckException.class, () -> BeetlUtil.renderHtmlFromClasspath("", null));
        assertThrows(EcpCheckException.class, () -> BeetlUtil.renderFromStr("", null));
    }

    @Test
    void freemarkerRendersEachStringAndFiles() {
        assertEquals("A=1", FreemarkerUtil.renderFromStr("A=${v}", param("v", 1)));
        // A second, different template string right after the first must give its own output, so
        // the earlier string's parsed form is not reused for it.
        assertEquals("B:1", FreemarkerUtil.renderFromStr("B:${v}", param("v", 1)));
        assertEquals("Dear Ann, total 5", FreemarkerUtil.renderFromClassPath("freemarker.ftl", mapOf("name", "Ann", "total", 5)));
        assertEquals("<p>Bob</p>", FreemarkerUtil.renderFromFile("letter.ftl", param("who", "Bob")));
        // a missing template or a missing value gives "" (logged), not an exception
        assertEquals("", FreemarkerUtil.renderFromFile("none.ftl", param("who", "Bob")));
        assertEquals("", FreemarkerUtil.renderFromStr("${missing}", param("v", 1)));
    }

    @Test
    void freemarkerStringsRenderedByFourThreadsStayApart() throws Exception {
        // Four workers each render 30 distinct strings such as t2-5=${v}, whose expected result is
        // t2-5=1.
        ExecutorService pool = Executors.newFixedThreadPool(4);
        List<Future<String>> wrong = new ArrayList<>();
        for (int t = 0; t < 4; t++) {
            String name = "t" + t + "-";
            wrong.add(pool.submit(() -> {
                String got = "";
                for (int i = 0; i < 30; i++) {
                    String text = FreemarkerUtil.renderFromStr(name + i + "=${v}", param("v", 1));
                    // Mismatches are appended rather than asserted, because an assertion failing
                    // inside a worker would only surface as an ExecutionException. Collecting the
                    // text lets the final message show every wrong result.
                    got += text.equals(name + i + "=1") ? "" : name + i + " gave " + text + "; ";
                }
                return got;
            }));
        }
        // shutdown lets the four submitted tasks finish while refusing new ones.
        pool.shutdown();
        String got = "";
        for (Future<String> result : wrong) {
            // Each get waits at most 10 seconds, so a hung worker fails the test with a
            // TimeoutException instead of blocking it.
            got += result.get(10, TimeUnit.SECONDS);
        }
        // An empty string means all 120 renders, 4 threads times 30, matched.
        assertEquals("", got);
    }

    /**
     * Two-entry variant of param, used for the freemarker.ftl template, which binds name and
     * total.
     */
    private static Map<String, Object> mapOf(String k1, Object v1, String k2, Object v2) {
        Map<String, Object> map = param(k1, v1);
        map.put(k2, v2);
        return map;
    }
}
