/*
 * Turns an XML property list file into plain Java values. load parses the file with a DOM builder,
 * steps past a plist wrapper to its first element, and hands that element to parse, which recurses
 * through dicts and arrays. firstElement and nextElement walk only element children, skipping text
 * such as whitespace and comments. Parser and number errors come out as XmlParseException, and a
 * root that is not a dict is rejected.
 */
package com.evdarix.lib.pdfreader.utils.xmlwise;

import androidx.annotation.NonNull;

import java.io.File;
import java.io.IOException;
import java.io.StringReader;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.xml.sax.EntityResolver;
import org.xml.sax.InputSource;
import org.xml.sax.SAXException;

/**
 * Reads XML property lists: dict as {@link Map}, array as {@link List}, string, integer as {@link Integer}
 * (or {@link Long} when it does not fit), real as {@link Double}, true/false as {@link Boolean}.
 */
public final class Plist {

    /**
     * @param path The path of a plist file whose root is a dict.
     * @return The root dict.
     */
    @NonNull
    public static Map<String, Object> load(@NonNull String path) throws XmlParseException, IOException {
        Object value;
        try {
            DocumentBuilder builder = DocumentBuilderFactory.newInstance().newDocumentBuilder();
            // The plist DTD is not fetched
            builder.setEntityResolver(new EntityResolver() {
                @Override
                public InputSource resolveEntity(String publicId, String systemId) {
                    // Every external entity resolves to empty input, so the DOCTYPE reference
                    // needs no file or network access.
                    return new InputSource(new StringReader(""));
                }
            });
            Element root = builder.parse(new File(path)).getDocumentElement();
            // A root element other than plist is read as the value itself. A plist with no element
            // inside gives null and so fails the dict check below.
            Element dict = root.getTagName().equals("plist") ? firstElement(root) : root;
            value = dict != null ? parse(dict) : null;
        } catch (SAXException | ParserConfigurationException | NumberFormatException e) {
            throw new XmlParseException(e);
        }
        if (!(value instanceof Map)) {
            throw new XmlParseException("The root of " + path + " is not a dict");
        }
        return (Map<String, Object>) value;
    }

    @NonNull
    public static Object parse(@NonNull Element element) throws XmlParseException {
        String text = element.getTextContent().trim();
        switch (element.getTagName()) {
            case "dict":
                Map<String, Object> map = new HashMap<>();
                String key = null;
                // Children alternate key and value: a key is remembered until the next element,
                // which becomes its value. A trailing key with no value is dropped, and a repeated
                // key keeps its last value.
                for (Element child = firstElement(element); child != null; child = nextElement(child)) {
                    if (key == null) {
                        if (!child.getTagName().equals("key")) {
                            throw new XmlParseException("Expected a key in a dict, found " + child.getTagName());
                        }
                        key = child.getTextContent();
                    } else {
                        map.put(key, parse(child));
                        key = null;
                    }
                }
                return map;
            case "array":
                List<Object> list = new ArrayList<>();
                for (Element child = firstElement(element); child != null; child = nextElement(child)) {
                    list.add(parse(child));
                }
                return list;
            case "string":
                // Strings keep their whitespace; only integer and real text is trimmed.
                return element.getTextContent();
            case "integer":
                // The text is parsed as a long, then narrowed when the cast loses nothing: 42
                // comes back as Integer, 3000000000 as Long. Text beyond the long range throws
                // NumberFormatException, which load wraps.
                long number = Long.parseLong(text);
                if (number == (int) number) {
                    return (int) number;
                }
                return number;
            case "real":
                return Double.valueOf(text);
            case "true":
                return Boolean.TRUE;
            case "false":
                return Boolean.FALSE;
            default:
                throw new XmlParseException("Unsupported plist element " + element.getTagName());
        }
    }

    public static Element firstElement(@NonNull Node parent) {
        Node node = parent.getFirstChild();
        while (node != null && node.getNodeType() != Node.ELEMENT_NODE) {
            node = node.getNextSibling();
        }
        return (Element) node;
    }

    public static Element nextElement(@NonNull Node node) {
        Node next = node.getNextSibling();
        while (next != null && next.getNodeType() != Node.ELEMENT_NODE) {
            next = next.getNextSibling();
        }
        return (Element) next;
    }
}
