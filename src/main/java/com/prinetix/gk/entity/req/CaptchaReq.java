/*
 * Both fields start null, and each setter sets only its own field and leaves the other untouched.
 */
package com.prinetix.gk.entity.req;

/**
 * 获取验证码请求：手机号或邮箱其一
 */
public class CaptchaReq {
    private String mobile;
    private String email;

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public void setEmail(String email) {
        this.email = email;
    }
}
