/*
 * Parcelable model of a widget block made of an index and a list of ComicWidget entries. Each
 * entry carries tracking urls, a background image, images that may hold a video, jump banners, and
 * items holding a topic id with a favourite flag. getFirstVideo scans widgets in order and, inside
 * each, images in order, returning the first video found. updateItem writes favourite state into
 * matching items, and isAllFavStatusSame compares that state across topic ids listed in a banner's
 * target string. In each class the parcel constructor must read fields in exactly the order
 * writeToParcel writes them.
 */
package com.cyvetec.comic.rest.model;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.cyvetec.library.base.proguard.IKeepWholeClass;
import com.cyvetec.library.base.utils.CollectionUtils;
import com.cyvetec.library.businessbase.util.Utility;

import java.util.ArrayList;
import java.util.List;

public class Widget implements Parcelable, IKeepWholeClass {
	@SerializedName("index") public int index;
	@SerializedName("comic_widgets") public List<ComicWidget> comicWidgets;

	/**
	 * Returns null for a null or empty widget list, or when no image of any widget has a video.
	 */
	public Video getFirstVideo() {
		if (CollectionUtils.isEmpty(comicWidgets)) return null;
		for (ComicWidget item : comicWidgets) {
			Video video = item.getFirstVideo();
			if (video != null) {
				return video;
			}
		}
		return null;
	}

	public static class ComicWidget implements Parcelable {
		@SerializedName("comic_id") public int comicId;
		@SerializedName("name") public String name;
        @SerializedName("activity_id") public long activityId;
		@SerializedName("id") public int id;
		@SerializedName("click_event_url") public String click_event_url;
		@SerializedName("show_event_url") public String show_event_url;
		@SerializedName("track_type") public int track_type;
		@SerializedName("type") public int type;
		@SerializedName("background_image") public BackgroundImage backgroundImage;
		@SerializedName("images") public List<Images> images;
		@SerializedName("jump_fields") public List<Banner> jumpFields;
		@SerializedName("items") public List<Item> items;


		/**
		 * Sets the favourite flag on every non-null item whose topicId equals favId and returns
		 * true if at least one matched; the branch below only ORs the match results together. For
		 * example, topic ids [5, 7, 5] with favId 5 update items 0 and 2 and return true, and an
		 * empty list returns false.
		 */
		public boolean updateItem(long favId, boolean isFav) {
			boolean result = false;
			int cnt = CollectionUtils.size(items);
			boolean isTrue;
			for (int i = 0; i < cnt; i++) {
				Item item = items.get(i);
				if (item != null) {
					isTrue = item.update(favId, isFav);
					if (isTrue || result) {
						result = true;
					} else {
						result = false;
					}
				}
			}
			return result;
		}

		/**
		 * @return boolean[0] true 活动对应的漫画列表状态都相同
		 * boolean[1] 首个匹配漫画的收藏状态
		 */
		public boolean[] isAllFavStatusSame(int position) {
			// Both entries start false and are returned unchanged when there are no items or no
			// banner at position.
			boolean[] resultArray = new boolean[2];    //默认都为false
			if (CollectionUtils.isEmpty(items)) return resultArray;
			Banner banner = Utility.getOrNull(jumpFields, position);
			if (banner == null) return resultArray;
			// The target string is a comma-separated list of topic ids; empty segments are
			// skipped, so "12,,34" checks ids 12 and 34, and a non-numeric segment makes
			// Long.parseLong throw NumberFormatException.
			String[] strings = banner.getTargetString().split(",");
			Boolean lastFavStatus = null;//漫画的收藏状态
			long id = 0L;
			for (String str : strings) {
				if (TextUtils.isEmpty(str)) continue;
				id = Long.parseLong(str);
				for (Item item : items) {
					if (item == null) continue;
					if (item.topicId == id) {
						// The first matching item fixes the reference status and fills [1]; any
						// later match with a different status returns [false, first status] at
						// once.
						if (lastFavStatus == null) {
							lastFavStatus = item.favourite;
							resultArray[1] = item.favourite;
						} else if (item.favourite != lastFavStatus) {
							resultArray[0] = false;
							return resultArray;
						}
					}
				}
			}
			// No matching item at all gives [false, false]; otherwise every match agreed, giving
			// [true, status]. For ids 12 and 34 both favourite, the result is [true, true]; if 34
			// is not favourite it is [false, true].
			if (lastFavStatus == null) {
				resultArray[0] = false;
				resultArray[1] = false;
			} else {
				resultArray[0] = true;
			}
			return resultArray;
		}


