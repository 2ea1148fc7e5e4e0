/*
 * Read-only news item with title, description, cover image, publish date and link; nothing renames
 * the snake_case fields, so a reflective mapper such as Gson matches them to keys of the same
 * names.
 */
package com.bm.quickwashquickstop.main.model;

import java.io.Serializable;

/**
 * 车讯资讯
 */
public class NewsEntity implements Serializable {
    private static final long serialVersionUID = 1L;

    private String title;
    private String news_desc;
    private String cover_img;
    private String pub_date;
    private String link;

    public String getTitle() {
        return title;
    }

    public String getNews_desc() {
        return news_desc;
    }

    public String getCover_img() {
        return cover_img;
    }

    public String getPub_date() {
        return pub_date;
    }

    public String getLink() {
        return link;
    }
}
