package com.dormevio.zhiyue.android.api.model.meta;

/**
 * A headline of the home banner: its title, image and the page it links to.
 */
public class HeadLine {

    private String title;
    private String image;
    /**
     * Where tapping the headline leads.
     */
    private String link;

    public String getTitle() {
        return title;
    }

    public String getImage() {
        return image;
    }

    public String getLink() {
        return link;
    }
}
