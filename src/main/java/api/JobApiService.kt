/*
 * Declares one backend's HTTP endpoints as Retrofit methods, covering accounts and SMS codes,
 * personal resume sections, company jobs and resumes, tasks and a task wallet, referrals, agents
 * and paid orders. Each method fixes a verb and a path, and chooses how its arguments travel: GET
 * methods put them in the query string, @FormUrlEncoded POSTs put them in a form body, one
 * @Multipart method uploads parts, and bare POSTs send an empty body. The interface holds no
 * state, and no method depends on another having been called first. With the usual RxJava call
 * adapter, a request runs only when its returned Observable is subscribed. Nullable parameters let
 * a caller leave a key out, because Retrofit drops null @Field and @Query values, while the
 * map-based methods reject null values instead.
 */
package api

import app.base.ApiResponse
import io.reactivex.Observable
import okhttp3.MultipartBody
import retrofit2.http.Field
import retrofit2.http.FieldMap
import retrofit2.http.FormUrlEncoded
import retrofit2.http.GET
import retrofit2.http.Multipart
import retrofit2.http.POST
import retrofit2.http.Part
import retrofit2.http.Query
import retrofit2.http.QueryMap

/**
 * Every method returns Observable<ApiResponse>. The Retrofit instance that builds this interface
 * therefore needs a call adapter for Observable and a converter that yields ApiResponse, or Retrofit
 * throws IllegalArgumentException when a method is first used. Paths without a leading slash
 * resolve under the base URL's path. Paths starting with "/" replace that path from the host root,
 * so the two forms differ whenever the base URL has a path segment.
 */
interface JobApiService {

    /**
     * A String value is always sent, so an empty alias produces c_alias= with an empty value
     * rather than dropping the key.
     */
    @GET("api/index/getGenre")
    fun getGenreByAlias(@Query("c_alias") cAlias: String): Observable<ApiResponse>

    @GET("api/index/getTrade")
    fun getTrade(): Observable<ApiResponse>

    @GET("api/index/genre_district")
    fun getGenreDistrict(): Observable<ApiResponse>

    /**
     * A Kotlin Int is never null, so category_id is present on every request.
     */
    @GET("api/index/adv")
    fun getIndexAdv(@Query("category_id") category_id:Int):Observable<ApiResponse>

    @GET("api/index/incrementlist")
    fun getIncrementList(@Query("cat")cat:String):Observable<ApiResponse>
    /**
     * getGenreJob has a relative path, while getGenreJobTopClass below is root-absolute. When the
     * base URL has a path prefix, the two therefore reach different prefixes even though their
     * texts look alike.
     */
    @GET("api/index/genre_job")
    fun getGenreJob():Observable<ApiResponse>

    @GET("/api/index/genre_job_topclass")
    fun getGenreJobTopClass():Observable<ApiResponse>

    @POST("api/jobs/top_company")
    fun getTopCompanyJobs():Observable<ApiResponse>

    /**
     * Same verb and path as getGenreDistrict, so the two methods build identical requests.
     */
    @GET("api/index/genre_district")
    fun getGenreDistrictList():Observable<ApiResponse>

    @POST("api/index/joblist_company_type")
    fun getJobListCompanyType():Observable<ApiResponse>

    @GET("api/index/change_user_type")
    fun changeUserType():Observable<ApiResponse>

    /**
     * The path is sent exactly as written, with Selfer capitalised here and lowercase in
     * getSelferCategoryOther. HTTP paths are case-sensitive, so whether both forms reach the same
     * handler depends on the server.
     */
    @POST("api/Selfer/category")
    fun getSelferCategory():Observable<ApiResponse>



    @POST("api/selfer/category_other")
    fun getSelferCategoryOther():Observable<ApiResponse>


    /**
     * tel is nullable. When it is null, Retrofit leaves the field out of the form instead of
     * sending an empty value, while feedback, contact and infotype are always present.
     */
    @FormUrlEncoded
    @POST("api/index/feedback")
    fun submitFeedback(@Field("infotype") infotype:Int,@Field("feedback") feedback:String,@Field("tel") tel:String?,@Field("contact") contact:String):Observable<ApiResponse>

    /**
     * Shares the feedback path with submitFeedback but sends images in place of tel and contact.
     * images is a single field, so any list of references must already be joined into one string.
     */
    @FormUrlEncoded
    @POST("api/index/feedback")
    fun submitFeedbackWithImages(@Field("infotype") infotype:Int,@Field("feedback") feedback:String,@Field("images") images:String):Observable<ApiResponse>

    @FormUrlEncoded
    @POST("api/index/appUpdate")
    fun checkAppUpdate(@Field("version_code") version_code:Int,@Field("version") version:String):Observable<ApiResponse>

    @GET("api/token/refresh")
    fun refreshToken(): Observable<ApiResponse>

    @GET("api/my/getBaseInfo")
    fun getBaseInfo(): Observable<ApiResponse>

