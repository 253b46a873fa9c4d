/*
 * Shows the signed-in user's profile page: personal details, job-seeking status, an avatar picker,
 * a grid of personal shortcuts and, when enterprise membership data exists, an enterprise menu.
 * initView wires two ServiceAdapter grids to one click listener and subscribes to MyViewModel
 * LiveData, whose emissions fill the header, the grids, the cached agent and the enterprise
 * section. Reloads come from onResume, pull-to-refresh and a finished agent submission, each
 * calling refreshData. Status changes go through a server-loaded picker dialog, then saveGenre
 * stores the choice on the server and in PreferenceStore. Unread chat counts come in through
 * updateUnread, which flags the online-chat shortcut and re-posts the list.
 */
package com.rennonix.yepin.ui.fragment.my;

import android.content.Intent;
import android.graphics.Paint;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSONObject;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.lzy.imagepicker.bean.ImageItem;
import com.lzy.imagepicker.ui.ImageGridActivity;
import com.lzy.imagepicker.view.CropImageView;
import com.tencent.qcloud.tim.demo.R;
import com.tencent.qcloud.tim.uikit.modules.conversation.ConversationManagerKit;
import com.rennonix.yepin.App;
import com.rennonix.yepin.base.FullDialog;
import com.rennonix.yepin.base.mvvm.BaseFragment;
import com.rennonix.yepin.base.mvvm.comm.BaseCustomViewModel;
import com.rennonix.yepin.bean.DataInfoKt;
import com.rennonix.yepin.bean.GenreBean;
import com.rennonix.yepin.bean.user.agent.Agent;
import com.rennonix.yepin.databinding.FragmentMyBinding;
import com.rennonix.yepin.domain.EnterpriseDomain;
import com.rennonix.yepin.domain.ServiceChild;
import com.rennonix.yepin.ui.activity.ConversationListActivity;
import com.rennonix.yepin.ui.activity.HomeSecondActivity;
import com.rennonix.yepin.ui.activity.WebViewActivity;
import com.rennonix.yepin.ui.activity.enterprise.free.FreeEditActivity;
import com.rennonix.yepin.ui.activity.enterprise.info.edit.EnterpriseInfoEditActivity;
import com.rennonix.yepin.ui.activity.enterprise.poster.CreateActivity;
import com.rennonix.yepin.ui.activity.enterprise.task.EnterpriseTaskActivity;
import com.rennonix.yepin.ui.activity.user.EditLabelActivity;
import com.rennonix.yepin.ui.activity.user.ResumeManagerActivity;
import com.rennonix.yepin.ui.activity.user.agent.AgentActivity;
import com.rennonix.yepin.ui.activity.user.recommendation.enterprises.RecommendedEnterprisesActivity;
import com.rennonix.yepin.ui.activity.user.recommendation.personnel.RecommendedTalentsActivity;
import com.rennonix.yepin.ui.activity.user.task.UserTaskActivity;
import com.rennonix.yepin.widget.ProgressDialog;

import com.lzy.imagepicker.ImagePicker;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.bigkoo.pickerview.builder.TimePickerBuilder;
import api.JobApiService;
import app.net.ApiClient;
import app.net.ApiObserver;
import app.net.RxHelper;
import app.presenter.account.ServiceAdapter;
import app.common.PreferenceStore;
import app.common.ToastUtils;
import app.common.DialogUtils;
import app.common.ImageLoader;
import app.base.ApiResponse;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 我的
 */
public class MyFragment extends BaseFragment<FragmentMyBinding, MyViewModel> implements ConversationManagerKit.MessageUnreadWatcher {

    /**
     * Last agent record from agentLiveData; onServiceClick reads it to choose between the
     * application dialog, a status dialog and AgentActivity, and shows a toast while it is still
     * null.
     */
    public Agent agent;

    /**
     * Both dialogs need a Context, so they are created in initView, not here; showGenreDialog
     * later replaces alertDialog with a new instance each time it succeeds.
     */
    public ProgressDialog progressDialog = null;
    public AlertDialog alertDialog = null;
    /**
     * Profile values cached by bindUserInfo so showEditProfileDialog can pre-fill its form; gender
     * 1 checks the male radio button.
     */
    public String nickname = "";
    public int gender = 1;
    public String birthday = "";
    public String mobile = "";

