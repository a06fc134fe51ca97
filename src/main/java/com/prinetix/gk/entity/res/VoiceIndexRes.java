/*
 * Gson maps the voice home reply into one ContentBean holding a banner, five sections and three
 * nav entries, each read through its own getter. CollegeBean, ProfessionBean and BoutiqueBean
 * extend SectionBean, so their catalogId, catalogPath and title sit beside their content list in
 * the same JSON object. AlbumBean has only a title and a list, and BannerBean has only a list.
 * Each list uses its own numbered item class, ContentBean0 to ContentBean4, and their fields
 * differ, so an item of one section cannot be used as an item of another.
 */
package com.prinetix.gk.entity.res;

import java.util.List;

/**
 * 好声音首页: banner, colleges, majors, hot albums, boutique and three nav icons.
 */
public class VoiceIndexRes extends BaseRes {
    private ContentBean content;

    public ContentBean getContent() {
        return content;
    }

    public static class ContentBean {
        /**
         * Gson sets only the sections present in the reply; the rest stay null, so each getter's
         * result needs a null check before use.
         */
        private BannerBean banner;
        private CollegeBean college;
        private ProfessionBean profession;
        private AlbumBean album;
        private BoutiqueBean boutique;
        /**
         * The nav entries are three fixed fields rather than a list, and Gson ignores unknown
         * keys, so a fourth entry in the reply would be dropped without notice.
         */
        private NavBean nav1;
        private NavBean nav2;
        private NavBean nav3;

        public BannerBean getBanner() {
            return banner;
        }

        public CollegeBean getCollege() {
            return college;
        }

        public ProfessionBean getProfession() {
            return profession;
        }

        public AlbumBean getAlbum() {
            return album;
        }

        public BoutiqueBean getBoutique() {
            return boutique;
        }

        public NavBean getNav1() {
            return nav1;
        }

        public NavBean getNav2() {
            return nav2;
        }

        public NavBean getNav3() {
            return nav3;
        }

        /** A section with its own catalog ("more" opens that catalog). */
        public static class SectionBean {
            /**
             * SectionBean declares no content field, which lets each subclass declare its own
             * content with a different item type; adding one here would make Gson reject the
             * subclasses for a duplicate field name.
             */
            private String catalogId;
            private String catalogPath;
            private String title;

            public String getCatalogId() {
                return catalogId;
            }

            public String getCatalogPath() {
                return catalogPath;
            }

            public String getTitle() {
                return title;
            }
        }

        public static class NavBean {
            /**
             * NavBean repeats catalogId and catalogPath without extending SectionBean, and names
             * its label catalogName rather than title.
             */
            private String type;
            private String catalogId;
            private String catalogPath;
            private String catalogName;

            public String getType() {
                return type;
            }

            public String getCatalogId() {
                return catalogId;
            }

            public String getCatalogPath() {
                return catalogPath;
            }

            public String getCatalogName() {
                return catalogName;
            }
        }

        public static class BannerBean {
            /**
             * Unlike the sections, the banner has no title or catalog, only its list of items.
             */
            private List<ContentBean4> content;

            public List<ContentBean4> getContent() {
                return content;
            }

            public static class ContentBean4 {
                /**
                 * Each banner item has an image, a link url and a title, but no id.
                 */
                private String imageUrl;
                private String url;
                private String title;

                public String getImageUrl() {
                    return imageUrl;
                }

                public String getUrl() {
                    return url;
                }

                public String getTitle() {
                    return title;
                }
            }
        }

        public static class CollegeBean extends SectionBean {
            /**
             * content here holds ContentBean2 items, which carry a url as well as an id, unlike
             * the profession and boutique items.
             */
            private List<ContentBean2> content;

            public List<ContentBean2> getContent() {
                return content;
            }

            /** Also the item type of the home page's ad rows. */
            public static class ContentBean2 {
                private int id;
                private String title;
                private String imageUrl;
                private String url;

                public int getId() {
                    return id;
                }

                public String getTitle() {
                    return title;
                }

                public String getImageUrl() {
                    return imageUrl;
                }

                public String getUrl() {
                    return url;
                }
            }
        }

        public static class ProfessionBean extends SectionBean {
            private List<ContentBean1> content;

            public List<ContentBean1> getContent() {
                return content;
            }

            public static class ContentBean1 {
                private int id;
                private String title;
                private String imageUrl;
                private int playCount;
                /**
                 * ContentBean1 is the only item type with a version flag; a missing key reads
                 * false.
                 */
                private boolean version;

                public int getId() {
                    return id;
                }

                public String getTitle() {
                    return title;
                }

                public String getImageUrl() {
                    return imageUrl;
                }

                public int getPlayCount() {
                    return playCount;
                }

                public boolean isVersion() {
                    return version;
                }
            }
        }

        public static class AlbumBean {
            /**
             * AlbumBean does not extend SectionBean, so it carries no catalogId or catalogPath,
             * only its title.
             */
            private String title;
            private List<ContentBean0> content;

            public String getTitle() {
                return title;
            }

            public List<ContentBean0> getContent() {
                return content;
            }

            public static class ContentBean0 {
                private int id;
                private String title;
                private String imageUrl;
                /**
                 * totalCount stands where the other item types have playCount.
                 */
                private int totalCount;

                public int getId() {
                    return id;
                }

                public String getTitle() {
                    return title;
                }

                public String getImageUrl() {
                    return imageUrl;
                }

                public int getTotalCount() {
                    return totalCount;
                }
            }
        }

        public static class BoutiqueBean extends SectionBean {
            private List<ContentBean3> content;

            public List<ContentBean3> getContent() {
                return content;
            }

            /**
             * ContentBean3 has ContentBean1's fields minus version, yet is a separate class.
             */
            public static class ContentBean3 {
                private int id;
                private String title;
                private String imageUrl;
                private int playCount;

                public int getId() {
                    return id;
                }

                public String getTitle() {
                    return title;
                }

                public String getImageUrl() {
                    return imageUrl;
                }

                public int getPlayCount() {
                    return playCount;
                }
            }
        }
    }
}
