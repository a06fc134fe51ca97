/*
 * Carries the latest version's code, message, download URL and force flag inside content, all read
 * through getters.
 */
package com.prinetix.gk.entity.res;

/**
 * 最新版本信息
 */
public class AppVersionRes extends BaseRes {
    private ContentBean content;

    public ContentBean getContent() {
        return content;
    }

    public static class ContentBean {
        private String code;
        private String msg;
        private String downloadUrl;
        private boolean isForce;

        public String getCode() {
            return code;
        }

        public String getMsg() {
            return msg;
        }

        public String getDownloadUrl() {
            return downloadUrl;
        }

        /**
         * The getter is named isIsForce because the field itself is called isForce; it returns
         * false when the field is never assigned.
         */
        public boolean isIsForce() {
            return isForce;
        }
    }
}
