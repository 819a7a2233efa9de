package com.cyvetec.community.bean.local

/**
 * feed 接口返回的异常提示信息；持有它的回包只保存并打印它
 */
class KUMessageModels
