/*
 * Renders a Beetl template given as a string, with a fixed font path made available to it. Each
 * call builds its own GroupTemplate and returns the rendered text, or null if rendering throws an
 * IOException.
 */
package com.selbelor.base.template.center.utils;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import org.beetl.core.Configuration;
import org.beetl.core.GroupTemplate;
import org.beetl.core.Template;
import org.beetl.core.resource.StringTemplateResourceLoader;

public class TemplateUtils {
    public static String process(String templateContent, Map<String,Object> objectMap){
        // With a string resource loader, the key passed to getTemplate is the template text
        // itself.
        StringTemplateResourceLoader resourceLoader = new StringTemplateResourceLoader();
        Configuration cfg = null;
            try {
                cfg = Configuration.defaultConfiguration();
                GroupTemplate gt = new GroupTemplate( resourceLoader, cfg );
                Template t = gt.getTemplate(templateContent);
                // The font path is exposed both as the template variable fontPath and as the
                // shared variable fontPathStr.
                t.binding("fontPath", "/usr/share/fonts/chinese/simsun.ttc");
                Map<String,Object> shared = new HashMap<String,Object>();
                shared.put("fontPathStr", "/usr/share/fonts/chinese/simsun.ttc");
                gt.setSharedVars(shared);
                // The caller's entries are bound after fontPath.
                t.binding(objectMap);
                return t.render();
            } catch (IOException e) {
                e.printStackTrace();
            }
        return null;
    }
}
