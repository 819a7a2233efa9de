/*
 * Holds post-tab selection state: the last and current index, the tab name and the card position,
 * each private and changed only through its own setter.
 */
package com.cyvetec.search.data

class PostTabSelectedModel (){
    /**
     * -1 is the value before any setter runs.
     */
    private var lastIndex = -1   //上次选中的热搜下标
    private var selectedIndex = -1 //选中的热搜下标
    private var tabName = ""  //标签名称
    private var position = -1  //帖子卡片位置

    companion object {
    }

    fun setTabName(_name:String){
        this.tabName = _name
    }

    fun setPosition(_position:Int){
        this.position = _position
    }

    fun setLastIndex(_index:Int){
        this.lastIndex = _index
    }

    fun setSelectedIndex(_index:Int){
        this.selectedIndex = _index
    }

}
