package com.cyvetec.comic.rest.model.API;

/**
 * 接口常量
 */
public class APIConstant {

    /**
     * 评论的目标类型：name 是接口里 target_type 的字符串，targetType 是页面间传递的数值
     */
    public enum CommentType {
        comic(1),
        comment(2),
        banner(3),
        feed(4);

        public final int targetType;

        CommentType(int targetType) {
            this.targetType = targetType;
        }
    }
}
