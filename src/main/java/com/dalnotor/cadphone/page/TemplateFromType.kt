/*
 * Records a template's origin, which picks its storage directory and how its DWG is shared.
 */
package com.dalnotor.cadphone.page

enum class TemplateFromType {
    FROM_HOME, FROM_MATERIAL
}
