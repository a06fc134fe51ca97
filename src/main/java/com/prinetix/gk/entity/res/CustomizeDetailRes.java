/*
 * Holds one order's number, title, price, mobile, creation date and status code under content.
 */
package com.prinetix.gk.entity.res;

/** Reply of /wap/member/customizeDetail: one custom (made-to-order) order. */
public class CustomizeDetailRes extends BaseRes {
    private ContentBean content;

    public ContentBean getContent() {
        return content;
    }

    public static class ContentBean {
        /**
         * The field and its getter are spelled orderNO here, while the booking classes use
         * orderNo.
         */
        private String orderNO;
        private String title;
        private String price;
        private String mobile;
        private String createDate;
        /**
         * status is an int code whose values are not fixed in this class; it reads 0 when never
         * assigned.
         */
        private int status;

        public String getOrderNO() {
            return orderNO;
        }

        public String getTitle() {
            return title;
        }

        public String getPrice() {
            return price;
        }

        public String getMobile() {
            return mobile;
        }

        public String getCreateDate() {
            return createDate;
        }

        public int getStatus() {
            return status;
        }
    }
}
