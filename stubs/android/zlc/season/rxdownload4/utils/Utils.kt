// Stands for zlc.season.rxdownload4.utils.getFileNameFromUrl of RxDownload4 (not served here).
package zlc.season.rxdownload4.utils

/** The last path segment of the url, without query or fragment. */
fun getFileNameFromUrl(url: String): String =
    url.substringBefore('#').substringBefore('?').trimEnd('/').substringAfterLast('/')
