package com.cyvetec.community.bean.remote

/**
 * 社区配置里的合集信息；持有它的回包只保存它
 */
class CompilationInfo