    /**
     * Both grids share serviceClickListener, so a tap is handled by keywords the same way
     * whichever list holds the item.
     */
    public ServiceAdapter shortcutAdapter;
    public ServiceAdapter menuAdapter;

    @Override
    public int getLayoutId(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return R.layout.fragment_my;
    }

    /**
     * 数据绑定变量的 id
     */
    @Override
    public int getVariableId() {
        // Must match the binding variable id that BaseFragment uses to attach the view model to
        // the layout.
        return 3;
    }

    @Override
    public void initView() {
        progressDialog = new ProgressDialog(getContext());
        alertDialog = new AlertDialog.Builder(getContext(), R.style.SelcetBottomDialog).create();
        binding.tvStatus.setOnClickListener(this::onStatusClick);
        // setFlags replaces every paint flag with underline only, which drops anti-aliasing, so
        // the next call has to come after it to turn anti-aliasing back on.
        binding.tvEditProfile.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
        binding.tvEditProfile.getPaint().setAntiAlias(true);
        binding.tvRemm.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
        binding.tvRemm.getPaint().setAntiAlias(true);

        binding.rvMenu.setLayoutManager(new GridLayoutManager(getContext(), 4));
        binding.rvShortcut.setLayoutManager(new GridLayoutManager(getContext(), 4));
        binding.rvMenu.setAdapter(menuAdapter = new ServiceAdapter());
        binding.rvShortcut.setAdapter(shortcutAdapter = new ServiceAdapter());

        menuAdapter.setOnServiceClickListener(serviceClickListener);

        shortcutAdapter.setOnServiceClickListener(serviceClickListener);

        // Observers use this fragment as lifecycle owner, so updates stop once it is destroyed and
        // pick up again from the latest value when it restarts.
        viewModel.informationLiveData.observe(this, this::bindUserInfo);
        viewModel.personServiceList.observe(this, this::updateShortcutList);
        viewModel.enterpriseServiceList.observe(this, this::updateMenuList);
        viewModel.agentLiveData.observe(this, this::setAgent);
        viewModel.agentAddLiveData.observe(this, this::onSubmitFinished);
        viewModel.enterpriseLiveData.observe(this, this::updateEnterpriseDomain);
        binding.ivAvatar.setOnClickListener(this::openAvatarPicker);
        initRefreshLayout();
        // The online-chat service shows new messages: TUIKit tells this fragment the unread count.
        ConversationManagerKit.getInstance().addUnreadWatcher(this);
    }

    @Override
    public void onDestroy() {
        ConversationManagerKit.getInstance().removeUnreadWatcher(this);
        super.onDestroy();
    }

    /**
     * Set in a field initializer, so it already exists when initView hands it to both adapters.
     */
    public ServiceAdapter.OnServiceClickListener serviceClickListener = item -> {
        onServiceClick(item);
    };

    /**
     * 更新捷径菜单
     *
     * @param list 菜单
     */
    private void updateShortcutList(List list) {
        shortcutAdapter.setDataList(list);
    }

    /**
     * 更新菜单
     *
     * @param list 菜单
     */
    private void updateMenuList(List list) {
        // Unlike updateShortcutList, a null enterprise list leaves the menu grid and its heading
        // as they were.
        if (list == null) {
            return;
        }

        menuAdapter.setDataList(list);
        binding.tvMenu.setVisibility(View.VISIBLE);
    }

    private void setAgent(Agent agent) {
        this.agent = agent;
    }

    private void onSubmitFinished(Boolean isSuccess) {
        progressDialog.dismiss();
        viewModel.refreshData();
    }

