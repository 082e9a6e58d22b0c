// Stands for zlc.season.rxdownload4.Progress of RxDownload4 (not served here): bytes so far and in total.
package zlc.season.rxdownload4

data class Progress(val downloadSize: Long = 0, val totalSize: Long = -1)
