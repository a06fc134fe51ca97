/*
 * Carries the account, the verification code and the new password for a reset. Each value is
 * stored exactly as given, with no check or hashing in this class.
 */
package com.prinetix.gk.entity.req;

/**
 * 重置密码请求
 */
public class ForgetPwdReq {
    private String account;
    private String verifyCode;
    private String newPwd;

    public void setAccount(String account) {
        this.account = account;
    }

    public void setVerifyCode(String verifyCode) {
        this.verifyCode = verifyCode;
    }

    public void setNewPwd(String newPwd) {
        this.newPwd = newPwd;
    }
}
