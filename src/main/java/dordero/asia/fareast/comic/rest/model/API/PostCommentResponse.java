/*
 * Wraps the comment returned by a post-comment call and makes it Parcelable so it can be passed
 * between Android components.
 */
package dordero.asia.fareast.comic.rest.model.API;

import android.os.Parcel;
import android.os.Parcelable;

import com.cyvetec.comic.rest.model.Comment;
import com.cyvetec.library.net.model.BaseModel;

public class PostCommentResponse extends BaseModel implements Parcelable {
    private Comment comment;


    public Comment getComment() {
        return comment;
    }

    public void setComment(Comment comment) {
        this.comment = comment;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Only comment is written, so it is the only state a parcel round trip restores; the read
        // in the private constructor must stay in step with this write.
        dest.writeParcelable(this.comment, 0);
    }

    public PostCommentResponse() {
    }

    private PostCommentResponse(Parcel in) {
        // Uses Comment's class loader so the nested Parcelable class can be found when
        // unparceling.
        this.comment = in.readParcelable(Comment.class.getClassLoader());
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<PostCommentResponse> CREATOR = new Creator<PostCommentResponse>() {
        @Override
        public PostCommentResponse createFromParcel(Parcel source) {
            return new PostCommentResponse(source);
        }

        @Override
        public PostCommentResponse[] newArray(int size) {
            return new PostCommentResponse[size];
        }
    };
}
