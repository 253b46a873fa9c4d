/*
 * Drives an expandable list of claimed company records, where each AgentPrivateDomainRecord is
 * shown either as a display row (type 0) or as a note-editing row (type 1), and older notes are
 * shown as type-2 child rows under their record. A record changes form when its itemType is
 * switched and its position is refreshed, so both forms use the same node and the same position.
 * RecordProvider and NotesProvider share the adapter's progressDialog, which is created when the
 * adapter is attached and nulled by dismissDialogs. Their network callbacks stop early once it is
 * null. Dropping a record removes it through the fragment, and saving a note edits the node in
 * place.
 */
package com.rennonix.yepin.ui.activity.user.agent

import android.app.Dialog
import android.content.Intent
import android.net.Uri
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import androidx.appcompat.app.AlertDialog
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.BaseNodeAdapter
import com.chad.library.adapter.base.entity.node.BaseExpandNode
import com.chad.library.adapter.base.entity.node.BaseNode
import com.chad.library.adapter.base.module.LoadMoreModule
import com.chad.library.adapter.base.provider.BaseNodeProvider
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.rennonix.yepin.R
import com.rennonix.yepin.bean.UID
import com.rennonix.yepin.bean.user.agent.AgentPrivateDomainRecord
import com.rennonix.yepin.bean.user.agent.AgentRecordChangeEvent
import com.rennonix.yepin.widget.ProgressDialog
import com.rennonix.yepin.widget.TextChangeEditText
import app.base.ApiResponse
import app.net.ApiRequest
import app.model.expand.ExpandNodeItem
import app.common.KeyboardHelper
import app.common.ResultCallback
import app.common.ToastUtils
import org.greenrobot.eventbus.EventBus
import java.text.SimpleDateFormat
import java.util.Date

