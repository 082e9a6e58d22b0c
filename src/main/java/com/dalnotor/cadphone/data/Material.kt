/*
 * Builds the fixed material catalog. Each category gets fifteen entries, named from that
 * category's prefix, and the combined list leaves out ALl.
 */
package com.dalnotor.cadphone.data

fun buildAllMaterialListData(): List<MaterialItem> {
    // ALl is excluded here; buildMaterialData would give it an empty prefix. The other five
    // categories, in declaration order, yield 5 × 15 = 75 items.
    return MaterialType.values().filter {
        it != MaterialType.ALl
    }.flatMap {
        buildMaterialData(it)
    }
}

fun buildMaterialData(type: MaterialType): List<MaterialItem> {
    val materialPreFixName = when (type) {
        // 机械
        MaterialType.MACHINE_DRAWING -> "jx-0"
        // 建筑
        MaterialType.CONSTRUCTIONAL_ENGINEERING -> "gc-0"
        // 室内
        MaterialType.INTERIOR_TRIM -> "sn-0"
        // 素材
        MaterialType.DRAWING_MATERIAL -> "sc-0"
        // 园林
        MaterialType.LANDSCAPING -> "yl-0"
        else -> {
            ""
        }
    }
    val materialList = mutableListOf<MaterialItem>()
    // The loop index runs from 0 to 14, but names are 1-based: with prefix jx-0 the first entry is
    // jx-01.dwg and the last is jx-015.dwg.
    for (i in 0 until 15) {
        val fileName = "${materialPreFixName}${i + 1}.dwg"
        val imageFileName = "${materialPreFixName}${i + 1}.jpg"
        val pdfFileName = "${materialPreFixName}${i + 1}.pdf"
        materialList.add(
            MaterialItem(
                fileName = fileName,
                imageName = imageFileName,
                pdfName = pdfFileName,
                materialType = type
            )
        )
    }

    return materialList
}
