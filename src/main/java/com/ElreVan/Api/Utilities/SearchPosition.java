package com.ElreVan.Api.Utilities;

/**
 * Where the search stands: the index of the shown match (from 0) among count matches.
 */
public class SearchPosition {
    private final int index;
    private final int count;

    public SearchPosition(int index, int count) {
        this.index = index;
        this.count = count;
    }

    public int getCurrentIndex() {
        return index;
    }

    public int getCount() {
        return count;
    }
}
