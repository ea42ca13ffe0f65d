/*
 * Holds a client-supplied sort property and direction and turns them into a SQL ORDER BY fragment.
 * The camelCase property becomes upper snake case, and the DESCENDING/ASCENDING direction becomes
 * DESC/ASC. Blank fields or any other direction raise an exception.
 */
package com.selbelor.base.core.utils.query;

import com.selbelor.base.core.exception.CommonException;
import com.selbelor.base.core.utils.Assert;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;

import java.io.Serializable;
import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.apache.commons.lang.StringUtils;

/**
 * 通用排序条件
 *
 */
@ApiModel(value = "通用排序条件")
public class OrderByParam implements Serializable {

    private static final long serialVersionUID = 1L;

    private static final String ORDER_BY_DESC = "DESCENDING";
    private static final String ORDER_BY_ASC = "ASCENDING";

    /**
     * Each match is one word: an uppercase letter plus any following lowercase letters or digits,
     * so "userID" splits into "User", "I", "D".
     */
    private static final Pattern PATTERN_ORDER_BY_VALUE = Pattern.compile("[A-Z]([a-z\\d]+)?");

    public OrderByParam() {
    }

    @ApiModelProperty(value = "属性名")
    private String prop;

    @ApiModelProperty(value = "排序，正序 DESCENDING, 倒序 ASCENDING")
    private String order;

    public String getProp() {
        return prop;
    }

    public void setProp(String prop) {
        this.prop = prop;
    }

    public String getOrder() {
        return order;
    }

    public void setOrder(String order) {
        this.order = order;
    }

    /**
     * For example, prop "createTime" with order " descending " yields "CREATE_TIME DESC".
     */
    public String getSQLFormat() {
        Assert.isNotBlank(prop, "排序属性prop不能为空");
        Assert.isNotBlank(order, "排序属性orderBy不能为空");
        String propName = transformProperty(prop.trim());

        String orderBy = order.trim().toUpperCase();
        // The check is case-insensitive because the value was trimmed and upper-cased first.
        if (!ORDER_BY_DESC.equals(orderBy) && !ORDER_BY_ASC.equals(orderBy)) {
            throw new CommonException("排序属性orderBy格式异常，只能为 descending或者 ascending");
        }

        // Cuts "DESCENDING" to "DESC" and "ASCENDING" to "ASC".
        orderBy = orderBy.replaceAll("ENDING", "");
        return MessageFormat.format("{0} {1}", propName, orderBy);
    }


    private String transformProperty(String property) {
        // Capitalizing first lets the leading lowercase word match the pattern.
        property = StringUtils.capitalize(property);

        List<String> upperWorlds = new ArrayList<>();
        Matcher matcher = PATTERN_ORDER_BY_VALUE.matcher(property);
        // Characters outside any match, such as underscores, are dropped.
        while (matcher.find()) {
            String upper = matcher.group().toUpperCase();
            upperWorlds.add(upper);
        }

        return StringUtils.join(upperWorlds, "_");
    }

}
