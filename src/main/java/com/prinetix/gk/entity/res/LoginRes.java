/*
 * Returns the logged-in user as content, typed as UserInfo.CurUser.
 */
package com.prinetix.gk.entity.res;

import com.prinetix.gk.entity.UserInfo;

/**
 * 登录结果：content 为当前用户（token 与用户信息）
 */
public class LoginRes extends BaseRes {
    private UserInfo.CurUser content;

    public UserInfo.CurUser getContent() {
        return content;
    }
}
