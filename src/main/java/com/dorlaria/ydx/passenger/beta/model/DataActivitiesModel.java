/*
 * Activity article holding a date, a link, three text blocks and embedded media. Each text block
 * wraps its string in RenderedBean so the nested object shape maps one to one. Media are reached
 * through _embedded, then featuredmedia, then source_url.
 */
package com.dorlaria.ydx.passenger.beta.model;

import java.util.List;

/**
 * 活动文章。标题、摘要和正文都是 {"rendered": "..."} 结构。
 */
public class DataActivitiesModel {

    private String date;
    private String link;
    private RenderedBean title;
    private RenderedBean excerpt;
    private RenderedBean content;
    /**
     * The leading underscore matches the _embedded key as it stands in the data. It stays null
     * when no media block was given.
     */
    private EmbeddedBean _embedded;

    public String getDate() {
        return date;
    }

    public String getLink() {
        return link;
    }

    public RenderedBean getTitle() {
        return title;
    }

    public RenderedBean getExcerpt() {
        return excerpt;
    }

    public RenderedBean getContent() {
        return content;
    }

    public EmbeddedBean get_embedded() {
        return _embedded;
    }

    public static class RenderedBean {

        /**
         * The only field of each text block, so the title, excerpt and content text each sit one
         * level down, as in getTitle().getRendered().
         */
        private String rendered;

        public String getRendered() {
            return rendered;
        }
    }

    /**
     * 文章附带的媒体，键名里的 "wp:" 前缀在解析前已去掉
     */
    public static class EmbeddedBean {

        private List<FeaturedmediaBean> featuredmedia;

        /**
         * Returned as the stored list reference, and it is null unless set, so check size before
         * taking the first image.
         */
        public List<FeaturedmediaBean> getFeaturedmedia() {
            return featuredmedia;
        }
    }

    public static class FeaturedmediaBean {

        /**
         * Snake_case matches the source_url key as written in the data.
         */
        private String source_url;

        public String getSource_url() {
            return source_url;
        }
    }
}
