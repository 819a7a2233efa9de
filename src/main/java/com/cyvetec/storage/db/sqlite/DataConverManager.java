package com.cyvetec.storage.db.sqlite;

import com.cyvetec.comic.rest.model.API.ComicDetailResponse;
import com.cyvetec.comic.rest.model.Topic;
import com.cyvetec.library.base.utils.GsonUtil;
import com.cyvetec.storage.db.sqlite.model.ComicModel;
import com.cyvetec.storage.db.sqlite.model.TopicModel;

/**
 * 漫画详情与本地缓存模型之间的转换
 */
public class DataConverManager {

    private DataConverManager() {
    }

    /**
     * 漫画详情转成要缓存的模型（专题单独存一份）
     */
    public static ComicModel convertToComicModel(ComicDetailResponse response) {
        ComicModel model = new ComicModel();
        model.setId(response.getId());
        model.setTopicId(response.getTopicId());
        model.setContent(GsonUtil.toJson(response));
        Topic topic = response.getTopic();
        if (topic != null) {
            TopicModel topicModel = new TopicModel();
            topicModel.setId(topic.getId());
            topicModel.setContent(GsonUtil.toJson(topic));
            model.setTopicModel(topicModel);
        }
        return model;
    }

    /**
     * 缓存的模型还原成漫画详情，标记为来自缓存。缓存内容无法解析时原样返回 target。
     */
    public static ComicDetailResponse convert(ComicModel model, ComicDetailResponse target) {
        if (model == null || model.getContent() == null) {
            return target;
        }
        ComicDetailResponse response = GsonUtil.fromJson(model.getContent(), ComicDetailResponse.class);
        if (response == null) {
            return target;
        }
        TopicModel topicModel = model.getTopicModel();
        if (topicModel != null && topicModel.getContent() != null) {
            Topic topic = GsonUtil.fromJson(topicModel.getContent(), Topic.class);
            if (topic != null) {
                response.topic = topic;
            }
        }
        response.setFromCache(true);
        return response;
    }
}
