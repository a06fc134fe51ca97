/*
 * Holds the fields of one booking under content, all as strings and read through getters only.
 */
package com.prinetix.gk.entity.res;

/** Reply of /wap/member/bookScoreTaleDetail: one score query booking. */
public class BookScoreTableDetailRes extends BaseRes {
    private ContentBean content;

    public ContentBean getContent() {
        return content;
    }

    public static class ContentBean {
        private String title;
        private String ksh;
        private String birthday;
        private String mobile;
        /**
         * price is a string, not a number; any arithmetic on it needs parsing by the reader first.
         */
        private String price;
        private String orderNo;
        /**
         * bookDate and birthday are plain strings, and this class neither parses them nor imposes
         * a date format.
         */
        private String bookDate;

        public String getTitle() {
            return title;
        }

        public String getKsh() {
            return ksh;
        }

        public String getBirthday() {
            return birthday;
        }

        public String getMobile() {
            return mobile;
        }

        public String getPrice() {
            return price;
        }

        public String getOrderNo() {
            return orderNo;
        }

        public String getBookDate() {
            return bookDate;
        }
    }
}