    @GET("api/my/getEducationList")
    fun getEducationList(): Observable<ApiResponse>



    @GET("api/jobs/index")
    @JvmSuppressWildcards
    fun getJobsIndex(@QueryMap options: Map<String, Any>): Observable<ApiResponse>

    /**
     * This POST has no parameters, so it goes out with an empty body, like the other bare POSTs in
     * this interface.
     */
    @POST("api/Headhunter/hunter_show")
    fun getHunterShow():Observable<ApiResponse>

    /**
     * updatetime is omitted when null, while info and intention are always sent, even when they
     * are empty.
     */
    @FormUrlEncoded
    @POST("api/Headhunter/hunter_add")
    fun addHunter(@Field("info") info:String,@Field("intention") intention:String,@Field("updatetime") updatetime:Int?):Observable<ApiResponse>

    @POST("api/Agent/is_agent")
    fun isAgent():Observable<ApiResponse>

    @POST("api/Agent/agent_show")
    fun getAgentShow():Observable<ApiResponse>

    /**
     * uid and fullname disappear from the form when null. birthday, telephone, experience and sex
     * are non-null and are sent even when empty.
     */
    @FormUrlEncoded
    @POST("api/Agent/Agent_add")
    fun addAgent(@Field("uid") uid:Int?,@Field("fullname") fullname:String?,@Field("birthday") birthday:String,@Field("telephone") telephone:String,@Field("experience") experience:String,@Field("sex") sex:String):Observable<ApiResponse>

    /**
     * This path sits under the Rpo prefix, so it is a different endpoint from the Agent_add path
     * used by addAgent above.
     */
    @FormUrlEncoded
    @POST("api/Rpo/Agent_add")
    fun addRpoAgent(@Field("remark") remark:String,@Field("truename") truename:String,@Field("telephone") telephone:String):Observable<ApiResponse>

    @FormUrlEncoded
    @POST("api/Rpo/Anzhi_add")
    fun addRpoAnzhi(@Field("remark") remark:String,@Field("contact") contact:String,@Field("telephone") telephone:String):Observable<ApiResponse>

    /**
     * category_id is always sent. A null page removes the page key from the form.
     */
    @FormUrlEncoded
    @POST("api/Selfer/list")
    fun getSelferList(@Field("category_id") category_id:String,@Field("page") page:Int?):Observable<ApiResponse>

    /**
     * Every parameter is nullable, so any subset can be sent. If all ten are null, the request
     * still goes out as a form POST with an empty body.
     */
    @FormUrlEncoded
    @POST("api/Selfer/self_add")
    fun addSelfer(@Field("id") id:Int?,@Field("fullname") fullname:String?,@Field("telephone") telephone:String?,@Field("photo_image") photo_image:String?,@Field("duty") duty:String?,@Field("ability") ability:String?,@Field("experience") experience:String?,@Field("fee") fee:String?,@Field("is_telephone") is_telephone:Int?,@Field("display") display:Int?):Observable<ApiResponse>

    @POST("api/Selfer/selfer_show")
    fun getSelferShow():Observable<ApiResponse>

    /**
     * map_x and map_y are formatted with Double.toString, which gives 113.25 as "113.25" but
     * switches to E notation at or above 1e7 and below 1e-3. endtime is sent as plain decimal
     * digits with no date formatting.
     */
    @FormUrlEncoded
    @POST("api/Jobtie/jobtie_add")
    fun addJobtie(@Field("jobs_name") jobs_name:String?,@Field("address") address:String?,@Field("contact") contact:String?,@Field("mobile") mobile:String?,@Field("contents") contents:String?,@Field("map_x") map_x:Double?,@Field("map_y") map_y:Double?,@Field("endtime") endtime:Long?,@Field("sex") sex:String?):Observable<ApiResponse>

    /**
     * Sends the addJobtie fields plus id and display. Retrofit writes form fields in parameter
     * order, so here id comes first and display comes before sex.
     */
    @FormUrlEncoded
    @POST("api/Jobtie/jobtie_edit")
    fun editJobtie(@Field("id") id :Int?,@Field("jobs_name") jobs_name:String?,@Field("address") address:String?,@Field("contact") contact:String?,@Field("mobile") mobile:String?,@Field("contents") contents:String?,@Field("map_x") map_x:Double?,@Field("map_y") map_y:Double?,@Field("endtime") endtime:Long?,@Field("display") display:Int?,@Field("sex") sex:String?):Observable<ApiResponse>

    @POST("api/Jobtie/index")
    fun getJobtieIndex():Observable<ApiResponse>

    @POST("api/Jobtie/my_jobtie")
    fun getMyJobtie():Observable<ApiResponse>

    @FormUrlEncoded
    @POST("api/Train/Train_add")
    fun addTrain(@Field("logo_image") logo_image:String?,@Field("companyname") companyname:String?,@Field("contact") contact:String?,@Field("telephone") telephone:String?,@Field("is_design") is_design:Int?):Observable<ApiResponse>

