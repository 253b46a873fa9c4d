package app.common

/**
 * 用户相关单独配置
 */
class ReloginConfig {

    /**
     * relogin action string. It is a var, so any caller may reassign it.
     */
    companion object {
        // 重新登陆 action
        var reloginAction = "relogin"
    }
}
