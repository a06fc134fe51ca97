package com.prinetix.gk.entity.res;

/**
 * 资讯搜索 /wap/article/searchByKey, 条目同文章分页
 */
public class ArticleSearchByKeyRes extends ArticlePageRes {
}