    @FormUrlEncoded
    @POST("api/train/train_list")
    fun getTrainList(@Field("page") page:Int?):Observable<ApiResponse>

    @GET("api/answer/category_list")
    fun getAnswerCategoryList():Observable<ApiResponse>
    @POST("api/answer/topic_add")
    @FormUrlEncoded
    fun addAnswerTopic(@Field("sid") sid:Int?,@Field("topic") topic:String?,@Field("tcontent") tcontent:String?):Observable<ApiResponse>

    /**
     * With sid null, this builds exactly the request that getAnswerListByPage builds for the same
     * page.
     */
    @FormUrlEncoded
    @POST("api/answer/answer_list")
    fun getAnswerList(@Field("page") page:Int,@Field("sid") sid:Int?):Observable<ApiResponse>

    @FormUrlEncoded
    @POST("api/answer/answer_list")
    fun getAnswerListByPage(@Field("page") page:Int):Observable<ApiResponse>

    @FormUrlEncoded
    @POST("api/answer/answer_one")
    fun getAnswerOne(@Field("id") id:Int):Observable<ApiResponse>

    /**
     * tid is optional here and is left out when null, while page is always sent.
     */
    @FormUrlEncoded
    @POST("api/answer/reply_list")
    fun getReplyList(@Field("page") page:Int,@Field("tid") tid:Int?):Observable<ApiResponse>

    @FormUrlEncoded
    @POST("api/answer/reply_add")
    fun addReply(@Field("tid") tid:Int,@Field("content") content:String):Observable<ApiResponse>

    @GET("api/news/get_article_category")
    fun getArticleCategory():Observable<ApiResponse>

    /**
     * Here tid is a String query value, so the caller controls its exact text. page is always
     * included.
     */
    @GET("api/news/index")
    fun getNewsList(@Query("tid") tid:String,@Query("page") page:Int):Observable<ApiResponse>

    @FormUrlEncoded
    @POST("api/Reference/check_companyname")
    fun checkCompanyName(@Field("companyname")companyname:String):Observable<ApiResponse>

    @FormUrlEncoded
    @POST("api/Reference/check_persontelephone")
    fun checkPersonTelephone(@Field("telephone") telephone:String):Observable<ApiResponse>

    /**
     * All six fields are nullable and each is dropped when null, which makes partial submissions
     * possible.
     */
    @FormUrlEncoded
    @POST("api/Reference/Reference_company_add")
    fun addReferenceCompany(@Field("uid")uid:Int?,@Field("companyname") companyname:String?,@Field("contact") contact:String?,@Field("sex") sex:String?,@Field("telephone") telephone:String?,@Field("personnelnum") personnelnum:String?):Observable<ApiResponse>


    @FormUrlEncoded
    @POST("api/Reference/Reference_person_add")
    fun addReferencePerson(@Field("uid") uid:Int?,@Field("fullname") fullname:String?,@Field("sex") sex:String?,@Field("telephone") telephone:String?,@Field("intention_jobs") intention_jobs:String?):Observable<ApiResponse>

    /**
     * Takes the same fields as addReferenceCompany plus id, which Retrofit writes last in the
     * form.
     */
    @FormUrlEncoded
    @POST("api/Reference/Reference_company_edit")
    fun editReferenceCompany(@Field("uid") uid:Int?,@Field("companyname") companyname:String?,@Field("contact") contact:String?,@Field("sex") sex:String?,@Field("telephone") telephone:String?,@Field("personnelnum") personnelnum:String?,@Field("id") id:Int?):Observable<ApiResponse>


    @FormUrlEncoded
    @POST("api/Reference/Reference_person_edit")
    fun editReferencePerson(@Field("id") id:Int?,@Field("uid") uid:Int?,@Field("fullname") fullname:String?,@Field("sex") sex:String?,@Field("telephone") telephone:String?,@Field("intention_jobs") intention_jobs:String?):Observable<ApiResponse>

    /**
     * Both image fields are plain strings, so each carries a reference rather than file bytes.
     */
    @FormUrlEncoded
    @POST("api/Reference/Reference_add")
    fun addReference(@Field("uid") uid:Int?,@Field("idcardimage") idcardimage:String?,@Field("idcardimage2") idcardimage2:String?):Observable<ApiResponse>


    @FormUrlEncoded
    @POST("api/Reference/is_referrer")
    fun isReferrer(@Field("uid") uid:Int?):Observable<ApiResponse>

    /**
     * page is always sent. uid and category are dropped when null.
     */
    @FormUrlEncoded
    @POST("api/Reference/user_Reference_balance")
    fun getUserReferenceBalance(@Field("uid") uid:Int?,@Field("page") page:Int,@Field("category") category:Int?):Observable<ApiResponse>

    /**
     * page is nullable here, while getMyReferrerCompany below requires it.
     */
    @FormUrlEncoded
    @POST("api/Reference/my_referrer_person")
    fun getMyReferrerPerson(@Field("uid") uid:Int?,@Field("page") page:Int?):Observable<ApiResponse>