    /**
     * 更新企业会员信息
     *
     * @param domain 会员信息
     */
    private void updateEnterpriseDomain(EnterpriseDomain domain) {
        // With no membership the whole enterprise section is hidden, and passing null to the
        // binding clears any domain from an earlier load.
        if (domain == null) {
            binding.tvMenu.setVisibility(View.GONE);
            binding.menuLayout.setVisibility(View.GONE);
            binding.shortcutLayout.setVisibility(View.GONE);
            binding.setDomain(domain);
            return;
        }

        // Only set-meal id 2 gets an expiry line; setmeal_endtime is a string of epoch seconds, so
        // it is parsed to int and passed to formatDate, and the edit-profile link is hidden for
        // it.
        if (domain.getSetmeal_id() == 2) {
            binding.tvMemberExpiry.setText("有效期至" + formatDate(Integer.parseInt(domain.getSetmeal_endtime())));
            binding.tvMemberExpiry.setTextColor(getContext().getResources().getColor(R.color.light_orange));
            binding.tvEditProfile.setVisibility(View.GONE);
        } else {
            binding.tvMemberExpiry.setCompoundDrawables(null, null, null, null);
        }

        // Any non-null domain makes all three enterprise views visible, undoing the hiding done
        // for null.
        binding.shortcutLayout.setVisibility(View.VISIBLE);
        binding.tvMenu.setVisibility(View.VISIBLE);
        binding.menuLayout.setVisibility(View.VISIBLE);
        binding.setDomain(domain);
    }

    /**
     * 选择头像
     */
    private void openAvatarPicker(View view) {

        // The picker is a shared singleton, so it is set to one image with rectangular cropping on
        // every open; the result comes back in onActivityResult.
        ImagePicker.getInstance().setSelectLimit(1);
        ImagePicker.getInstance().setMultiMode(false);
        ImagePicker.getInstance().setCrop(true);
        ImagePicker.getInstance().setStyle(CropImageView.Style.RECTANGLE);//裁剪框的形状
        Intent intent = new Intent(getActivity(), ImageGridActivity.class);
        // 10: 选择头像的请求码
        startActivityForResult(intent, 10);
    }


