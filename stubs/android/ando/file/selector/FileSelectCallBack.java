// Stands for ando.file.selector.FileSelectCallBack of the ando FileOperator selector (not served
// here). Java, so Kotlin callers may override with a List or MutableList, nullable or not.
package ando.file.selector;

import java.util.List;

public interface FileSelectCallBack {
    void onSuccess(List<FileSelectResult> results);

    void onError(Throwable e);
}
