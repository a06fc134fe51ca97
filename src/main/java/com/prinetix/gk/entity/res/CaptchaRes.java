package com.prinetix.gk.entity.res;

/**
 * 验证码、注册、重置密码的结果
 */
public class CaptchaRes extends BaseRes {
}
