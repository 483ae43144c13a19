// Stand-in for ByteDance's ad SDK (not the real SDK): lets the project's ad code run.
package com.bytedance.sdk.openadsdk;

import java.util.List;

public class DislikeInfo {
    private final List<FilterWord> filterWords;

    public DislikeInfo(List<FilterWord> filterWords) { this.filterWords = filterWords; }

    public List<FilterWord> getFilterWords() { return filterWords; }
}
