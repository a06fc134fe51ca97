/*
 * Models a page of orders as content.datas. Each entry has an int id, an order number, a title, a
 * price and a status.
 */
package com.prinetix.gk.entity.res;

import java.util.List;

/** One page of /wap/member/customizePage: the member's custom (made-to-order) orders. */
public class MyIndentRes extends BaseRes {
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
            private int id;
            /**
             * Spelled orderNO, as in CustomizeDetailRes, not orderNo as in MyGradeReserveRes.
             */
            private String orderNO;
            private String title;
            /**
             * price is a string, stored as received with no numeric parsing.
             */
            private String price;
            /**
             * An int code whose values are not fixed in this class.
             */
            private int status;

            public int getId() {
                return id;
            }

            public String getOrderNO() {
                return orderNO;
            }

            public String getTitle() {
                return title;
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
