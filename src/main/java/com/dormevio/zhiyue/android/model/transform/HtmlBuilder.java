package com.dormevio.zhiyue.android.model.transform;

import com.dormevio.zhiyue.android.api.client.url.ImageUrlBuilder;
import com.dormevio.zhiyue.android.model.meta.article.ArticleDetail;

import java.util.List;

/**
 * Scripts and hints of the article page's images.
 */
public class HtmlBuilder {

    /** The image hint (its URL) of a tapped image link. */
    public static String getImageHint(String url) {
        // url must start with the image prefix; a url shorter than the prefix throws
        // StringIndexOutOfBoundsException.
        return url.substring(ImageUrlBuilder.getImagePrefix().length());
    }

    /** The position of the image with the hint among the article's images; 0 when not found. */
    public static int findPos(String hint, List<ArticleDetail.ImageInfo> infos) {
        if (infos != null) {
            for (int i = 0; i < infos.size(); i++) {
                if (infos.get(i).getUrl().equals(hint)) {
                    return i;
                }
            }
        }
        // 0 is also the first image's position, so a hint that is not found opens the first image.
        return 0;
    }

    /** A script that sets the src of the page's image named imageName. */
    public static String buildchangeImageSrcScript(String imageName, String src) {
        // Sets every element with that name, so all copies of the image change.
        return "javascript:(function(){var e=document.getElementsByName('" + imageName + "');"
                + "for(var i=0;i<e.length;i++){e[i].src='" + src + "';}})()";
    }
}