    @FormUrlEncoded
    @POST("api/Reference/my_referrer_company")
    fun getMyReferrerCompany(@Field("uid") uid:Int?,@Field("page") page:Int):Observable<ApiResponse>

    @FormUrlEncoded
    @POST("api/inter/search_company_bycode")
    fun searchCompanyByCode(@Field("license") license:String):Observable<ApiResponse>

    @FormUrlEncoded
    @POST("api/inter/bind_company")
    fun bindCompany(@Field("company_id") company_id:Int):Observable<ApiResponse>

    @FormUrlEncoded
    @POST("api/inter/unbind_company")
    fun unbindCompany(@Field("company_id") company_id:Int):Observable<ApiResponse>

    @GET("api/inter/my_info")
    fun getInterMyInfo():Observable<ApiResponse>

    @GET("api/inter/my_company_list")
    fun getMyCompanyList():Observable<ApiResponse>

    @GET("api/inter/get_personal_channel_item")
    fun getPersonalChannelItems():Observable<ApiResponse>

    @GET("api/inter/get_work_channel_item")
    fun getWorkChannelItems():Observable<ApiResponse>

    @GET("api/inter/get_center_personal_server")
    fun getCenterPersonalServer():Observable<ApiResponse>

    /**
     * company_id is a String here but an Int in bindCompany. Both encode to the same decimal text,
     * so "12" and 12 produce identical form values.
     */
    @FormUrlEncoded
    @POST("api/inter/get_center_company_server")
    fun getCenterCompanyServers(@Field("company_id") company_id:String):Observable<ApiResponse>

    /**
     * servers is a single form field, so the caller must serialise any collection into one string
     * before calling.
     */
    @FormUrlEncoded
    @POST("api/inter/update_company_server")
    fun updateCompanyServers(@Field("company_id") company_id:String,@Field("servers") servers:String):Observable<ApiResponse>

    @FormUrlEncoded
    @POST("api/inter/update_personal_server")
    fun updatePersonalServers(@Field("servers") servers:String):Observable<ApiResponse>

    @FormUrlEncoded
    @POST("api/inter/update_personal_channel")
    fun updatePersonalChannel(@Field("servers")servers:String):Observable<ApiResponse>

    @FormUrlEncoded
    @POST("api/inter/update_work_channel")
    fun updateWorkChannel(@Field("servers")servers:String):Observable<ApiResponse>

    @FormUrlEncoded
    @POST("api/inter/transfer_company")
    fun transferCompany(@Field("company_id") company_id:Int,@Field("mobile") mobile:String):Observable<ApiResponse>

    /**
     * A null key omits the key field entirely. An empty string instead sends key= with no value.
     */
    @FormUrlEncoded
    @POST("api/Agent/agent_company_list")
    fun getAgentCompanyList(@Field("uid") uid:Int?,@Field("type") type:Int?,@Field("page") page:Int?,@Field("key") key:String?):Observable<ApiResponse>

    @FormUrlEncoded
    @POST("api/Agent/pick_company")
    fun pickCompany(@Field("uid") uid:Int?,@Field("company_id") company_id:Int?):Observable<ApiResponse>

    @FormUrlEncoded
    @POST("api/Agent/drop_company")
    fun dropCompany(@Field("uid") uid:Int?,@Field("company_id") company_id:Int?):Observable<ApiResponse>

    @FormUrlEncoded
    @POST("api/Agent/add_CompanyCustomer")
    fun addCompanyCustomer(@Field("uid") uid:Int?,@Field("company_id") company_id:Int?,@Field("rcontent") rcontent:String):Observable<ApiResponse>


    /**
     * This path is root-absolute and capitalises My, unlike the relative api/my paths used
     * elsewhere.
     */
    @GET("/api/My/getimBaseInfo")
    fun getImBaseInfo():Observable<ApiResponse>

    /**
     * This path is root-absolute. uid is a String sent as given.
     */
    @GET("/api/im/querystate")
    fun getIm(@Query("uid") uid:String):Observable<ApiResponse>

    @GET("api/Im/check_im_user")
    fun checkImUser(@QueryMap options: Map<String, Int>):Observable<ApiResponse>

    /**
     * Differs from getResumeDetailFiltered only in the case of resume against Resume, besides
     * taking a single id instead of a map.
     */
    @GET("/api/resume/detail")
    fun getResumeDetail(@Query("id") id: Int): Observable<ApiResponse>

    @GET("/api/my/getLinkbyuid")
    fun getLinkByUid(@Query("uid") uid: String): Observable<ApiResponse>

    @GET("/api/my/getResumeId")
    fun getResumeId(@Query("uid") uid: String): Observable<ApiResponse>

    @GET("api/my/getLinkInfo")
    fun getLinkInfo(): Observable<ApiResponse>

