package com.dalnotor.cadphone.data

/**
 * The token of a started conversion, asked about with pdfFileQuery.
 */
data class PDFCovert(val token: String)
