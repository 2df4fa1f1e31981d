package com.zoho.security.performance.monitor;

import java.util.ArrayList;
import java.util.List;

import org.w3c.dom.Element;
import org.w3c.dom.Node;

/**
 * Helpers for reading the performance configuration's XML elements.
 */
public class ConfigUtil {

    /**
     * The direct child elements of element named tagName, compared ignoring case when ignoreCase is
     * true.
     */
    public static List<Element> getChildNodesByTagName(Element element, String tagName, boolean ignoreCase) {
        List<Element> children = new ArrayList<>();
        for (Node node = element.getFirstChild(); node != null; node = node.getNextSibling()) {
            if (node instanceof Element child
                    && (ignoreCase ? child.getTagName().equalsIgnoreCase(tagName) : child.getTagName().equals(tagName))) {
                children.add(child);
            }
        }
        return children;
    }
}