    private void onServiceClick(ServiceChild item) {

        // 跳转Url
        if (item.getUrl() != null && !item.getUrl().isEmpty()) {

            startActivity(new Intent(getContext(), WebViewActivity.class).putExtra(
                    WebViewActivity.Companion.getUrlKey(),
                    item.getUrl()
            ));

            return;
        }

        FragmentActivity context = getActivity();

        // Keywords with no matching case do nothing; several keywords open HomeSecondActivity with
        // a title and a type number that pick what that screen shows.
        switch (item.getKeywords()) {
            case "personal_resumemanage":           // 简历管理
                startActivity(new Intent(context, ResumeManagerActivity.class));
                break;
            case "personal_into":                   // 应聘意向
                startActivity(new Intent(context, HomeSecondActivity.class)
                        .putExtra("title", "应聘意向")
                        .putExtra("type", 14));
                break;
            case "personal_task":                   // 做任务
                startActivity(new Intent(context, UserTaskActivity.class));
                break;
            case "personal_tag":                     // 人才标签
                startActivity(new Intent(context, EditLabelActivity.class));
                break;
            case "personal_applyjoblist":           // 应聘记录
                startActivity(new Intent(context, HomeSecondActivity.class)
                        .putExtra("title", "应聘记录")
                        .putExtra("type", 18));
                break;
            case "personal_collection":             // 收藏职位
                startActivity(new Intent(context, HomeSecondActivity.class)
                        .putExtra("title", "收藏职位")
                        .putExtra("type", 19));
                break;
            case "personal_avoid":                  // 回避企业
                startActivity(new Intent(context, HomeSecondActivity.class)
                        .putExtra("title", "回避企业")
                        .putExtra("type", 20));
                break;
            case "personal_online":                 // 在线沟通
                startActivity(new Intent(context, ConversationListActivity.class));
                break;
            case "personal_agent":                  // 经纪人中心
                if (agent != null) {
                    // Any isAgent value other than 0 goes on to the audit check.
                    if (agent.getIsAgent() == 0) { // 未开通
                        showEditProfileDialog();
                    } else { // 已开通
                        // The default branch is written first but Java still compares case 1 and
                        // case 2 before it, so every audit value except 1 and 2 shows the applying
                        // dialog, 2 shows the rejected dialog and 1 opens AgentActivity.
                        switch (agent.getAudit()) {
                            default:
                                FullDialog dialog = new FullDialog(requireContext());
                                View view = getLayoutInflater().inflate(R.layout.dialog_agent_applying, null);
                                view.findViewById(R.id.button).setOnClickListener((View) -> dialog.dismiss());
                                dialog.setContentView(view);
                                dialog.show();
                                break;
                            case 2:
                                FullDialog dialog2 = new FullDialog(requireContext());
                                View view2 = getLayoutInflater().inflate(R.layout.dialog_agent_rejected, null);
                                view2.findViewById(R.id.button).setOnClickListener((View) -> dialog2.dismiss());
                                dialog2.setContentView(view2);
                                dialog2.show();
                                break;
                            case 1:
                                startActivity(new Intent(getContext(), AgentActivity.class));
                                break;
                        }
                    }
                } else {
                    // agent stays null until agentLiveData first emits, so a tap before that only
                    // shows a toast.
                    ToastUtils.showMessage(getContext(), DataInfoKt.getREFRESH_RESTART());
                }
                break;
            case "personal_remm_company":           // 推荐企业
                startActivity(new Intent(context, RecommendedEnterprisesActivity.class));
                break;
            case "personal_remm_talent":            // 推荐人才
                startActivity(new Intent(context, RecommendedTalentsActivity.class));
                break;
            case "personal_interview":              // 面试通知
                startActivity(new Intent(context, HomeSecondActivity.class)
                        .putExtra("title", "面试通知")
                        .putExtra("type", 17));
                break;
            case "com_info":                        // 公司信息
                startActivity(new Intent(context, EnterpriseInfoEditActivity.class)
                        .putExtra("index", 0));
                break;
            case "com_posters":                     // 招聘海报
                startActivity(new Intent(context, CreateActivity.class));
                break;
            case "selfer":
                startActivity(new Intent(context, FreeEditActivity.class));
                break;
            case "com_license":                     // 营业执照
                startActivity(new Intent(context, EnterpriseInfoEditActivity.class)
                        .putExtra("index", 1));
                break;
            case "com_online":                     // 在线沟通
                startActivity(new Intent(context, ConversationListActivity.class));
                break;
            case "com_task":                        // 做任务
                startActivity(new Intent(context, EnterpriseTaskActivity.class));
                break;
            case "com_jobmanage":                   // 职位管理
                startActivity(new Intent(context, HomeSecondActivity.class)
                        .putExtra("title", "职位管理")
                        .putExtra("type", 54));
                break;
            case "com_applyresume":                 // 应聘简历
                startActivity(new Intent(context, HomeSecondActivity.class)
                        .putExtra("title", "应聘简历")
                        .putExtra("type", 58));
                break;
            case "com_downresume":                  // 下载简历
                startActivity(new Intent(context, HomeSecondActivity.class)
                        .putExtra("title", "下载简历")
                        .putExtra("type", 57));
                break;
            case "com_rpo":                         // RPO猎头
                startActivity(new Intent(context, HomeSecondActivity.class)
                        .putExtra("title", "RPO猎头")
                        .putExtra("type", 110));
                break;
            case "com_invite":                      // 邀请面试
                startActivity(new Intent(context, HomeSecondActivity.class)
                        .putExtra("title", "邀请面试")
                        .putExtra("type", 59));
                break;
            case "com_contact":                     // 联系人
                startActivity(new Intent(context, EnterpriseInfoEditActivity.class)
                        .putExtra("index", 2));
                break;
            case "com_reset":                       // 员工安置
                startActivity(new Intent(context, HomeSecondActivity.class)
                        .putExtra("title", "员工安置")
                        .putExtra("type", 111));
                break;
            case "hunter":                          // 精英猎头
                startActivity(new Intent(context, HomeSecondActivity.class)
                        .putExtra("title", "精英猎头")
                        .putExtra("type", 112));
                break;
        }
    }

