package com.rennonix.yepin.bean

/**
 * A freelancer category of api/selfer/category_other with its second-level categories.
 */
class FreedomBean {
    var id: Int = 0
    var name: String? = null
    var child: MutableList<Child> = ArrayList()

    class Child {
        var id: Int = 0
        var pid: Int = 0
        var name: String? = null
        var select: Boolean = false
    }
}
