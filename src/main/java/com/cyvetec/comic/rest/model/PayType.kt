/*
 * Describes one payment method offered to the user, filled by Gson from server keys. It has
 * helpers for the share check and for choosing the scheme string a payment call uses. The
 * companion holds the numeric payType codes that other code compares against. Its Parcelable
 * support writes only a single marker int, so a parceled PayType comes back as a new instance
 * holding only default field values.
 */
package com.cyvetec.comic.rest.model

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import com.cyvetec.android.arouter.launcher.ARouter
import com.cyvetec.library.client.pay.api.provider.other.IKKPayService
import com.cyvetec.library.net.model.BaseModel

open class PayType : BaseModel(), Parcelable {
    @SerializedName("id")
    var id: Long = 0

    @SerializedName("title")
    var title: String? = null

    @SerializedName("sequence")
    var sequence: Int = 0

    @SerializedName("description")
    var desc: String? = null

    @SerializedName("sub_title")
    var subTitle: String? = null

    @SerializedName("sub_title_icon")
    var subTitleIcon: String? = null

    @SerializedName("icon_url")
    var iconUrl: String? = null

    @SerializedName("activity_icon_url")
    var activityIconUrl: String? = null

    @SerializedName("discount")
    var discount: Long = 0

    @SerializedName("platform")
    var platForm: Int = 0

    @SerializedName("recharge_type")
    var rechargeType: Int = 0

    @SerializedName("pay_type")
    var payType: Int = 0

    var isSelected: Boolean = false

    @SerializedName("free_secret")
    var passwordFree: PasswordFreeObj? = null

    @SerializedName("good_type")
    var goodType: Int = 0

    @SerializedName("good_type_name")
    var goodTypeName: String? = null

    /**
     * Compares against the private code PAY_TYPE_SHARE, which has no public constant.
     */
    fun isShare(): Boolean {
        return payType == PAY_TYPE_SHARE
    }

    /**
     * For PAY_TYPE_JD the scheme comes from IKKPayService, looked up through ARouter; if that
     * service is absent or returns null, the result stays the empty string. Every other payType
     * gets the fixed scheme with its :// suffix.
     */
    fun getCurrentSchema(): String {
        var payScheme = ""
        if (payType == PAY_TYPE_JD) {
            val payClient = ARouter.getInstance().navigation(IKKPayService::class.java!!)
                ?.getPayHybridUrl("commonpay20181105")
            if (payClient != null) payScheme = payClient
        } else {
            payScheme = "commonpay20181105://"
        }
        return payScheme
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * Writes nothing but the marker 1; no fields, including passwordFree and isSelected, are
     * stored.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeInt(1)
    }

    companion object {
        const val PAY_TYPE_KK = 0
        const val PAY_TYPE_IAP = 1
        /**
         * PAY_TYPE_IAP, PAY_TYPE_ALI and AUTH_TYPE_ALI all equal 1, so a payType of 1 matches each
         * of them in comparisons.
         */
        const val PAY_TYPE_ALI = 1//支付宝
        const val AUTH_TYPE_ALI = 1
        const val PAY_TYPE_WX = 2
        const val PAY_TYPE_QQ = 3
        const val PAY_TYPE_JD = 20//京东支付
        const val PAY_TYPE_ALI_NEW = 22 //新的支付宝支付
        const val PAY_TYPE_HUABEI = 23//花呗
        const val PAY_TYPE_PWFREE_ALI = 31//免密支付
        const val PAY_TYPE_HUAWEI = 25
        const val PAY_TYPE_GOOGLE = 27
        private val PAY_TYPE_SHARE = 13

        @JvmField
        val CREATOR: Parcelable.Creator<PayType> = object : Parcelable.Creator<PayType> {
            // Consumes the one int that writeToParcel wrote so the parcel position stays aligned,
            // then returns a PayType with only its default values.
            override fun createFromParcel(source: Parcel): PayType {
                source.readInt()
                return PayType()
            }

            override fun newArray(size: Int): Array<PayType?> {
                return arrayOfNulls(size)
            }
        }
    }
}