		/**
		 * Returns the video of the first image whose video is set, or null for a null or empty
		 * image list.
		 */
		public Video getFirstVideo() {
			if (CollectionUtils.isEmpty(images)) return null;

			for (Images item : images) {
				if (item.getVideo() != null) {
					return item.getVideo();
				}
			}
			return null;

		}

		@Override public int describeContents() {
			return 0;
		}

		/**
		 * Field order here is the wire format: the constructor below reads the same sequence, so a
		 * new field must be added at the same position in both.
		 */
		@Override public void writeToParcel(Parcel dest, int flags) {
			dest.writeInt(this.comicId);
			dest.writeString(this.name);
			dest.writeLong(this.activityId);
			dest.writeInt(this.id);
			dest.writeString(this.click_event_url);
			dest.writeString(this.show_event_url);
			dest.writeInt(this.track_type);
			dest.writeInt(this.type);
			// Written with its class name and read back with BackgroundImage's class loader.
			dest.writeParcelable(this.backgroundImage, flags);
			// Typed lists carry no per-element class names, so the reader must supply the matching
			// CREATOR for each list.
			dest.writeTypedList(this.images);
			dest.writeTypedList(this.jumpFields);
			dest.writeTypedList(this.items);
		}

		/**
		 * No-argument constructor for creating an empty instance outside parceling.
		 */
		public ComicWidget() {
		}

		protected ComicWidget(Parcel in) {
			this.comicId = in.readInt();
			this.name = in.readString();
			this.activityId = in.readLong();
			this.id = in.readInt();
			this.click_event_url = in.readString();
			this.show_event_url = in.readString();
			this.track_type = in.readInt();
			this.type = in.readInt();
			this.backgroundImage = in.readParcelable(BackgroundImage.class.getClassLoader());
			this.images = in.createTypedArrayList(Images.CREATOR);
			this.jumpFields = in.createTypedArrayList(Banner.CREATOR);
			this.items = in.createTypedArrayList(Item.CREATOR);
		}

		/**
		 * Used by Parcel and by createTypedArrayList in a parent to rebuild instances in write
		 * order.
		 */
		public static final Parcelable.Creator<ComicWidget> CREATOR = new Parcelable.Creator<ComicWidget>() {
			@Override public ComicWidget createFromParcel(Parcel source) {
				return new ComicWidget(source);
			}

			@Override public ComicWidget[] newArray(int size) {
				return new ComicWidget[size];
			}
		};

		public static class Images implements Parcelable {

			@SerializedName("width") public int width;
			@SerializedName("height") public int height;
			/**
			 * _width and _height have no SerializedName; they are parceled alongside width and
			 * height.
			 */
			@Expose public int _width;
			@Expose public int _height;
			@SerializedName("url") public String url;
			@SerializedName("key") public String key;
			@SerializedName("selected_url") public String selectedUrl;
			@SerializedName("selected_key") public String selectedKey;
			@SerializedName("selected") public boolean selected;
			@SerializedName("report_order")  public int reportOrder ;
			@SerializedName("id") public int id;
			@SerializedName("video") public Video mVideo;

			@SerializedName("image_type") public int mImageType;
			@SerializedName("selected_image_type") public int mSelectedImageType;


			public Video getVideo() {
				return mVideo;
			}

			@Override public int describeContents() {
				return 0;
			}

			@Override public void writeToParcel(Parcel dest, int flags) {
				dest.writeInt(this.width);
				dest.writeInt(this.height);
				dest.writeInt(this._width);
				dest.writeInt(this._height);
				dest.writeString(this.url);
				dest.writeString(this.key);
				dest.writeString(this.selectedUrl);
				dest.writeString(this.selectedKey);
				// The boolean travels as one byte, 1 or 0, and the reader treats any non-zero byte
				// as true.
				dest.writeByte(this.selected ? (byte) 1 : (byte) 0);
				dest.writeInt(this.reportOrder);
				dest.writeInt(this.id);
				// writeSerializable needs Video to be Serializable, and the reader casts the
				// result back to Video.
				dest.writeSerializable(this.mVideo);
				dest.writeInt(mImageType);
				dest.writeInt(mSelectedImageType);
			}

			public Images() {
			}

			protected Images(Parcel in) {
				this.width = in.readInt();
				this.height = in.readInt();
				this._width = in.readInt();
				this._height = in.readInt();
				this.url = in.readString();
				this.key = in.readString();
				this.selectedUrl = in.readString();
				this.selectedKey = in.readString();
				this.selected = in.readByte() != 0;
				this.reportOrder  = in.readInt();
				this.id = in.readInt();
				this.mVideo = (Video) in.readSerializable();
				mImageType = in.readInt();
				mSelectedImageType = in.readInt();
			}

