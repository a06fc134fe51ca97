package com.prinetix.gk.entity.res;

/**
 * 退出登录的结果
 */
public class LoginOutRes extends BaseRes {
}
