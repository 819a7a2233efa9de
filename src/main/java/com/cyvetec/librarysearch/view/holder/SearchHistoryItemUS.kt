/*
 * Row holder for SearchHistoryAdapter. bindModel writes the entry's name into the row's text view,
 * and getRootView exposes itemView so the adapter can attach the click listener.
 */
package com.cyvetec.librarysearch.view.holder

import android.view.ViewGroup
import android.widget.TextView
import com.cyvetec.library.arch.rv.BaseArchViewHolder
import com.cyvetec.library.search.R
import com.cyvetec.librarysearch.db.model.SearchHistoryInfoModel

class SearchHistoryItemUS (parent:ViewGroup,layoutId:Int):BaseArchViewHolder<SearchHistoryInfoModel>(parent,layoutId){

    fun bindModel(searchHistoryInfoModel: SearchHistoryInfoModel){
        itemView.findViewById<TextView>(R.id.mTvSearchName).text = searchHistoryInfoModel.searchName
    }

    fun getRootView()=itemView
}
