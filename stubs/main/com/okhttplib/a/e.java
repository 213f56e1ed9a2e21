/* Stand-in for the callback base of the (obfuscated) okhttplib HTTP wrapper (not served by any
   registry); the name is kept as the app writes it. The app's own HTTP client asks the callback
   which bean class (parserResultBean) and, optionally, which container (parserResultListOrMap, e.g.
   List.class) to parse the body into, then calls onResponse with the result. The base does
   nothing with the result and names no bean or container (null). */
package com.okhttplib.a;

import com.okhttplib.a_2;

import java.io.IOException;

public class e<T> {

    public e() {
    }

    public void onResponse(a_2 response) throws IOException {
    }

    public Class<T> parserResultBean() {
        return null;
    }

    public Class parserResultListOrMap() {
        return null;
    }
}
