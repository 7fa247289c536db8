// Stand-in for JPush's TagAliasCallback, which isn't served here: answers a setAliasAndTags call.
package cn.jpush.android.api;

import java.util.Set;

public interface TagAliasCallback {
    void gotResult(int code, String alias, Set<String> tags);
}