			public static final Creator<Images> CREATOR = new Creator<Images>() {
				@Override public Images createFromParcel(Parcel source) {
					return new Images(source);
				}

				@Override public Images[] newArray(int size) {
					return new Images[size];
				}
			};
		}

		/**
		 * Links a topic id to its favourite flag; getFavId and isFav read the same two fields
		 * under other names.
		 */
		public static class Item implements Parcelable {
			@SerializedName("topic_id") public long topicId;
			@SerializedName("favourite") public boolean favourite;


			@Override public int describeContents() {
				return 0;
			}

			@Override public void writeToParcel(Parcel dest, int flags) {
				dest.writeLong(this.topicId);
				dest.writeByte(this.favourite ? (byte) 1 : (byte) 0);
			}

			public Item() {
			}


			protected Item(Parcel in) {
				this.topicId = in.readLong();
				this.favourite = in.readByte() != 0;
			}

			public boolean isFav() {
				return favourite;
			}

			public void setFav(boolean fav) {
				this.favourite = fav;
			}

			public long getFavId() {
				return topicId;
			}

			/**
			 * Changes the flag only when the id matches and reports whether it did, which
			 * updateItem combines across items.
			 */
			public boolean update(long favId, boolean isFav) {
				if (topicId == favId) {
					favourite = isFav;
					return true;
				}
				return false;
			}

			public static final Creator<Item> CREATOR = new Creator<Item>() {
				@Override public Item createFromParcel(Parcel source) {
					return new Item(source);
				}

				@Override public Item[] newArray(int size) {
					return new Item[size];
				}
			};
		}


		/**
		 * Background artwork of a widget, with its size, type and a first-image value, parceled in
		 * field order.
		 */
		public static class BackgroundImage implements Parcelable {
			@SerializedName("image") public String image;
			@SerializedName("width") public int width;
			@SerializedName("height") public int height;
			@SerializedName("image_type") public int imageType;
			@SerializedName("first_image") public String  firstImage;


			@Override public int describeContents() {
				return 0;
			}


			@Override public void writeToParcel(Parcel dest, int flags) {
				dest.writeString(this.image);
				dest.writeInt(this.width);
				dest.writeInt(this.height);
				dest.writeInt(this.imageType);
				dest.writeString(this.firstImage);
			}


			protected BackgroundImage(Parcel in) {
				this.image = in.readString();
				this.width = in.readInt();
				this.height = in.readInt();
				this.imageType = in.readInt();
				this.firstImage = in.readString();
			}


			public static final Parcelable.Creator<BackgroundImage> CREATOR = new Parcelable.Creator<BackgroundImage>() {
				@Override public BackgroundImage createFromParcel(Parcel source) {
					return new BackgroundImage(source);
				}

				@Override public BackgroundImage[] newArray(int size) {
					return new BackgroundImage[size];
				}
			};
		}

	}

	@Override public int describeContents() {
		return 0;
	}

	/**
	 * writeList records each element's class, so the read side must use readList with a matching
	 * class loader.
	 */
	@Override public void writeToParcel(Parcel dest, int flags) {
		dest.writeInt(this.index);
		dest.writeList(this.comicWidgets);
	}

	public Widget() {
	}

	protected Widget(Parcel in) {
		this.index = in.readInt();
		// A new list is always created before reading, so comicWidgets is non-null after
		// unparceling.
		this.comicWidgets = new ArrayList<ComicWidget>();
		in.readList(this.comicWidgets, ComicWidget.class.getClassLoader());
	}

	/**
	 * Returns "无" for a null or empty list; otherwise the first widget's name, which can itself be
	 * null.
	 */
	public String getFirstWidgetName() {
		if (comicWidgets == null) {
			return "无";
		}
		return comicWidgets.size() > 0 ? comicWidgets.get(0).name : "无";
	}

    /**
     * Returns 0 for a null or empty list; otherwise the first widget's activity id.
     */
    public long getFirstWidgetActivityId() {
        if (comicWidgets == null) {
            return 0;
        }
        return comicWidgets.size() > 0 ? comicWidgets.get(0).activityId : 0;
    }

	public static final Parcelable.Creator<Widget> CREATOR = new Parcelable.Creator<Widget>() {
		@Override public Widget createFromParcel(Parcel source) {
			return new Widget(source);
		}

		@Override public Widget[] newArray(int size) {
			return new Widget[size];
		}
	};
}
