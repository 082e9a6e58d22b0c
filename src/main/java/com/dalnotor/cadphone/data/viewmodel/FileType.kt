/*
 * Four constants: DWG, PDF and PNG formats, plus a CAMERA entry.
 */
package com.dalnotor.cadphone.data.viewmodel

/**
 * 文件类型枚举
 */
enum class FileType {
    DWG,
    PDF,
    PNG,
    CAMERA
}
