package com.dormevio.zhiyue.android.view.activity.community;

import java.util.ArrayList;
import java.util.List;

/**
 * Reads a list of image ids written one after another, separated by commas.
 */
public class ImageMetaParser {

    /**
     * Blank entries and surrounding spaces are dropped, so " a, ,b," gives [a, b]. A null string
     * throws, because split is called on it.
     */
    public static List<String> parseImageList(String images) {
        List<String> list = new ArrayList<String>();
        for (String id : images.split(",")) {
            if (id.trim().length() > 0) {
                list.add(id.trim());
            }
        }
        return list;
    }
}
