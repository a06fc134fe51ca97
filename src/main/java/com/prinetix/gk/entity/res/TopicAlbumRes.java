package com.prinetix.gk.entity.res;

/**
 * 推荐专辑分页 /wap/topic/album：与专题分页同一结构
 */
public class TopicAlbumRes extends SubjectsRes {
}