    @GET("/api/Resume/detail")
    @JvmSuppressWildcards
    fun getResumeDetailFiltered(@QueryMap options: Map<String, Any>): Observable<ApiResponse>

    @GET("api/resume/index")
    @JvmSuppressWildcards
    fun getResumeIndex(@QueryMap options: Map<String, Any>): Observable<ApiResponse>

    /**
     * Form values are URL-encoded by Retrofit, so a password a&b travels as a%26b and cannot split
     * into extra fields.
     */
    @FormUrlEncoded
    @POST("api/user/login")
    fun login(@Field("account") account: String, @Field("password") password: String): Observable<ApiResponse>

    @FormUrlEncoded
    @POST("api/user/resetpwd")
    fun resetPassword(@Field("mobile") mobile: String, @Field("newpassword") newpassword: String, @Field("captcha") captcha: String, @Field("type") type: String): Observable<ApiResponse>

    /**
     * Same path and fields as sendSms, so the two methods send identical requests.
     */
    @FormUrlEncoded
    @POST("api/sms/send")
    fun getCode(@Field("mobile") mobile: String, @Field("event") event: String): Observable<ApiResponse>

    @FormUrlEncoded
    @POST("api/sms/send")
    fun sendSms(@Field("mobile") mobile: String, @Field("event") event: String): Observable<ApiResponse>

    @FormUrlEncoded
    @POST("api/my/changePassword")
    fun changePassword(@Field("oldpassword") oldpassword: String, @Field("newpassword") newpassword: String, @Field("renewpassword") renewpassword: String): Observable<ApiResponse>

    /**
     * Takes the same two fields as loginByCaptcha but posts to a different path.
     */
    @FormUrlEncoded
    @POST("api/user/mobilelogin")
    fun loginByMobile(@Field("mobile") mobile: String, @Field("captcha") captcha: String): Observable<ApiResponse>

    @FormUrlEncoded
    @POST("api/user/login2")
    fun loginByCaptcha(@Field("mobile") mobile: String, @Field("captcha") captcha: String): Observable<ApiResponse>

    @GET("api/my/getWorkList")
    fun getWorkList(): Observable<ApiResponse>

    @GET("api/my/getIntentionInfo")
    fun getIntentionInfo(): Observable<ApiResponse>

    @GET("api/my/jobs_interview")
    fun getJobsInterview(@Query("page") page: Int): Observable<ApiResponse>

    @GET("api/my/jobs_apply")
    fun getJobsApply(@Query("page") page: Int): Observable<ApiResponse>

    /**
     * Builds the same request as deleteApplyRecord.
     */
    @FormUrlEncoded
    @POST("api/my/applys_delete")
    fun deleteApply(@Field("did") did: Int): Observable<ApiResponse>

    @FormUrlEncoded
    @POST("api/my/applys_delete")
    fun deleteApplyRecord(@Field("did") did: Int): Observable<ApiResponse>

    @GET("api/my/view_resume")
    fun getViewResume(@Query("page") page: Int): Observable<ApiResponse>

    @GET("api/my/getCollectJobs")
    fun getCollectJobs(@Query("page") page: Int): Observable<ApiResponse>

    @GET("api/my/getUserInfo")
    fun getUserInfo(): Observable<ApiResponse>

    /**
     * Entries go into the form through toString. A null value throws IllegalArgumentException, so
     * a caller omits a field by leaving its key out of the map.
     */
    @FormUrlEncoded
    @POST("api/user/profile")
    @JvmSuppressWildcards
    fun updateUserProfile(@FieldMap options: Map<String, Any>): Observable<ApiResponse>

    /**
     * Shares the path with updateUserProfile but always sends exactly these four fields, with
     * gender as an integer.
     */
    @FormUrlEncoded
    @POST("api/user/profile")
    fun updateUserBasicProfile(
            @Field("nickname") nickname: String,
            @Field("avatar") avatar: String,
            @Field("gender") gender: Int,
            @Field("birthday") birthday: String
    ): Observable<ApiResponse>

    @FormUrlEncoded
    @POST("api/my/collect")
    fun collectItem(@Field("id") id: Int, @Field("action") action: String): Observable<ApiResponse>

    @GET("api/my/personal_statistics")
    fun getPersonalStatistics(): Observable<ApiResponse>

    @Multipart
    @POST("api/common/upload_yepin")
    fun uploadImages(@Part parts: List<MultipartBody.Part>): Observable<ApiResponse>

    /**
     * This path is root-absolute. uid is a String while page is an Int.
     */
    @GET("/api/my/getJobsList")
    fun getMyJobsList(@Query("uid") uid: String, @Query("page") page: Int): Observable<ApiResponse>

    @GET("api/company/profile")
    fun getCompanyProfile(): Observable<ApiResponse>

    @GET("api/company/moneyLogList")
    fun getMoneyLogList(@Query("page") page: Int, @Query("type") type: Int): Observable<ApiResponse>

