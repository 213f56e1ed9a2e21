package com.dormevio.zhiyue.android.model.meta.card;

import java.util.Map;

/**
 * How a clip's cards open, from its template. Type 9 is a post clip, which needs a login.
 */
public class CardLink {

    /**
     * The template's type in the app's template config, else the template read as a number (0 when
     * it is not one).
     */
    public static int getType(String template, Map<String, Integer> templateConfig) {
        if (template == null) {
            return 0;
        }
        // The config wins over a numeric read: a template that is a key of the config gets the
        // config's value even if it is a number.
        if (templateConfig != null && templateConfig.containsKey(template)) {
            return templateConfig.get(template);
        }
        try {
            // Spaces around the number are allowed: " 9 " gives 9.
            return Integer.parseInt(template.trim());
        } catch (NumberFormatException e) {
            // A template that is no number and not in the config gives 0.
            return 0;
        }
    }
}
