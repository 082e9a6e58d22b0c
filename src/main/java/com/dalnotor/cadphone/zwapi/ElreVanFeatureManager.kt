/*
 * Answers the SDK's feature queries: every feature is reported as neither pro nor shown as pro,
 * and useCustomProDrawble returns true.
 */
package com.dalnotor.cadphone.zwapi

import com.ElreVan.Api.publicApi.ElreVan_Api_FeatureManager
import java.util.HashSet

class ElreVanFeatureManager : ElreVan_Api_FeatureManager() {

    private var mProFeatures: HashSet<String> = HashSet()


    init {
        mProFeatures = HashSet()
    }

    override fun isProFeature(features: String?): Boolean {
        return false
    }

    override fun isShowProFeature(features: String?): Boolean {
        return false
    }

    override fun useCustomProDrawble(): Boolean {
        return true
    }
}
