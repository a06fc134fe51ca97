/*
 * Models a page of bookings as content.datas. Each entry has an int id, a booking date, a title
 * and ksh.
 */
package com.prinetix.gk.entity.res;

import java.util.List;

/** One page of /wap/member/bookScoreTablePage as the reservation tab reads it. */
public class BookScoreTablePageRes extends BaseRes {
    private ContentBean content;

    public ContentBean getContent() {
        return content;
    }

    public static class ContentBean {
        private List<DatasBean> datas;

        public List<DatasBean> getDatas() {
            return datas;
        }

        /**
         * MyGradeReserveRes reads the same endpoint with other fields, and there the id is a
         * String. The two entry classes are therefore not interchangeable.
         */
        public static class DatasBean {
            private int id;
            private String bookDate;
            private String title;
            private String ksh;

            public int getId() {
                return id;
            }

            public String getBookDate() {
                return bookDate;
            }

            public String getTitle() {
                return title;
            }

            public String getKsh() {
                return ksh;
            }
        }
    }
}
