// Stand-in for xUtils 2's RequestParams, which isn't served here: an ordered list of
// named body parameters, each a String or a File.
package com.lidroid.xutils.http;

import java.io.File;
import java.util.AbstractMap;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

public class RequestParams {
    private final List<Map.Entry<String, Object>> params = new ArrayList<>();

    public void addBodyParameter(String name, String value) {
        params.add(new AbstractMap.SimpleImmutableEntry<>(name, value));
    }

    public void addBodyParameter(String name, File file) {
        params.add(new AbstractMap.SimpleImmutableEntry<>(name, file));
    }

    /** The parameters in the order they were added (read by HttpUtils, which lives in another package). */
    public List<Map.Entry<String, Object>> getBodyParams() {
        return Collections.unmodifiableList(params);
    }
}
