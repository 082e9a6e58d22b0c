/*
 * Material categories, each with a Chinese display label stored in type.
 */
package com.dalnotor.cadphone.data

enum class MaterialType(val type: String) {
    ALl("全部"),
    MACHINE_DRAWING("机械图纸"),
    CONSTRUCTIONAL_ENGINEERING("建筑工程"),
    INTERIOR_TRIM("室内装修"),
    DRAWING_MATERIAL("图纸素材"),
    LANDSCAPING("园林绿化"),
}
