/*
 * Process-wide holder of the current login. getUserInfo returns the one static instance, and
 * isLogin treats a non-empty token as logged in. setCurUser turns null into a fresh empty CurUser,
 * keeping getCurUser non-null, and the volatile field lets a swap made on one thread be seen by
 * readers on others. CurUser and UserInfoBean have getters only, with no setters.
 */
package com.prinetix.gk.entity;

import android.text.TextUtils;

/**
 * 当前登录用户 (kept in memory; a logged-out user is an empty CurUser, never null)
 */
public class UserInfo {

    private static final UserInfo userInfo = new UserInfo();

    private volatile CurUser curUser = new CurUser();

    public static UserInfo getUserInfo() {
        return userInfo;
    }

    public static boolean isLogin() {
        return !TextUtils.isEmpty(userInfo.curUser.getToken());
    }

    public CurUser getCurUser() {
        return curUser;
    }

    public void setCurUser(CurUser curUser) {
        this.curUser = curUser == null ? new CurUser() : curUser;
    }

    public static class CurUser {
        private String token;
        private UserInfoBean userInfo;

        public String getToken() {
            return token;
        }

        public UserInfoBean getUserInfo() {
            return userInfo;
        }

        public static class UserInfoBean {
            private String uuid;
            private String nickName;
            private String headIcon;

            public String getUuid() {
                return uuid;
            }

            public String getNickName() {
                return nickName;
            }

            public String getHeadIcon() {
                return headIcon;
            }
        }
    }
}
