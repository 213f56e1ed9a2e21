/* Stand-in for the Tencent QQ open SDK (not served by any registry): QQ sign-in and share are not
   rebuilt, so an activity result is never claimed (onActivityResultData returns false) and the
   listener, if any, is not called. */
package com.tencent.tauth;

import android.content.Intent;

public class Tencent {

    private Tencent() {
    }

    public static boolean onActivityResultData(int requestCode, int resultCode, Intent data, Object listener) {
        return false;
    }
}
