/*
 * A mutable holder of tracking attributes for one piece of social content: id, type, name, source,
 * tags, position, page name and source id, each written through its own setter and kept private.
 * convert passes this same instance, not a copy, together with a protocol object to a
 * caller-supplied function, which can fill the fields through the setters.
 */
package com.cyvetec.community.consume.feed.uilist.track.trackModel

class CommonContentSocialTrackDataModel {

    private var id:String?=null //ID
    private var type:String?=null
    private var name:String? = null
    private var source:String? = null
    private val extras:MutableMap<String, Any> = mutableMapOf()
    private var tags: List<String>? = null // 属性
    private var position: String? = null // 位置
    private var pageName: String? = null // 所在页面
    private var sourceId: String? = null

    fun setId(id: String?) {
        this.id = id
    }

    fun setType(type: String?) {
        this.type = type
    }

    fun setName(name: String?) {
        this.name = name
    }

    fun setSource(source: String?) {
        this.source = source
    }

    fun setTags(tags: List<String>?) {
        this.tags = tags
    }

    fun setPosition(position: String?) {
        this.position = position
    }

    fun setPageName(pageName: String?) {
        this.pageName = pageName
    }

    fun setSourceId(sourceId: String?) {
        this.sourceId = sourceId
    }

    /**
     * The result is whatever the callback returns, which may be this instance or another model;
     * T's bound is nullable, so protocol may be null.
     */
    fun <T : ICommonContentSocialTrackDataProtocol?> convert(protocol: T, convertCallBack: (CommonContentSocialTrackDataModel, T) -> CommonContentSocialTrackDataModel): CommonContentSocialTrackDataModel {
        return convertCallBack(this, protocol)
    }
}
