/*
 * Renders Beetl templates either from template text passed in directly or from files under the
 * classpath templates/ directory. It uses two GroupTemplate instances that are built once when the
 * class loads and shared by every call. Each call fetches a Template, binds variables and then
 * renders to a String or a Writer; binding has to happen before render for the variables to be
 * seen.
 */
package com.selbelor.base.utils.template;

import java.io.IOException;
import java.io.Writer;
import java.util.Map;

import org.beetl.core.Configuration;
import org.beetl.core.GroupTemplate;
import org.beetl.core.Template;
import org.beetl.core.resource.ClasspathResourceLoader;
import org.beetl.core.resource.StringTemplateResourceLoader;

/**
 * <pre>
 * Beetl 模板渲染：模板为字符串，或为 classpath 下 templates/ 中的文件；模板出错时抛出异常（{@link BeetlErrorHandler}）
 * </pre>
 */
public final class BeetlTemplateUtils {

    /** 模板文件所在的 classpath 目录 */
    public static final String TEMPLATE_ROOT = "templates/";

    /**
     * With the string resource loader, the template text itself is the key passed to getTemplate.
     */
    private static final GroupTemplate STRING_TEMPLATES = groupTemplate(new StringTemplateResourceLoader());

    private static final GroupTemplate FILE_TEMPLATES = groupTemplate(
            new ClasspathResourceLoader(BeetlTemplateUtils.class.getClassLoader(), TEMPLATE_ROOT));

    private BeetlTemplateUtils() {
    }

    /**
     * 以 data 作为变量 name 渲染模板字符串
     */
    public static String renderFromString(String template, String name, Object data) {
        Template t = STRING_TEMPLATES.getTemplate(template);
        t.binding(name, data);
        return t.render();
    }

    /**
     * 以 data 的各项作为变量渲染模板字符串，写入 writer
     */
    public static void renderFromString(String template, Writer writer, Map<String, Object> data) {
        Template t = STRING_TEMPLATES.getTemplate(template);
        // A null map skips binding, so the template renders without any of the caller's variables.
        if (data != null) {
            t.binding(data);
        }
        t.renderTo(writer);
    }

    /**
     * 以 params 的各项作为变量渲染 templates/ 下的模板文件
     */
    public static String renderFromFile(String fileName, Map<String, ?> params) {
        Template t = FILE_TEMPLATES.getTemplate(fileName);
        t.binding(params);
        return t.render();
    }

    /**
     * This runs during static initialization, so the IllegalStateException surfaces as
     * ExceptionInInitializerError and the class cannot be used afterwards.
     */
    private static GroupTemplate groupTemplate(org.beetl.core.ResourceLoader loader) {
        try {
            GroupTemplate groupTemplate = new GroupTemplate(loader, Configuration.defaultConfiguration());
            groupTemplate.setErrorHandler(new BeetlErrorHandler());
            return groupTemplate;
        } catch (IOException e) {
            throw new IllegalStateException("Beetl 配置读取失败", e);
        }
    }
}
