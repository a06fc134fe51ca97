/*
 * Reads a page of bookings as content.datas with order fields: an id, a title, an order number, a
 * price and a status code.
 */
package com.prinetix.gk.entity.res;

import java.util.List;

/** One page of /wap/member/bookScoreTablePage as the order tabs read it. */
public class MyGradeReserveRes extends BaseRes {
    private ContentBean content;

    public ContentBean getContent() {
        return content;
    }

    public static class ContentBean {
        private List<DatasBean> datas;

        public List<DatasBean> getDatas() {
            return datas;
        }

        public static class DatasBean {
            /**
             * The id is a String here but an int in BookScoreTablePageRes for the same endpoint,
             * so ids from the two views need converting before they are compared.
             */
            private String id;
            private String title;
            private String orderNo;
            private String price;
            /**
             * status is an int code that reads 0 when never assigned.
             */
            private int status;

            public String getId() {
                return id;
            }

            public String getTitle() {
                return title;
            }

            public String getOrderNo() {
                return orderNo;
            }

            public String getPrice() {
                return price;
            }

            public int getStatus() {
                return status;
            }
        }
    }
}