class AgentRecordPrivateDomainListAdapter(
    private val fragment: AgentRecordPrivateDomainListFragment
) : BaseNodeAdapter(), LoadMoreModule {

    /**
     * Shown while a request runs. It is null after dismissDialogs, and pending callbacks treat
     * that as a signal to ignore their response.
     */
    private var progressDialog: ProgressDialog? = null
    /**
     * Holds the last confirmation dialog, so that a new one replaces it and dismissDialogs can
     * close it. The reference is not cleared after dismissal.
     */
    private var dialog: Dialog? = null

    init {
        // The itemViewType values 0, 1 and 2 of these providers are the values getItemType returns
        // from a node's itemType. Full-span providers make each row take the whole width of the
        // list.
        addFullSpanNodeProvider(RecordProvider())
        addFullSpanNodeProvider(NotesProvider())
        addFullSpanNodeProvider(CustomerProvider())
    }

    fun getFragment() = fragment

    /**
     * Only progressDialog is set to null here, which makes any in-flight onResult return without
     * touching the adapter.
     */
    fun dismissDialogs() {
        progressDialog?.dismiss()
        progressDialog = null
        dialog?.dismiss()
    }

    /**
     * Records and note items both carry their own itemType. Any other node gets -1, which matches
     * none of the registered providers.
     */
    override fun getItemType(data: List<BaseNode>, position: Int): Int =
        when (val node = data[position]) {
            is AgentPrivateDomainRecord -> node.itemType
            is ExpandNodeItem -> node.itemType
            else -> -1
        }

    /**
     * Each attach replaces the progress dialog with a new one built from the adapter context. It
     * is not cancelable, so it stays up until the request's callback dismisses it.
     */
    override fun onAttachedToRecyclerView(recyclerView: RecyclerView) {
        super.onAttachedToRecyclerView(recyclerView)
        progressDialog?.dismiss()
        progressDialog = ProgressDialog(context)
        progressDialog?.setCancelable(false)
    }

    inner class RecordProvider : BaseNodeProvider() {

        override val itemViewType: Int = 0

        override val layoutId: Int = R.layout.agent_record_private_domain_leaf_node_record

        override fun convert(helper: BaseViewHolder, item: BaseNode) {
            val node = item as AgentPrivateDomainRecord
            helper.setText(R.id.companyName, node.companyName)
            // Contact and telephone are joined by two spaces. Null parts become empty strings, so
            // a record with neither shows only the spaces.
            helper.setText(R.id.telephone, "${node.contact ?: ""}  ${node.telephone ?: ""}")
            val customer = node.baseAgentPrivateDomainRecordCustomer
            // The latest note lives on the record itself rather than as a child. Without one, the
            // note block is hidden and the time label shows only its prefix.
            helper.setGone(R.id.note, customer == null)
            helper.setText(R.id.noteContent, customer?.content)
            helper.setText(R.id.addTime, "记录时间：${customer?.addTimeText ?: ""}")
            // The expand control appears only when older notes exist as child nodes.
            helper.setGone(R.id.expandLayout, item.childNode.isNullOrEmpty())
            helper.setImageResource(
                R.id.icExpand,
                if (node.isExpanded) R.drawable.ic_expand else R.drawable.ic_collapse
            )
            // The click ids are registered on every bind, and bindChildClick passes the node's
            // item type so that clicks reach onChildClick below.
            addChildClickViewIds(R.id.telephone, R.id.addNote, R.id.expandLayout, R.id.cancelRecord)
            bindChildClick(helper, node.itemType)
        }

        override fun onChildClick(helper: BaseViewHolder, view: View, data: BaseNode, position: Int) {
            super.onChildClick(helper, view, data, position)
            when (view.id) {
                R.id.telephone -> {
                    val record = data as AgentPrivateDomainRecord
                    // ACTION_DIAL opens the dialer with the number filled in, without placing the
                    // call. Any failure, such as no dialer being installed, is swallowed.
                    val intent = Intent(Intent.ACTION_DIAL)
                    intent.data = Uri.parse("tel:${record.telephone}")
                    intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
                    try {
                        context.startActivity(intent)
                    } catch (ignored: Throwable) {
                    }
                }

                R.id.addNote -> {
                    (data as AgentPrivateDomainRecord).setItemType(1)
                    notifyItemChanged(position)
                }

                R.id.expandLayout -> {
                    // Expanding or collapsing at this position inserts or removes the record's
                    // child note rows directly below it.
                    if ((data as BaseExpandNode).isExpanded) {
                        collapse(position)
                    } else {
                        expand(position)
                    }
                }

                R.id.cancelRecord -> {
                    val record = data as AgentPrivateDomainRecord
                    // The record is dropped on the server only after the user confirms.
                    val alertDialog = AlertDialog.Builder(context)
                        .setTitle("确定要放弃认领？")
                        .setPositiveButton("确定") { _, _ ->
                            progressDialog?.show()
                            ApiRequest.subscribe(
                                ApiRequest.getApiService().dropCompany(UID, record.id),
                                object : ResultCallback<ApiResponse> {
                                    override fun onResult(response: ApiResponse?) {
                                        // A null dialog means dismissDialogs ran while the request
                                        // was pending, so the response is dropped.
                                        if (progressDialog == null) {
                                            return
                                        }
                                        progressDialog?.dismiss()
                                        // A null response only closes the progress dialog. A
                                        // response, whatever its content, shows its message,
                                        // removes the row through the fragment and posts an
                                        // AgentRecordChangeEvent on the default EventBus.
                                        response?.let {
                                            ToastUtils.show(context, it.message)
                                            fragment.removeItem(data)
                                            EventBus.getDefault().post(AgentRecordChangeEvent())
                                        }
                                    }
                                }
                            )
                        }
                        .setNegativeButton("再想想", null)
                        .create()
                    alertDialog.show()
                    // Any earlier confirmation dialog is closed so that only one is kept in
                    // dialog.
                    dialog?.dismiss()
                    dialog = alertDialog
                }
            }
        }
    }

    inner class NotesProvider : BaseNodeProvider() {

        override val itemViewType: Int = 1

        override val layoutId: Int = R.layout.agent_record_private_domain_leaf_node_add_note

        override fun convert(helper: BaseViewHolder, item: BaseNode) {
            val node = item as AgentPrivateDomainRecord
            helper.setText(R.id.companyName, node.companyName)
            helper.setText(R.id.telephone, "${node.contact ?: ""}  ${node.telephone ?: ""}")
            val notesEt = helper.getView<TextChangeEditText>(R.id.notes)
            // The draft is restored from the node before the listener is attached, so a recycled
            // view shows this node's text rather than the previous row's.
            // The tag marks which node this view is bound to, so a watcher left from an earlier
            // binding ignores the setText below.
            notesEt.tag = node
            notesEt.setText(node.editingNotes ?: "")
            // A new watcher is bound to this node on each bind, and the tag check inside it
            // ignores edits made while the view belongs to another node.
            notesEt.onChangeListener = NotesTextWatcher(item, notesEt)
            addChildClickViewIds(R.id.telephone, R.id.save, R.id.cancel)
            bindChildClick(helper, node.itemType)
        }

        /**
         * Copies each edit into the node's editingNotes. The draft therefore survives view
         * recycling, and it is the value that save sends.
         */
        private inner class NotesTextWatcher(
            private val node: BaseNode,
            private val text: TextChangeEditText
        ) : TextWatcher {

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                // Identity comparison: the tag is replaced on every bind, so a watcher from an
                // earlier binding finds a different node and writes nothing.
                if (text.tag !== node) {
                    return
                }
                (node as AgentPrivateDomainRecord).editingNotes = text.text.toString()
            }

            override fun afterTextChanged(s: Editable?) {
            }
        }

        override fun onChildClick(helper: BaseViewHolder, view: View, data: BaseNode, position: Int) {
            super.onChildClick(helper, view, data, position)
            when (view.id) {
                R.id.telephone -> {
                    val record = data as AgentPrivateDomainRecord
                    val intent = Intent(Intent.ACTION_DIAL)
                    intent.data = Uri.parse("tel:${record.telephone}")
                    intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
                    try {
                        context.startActivity(intent)
                    } catch (ignored: Throwable) {
                    }
                }

                R.id.cancel -> {
                    (data as AgentPrivateDomainRecord).setItemType(0)
                    notifyItemChanged(position)
                }

                R.id.save -> {
                    val record = data as AgentPrivateDomainRecord
                    val notes = record.editingNotes
                    // A null or empty draft is rejected before any request is made.
                    if (notes.isNullOrEmpty()) {
                        ToastUtils.show(context, "请输入销售记录")
                        return
                    }

                    progressDialog?.show()
                    ApiRequest.subscribe(
                        ApiRequest.getApiService().addCompanyCustomer(UID, record.id, record.editingNotes),
                        object : ResultCallback<ApiResponse> {
                            override fun onResult(response: ApiResponse?) {
                                if (progressDialog == null) {
                                    return
                                }
                                progressDialog?.dismiss()
                                response?.let {
                                    // The new note is built locally from the draft and the
                                    // device's current time, not from the response.
                                    val customerRecord = ExpandNodeItem().apply {
                                        itemType = 2
                                        content = record.editingNotes
                                        addTimeText = SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(Date())
                                    }
                                    // The previous latest note moves into the expandable child list
                                    val oldRecord = record.baseAgentPrivateDomainRecordCustomer
                                    if (oldRecord != null) {
                                        // The child list is created lazily so that the old note
                                        // can be inserted into it.
                                        if (record.childNode == null) {
                                            record.setChildNode(arrayListOf())
                                        }
                                        // The old latest note becomes the first child, so children
                                        // run newest first. For example, after notes A, B and C
                                        // are saved, C is on the record, and the children are B
                                        // then A.
                                        nodeAddData(data, 0, oldRecord)
                                        record.baseAgentPrivateDomainRecordCustomer = customerRecord
                                    } else {
                                        record.baseAgentPrivateDomainRecordCustomer = customerRecord
                                    }
                                    // The row returns to display form and the draft is cleared, so
                                    // the next addNote starts empty.
                                    record.setItemType(0)
                                    record.editingNotes = null
                                    notifyItemChanged(position)
                                    KeyboardHelper().hideKeyboard(view)
                                }
                            }

                        }
                    )
                }
            }
        }
    }

    /**
     * Renders the child note rows. It is a nested rather than an inner class because it uses no
     * adapter state.
     */
    class CustomerProvider : BaseNodeProvider() {

        override val itemViewType: Int = 2

        override val layoutId: Int = R.layout.agent_record_private_domain_leaf_node_customer_record

        override fun convert(helper: BaseViewHolder, item: BaseNode) {
            val node = item as ExpandNodeItem
            // Uses the same time-label prefix as the record row, with an empty time when none is
            // set.
            helper.setText(R.id.noteContent, node.content)
            helper.setText(R.id.addTime, "记录时间：${node.addTimeText ?: ""}")
        }

    }
}