    /**
     * Uses the same path as getCompanyProfile and differs only by verb and form body.
     */
    @FormUrlEncoded
    @POST("api/company/profile")
    @JvmSuppressWildcards
    fun updateCompanyProfile(@FieldMap options: Map<String, Any>): Observable<ApiResponse>

    @GET("api/company/photos")
    fun getCompanyPhotos(): Observable<ApiResponse>

    @FormUrlEncoded
    @POST("api/company/downloadResume")
    fun downloadResume(@Field("id") id: Int): Observable<ApiResponse>

    @GET("api/company/resumeDownList")
    fun getResumeDownList(@Query("page") page: Int): Observable<ApiResponse>

    /**
     * Uses the api/jobs path, while getJobDetail uses api/company/getJobDetail. They are separate
     * endpoints despite taking the same id.
     */
    @GET("api/jobs/detail")
    fun getJobDetailById(@Query("id") id: Int): Observable<ApiResponse>

    @GET("api/my/getTrainList")
    fun getMyTrainList(): Observable<ApiResponse>

    /**
     * Both billing paths here are root-absolute.
     */
    @GET("/api/company/company_bill_customize")
    fun getCompanyBillCustomize(): Observable<ApiResponse>

    @GET("/api/company/getbillcustomizefee")
    fun getBillCustomizeFee(): Observable<ApiResponse>


    /**
     * getTaskCategory reaches the same path with POST and an empty body.
     */
    @GET("api/task/category")
    fun getTaskCategories(): Observable<ApiResponse>

    /**
     * A null type leaves only page, for example ?page=1.
     */
    @GET("api/task/taskList")
    fun getTaskList(
        @Query("type") type: Int?,
        @Query("page") page: Int
    ): Observable<ApiResponse>

    /**
     * The User_id key is sent with its capital letter exactly as written. For example, (null, 2,
     * null, 1, "") yields ?task_type=2&page=1&key= because key is non-null and an empty string is
     * still sent.
     */
    @GET("api/task/getIndexTask")
    fun getIndexTask(
        @Query("category_id") category_id: Int?,
        @Query("task_type") task_type: Int?,
        @Query("User_id") User_id: Int?,
        @Query("page") page: Int,
        @Query("key") key: String
    ): Observable<ApiResponse>

    /**
     * Every value travels in the query string of a GET, so a long description lengthens the URL
     * itself. The time values and company_id are dropped when null, while all the String values
     * are always present.
     */
    @GET("api/task/postTask")
    fun postTask(
        @Query("name") name: String,
        @Query("task_type") task_type: Int?,
        @Query("start_time") start_time: Long?,
        @Query("end_time") end_time: Long?,
        @Query("district") district: String,
        @Query("district_cn") district_cn: String,
        @Query("address") address: String,
        @Query("amount") amount: String,
        @Query("phone") phone: String,
        @Query("description") description: String,
        @Query("task_claim") task_claim: String,
        @Query("task_condition") task_condition: String,
        @Query("company_id") company_id: Int?
    ): Observable<ApiResponse>

    @GET("api/task/setUserTaskStatus")
    fun setUserTaskStatus(
        @Query("user_id") user_id: Int?,
        @Query("task_id") task_id: Int?
    ): Observable<ApiResponse>

    @GET("api/task/taskParticipationList")
    fun getTaskParticipationList(
        @Query("task_id") task_id: Int?,
        @Query("page") page: Int
    ): Observable<ApiResponse>

    @GET("api/company/getJobContact")
    fun getJobContact(
        @Query("id") id: Int?
    ): Observable<ApiResponse>

    @GET("api/task/taskApply")
    fun applyTask(
        @Query("user_id") user_id: Int?,
        @Query("task_id") task_id: Int?
    ): Observable<ApiResponse>

    @GET("api/task/releaseList")
    fun getReleaseList(
        @Query("company_id") company_id: Int?,
        @Query("type") type: Int?,
        @Query("page") page: Int
    ): Observable<ApiResponse>

    @GET("api/task/taskDetail")
    fun getTaskDetail(
        @Query("task_id") task_id: Int?
    ): Observable<ApiResponse>

    /**
     * getTaskwalletBalanceInfo sends the identical GET, and postTaskwalletBalance reaches the same
     * path with POST.
     */
    @GET("api/Taskwallet/balance")
    fun getTaskwalletBalance(): Observable<ApiResponse>

    /**
     * This path is root-absolute. The Kotlin names companyId and taskId do not matter, because
     * only the annotation keys are sent.
     */
    @GET("/api/task/missionCompleted")
    fun getMissionCompleted(
        @Query("company_id") companyId: Int?,
        @Query("task_id") taskId: Int?
    ): Observable<ApiResponse>

    @POST("api/Taskwallet/balance")
    fun postTaskwalletBalance(): Observable<ApiResponse>

