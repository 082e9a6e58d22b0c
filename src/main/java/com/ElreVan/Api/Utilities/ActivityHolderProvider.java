package com.ElreVan.Api.Utilities;

/**
 * A screen of the SDK that registers itself, while resumed, in an ActivityHolder.
 */
public interface ActivityHolderProvider {
    ActivityHolder getActivityHolder();
}