    private void onRefresh(RefreshLayout refreshLayout) {
        // finishRefresh(2000) ends the refresh animation after 2000 ms whatever happens to the
        // request; new data arrives later through the observers.
        viewModel.refreshData();
        refreshLayout.finishRefresh(2000);
    }

    /**
     * 切换生日时间选择
     *
     * @param birthdayTextView 生日TextView
     */
    private void showBirthdayPicker(TextView birthdayTextView, View view) {
        // The allowed range runs from 100 years ago to 18 years ago, starting at the youngest
        // allowed date, so no birthday younger than 18 can be picked.
        Calendar minCalendar = Calendar.getInstance();
        minCalendar.add(Calendar.YEAR, -100);

        Calendar maxCalendar = Calendar.getInstance();
        maxCalendar.add(Calendar.YEAR, -18);

        Calendar selectedDate = Calendar.getInstance();
        selectedDate.add(Calendar.YEAR, -18);

        TimePickerBuilder builder = new TimePickerBuilder(getContext(), (date, v) -> {
            Calendar calender = Calendar.getInstance();
            calender.setTime(date);
            // Calendar.MONTH counts from zero, hence the +1; the parts are not zero-padded, so
            // month index 2 and day 5 give "...-3-5".
            birthdayTextView.setText(calender.get(Calendar.YEAR) + "-" + (calender.get(Calendar.MONTH) + 1) + "-" + calender.get(Calendar.DAY_OF_MONTH));
        });

        // The flags switch on year, month and day columns and switch off hour, minute and second.
        builder.setType(new boolean[]{true, true, true, false, false, false});
        builder.isCenterLabel(true);
        builder.setRangDate(minCalendar, maxCalendar);
        builder.setDate(selectedDate);
        builder.isDialog(true);

        builder.build().show();
    }

    /**
     * 提交信息到服务器
     */
    private void submitProfile(EditText nicknameEditText,
                               TextView birthdayTextView,
                               EditText mobileEditText,
                               EditText experienceEditText,
                               RadioButton maleRadioButton,
                               View view) {
        // The checks run in form order and the first failure shows its toast and returns, so the
        // progress dialog and request happen only when all four pass.
        if (nicknameEditText.getText().toString().isEmpty()) {
            ToastUtils.showToast(getContext(), "请输入姓名");
            return;
        }

        if (birthdayTextView.getText().toString().isEmpty()) {
            ToastUtils.showToast(getContext(), "请输入选择生日");
            return;
        }

        // Only a length under 11 is rejected; longer or non-digit text gets through.
        if (mobileEditText.getText().toString().length() < 11) {
            ToastUtils.showToast(getContext(), "请输入11位手机号码");
            return;
        }

        if (experienceEditText.getText().toString().isEmpty()) {
            ToastUtils.showToast(getContext(), "请输入销售工作经验");
            return;
        }

        // Hidden again in onSubmitFinished when agentAddLiveData emits.
        progressDialog.show();
        viewModel.submitAgent(
                DataInfoKt.getUID(),
                nicknameEditText.getText().toString(),
                birthdayTextView.getText().toString(),
                mobileEditText.getText().toString(),
                experienceEditText.getText().toString(),
                maleRadioButton.isChecked() ? "男" : "女"
        );
    }

    /**
     * 格式化日期
     *
     * @param time 秒
     * @return 格式化后的日期
     */
    public static String formatDate(int time) {
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
        // time is cast to long before multiplying, because seconds times 1000 overflows int for
        // any value above about 2.1 million; 0 gives the epoch, shown in the device's default time
        // zone.
        Date date = new Date((long) time * 1000L);
        return sdf.format(date);
    }

    public final void initRefreshLayout() {
        binding.refreshLayout.setOnRefreshListener(this::onRefresh);
        // Load-more has nothing to fetch here; the callback only ends the footer animation after
        // 2000 ms.
        binding.refreshLayout.setOnLoadMoreListener(refreshLayout -> {
            refreshLayout.finishLoadMore(2000);
        });
    }