    /**
     * tx_quota is a String, so the caller decides how the amount is formatted. The key
     * bank_card_Bank keeps its capital B.
     */
    @FormUrlEncoded
    @POST("api/taskwallet/withdraw")
    fun withdraw(
        @Field("tx_quota") tx_quota: String,
        @Field("bank_card_number") bank_card_number: String,
        @Field("bank_card_Bank") bank_card_Bank: String,
        @Field("bank_card_name") bank_card_name: String
    ): Observable<ApiResponse>

    @GET("api/taskwallet/withdraw_record")
    fun getWithdrawRecord(
        @Query("user_id") user_id: Int?,
        @Query("page") page: Int
    ): Observable<ApiResponse>

    @GET("api/taskwallet/bank_card_list")
    fun getBankCardList(@Query("page") page: Int): Observable<ApiResponse>

    /**
     * user_id is a String here, while other wallet methods take it as Int?.
     */
    @FormUrlEncoded
    @POST("api/taskwallet/add_bank_card")
    fun addBankCard(
        @Field("user_id") user_id: String,
        @Field("bank_card_name") bank_card_name: String,
        @Field("bank_card_number") bank_card_number: String,
        @Field("bank_card_Bank") bank_card_Bank: String,
        @Field("bank_network") bank_network: String
    ): Observable<ApiResponse>

    @GET("api/taskwallet/bank_info")
    fun getBankInfo(): Observable<ApiResponse>

    /**
     * The card id to delete travels in the query of a GET rather than in a form body.
     */
    @GET("api/taskwallet/delete_bank_card")
    fun deleteBankCard(
        @Query("id") id: String
    ): Observable<ApiResponse>

    @GET("api/Taskwallet/balance")
    fun getTaskwalletBalanceInfo(): Observable<ApiResponse>



    @FormUrlEncoded
    @POST("api/my/editTrain")
    @JvmSuppressWildcards
    fun editTrain(
            @FieldMap options: Map<String, Any>
    ): Observable<ApiResponse>

    @FormUrlEncoded
    @POST("api/my/deleteTrain")
    fun deleteTrain(@Field("id") id: Int): Observable<ApiResponse>

    @GET("api/my/avoid")
    fun getAvoidList(): Observable<ApiResponse>

    @FormUrlEncoded
    @POST("api/my/avoid_delete")
    fun deleteAvoid(@Field("id") id: Int): Observable<ApiResponse>

    @POST("api/task/category")
    fun getTaskCategory(): Observable<ApiResponse>

    @FormUrlEncoded
    @POST("api/my/resume_apply")
    fun applyResume(
        @Field("jid") jid: Int
    ): Observable<ApiResponse>

    @FormUrlEncoded
    @POST("api/my/deleteEducation")
    fun deleteEducation(@Field("id") id: Int): Observable<ApiResponse>

    @FormUrlEncoded
    @POST("api/my/deleteWork")
    fun deleteWork(@Field("id") id: Int): Observable<ApiResponse>

    @GET("api/my/certificate")
    fun getCertificateList(): Observable<ApiResponse>

    @FormUrlEncoded
    @POST("api/my/deleteCertificate")
    fun deleteCertificate(@Field("id") id: Int): Observable<ApiResponse>

    @GET("api/my/company_statistics")
    fun getCompanyStatistics(): Observable<ApiResponse>

    @GET("api/company/getJobsList")
    fun getCompanyJobsList(@Query("page") page: Int): Observable<ApiResponse>

    @GET("api/company/get_jobs_model")
    fun getJobsModel(@Query("keywords") keywords: String): Observable<ApiResponse>

    @FormUrlEncoded
    @POST("api/company/jobs_refresh")
    fun refreshJobs(@Field("jid") jid:Int):Observable<ApiResponse>

    @FormUrlEncoded
    @POST("api/company/jobsNeed")
    fun jobsNeed(@Field("jid") jid:Int,@Field("increment_id") increment_id:Int):Observable<ApiResponse>

    /**
     * Has the same y_id and state shape as setCompanyLabelResumeDown, with a different path.
     */
    @FormUrlEncoded
    @POST("api/company/company_label_resume_apply")
    fun applyCompanyLabelResume(@Field("y_id") y_id:Int,@Field("state") state:Int):Observable<ApiResponse>

    @FormUrlEncoded
    @POST("api/company/company_label_resume_down")
    fun setCompanyLabelResumeDown(@Field("y_id") y_id:Int,@Field("state") state:Int):Observable<ApiResponse>

    @FormUrlEncoded
    @POST("api/company/jobs_display")
    fun setJobDisplay(@Field("jid") jid:Int,@Field("display") display:Int):Observable<ApiResponse>

    @FormUrlEncoded
    @POST("api/company/jobs_delete")
    fun deleteJobs(@Field("jid") jid:Int):Observable<ApiResponse>


    @GET("api/company/resumes")
    fun getCompanyResumes(@Query("page") page: Int): Observable<ApiResponse>

    @GET("api/company/jobsIntervewList")
    fun getJobsInterviewList(@Query("page") page: Int): Observable<ApiResponse>

