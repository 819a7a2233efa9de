/*
 * Enumerates the pages that open the short-video feed, each with a fixed integer code. findByFrom
 * and getType turn a code back into a constant, and getCompilationSort turns a code into a
 * zero-based sort index counted from GroupPostDetailPage.
 */
package com.cyvetec.community.ugc.soundvideo

/**
 * 进入小视频来源页面
 */
 enum class ShortVideoPostsFrom(val from: Int) {
     /**
      * 横屏推荐页
      */
     VWordRecommendPage(0),
     /**
      * 标签/分类详情页
      */
     TagDetailPage(1),
     /**
      * 素材详情页
      */
     MaterialDetailPage(2),
     /**
      * 人物详情页
      */
     PersonDetailPage(3),
     /**
      * 其它页面（详情页及入口不详情）
      */
     OtherPage(4),
     /**
      * 不下滑或到最后一条时下滑则不进入下一页面
      */
     NotScrollNext(5),
     /**
      * 个人详情点赞
      */
     PersonalDetailLikePage(6),
     /**
      * 世界-标签入口
      */
     WorldLabelCategory(7),
     /**
      * 世界-专题入口
      */
     WorldSpecialTopic(8),
     /**
      * 世界-榜单入口
      */
     WorldRankingContent(9),
     /**
      * 快看号帖子详情页-小视频识别列表
      */
     GroupPostDetailPage(10),
     /**
      * 快看号帖子详情页-按发布时间倒序排列
      */
     GroupPostDetailPageDesc(11),
     /**
      * 快看号帖子详情页-按点赞量递减排列
      */
     GroupPostDetailPageMostLike(12),
     /**
      * 连续播放，非在快看号中连续播放，需要与其它侵入有区分
      */
     CompilationContinuousPlay(14),
     /**
      * 合集全部
      */
     ComplicationDetail(15),
     /**
      * 漫画自动翻页
      */
     AutoReadComic(16);


     /**
      * 合集排序从0开始
      */
     fun getCompilationSort(): Int {
         // Subtracts 10 and clamps at zero, so GroupPostDetailPage gives 0 and
         // GroupPostDetailPageMostLike (12) gives 2. TagDetailPage (1) gives 1 - 10 = -9, which
         // becomes 0.
         return (from - GroupPostDetailPage.from).coerceAtLeast(0)
     }

    companion object {
        /**
         * Scans the constants in declaration order and returns the first whose code matches. Codes
         * without a constant, such as 13 or any negative value, return null.
         */
        fun findByFrom(from: Int): ShortVideoPostsFrom? {
            for (it in values()) {
                if (it.from == from) {
                    return it
                }
            }
            return null
        }

        /**
         * Gives Java callers a static entry point with the same result as findByFrom.
         */
        @JvmStatic
        fun getType(from: Int): ShortVideoPostsFrom? {
            return findByFrom(from)
        }
    }
}
