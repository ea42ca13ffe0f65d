/*
 * A Spring component that extends the default session cookie serializer so that the cookie path,
 * name, domain, domain pattern and max age come from http.session.cookie.* properties. A domain
 * name and a domain pattern are never both applied, and an explicit domain name wins in either
 * injection order. The two flags on this instance make this work: the pattern setter is skipped
 * once a name is set, and the name setter clears a pattern that was already stored.
 */
package com.selbelor.base.session;

import java.lang.reflect.Field;

import org.springframework.beans.factory.annotation.Value;
import org.springframework.session.web.http.DefaultCookieSerializer;
import org.springframework.stereotype.Component;

/**
 * 优化sessioni cookie配置信息
 */
@Component
public class McodingCookieSerializer extends DefaultCookieSerializer {

    /**
     * 是否已设置domainName
     * domainName 与 domainNamePattern 只能设置其中的一个
     */
    private boolean isSetdomainName = false;

    /**
     * 是否已设置domainNamePattern
     * domainName 与 domainNamePattern 只能设置其中的一个
     */
    private boolean isSetDomainNamePattern = false;

    @Override
    @Value("${http.session.cookie.path:/}")
    public void setCookiePath(String cookiePath) {
        super.setCookiePath(cookiePath);
    }

    @Override
    @Value("${http.session.cookie.name:JSESSIONID}")
    public void setCookieName(String cookieName) {
        super.setCookieName(cookieName);
    }

    @Override
    @Value("${http.session.cookie.domain.name:.empty_name}")
    public void setDomainName(String domainName) {
        // The default ".empty_name" means no domain property was given, so the superclass keeps
        // its own domain handling and the flag stays false, which still lets a pattern be applied.
        if(".empty_name".equals(domainName)) {
            return;
        }
        // The pattern setter always runs with at least the "(.*)" default, so this branch is
        // reached whenever that setter was injected first.
        if(isSetDomainNamePattern) {
            //该值不为null，会强制使用该值，导致默认值不生效，故需要重置该值
            setDomainNamePatternAsNullForce();
        }
        isSetdomainName = true;
        super.setDomainName(domainName);
    }

    /**
     * 强制重置domainNamePattern的值为null
     */
    private void setDomainNamePatternAsNullForce() {
        try {
            // The field is looked up on the direct superclass of the runtime class, so this works
            // while that superclass is DefaultCookieSerializer; any reflection failure is rethrown
            // unchecked and stops bean creation.
            Field field = this.getClass().getSuperclass().getDeclaredField("domainNamePattern");
            field.setAccessible(true);
            field.set(this,null);
        } catch (NoSuchFieldException | SecurityException | IllegalArgumentException | IllegalAccessException e) {
            throw new RuntimeException(e);
        }
    }

    @Override
    @Value("${http.session.cookie.domain.pattern:(.*)}")
    public void setDomainNamePattern(String domainNamePattern) {
        // For example, if name "a.b" is injected first, a later pattern "(.*)" is ignored and the
        // name stays in effect.
        if(isSetdomainName) {
            return;
        }
        isSetDomainNamePattern = true;
        super.setDomainNamePattern(domainNamePattern);
    }

    @Override
    @Value("${http.session.cookie.maxage:-1}")
    public void setCookieMaxAge(int cookieMaxAge) {
        super.setCookieMaxAge(cookieMaxAge);
    }

    public static void main(String[] args) {
        McodingCookieSerializer serializer = new McodingCookieSerializer();
        // Runs the pattern-then-name order: after both calls the pattern field is null and the
        // domain name is "tee".
        serializer.setDomainNamePattern("abac");
        serializer.setDomainName("tee");
    }
}
