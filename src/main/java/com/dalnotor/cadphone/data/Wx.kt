package com.dalnotor.cadphone.data

/**
 * WeChat part of a payment Credential; no member of it is read.
 */
class Wx
