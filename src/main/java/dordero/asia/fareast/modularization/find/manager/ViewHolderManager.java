/*
 * Holds only the ViewHolderType enum, the four kinds of view holder told apart here.
 */
package dordero.asia.fareast.modularization.find.manager;

public class ViewHolderManager {

    public enum ViewHolderType {
        MoreTopic,//更多topic
        ReadHistory,//最近阅读历史
        MyFavourite,//我的收藏
        CategoryTopicList//每个分类对应的topic列表
    }
}
