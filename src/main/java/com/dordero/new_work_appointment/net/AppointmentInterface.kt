package com.dordero.new_work_appointment.net

import com.dordero.new_work_appointment.net.model.MyAppointmentPageInfoModel
import com.dordero.new_work_appointment.net.model.SecondaryPageInfoModel
import com.cyvetec.library.net.call.RealCall
import com.cyvetec.library.net.model.EmptyResponse
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Query

/**
 * 预约相关接口
 */
interface AppointmentInterface {

    /**
     * One shared service for all appointment requests. Callers use instance rather than calling
     * AppointmentRestClient.create again.
     */
    companion object {
        val instance: AppointmentInterface
            get() = instanceLazy.value

        /**
         * The service is built on first access, not when the interface loads. Kotlin's lazy is
         * synchronized by default, so concurrent first callers get the same object and create runs
         * once.
         */
        private val instanceLazy = lazy {
            AppointmentRestClient.create(AppointmentInterface::class.java)
        }
    }


    /**
     * 获取二级页列表
     *
     * @param moduleId 模块ID
     * @param since 分页参数
     * @param limit 每页限制数量
     *
     * @return SecondaryPageInfoModel，分页结果
     */
    @GET("/v1/ironman/overseas/topic_appointment/list")
    fun getSecondaryPageInfo(
        @Query("module_id")  moduleId: Long,
        @Query("since") since: Int,
        @Query("limit") limit: Int
    ): RealCall<SecondaryPageInfoModel>

    /**
     * 获取我的预约列表
     *
     * @param since 分页参数
     * @param limit 每页限制数量
     * @param appointmentType 预约方式
     *
     * @return MyAppointmentPageInfoModel，分页结果
     */
    @GET("/v1/ironman/overseas/topic_appointment/my_appointment_list")
    fun getMyAppointment(
        @Query("since") since: Int,
        @Query("limit") limit: Int,
        @Query("appointment_type") appointmentType: Int
    ): RealCall<MyAppointmentPageInfoModel>

    /**
     * 取消预约
     *
     * @param topicId 专题ID
     *
     * @return EmptyResponse 结果
     */
    @POST("/v1/ironman/overseas/topic_appointment/cancel")
    fun cancel(
        @Query("topic_id")  topicId: Long
    ): RealCall<EmptyResponse>

    /**
     * 预约
     *
     * @param topicId 专题ID
     * @param notifyWay 通知方式
     * @param appointmentTime 预约时间
     *
     * @return EmptyResponse 结果
     */
    @POST("/v1/ironman/overseas/topic_appointment/add")
    fun appoint(
        @Query("topic_id")  topicId: Long
        , @Query("notify_way") notifyWay: Int
        , @Query("appointment_time") appointmentTime: Long
    ): RealCall<EmptyResponse>

    /** 批量删除预约
     *
     * @param topicIds 专题ID
     */
    @POST("/v1/ironman/overseas/topic_appointment/batch_delete")
    fun batchDelete(
        @Query("topic_ids")  topicIds: String
    ): RealCall<EmptyResponse>
}
