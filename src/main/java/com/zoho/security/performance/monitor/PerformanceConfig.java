package com.zoho.security.performance.monitor;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Element;

/**
 * The modules of one configuration file, each kept under its lowercased name.
 */
public class PerformanceConfig {
    private final Map<String, Module> modules = new HashMap<>();

    /**
     * Reads each module child of the root element; ignoreCase applies to the tag names. A file that
     * can't be read or parsed is thrown.
     */
    public PerformanceConfig(File configFile, boolean ignoreCase) throws Exception {
        Element root = DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(configFile).getDocumentElement();
        for (Element moduleEle : ConfigUtil.getChildNodesByTagName(root, "module", ignoreCase)) {
            Module module = new Module(moduleEle);
            modules.put(module.getName(), module);
        }
    }

    /**
     * The module configured under moduleName, or null when there is none.
     */
    public Module getModuleConfigurations(String moduleName) {
        return modules.get(moduleName);
    }
}
