/*
 * Gson fills UserInfoRes.ContentBean from one JSON object. Gson includes superclass fields, so the
 * fields inherited from UserInfo.CurUser.UserInfoBean and the five declared here are read side by
 * side.
 */
package com.prinetix.gk.entity.res;

import com.prinetix.gk.entity.UserInfo;

/**
 * 用户信息：content 为用户资料，另带我的资料页显示的字段
 */
public class UserInfoRes extends BaseRes {
    private ContentBean content;

    public ContentBean getContent() {
        return content;
    }

    public static class ContentBean extends UserInfo.CurUser.UserInfoBean {
        /**
         * Adding a field whose name UserInfoBean already declares makes Gson reject the class for
         * a duplicate field.
         */
        private String mobile;
        private String email;
        private String xyKsh;
        private String gkKsh;
        private String regionName;

        public String getMobile() {
            return mobile;
        }

        public String getEmail() {
            return email;
        }

        public String getXyKsh() {
            return xyKsh;
        }

        public String getGkKsh() {
            return gkKsh;
        }

        public String getRegionName() {
            return regionName;
        }
    }
}
