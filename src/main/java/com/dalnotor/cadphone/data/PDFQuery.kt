package com.dalnotor.cadphone.data

/**
 * status is "Done" once pdfUrl holds the converted file.
 */
data class PDFQuery(val status: String, val pdfUrl: String)
