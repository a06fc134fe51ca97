/*
 * Supplies the success flag and the message that the Res subclasses here inherit.
 */
package com.prinetix.gk.entity.res;

/**
 * 接口返回的公共部分：{"success":true,"msg":""}
 */
public class BaseRes {
    private boolean success;
    private String msg;

    public boolean isSuccess() {
        return success;
    }

    public String getMsg() {
        return msg;
    }
}
