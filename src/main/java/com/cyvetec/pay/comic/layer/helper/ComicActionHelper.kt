/*
 * Opens the recharge center from comic or topic pay layers, filling RechargeCenterParam from layer
 * data and tagging the source page.
 */
package com.cyvetec.pay.comic.layer.helper

import android.content.Context
import com.cyvetec.pay.comic.layer.base.model.LayerData
import com.cyvetec.pay.kkb.recharge.RechargeStart
import com.cyvetec.pay.kkb.recharge.param.launch.RechargeCenterParam
import com.cyvetec.pay.layer.data.TopicLayerData
import com.cyvetec.pay.tripartie.param.PaySource

class ComicActionHelper {
    companion object {
        fun startComicRecharge(context: Context?, data: LayerData?){
            //拉起漫画充值弹窗
            RechargeStart.launch(context, RechargeCenterParam().apply {
                // Chapter id and name fill comicId and comicName, while comic id and name fill
                // topicId and topicName; null data falls back to 0 or empty strings.
                comicId = data?.chapterId ?: 0
                comicName = data?.chapterName ?: ""
                topicId = data?.comicId ?: 0
                topicName= data?.comicName ?: ""
                paySource = PaySource.CARTOON.value()
                from = "ComicPage"
                isFromPayCopy = true
                authorName = data?.comicData?.author ?: ""
            })
        }

        fun startTopicRecharge(data: TopicLayerData?){
            // The topic path uses the data's activity as context and may pass a null title and
            // label.
            RechargeStart.launch(data?.activity, RechargeCenterParam().apply {
                topicId = data?.topicId ?: 0
                topicName = data?.getTopicTitle()
                sourceModel = data?.getBuyScopeLabel()
                from = "TopicPage"
            })
        }
    }
}
