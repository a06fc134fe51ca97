package com.prinetix.gk.entity.res;

/**
 * 修改用户信息的结果
 */
public class AmendInfoRes extends BaseRes {
}
