// Stands for zlc.season.rxdownload4.task.Task of RxDownload4 (not served here): the url to fetch
// and where to save it; only what the app's callers use.
package zlc.season.rxdownload4.task

class Task(
    var url: String,
    var taskName: String,
    var saveName: String,
    var savePath: String
)
