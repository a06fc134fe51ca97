/*
 * Holds the account, the password and a pushId. The pushId is set apart from the credentials and
 * stays null if its setter is never called.
 */
package com.prinetix.gk.entity.req;

/**
 * 登录请求
 */
public class LoginRequest {
    private String account;
    private String passwd;
    private String pushId;

    public void setAccount(String account) {
        this.account = account;
    }

    public void setPasswd(String passwd) {
        this.passwd = passwd;
    }

    public void setPushId(String pushId) {
        this.pushId = pushId;
    }
}
