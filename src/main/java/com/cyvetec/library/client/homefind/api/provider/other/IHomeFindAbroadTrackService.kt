/*
 * Provider contract, resolved through ARouter, that records exposure and click events for
 * find-page cards, topics and views. Each call gets the on-screen view along with the item, its
 * position and its group index.
 */
package com.cyvetec.library.client.homefind.api.provider.other

import android.view.View

import com.cyvetec.android.arouter.facade.template.IProvider
import com.cyvetec.comic.business.find.recmd2.ICardViewModel
import com.cyvetec.comic.rest.model.Topic

interface IHomeFindAbroadTrackService : IProvider {

	fun trackCardExposure(view: View, position: Int, cardModel: ICardViewModel, groupIndex: Int)

	fun trackViewExposure(view: View, topicId: Long)

	fun trackTopicClick(view: View, pos: Long, item: Topic, groupIndex: Int)

	fun trackCardClick(pos: View, item: ICardViewModel, groupIndex: Int)

	/**
	 * A category tab was selected (the tab bar view and the category's id).
	 */
	fun trackCategoryTab(view: View, categoryId: Int)
}