    public final void showEditProfileDialog() {
        // Builds the agent application form each time it is called; the form is pre-filled from
        // the fields cached by bindUserInfo, and experience starts empty.
        FullDialog dialog = new FullDialog(getContext());
        View viewLayout = getLayoutInflater().inflate(R.layout.dialog_edit_profile, null);

        EditText nicknameEditText = viewLayout.findViewById(R.id.nicknameEditText);
        RadioButton maleRadioButton = viewLayout.findViewById(R.id.maleRadioButton);
        RadioButton femaleRadioButton = viewLayout.findViewById(R.id.femaleRadioButton);
        TextView birthdayTextView = viewLayout.findViewById(R.id.birthdayTextView);
        EditText mobileEditText = viewLayout.findViewById(R.id.mobileEditText);
        EditText experienceEditText = viewLayout.findViewById(R.id.experienceEditText);

        nicknameEditText.setText(nickname);
        maleRadioButton.setChecked(gender == 1);
        birthdayTextView.setText(birthday);
        mobileEditText.setText(mobile);

        viewLayout.findViewById(R.id.closeImageView).setOnClickListener(v -> dialog.dismiss());
        viewLayout.findViewById(R.id.birthdayLayout).setOnClickListener(v -> showBirthdayPicker(birthdayTextView, v));
        // Submitting goes through submitProfile's checks; the dialog itself is not dismissed here.
        viewLayout.findViewById(R.id.submitButton).setOnClickListener(v -> submitProfile(nicknameEditText, birthdayTextView, mobileEditText, experienceEditText, maleRadioButton, v));
        // Not cancelable, so only the close icon or a successful flow removes the form.
        dialog.setCancelable(false);
        dialog.setContentView(viewLayout);
        dialog.show();
    }

    /**
     * 选择当前状态
     */
    public final void showGenreDialog() {
        // Loads the status options from the server on every open; the progress dialog covers the
        // request and is dismissed on success and on error.
        progressDialog.show();
        RxHelper.Companion.getInstance().subscribe(ApiClient.Companion.getInstance().getRetrofit().create(JobApiService.class).getGenreByAlias("QS_current"), new ApiObserver<ApiResponse>() {
            @Override
            public void onError(@NonNull Throwable e) {
                super.onError(e);
                progressDialog.dismiss();
            }

            @Override
            public void onSuccess(@Nullable ApiResponse apiResponse) {
                progressDialog.dismiss();
                // parseList turns the response into GenreBean rows; each row shows its name and on
                // tap runs onGenreClick.
                List<GenreBean> genreList = apiResponse.parseList(GenreBean.class);
                alertDialog = new AlertDialog.Builder(getContext(), R.style.SelcetBottomDialog).create();
                View view = getLayoutInflater().inflate(R.layout.dialog_status_list, null);
                RecyclerView recyclerView = view.findViewById(R.id.statusRecyclerView);
                recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
                recyclerView.setAdapter(new BaseQuickAdapter<GenreBean, BaseViewHolder>(R.layout.row_status, genreList) {
                    @Override
                    public void convert(@NonNull BaseViewHolder baseViewHolder, GenreBean item) {
                        baseViewHolder.setText(R.id.tv_name, item.getName());
                        baseViewHolder.itemView.setOnClickListener(v -> onGenreClick(v, item));
                    }

                    private void onGenreClick(View view, GenreBean genreBean) {
                        // The status text is updated locally right away, then saveGenre sends it
                        // and sets it again once the server accepts.
                        alertDialog.dismiss();
                        showStatus(genreBean.getName());
                        saveGenre(genreBean);
                    }
                });
                DialogUtils.show(alertDialog, view);
            }
        });
    }

