/*
 * Carries one version string, which can be set only through its setter.
 */
package com.prinetix.gk.entity.req;

/**
 * 版本检查请求
 */
public class AppVersionReq {
    private String version;

    public void setVersion(String version) {
        this.version = version;
    }
}
