// Stand-in for ByteDance's ad SDK (not the real SDK): lets the project's ad code run.
package com.bytedance.sdk.openadsdk;

public class FilterWord {
    private final String name;

    public FilterWord(String name) { this.name = name; }

    public String getName() { return name; }
}
