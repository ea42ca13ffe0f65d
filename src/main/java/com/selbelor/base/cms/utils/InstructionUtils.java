/*
 * Wraps text loaded from a classpath file in a <!--start ... end--> block at a template's end,
 * stripping any earlier block first.
 */
package com.selbelor.base.cms.utils;

import java.io.IOException;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.apache.commons.io.IOUtils;
import org.springframework.core.io.DefaultResourceLoader;
import org.springframework.core.io.Resource;
import org.springframework.core.io.ResourceLoader;

public class InstructionUtils {

    /**
     * Matches from the first <!--start through the rest of the input, so text after end--> is
     * dropped too, e.g. "a<!--start x end-->b" becomes "a".
     */
    private static Pattern pattern = Pattern.compile("\\<\\!--start.*?end--\\>.*?$",  Pattern.DOTALL);
    
    /**
     * 在原有的模板中增加指令
     * @param origin 源模板
     */
    public static String addInstruction(String origin) throws IOException {
        ResourceLoader  resourceLoader = new DefaultResourceLoader();
        Resource resource = resourceLoader.getResource("/cmsData/instruction.txt");
        // Stripping first means repeated calls leave one block, not several.
        origin = removeInstruction(origin);
        
        StringBuffer templateStr = new StringBuffer();
        // Reads the resource with the platform default charset; a missing file throws IOException.
        templateStr.append(origin).append("<!--start\n").append(IOUtils.toString(resource.getInputStream())).append("\nend-->");
        return templateStr.toString();
    }
    
    /**
     * 删除指令，将指令部分(<!--start  到 end -->)的数据清空掉
     * @param origin    原始字符串
     * @return    清空指令部分的字符串
     */
    public static String removeInstruction(String origin) {
        Matcher matcher = pattern.matcher(origin);
        //将指令部分全部替换为空
        return matcher.replaceAll("");
    }
}
