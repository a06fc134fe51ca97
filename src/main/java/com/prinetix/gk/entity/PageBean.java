/*
 * Paging request body. A new PageBean starts at page 1, with 10 rows per page and lastPage 1. Its
 * fields are public, or set through setters with no getters, so nothing in these classes reads
 * them back. Param holds optional filters that stay null unless set. RequestPageBean carries its
 * own page number and size, given at construction.
 */
package com.prinetix.gk.entity;

/**
 * 分页请求：pageNumber 从 1 开始；lastPage 为 1 时表示刷新（从第一页重新加载）
 */
public class PageBean {
    public int pageNumber = 1;
    public int pageSize = 10;
    public int lastPage = 1;
    public Param param;
    public Object requestBean;

    public static class Param {
        private String id;
        private String type;
        private String status;
        private String key;
        private String catalogPath;
        private String versionId;

        public Param() {
        }

        public Param(String id) {
            this.id = id;
        }

        public void setType(String type) {
            this.type = type;
        }

        public void setStatus(String status) {
            this.status = status;
        }

        public void setKey(String key) {
            this.key = key;
        }

        public void setCatalogPath(String catalogPath) {
            this.catalogPath = catalogPath;
        }

        public void setVersionId(String versionId) {
            this.versionId = versionId;
        }
    }

    /**
     * 刷新时一次取回已加载的全部数据
     */
    public static class RequestPageBean {
        public int pageNumber;
        public int pageSize;
        public Param param;

        public RequestPageBean(int pageNumber, int pageSize) {
            this.pageNumber = pageNumber;
            this.pageSize = pageSize;
        }
    }
}
