/*
 * Converts between XML text and objects with JAXB and rewrites tag names. toCamelCaseTag runs a
 * tag regex over the text and uses toCamelCase to lowercase the first letter of each tag name.
 * objectToString marshals an object with a fresh JAXBContext for its runtime class and applies
 * options through setProperties. Its boolean overload only decides whether the XML declaration is
 * written. stringToObject unmarshals through a StAX reader with DTD and external-entity support
 * turned off, and failures are wrapped in AbcServiceException with code ABC.0015.
 */
package com.syrotro.abc.service.tool;

import com.syrotro.abc.service.exception.AbcServiceException;
import com.syrotro.ecp.service.tool.StringUtil;
import com.syrotro.necp.core.service.function.Objects;

import java.io.StringReader;
import java.io.StringWriter;
import java.util.HashMap;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.xml.bind.JAXBContext;
import javax.xml.bind.JAXBException;
import javax.xml.bind.Marshaller;
import javax.xml.bind.PropertyException;
import javax.xml.bind.Unmarshaller;
import javax.xml.stream.XMLInputFactory;
import javax.xml.stream.XMLStreamException;
import javax.xml.stream.XMLStreamReader;

/**
 * <p>Description:
 *  xml 转换工具类
 * </p>
 */
public final class XmlTransferUtil {

  /**
   * This matches opening, closing and self-closing tags such as <Name>, </Name> or <Name a="1"/>.
   */
  private static final String TAG_NAME_PATTERN = "</?(\\w+)[^>]*>";

  private XmlTransferUtil() {
  }

  /**
   * @Description:xml字符串标签首字母转小写
   *
   * @param str 传入str
   * @return 已转换str
   */
  public static String toCamelCaseTag(String str) {
    // Blank input gives null rather than the input back.
    if (StringUtil.isNullOrTrimEmptyString(str)) {
      return null;
    }
    try {
      StringBuilder sb = new StringBuilder();
      // <xx> </xx>
                    String patternStr = TAG_NAME_PATTERN;
                    Pattern p = Pattern.compile(patternStr);
                    Matcher m = p.matcher(str);
                    // index marks the end of the text already copied, so attribute values and text
                    // content between tags are copied unchanged.
                    int index = 0;
                    int start = 0;
                    int end = 0;
                    while (m.find()) {
                        String tagName = m.group(0);
                        start = m.start();
                        end = m.end();
                        if (start > index) {
                            sb.append(str.subSequence(index, start));
                        }

                        // Example: "<Person id='A'><Name/></Person>" becomes "<person
                        // id='A'><name/></person>". The XML declaration and comments do not match
                        // the pattern, because \w must follow "<" or "</", so they stay untouched.
                        sb.append(toCamelCase(tagName));
                        index = end;
                    }
                    if (index < str.length()) {
                        sb.append(str.substring(index));
                    }
                    return sb.toString();
    } catch (Exception e) {
      String msg = "xml字符串转小写tag失败。";
      throw new AbcServiceException("ABC.0015", msg, e);
    }
  }

  private static String toCamelCase(String tagName) {
    // A closing tag has its first letter at index 2, after "</", and any other tag has it at index
    // 1, after "<". Only that one character is lowercased.
    if (tagName.startsWith("</")) {
      String first = tagName.substring(2, 3);
      return "</" + first.toLowerCase() + tagName.substring(3);
    }
    if (tagName.startsWith("<")) {
      String first = tagName.substring(1, 2);
      return "<" + first.toLowerCase() + tagName.substring(2);
    }
    String msg = "解析xml出错。";
    throw new AbcServiceException("ABC.0015", msg);
  }

  /**
   * 
   * @Description:将给定Object转换为xml字符串。当withHead==true时，在xml第一行添加定义。
   * 
   * @param obj The object to marshal, not {@code null}.
   * @param withHead Is with head.
   * @return Object is converted to xml string
   */
  public static String objectToString(Object obj, boolean withHead) {
    Map<String, Boolean> option = new HashMap<String, Boolean>();
    // With jaxb.fragment set to false the marshaller writes the XML declaration, and with true it
    // leaves it out.
    if (withHead) {
    option.put("jaxb.fragment", Boolean.FALSE);
    } else {
      option.put("jaxb.fragment", Boolean.TRUE);
    }
    return objectToString(obj, option);
  }

  public static String objectToString(Object obj, Map<String, Boolean> option) {
    if (Objects.isNull(obj)) {
      return null;
    }
    try (StringWriter sw = new StringWriter();) {
      // A new context is created on every call from the object's runtime class, so that class must
      // be JAXB-bindable. Nothing is cached between calls.
      JAXBContext context = JAXBContext.newInstance(obj.getClass());
      Marshaller marshaller = context.createMarshaller();
      
      // Options are applied before marshal. An empty option map leaves the marshaller defaults in
      // place.
      setProperties(marshaller, option);
      
      marshaller.marshal(obj, sw);
      return sw.toString();
    } catch (Exception e) {
      String msg = "对象转xml字符串失败。";
      throw new AbcServiceException("ABC.0015", msg, e);
    }
  }

  // 将 option 中的各项设置为 marshaller 属性
  private static void setProperties(Marshaller marshaller, Map<String, Boolean> option) throws PropertyException {
    if (BlockCollectionUtil.isEmpty(option)) {
      return;
    }
    for (Map.Entry<String, Boolean> entry : option.entrySet()) {
      // Each key must be a property name the marshaller accepts. Otherwise setProperty throws
      // PropertyException, which objectToString wraps.
      marshaller.setProperty(entry.getKey(), entry.getValue());
    }
  }

  public static Object stringToObject(String str, Class<?> clazz) {
    // Blank input returns null instead of an unmarshalled object.
    if (StringUtil.isNullOrTrimEmptyString(str)) {
      return null;
    }
    try {
      JAXBContext context = JAXBContext.newInstance(clazz);
      Unmarshaller unmarshaller = context.createUnmarshaller();
      // 禁用 DTD 与外部实体，防止 XXE
      XMLInputFactory xif = XMLInputFactory.newInstance();
      xif.setProperty(XMLInputFactory.IS_SUPPORTING_EXTERNAL_ENTITIES, Boolean.FALSE);
      xif.setProperty(XMLInputFactory.SUPPORT_DTD, Boolean.FALSE);
      // Unmarshalling from this reader, rather than from the string directly, makes the two
      // factory settings above apply to parsing.
      XMLStreamReader xsr = xif.createXMLStreamReader(new StringReader(str));
      return unmarshaller.unmarshal(xsr);
    } catch (JAXBException | XMLStreamException e) {
      String msg = "xml字符串转对象失败。";
      throw new AbcServiceException("ABC.0015", msg, e);
    }
  }

}
