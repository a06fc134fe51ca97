/*
 * Holds one result under content: data_type, ksh and xm as strings, and cj_vo, a list of CjVoBean
 * entries.
 */
package com.prinetix.gk.entity.res;

import java.util.List;

/** Reply of /wap/member/bookScoreResult: the candidate and one score per subject. */
public class BookScoreResultRes extends BaseRes {
    private ContentBean content;

    public ContentBean getContent() {
        return content;
    }

    public static class ContentBean {
        private String data_type;
        private String ksh;
        private String xm;
        private List<CjVoBean> cj_vo;

        public String getData_type() {
            return data_type;
        }

        public String getKsh() {
            return ksh;
        }

        public String getXm() {
            return xm;
        }

        public List<CjVoBean> getCj_vo() {
            return cj_vo;
        }

        /**
         * Each CjVoBean holds km_mc and km_cj as strings. Any numeric value in km_cj stays text,
         * because nothing in this class parses it.
         */
        public static class CjVoBean {
            private String km_mc;
            private String km_cj;

            public String getKm_mc() {
                return km_mc;
            }

            public String getKm_cj() {
                return km_cj;
            }
        }
    }
}
