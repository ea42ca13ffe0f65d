package com.selbelor.base.certification.common;

/**
 * Kinds of supplier certificate: the code a certificate or an expiry classification is stored
 * with, and the description shown for it.
 */
public enum CertificateTypeCodeEnum {
    BUSINESS_LICENSE("business_license", "营业执照"),
    QUALITY_SYSTEM("quality_system", "质量体系认证证书"),
    ENVIRONMENT_SYSTEM("environment_system", "环境管理体系认证证书"),
    PRODUCT_CERTIFICATION("product_certification", "产品认证证书"),
    OTHER("other", "其他证书");

    private String code;
    private String desc;

    private CertificateTypeCodeEnum(String code, String desc) {
        this.code = code;
        this.desc = desc;
    }

    public String getCode() {
        return this.code;
    }

    public String getDesc() {
        return this.desc;
    }

    /**
     * The description of the kind with this code; a value that is no kind's code is given back as
     * it is.
     */
    public static String getDesc(String code) {
        for (CertificateTypeCodeEnum type : values()) {
            // The constant's code is the receiver of equals, so a null argument matches nothing
            // and comes back as null instead of throwing.
            if (type.code.equals(code)) {
                return type.desc;
            }
        }
        return code;
    }
}
