package com.prinetix.gk.entity.res;

/**
 * 专题文章分页 /wap/topic/topicArticle, 条目同文章分页
 */
public class TopicArticleRes extends ArticlePageRes {
}
