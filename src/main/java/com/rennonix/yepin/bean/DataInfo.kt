/*
 * Top-level values shared across the process: constants, including the payment codes and prices
 * labelled in comments, and mutable vars such as UID, TOKEN and COMPANY_ID that any code may
 * reassign. The vars have no synchronization and keep their zero, empty, -1 or null defaults until
 * set.
 */
package com.rennonix.yepin.bean

const val SYSTEM_ID = "system"
var REFRESH_RESTART = "网络异常，请下拉刷新后重试"

var REQUEST_ERROR_PROMPT = "网络异常，请稍后重试"

var JOBAMOUNTMSG = ""

val IM_PRICE = 3

var EXPIRETIME = 0L


var UID = 0

var GROUPID = 0

var NICKNAME = ""

var USERNAME = ""

var AVATAR = ""

var TOKEN = ""

var COMPANY_ID = -1

//公司下职位数量
var JOBAMOUNT = 0

//面试邀请数
var INTERVIEWCOUNT = 0

var MONEY = 0


// 微信支付
const val wxPay = "wechat"

// 银联支付
const val bank = "bank"

// 支付宝支付
const val aliPay = "alipay"

const val ydPay = "ydPay"



//套餐版简历最少完成度
const val operationResumeMinCompletePercent = 60

//套餐版单次发布职位价格
const val setMealPrice = 1200

//兼职帖发布需要的智币数
const val jobTiePrice = 3f

// 帮我编辑简历价格
const val trainEditPrice = 30

// 海报价格
const val trainPosterPrice = 200

// vlog发布
const val vLogPrice = 100

// 发布经济人价格
const val trainReleasePrice = 168


//APP公司的银行卡号
const val appBankCard = "0000 0000 0000 00"


var luckyData: AdvBean? = null

var isShowRecruitmentArticleListHeadItem = true


const val listLoadItemNumber = 15

var IM_USER_SIGN: String? = null