    /**
     * 绑定个人信息
     */
    private void bindUserInfo(Object object) {
        // The LiveData value is cast to JSONObject, so it must be one.
        JSONObject jsonObject = (JSONObject) object;
        binding.tvName.setText(jsonObject.getString("nickname"));
        nickname = jsonObject.getString("nickname");
        // A missing gender defaults to 1, the male choice in the form, and a missing birthday to
        // an empty string, which submitProfile rejects.
        gender = jsonObject.getInteger("gender") == null ? 1 : jsonObject.getInteger("gender");
        birthday = jsonObject.getString("birthday") == null ? "" : jsonObject.getString("birthday");
        mobile = jsonObject.getString("mobile");
        binding.tvAccountNumber.setText("示例号：" + jsonObject.getString("username"));
        // money is parsed as a float and rounded to a whole number, so "12.6" shows as 13.
        binding.tvRmbValue.setText(String.valueOf(Math.round(Float.parseFloat(jsonObject.getString("money")))));
        binding.tvBalanceValue.setText(jsonObject.getString("balance"));
        ImageLoader.loadUrlCroppedSized(getContext(), "https://static.example/" + jsonObject.getString("avatar"), binding.ivAvatar, R.mipmap.ic_default_avatar, R.mipmap.ic_default_avatar);

        // 获取存储的求职状态显示
        Object object1 = PreferenceStore.Factory.getInstance().getPref("status", "");
        // A status saved earlier by saveGenre takes the place of the label's text; an empty stored
        // value leaves the label unchanged.
        String status = object1.toString();
        if (!status.isEmpty()) {
            binding.tvStatus.setText(status);
        }
    }

    public final void showStatus(String status) {
        binding.tvStatus.setText(status);
        binding.tvStatus.setVisibility(View.VISIBLE);
    }

    private void onStatusClick(View view) {
        showGenreDialog();
    }

    /**
     * 保存到服务器
     */
    public final void saveGenre(GenreBean bean) {
        // current carries the status id and current_cn its name; both come from the chosen
        // GenreBean.
        Map<String, Object> queries = new HashMap();
        queries.put("current", bean.getId());
        queries.put("current_cn", bean.getName());
        RxHelper.Companion.getInstance().subscribe(ApiClient.Companion.getInstance().getRetrofit().create(JobApiService.class).editResumeInfo(queries), new ApiObserver<ApiResponse>() {
            @Override
            public void onSuccess(@Nullable ApiResponse apiResponse) {
                // Only a successful response stores the name in preferences, so bindUserInfo
                // restores it on later loads; on failure just the local label set in onGenreClick
                // changes.
                binding.tvStatus.setText(bean.getName());
                PreferenceStore.Factory.getInstance().putPref("status", bean.getName());
            }
        });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 1004: 图片选择器返回选中图片的结果码
        if (resultCode == 1004) {
            if (requestCode == 10) {
                // The picker returns the chosen images under this extra; only the first is used,
                // because the limit was set to 1.
                List<ImageItem> images = (List<ImageItem>) data.getSerializableExtra("extra_result_items");
                if (images != null && images.size() > 0) {
                    // The path is saved in fileField and shown in the avatar view at once, before
                    // viewModel.search runs on the same path.
                    viewModel.fileField.set(images.get(0).filePath);
                    ImageLoader.loadObject(getActivity(), images.get(0).filePath, binding.ivAvatar);
                    viewModel.search(images.get(0).filePath);
                }
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloads every time the fragment comes back into view, so data changed on other screens
        // shows up here.
        viewModel.refreshData();
    }

    @Override
    public void updateUnread(int count) {
        List<BaseCustomViewModel> services = viewModel.personServiceList.getValue();
        // The count can come (IM sign-in) before the services have loaded.
        if (services == null) {
            return;
        }
        for (BaseCustomViewModel model : services) {
            ServiceChild service = (ServiceChild) model;
            // The service is matched by its display name, not by keywords, so renaming that item
            // on the server would stop it from being found here. Its badge shows unread messages.
            if (service.getName().equals("在线沟通")) {
                // setRead gets true when count is above zero, which turns the item's badge on; a
                // count of zero turns it off.
                service.setRead(count > 0);
                break;
            }
        }
        // Setting the same list again fires the personServiceList observer, and updateShortcutList
        // redraws the grid with the changed flag.
        viewModel.personServiceList.setValue(services);
    }

    @Override
    public MyViewModel createViewModel() {
        // Built with the application instance and this fragment's context; BaseFragment calls this
        // to get viewModel.
        return new MyViewModel(App.Companion.getInstance(), getContext());
    }
}
