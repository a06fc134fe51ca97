/*
 * Gson fills one content object with two lists from the reply. issues holds items with a date,
 * title and url, and books holds items with a date, title, numeric id and kshLength. The two item
 * types share no base class, so code that shows both must handle them separately.
 */
package com.prinetix.gk.entity.res;

import java.util.List;

/** Reply of /wap/scoreTable/list: published score issues and bookable score queries. */
public class ScoreTableListRes extends BaseRes {
    private ContentBean content;

    public ContentBean getContent() {
        return content;
    }

    public static class ContentBean {
        /**
         * Either list is null when the reply omits its key, so check before iterating.
         */
        private List<IssuesBean> issues;
        private List<BooksBean> books;

        public List<IssuesBean> getIssues() {
            return issues;
        }

        public List<BooksBean> getBooks() {
            return books;
        }

        public static class IssuesBean {
            /**
             * Field names are the JSON keys as the server spells them; renaming one leaves it
             * unset after parsing.
             */
            private String issuDate;
            private String title;
            private String url;

            public String getIssuDate() {
                return issuDate;
            }

            public String getTitle() {
                return title;
            }

            public String getUrl() {
                return url;
            }
        }

        public static class BooksBean {
            private String issuDate;
            private String title;
            private int id;
            private int kshLength;

            public String getIssuDate() {
                return issuDate;
            }

            public String getTitle() {
                return title;
            }

            public int getId() {
                return id;
            }

            public int getKshLength() {
                return kshLength;
            }
        }
    }
}