    /**
     * The interview details come entirely from the map, so their keys must match what the server
     * reads.
     */
    @FormUrlEncoded
    @POST("api/company/jobs_interview")
    @JvmSuppressWildcards
    fun jobsInterview(@FieldMap options: Map<String, Any>): Observable<ApiResponse>

    @GET("api/company/getConsultant")
    fun getConsultant(@Query("id") id: Int?): Observable<ApiResponse>

    @FormUrlEncoded
    @POST("api/company/deletePhoto")
    fun deleteCompanyPhoto(@Field("img_id") img_id: Int): Observable<ApiResponse>

    @FormUrlEncoded
    @POST("api/company/editPhoto")
    @JvmSuppressWildcards
    fun editCompanyPhoto(
        @FieldMap options: Map<String, Any>
    ): Observable<ApiResponse>

    /**
     * The Kotlin name companyKeyword differs from the form key, which is comkeyword.
     */
    @FormUrlEncoded
    @POST("api/my/avoid_add")
    fun addAvoid(@Field("comkeyword") companyKeyword: String): Observable<ApiResponse>

    @GET("api/company/getJobDetail")
    fun getJobDetail(@Query("id") id: Int):Observable<ApiResponse>

    @FormUrlEncoded
    @POST("api/company/add_job")
    @JvmSuppressWildcards
    fun addJob(@FieldMap options: Map<String, Any>):Observable<ApiResponse>

    @GET("api/company/company_estimate")
    fun getCompanyEstimate():Observable<ApiResponse>

    /**
     * All six values are non-null and are always sent, so an empty oneresume still appears as an
     * empty field.
     */
    @FormUrlEncoded
    @POST("api/user/register")
    fun register(
        @Field("oneresume") oneresume: String,
        @Field("mobile") mobile: String,
        @Field("password") password: String,
        @Field("code") code: String,
        @Field("nickname") nickname: String,
        @Field("group_id") group_id: Int
    ): Observable<ApiResponse>

    @FormUrlEncoded
    @POST("api/my/editEducation")
    @JvmSuppressWildcards
    fun editEducation(@FieldMap map: Map<String, Any>): Observable<ApiResponse>

    @FormUrlEncoded
    @POST("api/my/editWork")
    @JvmSuppressWildcards
    fun editWork(
        @FieldMap map: Map<String, Any>
    ): Observable<ApiResponse>

    @FormUrlEncoded
    @POST("api/my/editCertificate")
    @JvmSuppressWildcards
    fun editCertificate(
        @FieldMap map: Map<String, Any>
    ): Observable<ApiResponse>

    @FormUrlEncoded
    @POST("api/my/editResumeInfo")
    @JvmSuppressWildcards
    fun editResumeInfo(
        @FieldMap map: Map<String, Any>
    ): Observable<ApiResponse>


    /**
     * All fields are nullable, and with all three null the form body is empty.
     */
    @POST("api/order/recharge_list")
    @FormUrlEncoded
    fun getRechargeList(
        @Field("order_type") order_type: Int?,
        @Field("uid") uid: Int?,
        @Field("page") page: Int?
    ): Observable<ApiResponse>

    @FormUrlEncoded
    @POST("api/order/company_setmeal_order")
    fun getCompanySetmealOrder(@Field("oid") oid: String?): Observable<ApiResponse>

    /**
     * amount is a String here, whereas the other pay methods send a Float.
     */
    @FormUrlEncoded
    @POST("api/order/setmeal_pay")
    fun paySetmeal(
        @Field("amount") amount: String,
        @Field("paytype") paytype: String,
        @Field("company_id") company_id: Int?,
        @Field("uid") uid: Int?,
        @Field("method") method: String
    ): Observable<ApiResponse>

    /**
     * A Float amount is formatted by Float.toString, so 100f becomes "100.0" and 12.5f becomes
     * "12.5". A null amount removes the field.
     */
    @FormUrlEncoded
    @POST("api/order/charge_pay")
    fun payCharge(
        @Field("amount") amount: Float?,
        @Field("paytype") paytype: String,
        @Field("uid") uid: Int?,
        @Field("method") method: String,
        @Field("company_id") company_id: Int?
    ): Observable<ApiResponse>

    @FormUrlEncoded
    @POST("api/order/train_pay")
    fun payTrain(
        @Field("amount") amount: Float?,
        @Field("paytype") paytype: String,
        @Field("uid") uid: Int?,
        @Field("method") method: String,
        @Field("train_id") train_id: Int?
    ): Observable<ApiResponse>

    /**
     * Has the same shape as payTrain, with rid in place of train_id and method moved last, which
     * only changes the order of the form fields.
     */
    @FormUrlEncoded
    @POST("api/order/downresume_pay")
    fun payDownResume(
        @Field("amount") amount: Float?,
        @Field("paytype") paytype: String,
        @Field("uid") uid: Int?,
        @Field("rid") rid: Int?,
        @Field("method") method: String
    ): Observable<ApiResponse>


}
