/*
 * Holds the attention-topic list response: followed topics with a since value, recommended topics,
 * and one transverse recommendation block. hasTranserseRecommend decides whether that block can be
 * shown together with the topic list.
 */
package dordero.asia.fareast.comic.rest.model.API;

import com.google.gson.annotations.SerializedName;
import com.cyvetec.comic.rest.model.AttentionTopic;
import com.cyvetec.library.net.model.BaseModel;

import java.util.List;

import dordero.asia.fareast.comic.rest.model.RecommendTopic;
import dordero.asia.fareast.comic.rest.model.TransverseRecommend;

public class AttentionTopicResponse extends BaseModel {

    @SerializedName("recommend_topics")
    public List<RecommendTopic> recommendTopics;

    @SerializedName("transverse_recommend")
    public TransverseRecommend transverseRecommend;

    @SerializedName(value = "since")
    private long since;

    @SerializedName(value = "topics")
    private List<AttentionTopic> topics;


    public long getSince() {
        return since;
    }

    public void setSince(long since) {
        this.since = since;
    }

    public List<AttentionTopic> getTopics() {
        return topics;
    }

    public void setTopics(List<AttentionTopic> topics) {
        this.topics = topics;
    }

    /**
     * True only when topics is non-empty, the transverse block and its own topics are non-empty,
     * and its index is at most topics.size() + 1; with 3 topics, index 4 passes and index 5 fails.
     */
    public boolean hasTranserseRecommend(){
        return (topics != null && topics.size() > 0) &&
                (transverseRecommend != null &&
                transverseRecommend.topics != null &&
                transverseRecommend.topics.size() > 0 &&
                        transverseRecommend.index <= topics.size() + 1);
    }
}
