// Stands for ando.file.selector.FileSelectOptions of the ando FileOperator selector (not served
// here): the type a picked file must be.
package ando.file.selector

class FileSelectOptions {
    var fileType: IFileType? = null
}
