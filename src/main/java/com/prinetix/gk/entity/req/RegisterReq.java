/*
 * Holds the mobile, the password and the verification code for sign-up. Each setter stores its
 * value unchanged, and this class does no validation.
 */
package com.prinetix.gk.entity.req;

/**
 * 注册请求
 */
public class RegisterReq {
    private String mobile;
    private String password;
    private String verifyCode;

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public void setVerifyCode(String verifyCode) {
        this.verifyCode = verifyCode;
    }
}
